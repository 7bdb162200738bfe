/*
 * Shows an ad-bearing screen telling the user the app has expired, with an update button that
 * opens this package's store listing and an OK button that closes the app through finishAll. When
 * launched with a STATUS extra equal to USER_STATUS_DEACTIVATED, it hides the update button and
 * switches to the deactivated text with a Close label. Permissions are checked on creation, and if
 * any is denied the user is sent to HomeScreenActivity.
 */
package com.telroFen.interview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.PermissionUtil;

public class ExpireApplicationActivity extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private String LOGGING_TAG = "ExpireApplicationActivity";
    View parentView;
    TextView textView;
    View updeteButton;
    Button okButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expire_application);
        parentView = findViewById(R.id.parentView);
        // The permission request is anchored to parentView; its result is handled below when
        // requestCode is 1.
        PermissionUtil.checkPermissions(this,parentView);
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        textView = (TextView)findViewById(R.id.textView);
        updeteButton = findViewById(R.id.updeteButton);
        updeteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market URI first and falls back to the web store page when
                // no activity can open it.
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        okButton = (Button)findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAll();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // The empty default means a missing extra never counts as deactivated. Only an exact
            // USER_STATUS_DEACTIVATED match changes the screen.
            String userStatus = bundle.getString(AppConsents.STATUS,"");
            if(userStatus != null
                    && AppConsents.USER_STATUS_DEACTIVATED.equals(userStatus)){
                updeteButton.setVisibility(View.GONE);
                okButton.setText(R.string.close);
                textView.setText(R.string.deactivated_application_text);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A denial shows a snackbar and then opens HomeScreenActivity, without finishing this
        // screen.
        if (requestCode == 1) {
            // Check if all requested permissions have been granted
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                //Notify user about permission
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
                //set to home page
                startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Back presses are ignored, so the user must use the update or OK/Close button.
     */
    @Override
    public void onBackPressed() {
    }
}
