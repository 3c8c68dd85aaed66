/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: it serves no ads; a load
 * marks the ad loaded and show uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void show() {
        loaded = false;
    }
}
