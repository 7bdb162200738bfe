/*
 * Re-sends one stored experience on a worker thread and records the outcome code in result. It
 * loads the experience by ID, and only when its status is not-sent picks the audio or no-audio
 * send. It then reloads the row and checks the status the send helpers left behind; a row still
 * not sent sets result to R.string.unSucessfullReview.
 */
package com.telroFen.interview.backgroundtask;

import android.os.AsyncTask;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.util.Utility;

import java.io.File;

public class SendMakeCarDataAsycTask extends AsyncTask<Integer,Integer,Integer> {

    private TelroFen telroFen;
    private int experienceId;
    /**
     * Stays 0 when nothing needed sending or the send succeeded. Otherwise it holds the
     * unsuccessful-review string ID, or the ID from Utility.exceptionErrorMsg after an exception.
     * getResult exposes it.
     */
    int result;

    public SendMakeCarDataAsycTask(TelroFen telroFen,int experienceId){
        this.telroFen=telroFen;
        this.experienceId=experienceId;
    }

    public int getResult() {
        return result;
    }

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public void setExperienceId(int experienceId) {
        this.experienceId = experienceId;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            ExperienceDAO experienceDAO = new ExperienceDAO(telroFen.getApplicationContext());
            Experience experience = experienceDAO.getExperience(experienceId);

            /***if not sucessFull send the data the mackCall***/
            if (experience.getStatus() == AppConsents.EXPERIENCE_STATUS_NOT_SENT) {
                String audioPath = experience.getAudioPath();
                // An empty path sends without audio, and so does a path whose file no longer
                // exists. sendExperienceWithoutAudio is given only telroFen, not this experience.
                if ("".equals(audioPath)) {
                    Utility.sendExperienceWithoutAudio(telroFen);
                } else {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        Utility.sendExperienceAudio(experience, telroFen);
                    } else {
                        Utility.sendExperienceWithoutAudio(telroFen);
                    }
                }
                // The row is reloaded rather than reusing experience, so the status the send
                // helpers wrote is the one checked.
                if (experienceDAO.getExperience(experienceId).getStatus() ==
                        AppConsents.EXPERIENCE_STATUS_NOT_SENT) {
                    result = R.string.unSucessfullReview;
                }
            }
        }catch (Exception e){
            // A null experience from getExperience also lands here, since reading its status
            // throws.
            result=Utility.exceptionErrorMsg(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
