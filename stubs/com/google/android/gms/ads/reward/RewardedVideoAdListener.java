/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: what RewardedVideoAd
 * tells of its ad.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();
}
