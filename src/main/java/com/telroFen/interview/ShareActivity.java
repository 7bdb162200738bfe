/*
 * Lets the user share an invitation message, made of their refer code and the app link, by SMS,
 * the system share chooser, two messaging apps picked by package name, or a Facebook send button.
 * onCreate builds the message once through populateData and then wires every share control to
 * reuse extraText and appLink. onResume reloads the banner and, once this screen has been visited
 * often enough, prepares an interstitial ad. The flag mAdIsLoading, written by the ad listener and
 * onPause, decides whether the home button and back press show that ad first or go straight to the
 * home screen.
 */
package com.telroFen.interview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.SendButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.User;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.util.PermissionUtil;

public class ShareActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    String LOGGING_TAG = "ShareActivity";
    private Resources resources;
    private View textSms, moreShear, whatApp, home;
    private TextView referCodeTextView;
    private String extraText, appLink, referCode, referText;
    private SendButton faceBook;
    private CallbackManager fbCallbackManager;
    private View hike;
    private View parentView;
    private TelroFen telroFen;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Starts true so that home and back go straight to home(). mInterstitialAd is only created in
     * onResume when the visit count is over the limit, and only onAdLoaded sets this false, so
     * show() is never reached on a null ad.
     */
    private boolean mAdIsLoading = true;
    private Setting setting;
    private SettingDAO settingDAO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before setContentView because the layout inflates a SendButton from the
        // Facebook SDK.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        setContentView(R.layout.activity_share);
        telroFen = (TelroFen) getApplication();
        parentView = findViewById(R.id.parentView);
        // Permission results come back in onRequestPermissionsResult, which only acts on request
        // code 1.
        PermissionUtil.checkPermissions(this, parentView);
        resources = telroFen.getAppResources();
        // This manager receives the results forwarded in onActivityResult and routes them to the
        // callback registered on faceBook below.
        fbCallbackManager = CallbackManager.Factory.create();
        referCodeTextView = (TextView) findViewById(R.id.referCode);
        moreShear = findViewById(R.id.moreShear);
        home = findViewById(R.id.home);

        whatApp = findViewById(R.id.whatAppShare);
        faceBook = (SendButton) findViewById(R.id.faceBookShare);
        hike = findViewById(R.id.hikeAppShare);
        textSms = findViewById(R.id.textSms);
        settingDAO = new SettingDAO(getApplicationContext());
        setting = telroFen.getSetting();
        // Must run before the listeners and the Facebook content below, since they all read
        // extraText and appLink; run later, the link content would be built from null fields.
        populateData();

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If an ad has loaded it is shown, and its onAdClosed handler then navigates home;
                // otherwise navigation is immediate.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });

        textSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // The message body goes in the "sms_body" extra as extraText, a space, then
                // appLink, the same text used by every other share path.
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("sms_body", extraText + " " + appLink);
                startActivity(sendIntent);
            }
        });

        moreShear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText + " " + appLink);
                sharingIntent.setType("text/plain");
                // NO_HISTORY keeps the chooser's target out of the back stack once the user leaves
                // it.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityForResult(sharingIntent, 0);
            }
        });

        whatApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // Restricting to one package means that, if it is not installed, startActivity
                // throws ActivityNotFoundException, which is caught below and shown as a toast.
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText + " " + appLink);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(sharingIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Built once from the values populateData set; changes to appLink after onCreate do not
        // reach this content.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(appLink))
                .setContentDescription(extraText)
                .build();
        faceBook.setShareContent(content);
        faceBook.registerCallback(fbCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(LOGGING_TAG, "onSuccess ()");
            }

            @Override
            public void onCancel() {
                Log.d(LOGGING_TAG, "onCancel ()");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(LOGGING_TAG, "onError ()");
                error.printStackTrace();
                // Any Facebook error, not only a missing app, shows the same not-installed
                // message.
                Toast.makeText(ShareActivity.this.getApplicationContext(), R.string.facbookNotInstallMassage, Toast.LENGTH_SHORT).show();

                Log.d(LOGGING_TAG, error.getMessage());
            }
        });

        hike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setPackage("com.bsb.hike");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, extraText + " " + appLink);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Uses request code 34 with startActivityForResult, so its result also passes
                    // through onActivityResult; a missing app is handled as in the whatApp path.
                    startActivityForResult(sharingIntent,34);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareActivity.this.getApplicationContext(), "Hike not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }


    private void home() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again every time the screen resumes.
        AdView ma = (AdView) findViewById(R.id.addView);

        final AdRequest adRequest = new AdRequest.Builder().build();
        ma.loadAd(adRequest);
        int visitCount = telroFen.getScreenVisitCount(ShareActivity.class.getName());
        // Above the limit, a fresh interstitial is created on each resume. Otherwise, the current
        // count for this screen is passed back to updateScreenCount.
        if (visitCount > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    home();
                }

                @Override
                public void onAdLoaded() {
                    mAdIsLoading = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load leaves the flag true, so home and back bypass the ad.
                    mAdIsLoading = true;
                }
            });
            AdRequestBuilder instance = AdRequestBuilder.getInstance();
            // The ad is loaded only when the builder approves the setting's ad-loading flag;
            // otherwise mAdIsLoading stays true and the ad is never shown.
            boolean loadFlag = instance.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
            if (loadFlag) {
                PublisherAdRequest interstitialAdRequest = instance.getInterstitialAdRequest();
                mInterstitialAd.loadAd(interstitialAdRequest);
            }
        } else {
            telroFen.updateScreenCount(ShareActivity.class.getName(), telroFen.getScreenVisitCount(ShareActivity.class.getName()));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook share callback would never fire.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset because onResume builds a new interstitial; navigation must wait for that ad's own
        // onAdLoaded before trying to show it.
        mAdIsLoading = true;

    }

    private void populateData() {
        UserDAO userDAO = new UserDAO(getApplicationContext());
        User user = userDAO.getUser();
        Log.d(LOGGING_TAG, "user  = " + user);
        appLink = setting.getApplinkUrl();
        referCode = user.getReferenceCode();
        // The shareExtraText resource is a format string whose placeholder receives referCode.
        extraText = String.format(resources.getString(R.string.shareExtraText), referCode);
        referText = resources.getString(R.string.refer);
        // For a refer label "Refer" and code "AB12", the view shows "Refer:  AB12", with two
        // spaces after the colon.
        referCodeTextView.setText(referText + ":  " + referCode);
    }

    @Override
    public void onBackPressed() {
        // Uses the same gate as the home button: show the loaded ad, or go home directly.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a denial: a
            // snackbar appears and the home screen is opened.
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)){
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
            }
            // The superclass only sees results for request code 1.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
