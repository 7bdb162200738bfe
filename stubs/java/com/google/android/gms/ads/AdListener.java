// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): the ad events a caller
// may override. No ad is ever served here, so only onAdFailedToLoad is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
