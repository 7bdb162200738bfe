// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK entry point). There is
// no ad service to start, so it only logs the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static final String LOGGING_TAG = "MobileAds";

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.d(LOGGING_TAG, "initialize " + applicationCode + " (no ads are served)");
    }
}
