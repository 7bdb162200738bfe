/*
 * Shows a rate-the-app dialog once enough time has passed since the first recorded launch.
 * app_launched keeps a launch count, a first-launch time and an opt-out flag in the default shared
 * preferences. It hands its editor to showRateDialog so the "No thanks" button can write the
 * opt-out flag through it.
 */
package com.telroFen.interview.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.telroFen.interview.R;
import com.telroFen.interview.db.AppConsents;

public class AppRater {

    private final static String APP_TITLE = "Interview Buster";// App Name
    private final static String APP_PNAME = "com.telroFen.interview";// Package Name

    private final static int DAYS_UNTIL_PROMPT = 3;// Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 1;// Min number of launches

    private final static String LOGING_TEG ="AppRater";
    /**
     * Called on each launch. Once the opt-out flag is set it returns without touching preferences;
     * otherwise it updates the stored values and may show the dialog.
     */
    public static void app_launched(Context mContext) {
	Log.d(LOGING_TEG , "app_launched");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Log.d(LOGING_TEG , "app_launched 2");
        // The user chose "No thanks" earlier
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        Log.d(LOGING_TEG , "launch_count = " + launch_count);
        edit.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        Log.d(LOGING_TEG , "date_firstLaunch = "+ date_firstLaunch);
        // Zero means no first-launch time is stored yet, so the current time is recorded and later
        // launches measure from it.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            edit.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // oneDayTimeStamp is a long, so the product stays in long arithmetic; 3 days is
            // 259,200,000 ms. With int arithmetic, 25 days (2,160,000,000 ms) would overflow.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * AppConsents.oneDayTimeStamp)) {
                showRateDialog(mContext, edit);
            }
        }

        // Commits the counter and date even when the dialog was shown. show() does not block, so
        // this runs before any button is pressed.
        edit.commit();
    }
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
	Log.d(LOGING_TEG , "showRateDialog = ");
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(mContext.getString(R.string.rateus));
        alertDialog.setMessage(mContext.getString(R.string.rate_us_msg));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
        	try {
        	    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
        	} catch (ActivityNotFoundException e) {
        	    Log.w(LOGING_TEG, "No activity to open the store page", e);
        	}
        	alertDialog.dismiss();
            }
        });
        // Remind later changes no preference, so the same conditions still hold and the dialog
        // appears again on the next launch.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, mContext.getString(R.string.remind_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
        	alertDialog.dismiss();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
        	// Writes the flag through the editor passed from app_launched and commits it, so
        	// app_launched returns early from then on.
        	if (editor != null) {
        	    editor.putBoolean("dontshowagain", true);
        	    editor.commit();
        	}
        	alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
