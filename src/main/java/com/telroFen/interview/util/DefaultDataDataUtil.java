package com.telroFen.interview.util;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.data.InterviewTemplateList;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;

import java.io.File;
import java.io.IOException;

/**
 * Loads the data sets shipped in the app's assets, so that interviews and the digital profile
 * work before anything is downloaded. An interview data set is default/LANG/interview.json
 * (questionList and templateList, in the form the server sends them) with the audio of each
 * question statement at question/AUDIO_PATH; a digital profile data set is the audio of its
 * questions, question/digital_profile/LANG/1.mp3 to 3.mp3. Audio is copied to the same paths under
 * the app's external files folder, where the interview screens read it.
 */
public class DefaultDataDataUtil {

    private static final String LOGGING_TAG = "DefaultDataDataUtil";
    private static final String[] DIGITAL_PROFILE_AUDIO = {"1.mp3", "2.mp3", "3.mp3"};

    private final TelroFen telroFen;

    public DefaultDataDataUtil(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    /** The English interview questions and template. */
    public void getEnglishData() throws IOException {
        loadInterviewData("en");
    }

    /** The Hindi interview questions and template. */
    public void getHindiData() throws IOException {
        loadInterviewData("hi");
    }

    /** The English digital profile question audio. */
    public void getDigiEnglishData() {
        loadDigitalProfileData("en");
    }

    /** The Hindi digital profile question audio. */
    public void getDigiHindiData() {
        loadDigitalProfileData("hi");
    }

    private void loadInterviewData(String languageCode) throws IOException {
        Log.d(LOGGING_TAG, "loadInterviewData " + languageCode);
        AssetManager assetManager = telroFen.getAssets();
        Gson gson = new Gson();
        JsonObject data = gson.fromJson(Utility.startReadText(
                assetManager.open("default/" + languageCode + "/interview.json")), JsonObject.class);
        Question[] questions = gson.fromJson(data.get("questionList"), Question[].class);
        File filesDir = telroFen.getExternalFilesDir(null);
        for (Question question : questions) {
            for (QuestionStatement statement : question.getQuestionStatementList()) {
                String audioName = "question/" + statement.getQuestionStatementAudioPath();
                File audioFile = new File(filesDir, audioName);
                audioFile.getParentFile().mkdirs();
                ZipFileHelper.copyFileAssetsToSd(assetManager, filesDir, audioName);
                if (audioFile.isFile()) {
                    statement.setAudioStatus(Utility.QUESTION_STATEMENT_AUDIO_RECEIVED);
                }
            }
        }
        Utility.saveQuestionData(telroFen, questions);
        Utility.saveTemplateData(telroFen, gson.fromJson(data, InterviewTemplateList.class));
    }

    private void loadDigitalProfileData(String languageCode) {
        Log.d(LOGGING_TAG, "loadDigitalProfileData " + languageCode);
        File filesDir = telroFen.getExternalFilesDir(null);
        String folder = "question/digital_profile/" + languageCode;
        new File(filesDir, folder).mkdirs();
        for (String audioName : DIGITAL_PROFILE_AUDIO) {
            ZipFileHelper.copyFileAssetsToSd(telroFen.getAssets(), filesDir, folder + "/" + audioName);
        }
    }
}
