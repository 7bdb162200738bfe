/*
 * Runs the once-a-day sync on the IntentService worker thread and records its outcome in a
 * HelpData row named by oneDayServiceTimeStampTag. On the first run the row is created with the
 * true flag. After the network check, either every Utility step runs in order and three download
 * results decide the flag, or the flag is set false. It is set false when the device is offline or
 * when any step throws.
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

public class FullDayService extends IntentService {

    private static final String LOGGING_TAG = "FullDayService";
    private TelroFen telroFen;

    public FullDayService() {
        super("FullDayService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Log.d(LOGGING_TAG, "FullDayService start");
            HelpDAO helpDAO = new HelpDAO(getApplicationContext());
            HelpData help = helpDAO.getHelp(AppConsents.oneDayServiceTimeStampTag);
            // On the first run the row is inserted before the work, so the later updateHelpCount
            // calls have a row to update.
            if (help == null) {
                Log.d(LOGGING_TAG, "help = new HelpData()");
                help = new HelpData();
                help.setScreenName(AppConsents.oneDayServiceTimeStampTag);
                help.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                helpDAO.addHelp(help);
            }
            Log.d(LOGGING_TAG, "help = " + help);

            // The Utility steps take the application object, so this cast requires the app's
            // Application class to be TelroFen.
            telroFen = (TelroFen) getApplication();

            // Without a connection all server work is skipped and the run is recorded as failed.
            if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext())
                    != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                try {
                    Log.d(LOGGING_TAG, "getConnectivityStatus(getApplicationContext())");

                    Log.d(LOGGING_TAG, "telroFen");
                    String testingIpAddress = HttpUrl.TESTING_IP_ADDRESS;
                    Utility.getIpSharedPreferences(telroFen, testingIpAddress);
                    // Only these three results decide the flag; the return values of the other
                    // steps are not read, so they count as failed only by throwing.
                    boolean expertAudioOk = Utility.getExpertAudio(telroFen);
                    Utility.getCountryList(telroFen);
                    Utility.sendInterviewTraning(telroFen);
                    Utility.getLanguageList(getApplicationContext(), telroFen);
                    Utility.getInterviewData(getApplicationContext(), telroFen);
                    boolean questionAudioOk = Utility.getQuestionAudio(getApplicationContext(), telroFen);
                    Utility.sendServerError(telroFen);
                    Utility.getJobListUpdate(telroFen, false);
                    Utility.getJobFairListUpdate(telroFen, false);
                    Utility.getResumeTemplates(telroFen);
                    Utility.getUserStatus(telroFen);
                    boolean templateOk = Utility.getTemplate(telroFen);
                    Utility.uploadNewQuestion(telroFen);
                    Utility.uploadProfileImage(telroFen);
                    Utility.getQualityList(telroFen);
                    Utility.getOpeningProfileResponse(telroFen);
                    Utility.getOpeningResponse(telroFen);
                    Utility.uploadFeedback(telroFen);
                    // The success flag is written only after every step returned without throwing
                    // and every download reported success.
                    help.setHelpCount(expertAudioOk && questionAudioOk && templateOk
                            ? AppConsents.BACKGROUND_TASK_FLAG_TRUE
                            : AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                    helpDAO.updateHelpCount(help);
                } catch (Exception e) {
                    Log.d(LOGGING_TAG, "" + e.getMessage());
                    e.printStackTrace();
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
