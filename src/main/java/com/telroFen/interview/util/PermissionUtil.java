package com.telroFen.interview.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.R;
import com.telroFen.interview.db.AppConsents;

/**
 * Runtime permission helpers. Screens ask for all of AppConsents.PERMISSIONS with request code 1
 * and check the answer in onRequestPermissionsResult with verifyPermissions.
 */
public class PermissionUtil {

    /**
     * Request code of every permission request made here.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Asks for all AppConsents.PERMISSIONS when any of them is not granted. When the user denied
     * storage before, a snackbar on parentView explains why first and asks on OK.
     */
    public static void checkPermissions(final Activity activity, View parentView) {
        boolean allGranted = true;
        for (String permission : AppConsents.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return;
        }
        if (parentView != null && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Snackbar.make(parentView, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS, REQUEST_CODE);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * True when every result is PERMISSION_GRANTED; false for an empty array.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
