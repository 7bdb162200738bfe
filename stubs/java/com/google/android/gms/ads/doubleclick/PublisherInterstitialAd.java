// Stand-in for com.google.android.gms.ads.doubleclick.PublisherInterstitialAd (Google Ad Manager
// full-screen ad). No ad is ever served: each load reports "no fill" to the listener, so the ad
// never becomes loaded and show() has nothing to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private static final String LOGGING_TAG = "PublisherInterstitialAd";
    /** Error code the ad SDK uses when no ad is available. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports the failure later on the main thread, as the real load is asynchronous. */
    public void loadAd(PublisherAdRequest adRequest) {
        Log.d(LOGGING_TAG, "loadAd " + adUnitId + " " + adRequest + ": no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Never loaded, so nothing is shown. */
    public void show() {
        Log.d(LOGGING_TAG, "show: no ad loaded");
    }
}
