/*
 * Runs on the IntentService worker thread and loads default data through DefaultDataDataUtil,
 * calling its English, Hindi, DigiHindi and DigiEnglish loaders in that order.
 */
package com.telroFen.interview.backgroundtask;

import android.app.IntentService;
import android.content.Intent;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.util.DefaultDataDataUtil;

import java.io.IOException;

public class DefultDataTask extends IntentService {

    private static final String LOGGING_TAG = "DefultDataTask";
    private TelroFen telroFen;

    public DefultDataTask() {
        super("DefultDataTask");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            telroFen = (TelroFen)getApplication();


            try {
                DefaultDataDataUtil defaultDataDataUtil = new DefaultDataDataUtil(telroFen);
                // An IOException from any loader skips the loaders after it. The error is only
                // printed, and the intent is not handled again.
                defaultDataDataUtil.getEnglishData();
                defaultDataDataUtil.getHindiData();
                defaultDataDataUtil.getDigiHindiData();
                defaultDataDataUtil.getDigiEnglishData();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


}
