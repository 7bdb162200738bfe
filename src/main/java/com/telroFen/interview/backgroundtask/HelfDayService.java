/*
 * Runs one background sync pass on the IntentService worker thread. onHandleIntent records a
 * status row, checks connectivity, then calls a fixed sequence of upload and download steps,
 * including this class's userResponse and uploadUserVoice. userResponse gathers unsent answers and
 * answer sections for each question into one JSON post, and marks them sent when the server
 * replies with SERVER_OK. uploadUserVoice posts recorded interview audio synchronously and then
 * promotes each interview's status. The telroFen field is assigned in onHandleIntent and read by
 * uploadUserVoice, so the assignment must come first; onDestroy and the failure path both reset
 * the background-upload opening through OpeningDAO.
 */
package com.telroFen.interview.backgroundtask;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.data.HelpData;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserAnswerSection;
import com.telroFen.interview.data.VoiceUploadData;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserAnswerSectionDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.server.UploadInterviewAudio;
import com.telroFen.interview.server.UserAnswererData;
import com.telroFen.interview.server.UserAnswererUpdateRequest;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class HelfDayService extends IntentService {

    private static final String LOGGING_TAG = "HelfDayService";

    /**
     * Holds the application object cast in onHandleIntent. uploadUserVoice reads its settings, so
     * the field is null until onHandleIntent reaches the connected branch.
     */
    private TelroFen telroFen;

    /**
     * IntentService takes the worker thread name through super. A no-argument constructor is what
     * the system uses to create the service.
     */
    public HelfDayService() {
        super("HelfDayService");
    }


    /**
     * Builds one UserAnswererUpdateRequest for every stored question that has an unsent, non-empty
     * main answer or at least one unsent, non-empty answer section. It posts the request as JSON
     * and, on the OK reply, marks each included answer and section as sent. Nothing is posted when
     * no question qualifies. DAO or post exceptions propagate to onHandleIntent, which then skips
     * all later steps.
     */
    private void userResponse(TelroFen telroFen) throws Exception {
        Log.d(LOGGING_TAG, "userResponse()");
        Gson gson = new Gson();
        QuestionDAO questionDAO = new QuestionDAO(telroFen.getApplicationContext());
        UserAnswererUpdateRequest userAnswererUpdateRequest = new UserAnswererUpdateRequest();
        userAnswererUpdateRequest.setUserId(Utility.getUserID(telroFen.getApplicationContext()));

        ArrayList<UserAnswererData> userAnswererDatas = new ArrayList<>();
        ArrayList<Question> questions = questionDAO.getAllQuestionObject();
        UserAnswerDAO userAnswerDAO = new UserAnswerDAO(telroFen.getApplicationContext());
        UserAnswerSectionDAO userAnswerSectionDAO = new UserAnswerSectionDAO(telroFen.getApplicationContext());
        Setting setting = telroFen.getSetting();
        if (questions != null) {
            Log.d(LOGGING_TAG, "questions = " + questions.toString());
            for (Question question : questions) {
                // Stays null unless the main answer qualifies. A question with only qualifying
                // sections gets an empty shell further down.
                UserAnswererData userAnswererData = null;
                UserAnswer userAnswer = userAnswerDAO.getCurrentUserAnswer(question.getQuestionId());
                if (userAnswer != null) {
                    int userAnswerStatus = userAnswer.getStatus();
                    Log.d(LOGGING_TAG, "userAnswer = " + userAnswer.toString());
                    // Answers with empty text or already marked USER_ANSWER_SENT are left out, so
                    // repeated runs do not resend them.
                    if (!userAnswer.getUserAnswerText().equals("") && AppConsents.USER_ANSWER_SENT != userAnswerStatus) {
                        userAnswererData = new UserAnswererData();
                        userAnswererData.setStatus(userAnswer.getStatus());
                        userAnswererData.setUserAnswerText(userAnswer.getUserAnswerText());
                        userAnswererData.setUserAnswerId(userAnswer.getUserAnswerId());
                        userAnswererData.setQuestionId(userAnswer.getQuestionId());
                        userAnswererData.setSaveTime(userAnswer.getSaveTime());
                        Log.d(LOGGING_TAG, "userAnswererData = " + userAnswererData.toString());

                    }
                }
                ArrayList<SectionAnswer> sectionAnswers = question.getSectionAnswerList();
                Log.d(LOGGING_TAG, "sectionAnswerList = " + sectionAnswers.toString());
                // Collected fresh for each question and attached to that question's entry only.
                ArrayList<UserAnswerSection> userAnswerSections = new ArrayList<>();
                for (SectionAnswer sectionAnswer : sectionAnswers) {
                    UserAnswerSection userAnswerSection = userAnswerSectionDAO.getCurrentUserAnswerSection(question.getQuestionId(), sectionAnswer.getSectionAnswerId());
                    if (userAnswerSection != null) {
                        String answerText = userAnswerSection.getUserAnswerSectionText();
                        int sectionStatus = userAnswerSection.getStatus();
                        // Applies the same empty-text and already-sent filter as the main answer,
                        // but to each section separately.
                        if (!answerText.equals("") && AppConsents.USER_ANSWER_SENT != sectionStatus) {
                            Log.d(LOGGING_TAG, "currentUserAnswerSection = " + userAnswerSection.toString());
                            userAnswerSections.add(userAnswerSection);
                            Log.d(LOGGING_TAG, "userAnswerSections = " + userAnswerSections.toString());
                        }
                    }
                }
                // Example: the main answer was already sent but two sections are pending, so an
                // empty UserAnswererData carries those two sections. With neither a main answer
                // nor sections, the question adds nothing to the request.
                if (userAnswererData == null && userAnswerSections.size() > 0) {
                    userAnswererData = new UserAnswererData();
                    Log.d(LOGGING_TAG, "userAnswererData =" + userAnswererData.toString());
                }
                if (userAnswererData != null) {
                    userAnswererData.setAnswerSectionList(userAnswerSections);
                    userAnswererDatas.add(userAnswererData);
                    Log.d(LOGGING_TAG, "userAnswererDatas = " + userAnswererDatas.toString());
                }
            }
        }
        userAnswererUpdateRequest.setAnswerList(userAnswererDatas);
        Log.d(LOGGING_TAG, "userAnswererUpdateRequest =" + userAnswererUpdateRequest.toString());
        // The version code is attached, and the post made, only when at least one question
        // contributed data.
        if (userAnswererDatas.size() > 0) {
            userAnswererUpdateRequest.setVersionCode(setting.getVersionCode());
            Log.d(LOGGING_TAG, "userAnswererUpdateRequest = " + userAnswererUpdateRequest.toString());
            String json = gson.toJson(userAnswererUpdateRequest);
            Log.d(LOGGING_TAG, "json = " + json);
            String res = Utility.executePost(HttpUrl.getSendUserResponseUrl(), json, telroFen);
            // A null reply, or any trimmed reply other than SERVER_OK, leaves every status
            // unchanged. The same items are then collected again on the next run.
            if (res != null) {
                res = res.trim();
                Log.d(LOGGING_TAG, "response = " + res);
                if (res.equals(AppConsents.SERVER_OK)) {
                    for (UserAnswererData userAnswererData : userAnswererDatas) {
                        // Re-reads the answer by id instead of reusing the collected object. When
                        // the lookup returns null, as it can for a sections-only shell, only the
                        // sections below are marked.
                        UserAnswer userAnswer = userAnswerDAO.getUserAnswer(userAnswererData.getUserAnswerId());
                        if (userAnswer != null) {
                            userAnswer.setStatus(AppConsents.USER_ANSWER_SENT);
                            userAnswerDAO.update(userAnswer);
                        }
                        // These are the same UserAnswerSection objects fetched during collection,
                        // updated in place with the sent status.
                        for (UserAnswerSection userAnswerSection : userAnswererData.getAnswerSectionList()) {
                            userAnswerSection.setStatus(AppConsents.USER_ANSWER_SENT);
                            userAnswerSectionDAO.update(userAnswerSection);
                        }
                    }
                }

            }
        }
    }


    /**
     * Runs when the IntentService stops itself after its intent queue empties. The opening reset
     * therefore follows every pass, whether it succeeded or not.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOGGING_TAG, "onDestroy of the service call");
        OpeningDAO openingDAO = new OpeningDAO(getApplicationContext());
        openingDAO.resetBackgroundUploadOpening();
    }

    /**
     * Handles one queued intent on the worker thread. A null intent is ignored entirely.
     */
    @Override
    protected void onHandleIntent(Intent intentservice) {
        if (intentservice != null) {
            Log.d(LOGGING_TAG, "HelfDayService start");
            HelpDAO helpDAO = new HelpDAO(getApplicationContext());
            Log.d(LOGGING_TAG, "HelpDAO helpDAO");
            // The help row keyed by halfDayServiceTimeStampTag serves as a status record. Its help
            // count ends as BACKGROUND_TASK_FLAG_TRUE after a full run, and as
            // BACKGROUND_TASK_FLAG_FLASE when offline or when any step throws.
            HelpData data = helpDAO.getHelp(AppConsents.halfDayServiceTimeStampTag);
            // Created on the first run, so the later updateHelpCount calls have a row to update.
            if (data == null) {
                data = new HelpData();
                data.setScreenName(AppConsents.halfDayServiceTimeStampTag);
                Log.d(LOGGING_TAG, "HelpDAO setScreenName");
                data.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                helpDAO.addHelp(data);
            }
            int networkStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
            // When there is no connectivity, no step is attempted and the flag is recorded as
            // false in the else branch.
            if (networkStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                try {
                    Log.d(LOGGING_TAG, "getConnectivityStatus");
                    // Must precede uploadUserVoice, which reads telroFen.getSetting() through the
                    // field.
                    telroFen = (TelroFen) getApplication();
                    Log.d(LOGGING_TAG, "telroFen");
                    Utility.getIpSharedPreferences(telroFen, HttpUrl.TESTING_IP_ADDRESS);
                    // Steps run strictly in sequence on this thread. An exception from any one
                    // jumps to the catch, and the later steps are not attempted in this run.
                    Utility.upLoadQuestionPractise(getApplicationContext(), telroFen);// send UserAnswer messages
                    Utility.uploadCV(telroFen);// upload user documentsArrayList (cv and ..)
                    Utility.upLoadProfile(telroFen);// upload user profile
                    userResponse(telroFen);//upload user responce
                    Utility.sendInterviewResponse(telroFen);// upload interview response
                    uploadUserVoice(getApplicationContext());//  upload userVoice
                    Utility.getNotification(telroFen); //read notification
                    Utility.sendJobInterviewBackground(telroFen);// send applying jobs
                    Utility.getExpertReview(telroFen);
                    Utility.getReviewCar(telroFen);
                    Utility.confirmReviewCar(telroFen);
                    Utility.getMakeCar(telroFen);
                    Utility.confirmMakeCar(telroFen);
                    Utility.confirmExpertReview(telroFen);
                    Utility.confirmQuickReview(telroFen);
                    Utility.getFullSetting(getApplicationContext(), telroFen);
                    Utility.sendCarsWithAudios(telroFen); // send cars
                    Utility.sendCarWithOutAudio(telroFen);
                    Utility.sendExperienceWithoutAudio(telroFen);
                    Utility.sendExpreienceWithAudios(telroFen); //send experiences
                    Utility.sendQuestionCar(telroFen);
                    // Reached only when every step above returned without throwing.
                    data.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_TRUE);
                    helpDAO.updateHelpCount(data);

                } catch (Exception e) {
                    Log.d(LOGGING_TAG, "Exception  in onDestroy of the service call = " + e.getMessage());
                    // Records the failed pass so the status row reflects that the sequence did not
                    // complete.
                    data.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                    helpDAO.updateHelpCount(data);
                    // Resets the opening here as well as in onDestroy, so a failed pass clears it
                    // at once.
                    OpeningDAO openingDAO = new OpeningDAO(getApplicationContext());
                    openingDAO.resetBackgroundUploadOpening();
                }
            } else {
                Log.d(LOGGING_TAG, "help.setHelpCount ");
                data.setHelpCount(AppConsents.BACKGROUND_TASK_FLAG_FLASE);
                helpDAO.updateHelpCount(data);
            }
        }

    }

    /**
     * Uploads pending response audio for interviews in INTERVIEW_SENT status. It handles only the
     * first share of them, set by the interviewAudioFlag percentage, and skips any interview that
     * fails the size check. Handled interviews whose pending audio all uploads become
     * INTERVIEW_COMPLETE_SENT_WITH_AUDIO. Interviews outside the share, or failing the check,
     * become INTERVIEW_COMPLETE_SENT with no audio sent.
     */
    private void uploadUserVoice(final Context context) {
        Log.d(LOGGING_TAG, "uploadUserVoice ()");
        int networkStatus = NetworkChangeReceiver.getConnectivityStatus(context);
        if (networkStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            Log.d(LOGGING_TAG, "networkStatus = " + networkStatus);
            Setting s = telroFen.getSetting();
            InterviewDAO interviewDAO = new InterviewDAO(context);
            ArrayList<Interview> allInterviewWithStatus = interviewDAO.getAllInterviewWithStatus(AppConsents.INTERVIEW_SENT);
            if (allInterviewWithStatus != null) {
                Log.d(LOGGING_TAG, "allInterviewWithStatus = " + allInterviewWithStatus.toString());
                final InterviewResponseDAO interviewResponseDAO = new InterviewResponseDAO(context);
                Gson gson = new Gson();
                int interviewAudioFlag = s.getInterviewAudioFlag();
                Log.d(LOGGING_TAG, "interviewAudioFlag =" + interviewAudioFlag);
                int interviewCount = allInterviewWithStatus.size();
                Log.d(LOGGING_TAG, "interviewCount = " + interviewCount);
                // Integer percentage of the list, rounded down. For example, 7 interviews with a
                // flag of 50 give 350 / 100 = 3, so indices 0 to 2 are eligible. A flag of 0 makes
                // every interview take the no-audio branch.
                int interviewToSent = (interviewCount * interviewAudioFlag) / 100;
                Log.d(LOGGING_TAG, "interviewToSent = " + interviewToSent);
                // A one-element array lets the anonymous response handler write the result. It is
                // reset to true at the start of each interview.
                final boolean[] audioAllUploaded = {true};
                for (int j = 0; j < allInterviewWithStatus.size(); j++) {
                    final Interview interview = allInterviewWithStatus.get(j);
                    audioAllUploaded[0] = true;
                    // The limit passed to the size check is a quarter of the setting. For example,
                    // a max audio size of 8 gives 2.0.
                    float interviewAudioSize = s.getMaxAudioSize() / 4.0F;
                    // Interviews past the quota, or for which checkAudioSizeInterview returns 1,
                    // go to the else branch below.
                    if (j < interviewToSent && Utility.checkAudioSizeInterview(interview, context, interviewAudioSize) != 1) {
                        Log.d(LOGGING_TAG, "interview = " + interview.toString());
                        ArrayList<InterviewResponse> interviewResponses = interviewResponseDAO.getInterViewResponseWithInterViewID(interview.getInterviewId());
                        if (interviewResponses != null) {
                            String userId = Utility.getUserID(context);
                            for (final InterviewResponse interviewResponse : interviewResponses) {
                                // Responses already marked sent are skipped and do not clear the
                                // flag. An interview whose audio was partly uploaded earlier can
                                // therefore be promoted once the rest succeeds.
                                if (interviewResponse.getStatus() == AppConsents.INTERVIEW_RESPONSE_AUDIO_NOT_SENT) {
                                    UploadInterviewAudio uploadInterviewAudio = new UploadInterviewAudio();
                                    uploadInterviewAudio.setUserId(userId);
                                    uploadInterviewAudio.setInterviewId(interviewResponse.getInterviewId());
                                    uploadInterviewAudio.setQuestionStatementId(interviewResponse.getQuestionStatementId());
                                    uploadInterviewAudio.setVersionCode(s.getVersionCode());
                                    Log.d(LOGGING_TAG, "uploadInterviewAudio = " + uploadInterviewAudio.toString());
                                    String json = gson.toJson(uploadInterviewAudio);
                                    Log.d(LOGGING_TAG, "json = " + json);
                                    final File audioFile = new File(interviewResponse.getResponseAudioPath());
                                    VoiceUploadData mVoiceUploadData = new VoiceUploadData(json, audioFile);
                                    // A missing audio file clears the flag, so the interview keeps
                                    // its status and is retried next run.
                                    if (audioFile.exists()) {
                                        Log.d(LOGGING_TAG, "audioFile path " + audioFile.getAbsolutePath());
                                        try {
                                            RequestParams params = new RequestParams();
                                            params.add("jsonString", mVoiceUploadData.getJson());
                                            params.put("audio", mVoiceUploadData.getAudioFile());

                                            // SyncHttpClient runs the request on this thread and
                                            // invokes the handler before post returns. The flag
                                            // checked after the loop therefore already reflects
                                            // every upload.
                                            SyncHttpClient client = new SyncHttpClient();
                                            // Zero retries, so each response gets one attempt per
                                            // run.
                                            client.setMaxRetriesAndTimeout(0, 1500);
                                            client.post(HttpUrl.getUploadInterviewAudio(), params, new AsyncHttpResponseHandler() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                                    Log.d(LOGGING_TAG, "onSuccess: interviewResponse =" + interviewResponse.toString());
                                                    // called when response HTTP status is "200 OK"
                                                    if (response != null) {
                                                        String resMsg = null;
                                                        try {
                                                            // Decodes the body as UTF-8 and compares the trimmed
                                                            // text to SERVER_OK. Only on a match is this
                                                            // response marked sent and saved.
                                                            resMsg = new String(response, Charset.forName("UTF-8"));
                                                            Log.d(LOGGING_TAG, "profile_image upload is -> response = " + resMsg);
                                                            resMsg = resMsg.trim();
                                                            if (resMsg.equals(AppConsents.SERVER_OK)) {
                                                                interviewResponse.setStatus(AppConsents.INTERVIEW_RESPONSE_AUDIO_SENT);
                                                                Log.d(LOGGING_TAG, "onSuccess:update interviewResponse =" + interviewResponse.toString());
                                                                interviewResponseDAO.updateInterviewResponse(interviewResponse);
                                                            } else {
                                                                audioAllUploaded[0] = false;
                                                            }
                                                        } catch (Exception e) {
                                                            audioAllUploaded[0] = false;
                                                        }
                                                    } else {
                                                        audioAllUploaded[0] = false;
                                                    }

                                                }

                                                // Any failed request clears the flag, so the
                                                // interview is not promoted this run.
                                                @Override
                                                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                                    // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                                                    audioAllUploaded[0] = false;
                                                }

                                                @Override
                                                public void onRetry(int retryNo) {
                                                    // called when request is retried
                                                    Log.d(LOGGING_TAG, "On retry Async Task");
                                                    // With retries set to zero this should not fire. If
                                                    // it does, the interview is still treated as not
                                                    // fully uploaded.
                                                    audioAllUploaded[0] = false;
                                                }
                                            });
                                        } catch (IOException e) {
                                            audioAllUploaded[0] = false;
                                            Log.e(LOGGING_TAG, e.getMessage(), e);
                                        }
                                    } else {
                                        audioAllUploaded[0] = false;
                                    }
                                }
                            }


                            // Promotes the interview only if every pending response uploaded in
                            // this pass. Responses that did upload stay marked sent even when the
                            // interview is not promoted.
                            if (audioAllUploaded[0]) {
                                interview.setStatus(AppConsents.INTERVIEW_COMPLETE_SENT_WITH_AUDIO);
                                interviewDAO.updateInterview(interview);
                            }
                        }
                    } else {
                        // Quota and size-check rejects are closed out without audio, so they are
                        // not picked up again as INTERVIEW_SENT.
                        interview.setStatus(AppConsents.INTERVIEW_COMPLETE_SENT);
                        interviewDAO.updateInterview(interview);
                    }
                }
            }

        }

    }
}
