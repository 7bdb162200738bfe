/*
 * Runs each queued intent on the IntentService worker thread. It makes sure a HelpData row keyed
 * by quickDataServiceTimeStampTag exists, posts an app notification, and when a network is
 * available fetches resume and quick-review data. The row's help count acts as a success flag: it
 * is set true after both fetches return, and false when offline or when either fetch throws.
 */
package com.telroFen.interview.backgroundtask;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.data.HelpData;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.CustomNotification;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

public class QuickDataService extends IntentService {
    private static final String LOGGING_TAG = "QuickDataService";
    private TelroFen telroFen;

    public QuickDataService() {
        super("QuickDataService");
    }

    @Override
    protected void onHandleIntent(Intent workItent) {
        // A null intent does nothing, not even the notification.
        if (workItent != null) {
            Log.d(LOGGING_TAG, "QuickDataService start");
            HelpDAO helpDAO = new HelpDAO(getApplicationContext());
            HelpData help = helpDAO.getHelp(AppConsents.quickDataServiceTimeStampTag);
            // On the first run the row is created with the true flag; either branch below then
            // overwrites it with the outcome.
            if (help == null) {
                Log.d(LOGGING_TAG, "help = new HelpData()");
                help = new HelpData();
                help.setScreenName(AppConsents.quickDataServiceTimeStampTag);
                help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                helpDAO.addHelp(help);
            }
            // The Utility calls need the application object cast to TelroFen.
            telroFen = (TelroFen) getApplication();
            CustomNotification customNotification=new CustomNotification(telroFen);
            customNotification.pushAppNotification();
            Log.d(LOGGING_TAG, "help = " + help);

            if ((NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()))
                    != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                try {
                    Log.d(LOGGING_TAG, "getConnectivityStatus(getApplicationContext())");

                    Log.d(LOGGING_TAG, "telroFen");
                    Utility.getIpSharedPreferences(telroFen, HttpUrl.TESTING_IP_ADDRESS);

                    // The resume fetch runs first; if it throws, the quick review is skipped and
                    // the flag is set false.
                    Utility.getResumeFromBackGround( telroFen);
                    Utility.getQuickReviewFromBackGround(telroFen);

                    help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                    helpDAO.updateHelpCount(help);
                } catch (Exception e) {
                    Log.d(LOGGING_TAG, "" + e.getMessage());
                    help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                    helpDAO.updateHelpCount(help);
                }
            } else {
                Log.d(LOGGING_TAG, "help.setHelpCount");
                help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                helpDAO.updateHelpCount(help);
            }
        }
    }
}
