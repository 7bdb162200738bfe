/*
 * Loads interview data, interview audio and templates from the server on a background thread. On
 * the UI thread it then dismisses the progress box, opens the supplied activity with a template id
 * when loading succeeded, and shows an error toast when it failed. It always starts FullDayService
 * at the end. The static taskStatus lets other code poll progress: it is set to RUNNING in
 * onPreExecute and INTERVIEW_COMPLETE in onPostExecute. setCustomProgressBox and setIntent take
 * effect only if called before execute.
 */
package com.telroFen.interview.backgroundtask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.Utility;

public class InterviewDataAsyncTask extends AsyncTask<String, String, Integer> {

    private String LOGGING_TAG = "InterviewDataAsyncTask";
    private Context context;
    private CustomProgressBox customProgressBox;
    private Intent intent;
    /**
     * String resource id for the failure toast. It is assigned only on the failure paths of
     * doInBackground.
     */
    private int exeptionStringId;
    private TelroFen telroFen;
    /**
     * Shared by all instances, so it reflects whichever task last started or finished.
     */
    public static int taskStatus = AppConsents.NOT_START;

    public InterviewDataAsyncTask(Context context, TelroFen telroFen) {
        this.context = context;
        this.telroFen = telroFen;
    }


    public static int getTaskStatus() {
        return taskStatus;
    }


    public void setCustomProgressBox(CustomProgressBox customProgressBox) {
        this.customProgressBox = customProgressBox;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void onPreExecute() {
        taskStatus = AppConsents.RUNNING;
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        Log.d(LOGGING_TAG, " onPostExecute with result " + integer);
        taskStatus = AppConsents.INTERVIEW_COMPLETE;
        if (customProgressBox != null) {
            customProgressBox.dismiss();
        }
        // The activity opens only on success. It gets the default template's id, or 0 when
        // Utility.getDefaultTemplate returns null.
        if (intent != null && integer != 0) {
            int templateId = 0;
            InterviewTemplate interviewTemplate = Utility.getDefaultTemplate(context);
            if (interviewTemplate != null) {
                Log.d(LOGGING_TAG, "defult interviewTemplate " + interviewTemplate);
                intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, interviewTemplate.getInterviewTemplateId());
            } else {
                Log.d(LOGGING_TAG, "defult interviewTemplate " + interviewTemplate);
                intent.putExtra(AppConsents.INTERVIEW_TEMPLATE_ID, templateId);
            }
            context.startActivity(intent);
        }
        // On failure, exeptionStringId holds either the not-connected message or the id chosen by
        // Utility.exceptionErrorMsg.
        if (integer == 0) {
            Toast.makeText(context, exeptionStringId, Toast.LENGTH_SHORT).show();
        }

        // Started whatever the result, so the follow-up service runs even after a failed load.
        Intent startService = new Intent(context, FullDayService.class);
        context.startService(startService);
        super.onPostExecute(integer);
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // 0 means failure and 1 means success; onPostExecute branches on this value.
        int finish = 0;
        try {
            Utility.getIpSharedPreferences(telroFen, HttpUrl.TESTING_IP_ADDRESS);
            final boolean getInterviewData = Utility.getInterviewData(context, telroFen); //getInterviewData
            Log.d(LOGGING_TAG, "getInterviewData " + getInterviewData);
            final boolean getInterviewAudio = Utility.getInterviewAudio(context, telroFen);
            Log.d(LOGGING_TAG, "getInterviewAudio " + getInterviewAudio);
            final boolean getTemplate = Utility.getTemplate(telroFen);
            Log.d(LOGGING_TAG, "getTemplate " + getTemplate);
            // All three fetches must succeed. Job and job-fair lists are refreshed only then.
            if (getInterviewData && getInterviewAudio && getTemplate) {
                finish = 1;
                Utility.getJobListUpdate(telroFen, false);
                Utility.getJobFairListUpdate(telroFen, false);
            } else {
                exeptionStringId = R.string.internet_not_connected;
            }
        } catch (Exception e) {
            // An exception from any call leaves finish at 0 and picks a message id from the
            // exception.
            exeptionStringId = Utility.exceptionErrorMsg(e);
        }
        return finish;
    }

}
