// Stand-in for the Google Mobile Ads SDK's rewarded video ad: it never loads, so it never shows.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    /** Whether an ad is loaded: never, as no ad is served. */
    public boolean isLoaded() {
        return false;
    }

    /** Load request: no ad is served. */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    /** Sets the rewarded listener. */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Show: nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
