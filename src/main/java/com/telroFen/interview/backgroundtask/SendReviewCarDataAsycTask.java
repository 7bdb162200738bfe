/*
 * Uploads one stored car record, chosen by carId, in the background, but only when its stored
 * status is CAR_STATUS_NOT_SENT. It uploads with audio only when the audio path is non-empty and
 * names an existing file; otherwise it uploads without audio. It then reads the car from CarDAO
 * again to judge the outcome. The result stays 0 when the car was already sent or now shows as
 * sent, becomes unSucessfullReview when it still shows as not sent, and takes the
 * exceptionErrorMsg value on any exception. The Integer params given to execute are ignored.
 */
package com.telroFen.interview.backgroundtask;

import android.os.AsyncTask;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.util.Utility;

import java.io.File;

public class SendReviewCarDataAsycTask extends AsyncTask<Integer, Integer, Integer> {
    private int carId;
    /**
     * This stays at its default of 0 unless a failure sets it, so 0 means no error.
     */
    int result;
    private TelroFen telroFen;

    public int getResult() {
        return result;
    }

    public SendReviewCarDataAsycTask(TelroFen telroFen, int carId) {
        this.telroFen = telroFen;
        this.carId = carId;

    }

    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            CarDAO carDAO = new CarDAO(telroFen.getApplicationContext());
            Car car = carDAO.getCar(carId);
            if (car.getCarStatus() == AppConsents.CAR_STATUS_NOT_SENT) {
                String audioPath = car.getAudioPath();
                // An empty path means no recording was kept, so the car goes without audio.
                if (("").equals(audioPath)) {
                    Utility.sendCarWithOutAudio(telroFen);
                } else {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        Utility.sendCarWithAudio(car, telroFen);
                    } else {
                        Utility.sendCarWithOutAudio(telroFen);
                    }
                }
                // Success is judged only by the status stored after the send, so the car is read
                // again instead of reusing the earlier object.
                car = carDAO.getCar(carId);
                if (car.getCarStatus() == AppConsents.CAR_STATUS_NOT_SENT) {
                    result = R.string.unSucessfullReview;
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
