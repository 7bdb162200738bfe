/*
 * Lists every stored notification after marking them all read, using NotificationDAO and
 * NotificationAdapter. A banner ad and an interstitial are requested once in onCreate. The home
 * button and back show the interstitial if it has loaded; closing it, or having no ad ready, goes
 * to HomeScreenActivity. Missing permissions are requested at start, and a denial sends the user
 * to the home screen.
 */
package com.telroFen.interview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.NotificationAdapter;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.util.PermissionUtil;

import java.util.ArrayList;

public class NotificationActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private TelroFen telroFen;
    private NotificationDAO notificationDAO;
    private NotificationAdapter notificationAdapter;
    private ArrayList<Notification> notifications;

    private ListView notificationList;
    private View home;
    private String LOGGING_TAG = "NotificationActivity";
    private View parentView;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Stays true until onAdLoaded fires, so leaving before an ad arrives skips the ad.
     */
    private boolean mAdIsLoading = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);

        telroFen = (TelroFen) getApplication();

        AdView mAdView = (AdView) findViewById(R.id.addView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // Unlike the list screen, the interstitial is created on every onCreate with no
        // visit-count check.
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdClosed() {
                                              // Reset before navigating so the ad that was just
                                              // closed cannot be shown again.
                                              mAdIsLoading = true;
                                              home();
                                          }

                                          @Override
                                          public void onAdLoaded() {
                                              mAdIsLoading = false;
                                          }

                                          @Override
                                          public void onAdFailedToLoad(int errorCode) {
                                              mAdIsLoading = true;
                                          }

                                      }

        );
        AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
        // The interstitial loads only when the stored ad-loading setting allows it.
        if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
            PublisherAdRequest adRequestI = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(adRequestI);
        }

        notificationList = (ListView) findViewById(R.id.notificationList);
        home = findViewById(R.id.home);
        notificationDAO = new NotificationDAO(getApplicationContext());
        // Every notification is marked read before the list is loaded, so it shows them in their
        // read state.
        notificationDAO.markAllNotificationRead();
        notifications = notificationDAO.getAllNotification();

        // A null result leaves the list without an adapter, so the screen shows an empty list.
        if (notifications != null) {
            Log.d(LOGGING_TAG, "notifications = " + notifications.toString());
            notificationAdapter = new NotificationAdapter(getApplicationContext(), notifications);
            notificationList.setAdapter(notificationAdapter);

        }


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the ad when it is ready; its onAdClosed then goes home. Otherwise it
                // navigates at once.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });

    }

    private void home() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
    }
    @Override
    public void onBackPressed() {
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 1) {
            // A denied or empty result shows a snackbar and opens the home screen. Unlike
            // ListActivity, nothing is finished here.
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar
                        .LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(),HomeScreenActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
