// Stand-in for the Google Mobile Ads SDK's reward item: carries nothing, as no reward is ever given.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
