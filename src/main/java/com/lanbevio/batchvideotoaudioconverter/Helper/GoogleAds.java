/*
 * Wraps AdMob rewarded-video and interstitial ads for one Context. The constructor initialises the
 * SDK, takes the shared rewarded-video instance and starts loading an interstitial at once, so
 * loadAdInterstitial can show it later. Rewarded ads follow a load-then-show cycle, driven by
 * callbacks on the listener the caller passes in.
 */
package com.lanbevio.batchvideotoaudioconverter.Helper;

import android.content.Context;
import android.widget.Toast;

import com.lanbevio.batchvideotoaudioconverter.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Video Ads provider class
 */
public class GoogleAds {

    private final String TAG = this.getClass().getSimpleName();
    private static final String APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String AD_UNIT_ID_REWARDED = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String AD_UNIT_ID_Interstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private boolean flag = true;
    private KProgressHUD dialog;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd interstitialAd;
    private Context context;


    public GoogleAds(Context context) {
        this.context = context;
        MobileAds.initialize(context, APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AD_UNIT_ID_Interstitial);
        requestNewInterstitial();

    }

    public void showVideoAd() {
        mRewardedVideoAd.show();
    }

    /**
     * used to load and play rewarded video ad
     *
     * @param listener RewardedVideoAdListener
     */
    public void loadRewardedVideoAd(RewardedVideoAdListener listener) {
        // The listener is attached before any load or show, so it receives the load, close and
        // reward callbacks from this request.
        mRewardedVideoAd.setRewardedVideoAdListener(listener);
        if(flag) {
            // If an ad is already loaded it plays immediately. Otherwise only a load is started
            // and nothing plays yet. The ad plays when the caller, after the listener reports the
            // load, calls showVideoAd or calls this method again.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();
                mRewardedVideoAd.loadAd(AD_UNIT_ID_REWARDED, adRequest);
            }
        } else {
            dialog.dismiss();
            Toast.makeText(context, R.string.try_after_few_minutes, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call issues a fresh request. An interstitial can be shown only once per load, so call
     * this again after showing one to have the next ready.
     */
    public void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")

                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Does not request a new ad; pair it with requestNewInterstitial so that a later call has
     * something to show.
     */
    public void loadAdInterstitial(){
        interstitialAd.show();


    }
}
