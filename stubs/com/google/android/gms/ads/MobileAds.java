// Stand-in for the Google Mobile Ads SDK's MobileAds entry point: nothing to set up, no ad is served.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to initialize: this stand-in talks to no ad service. */
    public static void initialize(Context context, String appId) {
    }

    /** A new rewarded ad, which never loads. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
