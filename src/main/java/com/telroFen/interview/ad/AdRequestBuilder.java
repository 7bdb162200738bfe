/*
 * Builds Google Mobile Ads requests for interstitial, banner and half-screen slots, and decides by
 * chance whether an ad should load. One eagerly created instance is handed out by getInstance. It
 * keeps no state besides the log tag, so its methods can be called in any order.
 */
package com.telroFen.interview.ad;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Random;

public class AdRequestBuilder
{
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static AdRequestBuilder ourInstance = new AdRequestBuilder();

    public static AdRequestBuilder getInstance() {
        return ourInstance;
    }

    private String LOGGING_TAG = "AdRequestBuilder";
    private AdRequestBuilder() {

    }


    //Build the full screen interstitial request
    public PublisherAdRequest getInterstitialAdRequest()
    {
        // One empty Bundle is registered for both the Facebook and InMobi mediation adapters, and
        // no keys are put in it.
        Bundle extras = new Bundle();
        PublisherAdRequest interstitialAdReq = new PublisherAdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .addNetworkExtrasBundle(InMobiAdapter.class, extras)
                .build();

        Log.d(LOGGING_TAG, "Interstitial Ad"+interstitialAdReq);

        return interstitialAdReq;
    }


    public AdRequest getBannerAdRequest()
    {
        Bundle extras = new Bundle();

        AdRequest bannerAdReq = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .addNetworkExtrasBundle(InMobiAdapter.class, extras)
                .build();

        Log.d(LOGGING_TAG, "Banner Ad"+bannerAdReq);

        return bannerAdReq;
    }



    /**
     * Built the same way as the banner request; only the log label differs.
     */
    public AdRequest getHalfScreenAdRequest()
    {
        Bundle extras = new Bundle();
        AdRequest halfScrAdReq = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .addNetworkExtrasBundle(InMobiAdapter.class, extras)
                .build();

        Log.d(LOGGING_TAG, "Half Screen Ad"+halfScrAdReq);

        return halfScrAdReq;
    }

    /**
     * Returns true only when a random value from 0 to 100 inclusive exceeds configValue. For
     * example, configValue 30 gives true for 31..100, which is 70 of the 101 values; 100 or more
     * never loads and a negative value always loads.
     */
    public boolean getLoadFlag(int configValue)
    {
        boolean loadAd = false;


        int randomValue = randomNumber(0,100);
        Log.d(LOGGING_TAG, "randomValue =  "+randomValue + " configValue = "+configValue );

        if(randomValue>configValue)
        {
            loadAd = true;
        }
        else
        {
            loadAd = false;
        }

        Log.d(LOGGING_TAG, "getLoadFlag () "+ loadAd );
        return  loadAd;
    }

    private int randomNumber( int min,  int max )
    {
        Log.d(LOGGING_TAG, "randomNumber");
        Log.d(LOGGING_TAG, " min = "+min + " max = "+max);
        // For (0,100) this is nextInt(101) + 0, giving 0..100 inclusive; a fresh Random is made on
        // each call.
        return (new Random()).nextInt((max - min) + 1) + min;
    }


}
