// Stand-in for the Google Mobile Ads SDK's rewarded video ad listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void E();

    void onRewardedVideoAdLoaded();

    void H();

    void onRewardedVideoAdClosed();

    void M();

    void N();

    /** The user earned the given reward. */
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
