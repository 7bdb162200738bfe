/*
 * Downloads interview data for one CountryLanguage off the main thread. Back on the main thread it
 * closes the progress box, then either starts the next activity or shows an error toast. Callers
 * must set the context before execute because both phases use it; the intent and the progress box
 * are optional. The background phase puts its error message id in exeptionStringId, and
 * onPostExecute reads it after the status comes back.
 */
package com.telroFen.interview.backgroundtask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.Utility;

public class FullDataAsyncTask extends AsyncTask<CountryLanguage, Integer, Integer> {

    private String LOGGING_TAG = "FullDataAsyncTask";

    private Context context;
    private Intent intent;
    private TelroFen telroFen;
    /**
     * String resource id for the error toast; it is set only on failure, before onPostExecute
     * reads it.
     */
    int exeptionStringId;
    private CustomProgressBox customProgressBox;

    public FullDataAsyncTask(TelroFen telroFen) {
        this.telroFen = telroFen;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public CustomProgressBox getCustomProgressBox() {
        return customProgressBox;
    }

    public void setCustomProgressBox(CustomProgressBox customProgressBox) {
        this.customProgressBox = customProgressBox;
    }

    @Override
    protected Integer doInBackground(CountryLanguage... countryLanguages) {
        Log.d(LOGGING_TAG, "doInBackground start");
        // 1 means success. 0 means failure, with the message in exeptionStringId.
        Integer status = 1;
        // execute must receive at least one CountryLanguage, and only the first is read.
        CountryLanguage selectCountryLanguage = countryLanguages[0];
        try {
            String testingIpAddress = HttpUrl.TESTING_IP_ADDRESS;
            Utility.getIpSharedPreferences(telroFen, testingIpAddress);

            boolean flag = Utility.checkInterviewData(context, selectCountryLanguage, telroFen);
            // When checkInterviewData returns false, no downloads run and the status stays 1, so
            // the next activity still starts.
            if (flag) {
                boolean template = Utility.getTemplate(telroFen);
                Log.d(LOGGING_TAG, "getTemplate " + template);
                boolean questionAudio = Utility.getQuestionAudio(context, telroFen);
                boolean expertAudio = Utility.getExpertAudio(telroFen);
                Log.d(LOGGING_TAG, "getQuestionAudio " + questionAudio);

                Log.d(LOGGING_TAG, "doInBackground end");
                // All three downloads run even if an earlier one fails, and any false result
                // becomes the single no-internet message.
                if (!(template && questionAudio && expertAudio)) {
                    status = 0;
                    exeptionStringId = R.string.internet_not_connected;
                }
            }
        } catch (Exception ex) {
            status = 0;
            exeptionStringId = Utility.exceptionErrorMsg(ex);
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        Log.d(LOGGING_TAG, "onPostExecute start");

        if (customProgressBox != null) {
            customProgressBox.dismiss();
        }

        // For example, status 0 skips the launch and shows the toast, while status 1 with no
        // intent does neither.
        if (intent != null && status != 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (status == 0) {
            Toast.makeText(context,
                    exeptionStringId, Toast.LENGTH_SHORT).show();
        }
        Log.d(LOGGING_TAG, "onPostExecute end");
        super.onPostExecute(status);
    }


}
