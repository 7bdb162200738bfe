/*
 * Shows the result of one recorded interview, picked by the interview id in the launching intent's
 * extras. It loads that interview's responses from the local DAOs, builds one list row per
 * response, and offers sequential playback, a single answer played from a row, a comparison with a
 * downloaded expert recording, a quick review request and a video screen. Sequential playback
 * keeps two paths per response in voicePath (question audio, then answer audio) and walks them
 * with currentVoiceFile, while the shared MediaPlayer calls back onCompletion to move on. A quick
 * review starts an upload task, then a second task polls it once a second and routes on an integer
 * result code. Leaving through the home button or back shows the interstitial if it has loaded,
 * and its close callback then goes home.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.AnswerListen;
import com.telroFen.interview.adapter.InterviewQuestionListAdeptor;
import com.telroFen.interview.backgroundtask.SendQuickReviewDataAsycTask;
import com.telroFen.interview.data.Country;
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewQuestionListItem;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.QuickReview;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryDAO;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InterviewResultActivity extends RootActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener
        , AnswerListen, ActivityCompat.OnRequestPermissionsResultCallback {
    private final int playAudioInterview = 1;
    private final int stopAudioInterview = 2;
    private final int videoInterview = 3;
    /**
     * Index into voicePath of the next file for sequential playback. Even indices hold question
     * audio and odd indices hold answers, so currentVoiceFile / 2 is the list row. playMode,
     * stopMode and play all reset it to 0.
     */
    int currentVoiceFile = 0;
    private CountryDAO countryDAO;
    private Language language;
    private Country country;
    private File expertFile;
    private InterviewResponseDAO interviewResponseDAO;
    private InterviewResponse interviewResponse;
    private Intent intent;
    private boolean firstInterviewFlag;
    private Bundle bundle;
    private Resources resources;
    private TelroFen telroFen;
    private Setting setting;
    /**
     * Filled once by populateData with two entries per response, in response order: the absolute
     * path of the question statement audio, then the response audio path. compareInterview reads
     * index 1 as the first answer.
     */
    private ArrayList<String> voicePath = new ArrayList<String>();
    private Button listenInterView;
    private View quickReviewInterView;
    private TextView interviewDateView;
    private View compareInterview;
    private View home;
    private View videoButton;
    private View parentView;

    private QuestionStatementDAO questionStatementDAO;

    private ListView questionListView;
    private ArrayList<Question> questionList;

    /**
     * One item per response, in the same order as the voicePath pairs. The adapter is built on
     * this list, so status changes show only after notifyDataSetChanged.
     */
    private ArrayList<InterviewQuestionListItem> questionListItems = new ArrayList<InterviewQuestionListItem>();
    private InterviewQuestionListAdeptor interViewAdeptor;
    /**
     * The only player, shared by sequential playback, single-file play and the expert comparison.
     * It is released in onDestroy and must not be used after that.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private String LOGGING_TAG = InterviewResultActivity.class.getSimpleName();
    private InterviewDAO interviewDAO;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Replaced in onCreate by the intent extra, which falls back to 0 when the extra is missing.
     */
    private int interviewId = 1;
    private ArrayList<InterviewResponse> interviewResponses = new ArrayList<InterviewResponse>();
    private QuestionStatement questionStatement;
    /**
     * True until the interstitial has loaded, and set back to true if loading fails or the ad is
     * closed. It means the ad is not ready to show.
     */
    private boolean mAdIsLoading = true;
    /**
     * True while sequential or single-file playback is active. playInterView advances only while
     * it is set, and listenInterview uses it to decide whether a tap starts or stops playback.
     */
    private boolean playmode = false;
    /**
     * False between onPause and onResume. The quick review poll task's onPostExecute does its
     * toasts, navigation and progress dismissal only while this is true.
     */
    private boolean pauseFleg = true;
    private CustomProgressBox customProgressBox;
    /**
     * Holds the quick review poll task. If that task finished while the activity was paused, its
     * onPostExecute skipped the dismiss, so onResume dismisses customProgressBox instead.
     */
    private AsyncTask asyncTask = null;
    private int quickReviewId;
    private int pointRequireForReview;
    /**
     * Written on the background thread and then passed to Toast.makeText as a string resource id
     * in onPostExecute.
     */
    private int exceptionErrorCode;
    private LanguageDAO languageDAO;
    private Interview interview;
    /**
     * Set only by populateTraningInterview, when the interview's training status is 1. It changes
     * the home target, the listen button's label and behaviour, and which buttons are visible.
     */
    private boolean traningInterviewFlag = false;
    /**
     * The idle label of the listen button. stopMode puts it back after playback replaces it with
     * the stop text.
     */
    private String listenInterviewString;
    private int listenInterviewButtonState = 0;
    /**
     * Makes checkInterviewVideo scan the responses only on the first onResume of this activity
     * instance.
     */
    private boolean checkVideoFlag;
    /**
     * While true, the completion listener installed by play follows the user's answer with the
     * expert recording, then clears the flag so the chain ends there.
     */
    private boolean compareMode = false;

    /**
     * If the interstitial has loaded, it is shown and its onAdClosed callback navigates home.
     * Otherwise home() runs at once.
     */
    @Override
    public void onBackPressed() {
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_result);
        telroFen = (TelroFen) getApplication();
        setting = telroFen.getSetting();
        resources = telroFen.getResources();
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);
        intent = getIntent();
        bundle = intent.getExtras();

        // A missing extra gives id 0, which is then passed to every DAO lookup below.
        interviewId = bundle.getInt(AppConsents.INTERVIEW_ID, 0);
        firstInterviewFlag = bundle.getBoolean(AppConsents.FIRST_INTERVIEW_FLAG);

        Log.d(LOGGING_TAG, "getIntent()  interviewId = " + interviewId);
        Log.d(LOGGING_TAG, "firstInterviewFlag()  firstInterviewFlag = " + firstInterviewFlag);

        // The banner is always requested, while the interstitial below is requested only when the
        // ad loading flag allows it.
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create an ad.
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // mAdIsLoading is false only after a successful load. Closing the ad sets it back to true
        // and goes home, and nothing here reloads the ad, so later back presses go straight home.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mAdIsLoading = true;
                home();
            }

            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdIsLoading = true;
            }
        });

        AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
        // When this flag is false, no interstitial is requested and mAdIsLoading stays true, so
        // home and back always navigate directly.
        boolean flag = adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());

        if (flag) {
            PublisherAdRequest interstitialAdRequest = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(interstitialAdRequest);
        }

        compareInterview = findViewById(R.id.compareInterview);
        compareInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compareInterview();
            }
        });
        videoButton = findViewById(R.id.videoInterview);
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoInterview();
            }
        });

        listenInterView = (Button) findViewById(R.id.listenInterView);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as onBackPressed: the ad goes first when ready, and closing it
                // leads home.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    InterviewResultActivity.this.home();
                }
            }
        });
        quickReviewInterView = findViewById(R.id.quickReviewInterView);

        questionListView = (ListView) findViewById(R.id.questionListView);
        interviewDateView = (TextView) findViewById(R.id.interviewDate);

        interviewDAO = new InterviewDAO(getApplicationContext());
        questionStatementDAO = new QuestionStatementDAO(getApplicationContext());
        interviewResponseDAO = new InterviewResponseDAO(getApplicationContext());

        // The interview row is used by populateData, the quick review and the playback logic, so
        // it has to be loaded before populateData runs.
        interview = interviewDAO.getInterview(interviewId);
        interviewResponses = interviewResponseDAO.getInterViewResponseWithInterViewID(interviewId);
        // A null result from the DAO is replaced with an empty list, so the toString below and the
        // later loops work on an empty list.
        if (interviewResponses == null) {
            interviewResponses = new ArrayList<>();
        }
        Log.d(LOGGING_TAG, "interviewResponses = " + interviewResponses.toString());
        // The adapter gets this activity as its AnswerListen callback, and play(String) below is
        // the method that callback reaches.
        interViewAdeptor = new InterviewQuestionListAdeptor(getApplicationContext(), questionListItems, this);
        questionListView.setAdapter(interViewAdeptor);

        listenInterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenInterview(traningInterviewFlag);
            }
        });

        quickReviewInterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickReview(interview);
            }
        });

        // populateData has to run before the label is chosen because it sets traningInterviewFlag
        // through populateTraningInterview. Video training interviews get the "play interview"
        // label because listenInterview opens the video screen for them.
        populateData();
        if (traningInterviewFlag && AppConsents.INTERVIEW_TYPE_VEDIO.equals(interview.getInterviewType())) {
            listenInterviewString = resources.getString(R.string.playInterview);
        } else {
            listenInterviewString = resources.getString(R.string.listen_interview);

        }
        listenInterView.setText("" + listenInterviewString);

    }

    /**
     * Stops playback first. If a quick review exists whose status is neither requested nor in
     * process, it opens QuickReviewResponseActivity with that review's id, sent under the
     * INTERVIEW_ID key. Otherwise the audio size check decides: flag 1 shows the too-large error,
     * 2 shows the too-small error, and any other value goes on to showQuickReview.
     */
    private void quickReview(Interview interview) {
        stopPlayInterview();
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(getApplicationContext());
        QuickReview quickReview = quickReviewDAO.getQuickReviewWithInterviewID(interviewId);
        int audioSizeFlag = Utility.checkAudioSizeInterview(interview, getApplicationContext(), setting.getMaxAudioSize());
        if (quickReview != null && (!AppConsents.QUICK_REVIEW_REQUESTED.equals(quickReview.getStatus()) &&
                !AppConsents.QUICK_REVIEW_PROCESS.equals(quickReview.getStatus()))) {
            Intent quickReviewIntent = new Intent(getApplicationContext(), QuickReviewResponseActivity.class);
            quickReviewIntent.putExtra(AppConsents.INTERVIEW_ID, quickReview.getQuickReviewId());
            startActivity(quickReviewIntent);
        } else {
            if (audioSizeFlag == 1) {
                showMsgBox(resources.getString(R.string.interviewAudioSizeError), resources.getString(R.string.error));
            } else if (audioSizeFlag == 2) {
                showMsgBox(resources.getString(R.string.interviewAudioSmallSize), resources.getString(R.string.error));
            } else {
                showQuickReview(interview, quickReview);
            }
        }
    }

    /**
     * Training interviews return to TraningActivity and all others return to
     * InterviewTrainingHomeActivity. This activity is not finished here.
     */
    private void home() {
        Intent home = new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class);
        if (traningInterviewFlag) {
            home = new Intent(getApplicationContext(), TraningActivity.class);
        }
        startActivity(home);
    }


    /**
     * Builds voicePath and questionListItems from the responses, sets the date, decides which
     * buttons are visible, and loads the language and country that populateExpertVoice needs for
     * its path.
     */
    private void populateData() {

        Log.d(LOGGING_TAG, "populateData()");

        if (interviewResponses != null) {
            for (InterviewResponse interviewResponse : interviewResponses) {
                questionStatement = questionStatementDAO.getQuestionStatement(interviewResponse.getQuestionStatementId());
                // The question audio is stored as a path relative to the app's external "question"
                // directory, so it is joined to that directory here.
                File qestionStatementFile = new File(getExternalFilesDir("question") + File.separator + questionStatement.getQuestionStatementAudioPath());

                voicePath.add(qestionStatementFile.getAbsolutePath());
                voicePath.add(interviewResponse.getResponseAudioPath());

                InterviewQuestionListItem listItem = new InterviewQuestionListItem();
                listItem.setQuestionStatement(questionStatement.getQuestionStatementText());
                listItem.setAnswerVoicePath(interviewResponse.getResponseAudioPath());
                listItem.setQuestionId(interviewResponse.getQuestionId());
                questionListItems.add(listItem);
            }

            Log.d(LOGGING_TAG, questionListItems.toString());
            Log.d(LOGGING_TAG, "populateData()");
            // The date shown is the interview's end time, formatted by Utility.makeTimeText.
            interviewDateView.setText(Utility.makeTimeText(interview.getEndTime()));
        }
        ExpertReviewDAO expertReviewDAO = new ExpertReviewDAO(getApplicationContext());
        ExpertReview expertReview = expertReviewDAO.getExpertReviewWithInterviewID(this.interviewId);
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(getApplicationContext());
        QuickReview quickReview = quickReviewDAO.getQuickReviewWithInterviewID(this.interviewId);
        // The quick review button is hidden only when there is no quick review and an expert
        // review exists. For example, no quick review plus an expert review gives GONE, while an
        // existing quick review always gives VISIBLE.
        if (quickReview == null) {
            if (expertReview == null) {
                quickReviewInterView.setVisibility(View.VISIBLE);
            } else {
                quickReviewInterView.setVisibility(View.GONE);
            }
        } else {
            quickReviewInterView.setVisibility(View.VISIBLE);
        }
        String interviewType = interview.getInterviewType();
        Log.d(LOGGING_TAG, "interviewType = " + interviewType);

        // Audio-only interviews have no video to open, so the video button is hidden.
        if (AppConsents.INTERVIEW_TYPE_AUDIO.equals(interviewType)) {
            videoButton.setVisibility(View.GONE);
        }
        languageDAO = new LanguageDAO(getApplicationContext());
        language = languageDAO.getLanguage(interview.getLanguageId());
        countryDAO = new CountryDAO(getApplicationContext());
        country = countryDAO.getCountry(interview.getCountryId());
        populateTraningInterview();
    }


    /**
     * Used by sequential playback. reset returns the player to the idle state so that
     * setDataSource can be called again, then playInterView moves on to the next path.
     * playInterView's IOException handler also calls this, which skips a file that could not be
     * prepared.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

        mediaPlayer.reset();
        playInterView();
    }

    /**
     * Plays voicePath[currentVoiceFile] while the index is below the list size and playmode is
     * set, and stops otherwise. With 3 responses, voicePath has 6 entries. Index 3 highlights row
     * 1 and plays the second answer. After index 5 has played, the index equals 6, the size, so
     * playback stops.
     */
    private void playInterView() {
        listenInterView.setText(R.string.stop);

        if (voicePath.size() != currentVoiceFile && playmode) {
            try {
                // Paths 2k and 2k+1 both belong to row k, so the question and the answer highlight
                // the same row.
                showListViewPointer(currentVoiceFile / 2);
                questionListView.setSelection(currentVoiceFile / 2);
                String path = voicePath.get(currentVoiceFile);
                // The index moves past the current file before it is prepared, so a failed file is
                // not retried when onCompletion calls back in.
                currentVoiceFile++;

                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();

                // These listeners are the activity's own onCompletion and onPrepared, which drive
                // the next step of the sequence. play(String) installs its own listeners, so they
                // are set again on each file.
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
            } catch (IOException e) {
                e.printStackTrace();
                onCompletion(mediaPlayer);
            }
        } else {
            stopPlayInterview();
        }
    }

    /**
     * stop and reset run only while the player is playing. In every case the row highlight is
     * cleared and stopMode sets playmode to false, which ends any sequence still in progress.
     */
    private void stopPlayInterview() {
        if (mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                Log.e(LOGGING_TAG, "stop have problem", e);
            }
            mediaPlayer.reset();
        }

        refreshList();
        stopMode();
    }

    /**
     * Starts playback after a sequential file is prepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Plays one file, for a row's answer or for the comparison. Anything already playing is
     * stopped and reset first, because setDataSource needs the idle state. The player then gets
     * one-off listeners that replace the sequential ones.
     */
    @Override
    public void play(String path) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentVoiceFile = 0;

        }

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a single file finishes, the button goes back to idle. In compare mode
                    // the expert recording follows, and compareMode is cleared so the expert
                    // file's own completion ends the chain.
                    stopMode();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    if (compareMode) {
                        Toast.makeText(getApplicationContext(), R.string.expertAnswer, Toast.LENGTH_SHORT).show();
                        play(expertFile.getAbsolutePath());
                        compareMode = false;
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // playMode shows the stop label, so a tap on the listen button during this
                    // single file calls stopPlayInterview.
                    playMode();
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed setDataSource or prepare, reset returns the player to the idle state
            // so the next play attempt can set a source.
            mediaPlayer.reset();
        }

    }

    private void playMode() {
        playmode = true;
        currentVoiceFile = 0;
        listenInterView.setText(R.string.stop);
    }

    private void stopMode() {
        playmode = false;
        currentVoiceFile = 0;
        listenInterView.setText("" + listenInterviewString);
    }

    /**
     * Unselects every selected row. notifyDataSetChanged runs only when at least one row changed.
     */
    private void refreshList() {
        boolean updateFlag = false;
        for (InterviewQuestionListItem ListItem : questionListItems) {
            if (ListItem.getStatus() == InterviewQuestionListItem.QUESTION_STATUS_SELECTED) {
                ListItem.setStatus(InterviewQuestionListItem.QUESTION_STATUS_UNSELECTED);
                updateFlag = true;
            }
        }
        if (updateFlag) {
            interViewAdeptor.notifyDataSetChanged();
        }
    }

    /**
     * Selects the given row and unselects the row before it. Position 2 selects row 2 and
     * unselects row 1. Position 0 unselects nothing, because the decrement gives -1, and a
     * position at or past the end selects nothing.
     */
    private void showListViewPointer(int structureQuestionPosition) {

        if (structureQuestionPosition < questionListItems.size()) {
            InterviewQuestionListItem questionInfo = questionListItems.get(structureQuestionPosition);
            questionInfo.setStatus(InterviewQuestionListItem.QUESTION_STATUS_SELECTED);
            questionListItems.set(structureQuestionPosition, questionInfo);
        }

        if (--structureQuestionPosition >= 0) {
            InterviewQuestionListItem questionInfo = questionListItems.get(structureQuestionPosition);
            questionInfo.setStatus(InterviewQuestionListItem.QUESTION_STATUS_UNSELECTED);
            questionListItems.set(structureQuestionPosition, questionInfo);
        }

        interViewAdeptor.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseFleg = false;
        stopPlayInterview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayInterview();
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pauseFleg = true;
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            customProgressBox.dismiss();
        }
        checkInterviewVideo();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT)
                        .show();
                Intent homeIntent = new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class);
                startActivity(homeIntent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void sendInterviewData() {
        int connectionType = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        if (connectionType != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            final CustomProgressBox upLoadingCustomProgressBox = CustomProgressBox.show(InterviewResultActivity.this, R.string.waiting, R.string.waiting);
            upLoadingCustomProgressBox.show();
            AsyncTask<Interview, Boolean, Boolean> sendInterviewUp = new AsyncTask<Interview, Boolean, Boolean>() {
                @Override
                protected Boolean doInBackground(Interview... sendingInterview) {
                    boolean returnBoolean = false;
                    try {
                        returnBoolean = Utility.sendInterviewJsonForQuickReview(sendingInterview[0], telroFen, setting);
                        Utility.sendInterviewAudioForQuickReview(sendingInterview[0], telroFen, setting);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return returnBoolean;
                }
            };
            sendInterviewUp.execute(interview);
        }
    }

    /**
     * The points required come from the user's quick review count and are forced to 0 for training
     * interviews. The message and button label depend on whether a review is already requested or
     * in process.
     */
    private void showQuickReview(final Interview interview, final QuickReview quickReview) {
        UserPoint userPoint = telroFen.getUserPoint();
        Resources resources = telroFen.getResources();

        pointRequireForReview = userPoint.getQuickReviewCount();
        // training interviews are reviewed without points
        if (interview.getTrainingStatus() == 1) {
            pointRequireForReview = 0;
        }

        String msg;
        String buttonLable = resources.getString(R.string.ok);

        if (quickReview != null && (AppConsents.QUICK_REVIEW_REQUESTED.equals(quickReview.getStatus()) ||
                AppConsents.QUICK_REVIEW_PROCESS.equals(quickReview.getStatus()))
                ) {
            msg = resources.getString(R.string.quick_review_response_soon);
            buttonLable = resources.getString(R.string.retry);
        } else {
            msg = String.format(resources.getString(R.string.quick_review_interview_msg), pointRequireForReview);
        }

        // Available points are referral total minus consumed. With total 5 and consumed 3 there
        // are 2, so if 3 are required and no review exists, the shortage message is shown instead
        // of the dialog. A training interview needs 0 and never reaches this branch.
        if (userPoint.getReferralCodeTotal() - userPoint.getReferralCodeConsume() < pointRequireForReview
                && quickReview == null) {
            lessReferCountMsg(R.string.less_refer_count_quick_review_msg, userPoint.getQuickReviewCount());
        } else {
            final AlertDialog alertDialog = new AlertDialog.Builder(InterviewResultActivity.this).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle(resources.getString(R.string.quickReview));
            alertDialog.setMessage(msg);
            Log.d(LOGGING_TAG, "show the popup");
            final int connectionType = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
            final SendQuickReviewDataAsycTask sendQuickReviewDataAsycTask = new SendQuickReviewDataAsycTask(setting, telroFen);
            // The upload starts as soon as the dialog appears, so it can run while the user reads
            // the dialog.
            if (connectionType != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                Log.d(LOGGING_TAG, "back groud upload start");
                sendQuickReviewDataAsycTask.execute(interview);

            }
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonLable,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            Log.d(LOGGING_TAG, "ok Button Click");

                            if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                                // An AsyncTask can be executed only once, so the upload is started
                                // here only if it did not start when the dialog opened.
                                if (sendQuickReviewDataAsycTask.getStatus() == AsyncTask.Status.PENDING) {
                                    sendQuickReviewDataAsycTask.execute(interview);
                                }
                                customProgressBox = CustomProgressBox.show(InterviewResultActivity.this, R.string.waiting, R.string.waiting);
                                customProgressBox.show();
                                asyncTask = new AsyncTask<Interview, Integer, Integer>() {
                                    @Override
                                    protected Integer doInBackground(Interview... sendInterview) {
                                        int result = 0;
                                        boolean looping = true;
                                        try {
                                            // wait until the background upload has finished
                                            while (looping) {
                                                if (sendQuickReviewDataAsycTask.getStatus() == AsyncTask.Status.FINISHED) {
                                                    result = sendQuickReviewDataAsycTask.isResult();
                                                    Log.d(LOGGING_TAG, "quick review result" + result);
                                                    if (result == -1) {
                                                        result = Utility.getQuickReview(
                                                                sendInterview[0], getApplicationContext(), telroFen);
                                                    } else {
                                                        exceptionErrorCode = result;
                                                        result = 0;
                                                    }
                                                    break;
                                                }
                                                Log.d(LOGGING_TAG, "wating for the data uplaod");
                                                Thread.sleep(1000);
                                            }
                                        } catch (Exception e) {
                                            exceptionErrorCode = Utility.exceptionErrorMsg(e);
                                            result = 0;
                                        }

                                        return result;
                                    }

                                    @Override
                                    protected void onPostExecute(Integer result) {
                                        Log.d(LOGGING_TAG, "on Ppust ");
                                        Log.d(LOGGING_TAG, " onPostExecute = result = " + result);
                                        if (pauseFleg) {
                                            if (result <= 0) {
                                                Toast.makeText(getApplicationContext(), exceptionErrorCode, Toast.LENGTH_SHORT).show();
                                            }
                                            if (result == 1) {
                                                Toast.makeText(getApplicationContext(), R.string.retry, Toast.LENGTH_SHORT).show();
                                            } else if (result == 2) {
                                                Intent quickReviewIntent = new Intent(getApplicationContext(), QuickReviewResponseActivity.class);
                                                QuickReviewDAO quickReviewDAO = new QuickReviewDAO(getApplicationContext());
                                                QuickReview newQuickReview = quickReviewDAO.getQuickReviewWithInterviewID(interview.getInterviewId());
                                                quickReviewIntent.putExtra(AppConsents.INTERVIEW_ID, newQuickReview.getQuickReviewId());
                                                startActivity(quickReviewIntent);
                                            } else if (result == 3) {
                                                Toast.makeText(getApplicationContext(), R.string.quick_review_response_soon, Toast.LENGTH_SHORT).show();
                                            } else if (result == 4) {
                                                Toast.makeText(getApplicationContext(), R.string.hr_traning_feedback_repeat_error, Toast.LENGTH_SHORT).show();
                                            }
                                            customProgressBox.dismiss();
                                        }
                                        super.onPostExecute(result);
                                    }
                                }.execute(interview);
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Cancel only closes the dialog. An upload started when the dialog opened keeps
            // running.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * Formats the given message resource with the count and shows it in a dialog with a single OK
     * button.
     */
    public void lessReferCountMsg(int massage, int referCount) {
        String msg = String.format(resources.getString(massage), referCount);
        final AlertDialog alertDialog = new AlertDialog.Builder(InterviewResultActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(resources.getString(R.string.less_refer_count));
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * A plain dialog with a title and a single OK button, used for the audio size errors.
     */
    public void showMsgBox(String msg, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(InterviewResultActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Opens PlayInterviewActivity for the same interview id.
     */
    public void videoInterview() {
        Intent intent = new Intent(getApplicationContext(), PlayInterviewActivity.class);
        intent.putExtra(AppConsents.INTERVIEW_ID, interviewId);
        startActivity(intent);
    }

    /**
     * For each response whose video url is not DELETE_STATUS, checks whether the file still
     * exists. If it does not, the url is set to DELETE_STATUS and saved, so later checks and other
     * screens treat the video as gone.
     */
    public void checkInterviewVideo() {
        Log.d(LOGGING_TAG, "checkInterviewVideo");
        if (!checkVideoFlag) {
            checkVideoFlag = true;
            if (interviewResponses != null && interviewResponses.size() > 0) {
                for (InterviewResponse interviewResponse : interviewResponses) {
                    Log.d(LOGGING_TAG, " checkInterviewVideo interviewResponse  =" + interviewResponse);
                    String videoPath = interviewResponse.getVideoUrl();
                    Log.d(LOGGING_TAG, " checkInterviewVideo videoPath  =" + videoPath);
                    if (!AppConsents.DELETE_STATUS.equals(videoPath)) {
                        File file = new File(videoPath);
                        Log.d(LOGGING_TAG, " checkInterviewVideo file.exists()  =" + file.exists());
                        Log.d(LOGGING_TAG, " checkInterviewVideo file.canRead()  =" + file.canRead());
                        if (!file.exists()) {
                            Log.d(LOGGING_TAG, " checkInterviewVideo file.exists()  =" + file.exists());
                            interviewResponse.setVideoUrl(AppConsents.DELETE_STATUS);
                            interviewResponseDAO.updateInterviewResponse(interviewResponse);
                        }
                    }
                }
            }
        }
    }

    /**
     * If the expert file is on the device, plays the first answer (voicePath index 1) in compare
     * mode, which needs at least one response. compareMode is set after play returns, which is
     * after the synchronous prepare and before the completion callback reads it. If the expert
     * file is missing and the device is online, the expert audio is only downloaded, and playback
     * needs another tap.
     */
    private void compareInterview() {
        stopPlayInterview();
        compareMode = false;
        if (populateExpertVoice()) {
            if (voicePath.size() < 2) {
                return;
            }
            String path = voicePath.get(1);
            Toast.makeText(getApplicationContext(), R.string.youAnswere, Toast.LENGTH_SHORT).show();
            play(path);
            compareMode = true;

        } else {
            int connectionType = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
            if (connectionType != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                final CustomProgressBox customProgressBox = CustomProgressBox.show(InterviewResultActivity.this, R.string.waiting, R.string.waiting);
                AsyncTask<Integer, Integer, Integer> getQuestionAsync = new AsyncTask<Integer, Integer, Integer>() {
                    @Override
                    protected Integer doInBackground(Integer... integers) {
                        Utility.getExpertAudio(telroFen);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {
                        super.onPostExecute(integer);
                        customProgressBox.dismiss();
                    }
                };
                getQuestionAsync.execute();
            } else {
                Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the expert path from the external "expert" directory, the country code, the language
     * code and the fixed file name. The result is stored in expertFile, which play's completion
     * listener uses in compare mode.
     */
    private boolean populateExpertVoice() {
        expertFile = new File(getExternalFilesDir("expert") + File.separator +
                country.getCountryCode() + File.separator + language.getLanguageCode() + File.separator + AppConsents.EXPERT_VOICE_FILE_NAME);
        Log.d(LOGGING_TAG, "expertFile = " + expertFile.getAbsolutePath());
        if (expertFile.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * For training interviews, hides the video button and shows the compare button. The first
     * time, it also marks the take-interview training step complete and stores this interview's id
     * as its result. A step that is already complete is left unchanged.
     */
    private void populateTraningInterview() {
        if (interview.getTrainingStatus() == 1) {
            traningInterviewFlag = true;
        }
        if (traningInterviewFlag) {
            videoButton.setVisibility(View.GONE);
            compareInterview.setVisibility(View.VISIBLE);
            InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(getApplicationContext());
            InterviewTraining interviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW);
            if (interviewTraining.getStatus() == AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE) {
                interviewTraining.setStatus(AppConsents.INTERVIEW_TRAINING_COMPLETE);
                interviewTraining.setResult(interview.getInterviewId() + "");
                interviewTrainingDAO.updateInterviewTraining(interviewTraining);
            }
        }
    }

    /**
     * For a training interview that is not playing, a video interview opens the video screen, and
     * an audio one recurses with false so it toggles playback. In every other case a tap starts
     * sequential playback from the start, or stops it when it is playing.
     */
    private void listenInterview(boolean traningInterview) {
        if (traningInterview && !playmode) {
            if (AppConsents.INTERVIEW_TYPE_VEDIO.equals(interview.getInterviewType())) {
                videoInterview();
            }else{
                listenInterview(false);
            }
        } else {
            if (!playmode) {
                playMode();
                playInterView();
            } else {
                stopPlayInterview();
            }
        }
    }
}
