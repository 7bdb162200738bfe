/*
 * Runs the half-hourly job on the IntentService worker thread. It makes sure a HelpData row named
 * by halfHourServiceTimeStampTag exists and runs Utility.deleteUnUseData. Then, if the device is
 * online, it fetches the refer code. The row's flag ends true only when getReferCode returns
 * without throwing, and false when offline or on an exception.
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
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

public class HalfHourService extends IntentService {

    public static String LOGGING_TAG = "HalfHourService";

    public HalfHourService() {
        super("HalfHourService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(LOGGING_TAG, "HalfHourService start");
        if (intent != null) {
            Log.d(LOGGING_TAG, "HelpDAO ");
            HelpDAO helpDAO = new HelpDAO(getApplicationContext());
            HelpData help = helpDAO.getHelp(AppConsents.halfHourServiceTimeStampTag);
            // On the first run the row is created with the true flag, so the updates below always
            // find it.
            if (help == null) {
                help = new HelpData();
                help.setScreenName(AppConsents.halfHourServiceTimeStampTag);
                Log.d(LOGGING_TAG, "setScreenName ");
                help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                helpDAO.addHelp(help);
            }
            TelroFen telroFen = (TelroFen) getApplication();
            Log.d(LOGGING_TAG, "telroFen = "+telroFen);
            // Cleanup runs before the connectivity check, so it also happens offline. It sits
            // outside the try, so an exception from it ends the job before any flag is written.
            Utility.deleteUnUseData(telroFen);
            if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext())
                    != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {

                try {
                    Log.d(LOGGING_TAG, "getConnectivityStatus(getApplicationContext())");

                    String testingIpAddress = HttpUrl.TESTING_IP_ADDRESS;
                    Utility.getIpSharedPreferences(telroFen, testingIpAddress);
                    Utility.getReferCode(telroFen);
                    help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                    helpDAO.updateHelpCount(help);
                } catch (Exception ex) {
                    Log.d(LOGGING_TAG, "Exception = " + ex.getMessage());
                    // A failed request is recorded with the same false flag as having no
                    // connection.
                    help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                    helpDAO.updateHelpCount(help);
                }

            } else {
                Log.d(LOGGING_TAG, "ACKGROUND_TASK_FLAG_FLASE");
                help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                helpDAO.updateHelpCount(help);
            }


        }

    }


}
