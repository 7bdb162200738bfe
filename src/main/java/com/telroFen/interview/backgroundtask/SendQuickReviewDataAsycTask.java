/*
 * Sends one interview's answer data for quick review on a background thread. doInBackground
 * uploads the interview JSON first and uploads its audio only when that call returns true. It
 * returns -1 when both uploads succeed, the server-error string id when either returns false, or
 * the id from Utility.exceptionErrorMsg when any step throws. The same outcome is kept in the
 * result field, which isResult and setResult expose. Only the first Interview passed to execute is
 * used.
 */
package com.telroFen.interview.backgroundtask;

import android.os.AsyncTask;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.Utility;

/**
 * background task for send answer data in back ground
 */
public class SendQuickReviewDataAsycTask extends AsyncTask<Interview, Integer, Integer> {
    private Setting setting;
    private TelroFen telroFen;
    private int result;

    public SendQuickReviewDataAsycTask(Setting setting, TelroFen telroFen) {
        this.setting = setting;
        this.telroFen = telroFen;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public TelroFen getTelroFen() {
        return telroFen;
    }

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public int isResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }


    @Override
    protected Integer doInBackground(Interview... params) {
        // This is set before any work so that a false return from either upload leaves this error
        // id as the outcome.
        result = R.string.serverOtherError;
        Utility.getIpSharedPreferences(telroFen, HttpUrl.TESTING_IP_ADDRESS);
        try {

            // params[0] throws when execute gets no arguments, and the catch below maps that to an
            // error id like any other failure.
            if ((Utility.sendInterviewJsonForQuickReview(params[0], telroFen, setting))) {
                boolean successfull=Utility.sendInterviewAudioForQuickReview(params[0], telroFen, setting);
              if(successfull) {
                  // Resource ids are positive, so -1 cannot be mistaken for an error message id.
                  result = -1;
              }
            }
        } catch (Exception e) {
            result = Utility.exceptionErrorMsg(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }
}
