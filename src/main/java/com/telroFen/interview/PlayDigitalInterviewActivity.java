/*
 * Plays back a recorded digital-profile interview. For each question, the hr view scales up, the
 * question audio plays, the view scales down, and then the recorded answer video plays alongside a
 * separate answer audio track; when the video ends, playback moves to the next question.
 * populateData runs once in onCreate and fills responseList with question 1 plus at most one more,
 * chosen by the profile's experience. The two animations share one listener, and animationFlag
 * tells onAnimationEnd whether to play audio or video. onResume loads ads and restarts the current
 * question, while onPause and the back key stop playback and show the resume popup.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.DigitalProfileResponse;
import com.telroFen.interview.data.InterviewPractiseData;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.DigitalProfileResponseDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.view.VideoPlayer;
import com.telroFen.interview.view.VideoPlayerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PlayDigitalInterviewActivity extends RootActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, Animation.AnimationListener {

    /**
     * SCALE_UP and SCALE_DOWN only need distinct values; scaleUp and scaleDown store one of them
     * in animationFlag so onAnimationEnd knows which animation just finished.
     */
    private int SCALE_UP = 1;
    private int SCALE_DOWN = 2;
    /**
     * Index into responseList; nextButton and previousButton move it and wrap it back to 0 at
     * either end.
     */
    private int currentQuestionIndex = 0;
    private String LOGGING_TAG = "PlayInterviewActivity";
    private Language language;
    private CountryLanguage currentCountryLanguage;
    private LanguageDAO languageDAO;
    private DigitalProfileDAO digitalProfileDAO;
    private DigitalProfileResponseDAO digitalProfileResponseDAO;
    private DigitalProfile digitalProfile;
    private DigitalProfileResponse digitalProfileResponse;
    private TextView statementTextView;
    private VideoPlayer videoView;
    private MediaController mediaController;
    private View hrView;
    private View.OnClickListener next;
    private View.OnClickListener previous;
    private Animation hrAnimation;
    private PopupWindow resumePopup;
    private View resumeButton;
    private View closeButton;
    private View resumePopupView;
    private View parentView;
    private int animationFlag;
    /**
     * Filled once by populateData and never cleared, so it holds one or two entries in question
     * order.
     */
    private ArrayList<InterviewPractiseData> responseList = new ArrayList<>();
    private int interviewId;
    private TelroFen telroFen;
    /**
     * Both players are created with the activity, reset to idle between uses and released only in
     * onDestroy.
     */
    private MediaPlayer questionMediaPlayer = new MediaPlayer();
    /**
     * Plays the recorded answer audio; the VideoPlayerListener set in onCreate pauses and starts
     * it together with videoView so sound and picture stay aligned.
     */
    private MediaPlayer answerMediaPlayer = new MediaPlayer();
    private InterviewPractiseData currentResponse;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True means no interstitial is ready to show; it turns false only in onAdLoaded and goes back
     * to true on load failure and in onPause.
     */
    private boolean mAdIsLoading = true;
    /**
     * Passed to PopupWindow as its height, which that class takes in pixels.
     */
    private int   popUpHeight=250;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_interview);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getExtras();
            statementTextView = (TextView) findViewById(R.id.questionText);
            videoView = (VideoPlayer) findViewById(R.id.videoView);
            hrView = findViewById(R.id.hr);
            parentView = findViewById(R.id.parentView);
            resumePopupView = getLayoutInflater().inflate(R.layout.interview_resume_pop_up, null);
            // The popup is created non-focusable and is only shown by backButton and dismissed by
            // the button handlers.
            resumePopup = new PopupWindow(resumePopupView, ViewGroup.LayoutParams.MATCH_PARENT, popUpHeight, false);

            closeButton = resumePopupView.findViewById(R.id.close);
            resumeButton = resumePopupView.findViewById(R.id.resumeButton);

            resumeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeButton();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a loaded interstitial, the ad is shown first and its onAdClosed
                    // callback then calls closeButton, so both branches end at
                    // DigitalProfileActivity.
                    if(!mAdIsLoading){
                        mInterstitialAd.show();
                    }else {
                        closeButton();
                    }

                }
            });

            telroFen = (TelroFen) getApplication();
            videoView.setVideoPlayerListener(new VideoPlayerListener() {

                @Override
                public void pause() {
                    answerMediaPlayer.pause();
                }

                @Override
                public void start() {
                    answerMediaPlayer.start();
                }
            });

            // The false argument hides the controller's fast-forward and rewind buttons, leaving
            // the prev/next buttons wired below.
            mediaController = new MediaController(this, false);
            mediaController.setAnchorView(videoView);

            next = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextButton();
                }
            };

            previous = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousButton();
                }
            };



            videoView.setMediaController(mediaController);
            // The first argument handles the controller's next button and the second its previous
            // button.
            mediaController.setPrevNextListeners(next, previous);
          // responseList must be filled here, before onResume calls resumeButton, which reads the
          // current entry.
          populateData();


        } else {
            finish();
        }

    }

    /**
     * Example with two entries: at index 1, the index becomes 2, which is >= size, so it wraps to
     * 0 and playback stops with the resume popup and a last-question toast.
     */
    private void nextButton() {
        answerMediaPlayer.reset();
        resumePopup.dismiss();
        currentQuestionIndex++;
        if (currentQuestionIndex >= responseList.size()) {
            currentQuestionIndex = 0;
            backButton();
            Toast.makeText(getApplicationContext(), R.string.lastQuestion, Toast.LENGTH_SHORT).show();
        } else {

            if (setQuestionData(currentQuestionIndex)) {
                stop();
                showQuestion();
            }
        }

    }

    /**
     * Because the test is <= 0, stepping back from index 1 to 0 also takes the first-question
     * branch; question 0 then starts only when the user presses resume.
     */
    private void previousButton() {
        answerMediaPlayer.reset();
        resumePopup.dismiss();

        currentQuestionIndex--;
        if (currentQuestionIndex <= 0) {
            currentQuestionIndex = 0;
            backButton();
            Toast.makeText(getApplicationContext(), R.string.firstQuestion, Toast.LENGTH_SHORT).show();
        } else {
            if (setQuestionData(currentQuestionIndex)) {
                stop();
                showQuestion();
            }
        }


    }

    /**
     * setQuestionData runs right after the animation starts, so currentResponse is already set
     * when onAnimationEnd calls playAudio.
     */
    private void resumeButton() {
        resumePopup.dismiss();
        hrView.setVisibility(View.GONE);
        scaleUp();
        setQuestionData(currentQuestionIndex);
    }

    /**
     * Stops both players and the animation before showing the popup, so nothing keeps playing
     * behind it.
     */
    private void backButton() {
        stop();
        resumePopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);

    }

    /**
     * The question player is always reset, because setDataSource in playAudio needs a player in
     * its idle state. The answer player is always reset too, for the same reason in playVideo.
     */
    private void stop() {
        hrView.setVisibility(View.GONE);
        hrView.clearAnimation();
        if (questionMediaPlayer.isPlaying()) {
            questionMediaPlayer.stop();
        }

        questionMediaPlayer.reset();
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            answerMediaPlayer.stop();
        }
        answerMediaPlayer.reset();
    }

    /**
     * Starts DigitalProfileActivity without finishing this activity.
     */
    private void closeButton() {
        Intent intent = new Intent(getApplicationContext(), DigitalProfileActivity.class);
        startActivity(intent);
    }

    private void showQuestion() {
       scaleUp();
    }


    /**
     * Returns false for an index past the end, leaving currentResponse and the shown text
     * unchanged; callers only start playback on true.
     */
    private boolean setQuestionData(int questionIndex) {
        Log.d(LOGGING_TAG, "setQuestionData");
        boolean status = false;
        if (questionIndex < responseList.size()) {
            currentResponse = responseList.get(questionIndex);
            statementTextView.setText(currentResponse.getStatementText());
            status = true;
            Log.d(LOGGING_TAG, "currentInterviewResponse = " + currentResponse);
        }
        return status;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and showing the popup means returning to the activity starts from the current
        // question. The flag is reset because onResume builds a new interstitial that has not
        // loaded yet.
        backButton();
        mAdIsLoading = true;

    }

    @Override
    public void onDestroy() {
        // After release the players can't be used again, which is why this happens only when the
        // activity is destroyed.
        questionMediaPlayer.release();
        answerMediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    /**
     * Called when the question audio ends. Resetting returns the player to idle for the next
     * setDataSource, and scaleDown leads, through onAnimationEnd, to playVideo.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.reset();
        scaleDown();
    }

    private void scaleDown() {
        Log.d(LOGGING_TAG, "scaleDown()");
        hrView.setVisibility(View.VISIBLE);
        hrAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animastion_down);
        hrAnimation.setAnimationListener(this);
        hrView.startAnimation(hrAnimation);
        animationFlag = SCALE_DOWN;
    }

    private void scaleUp() {
        Log.d(LOGGING_TAG, "scaleUp()");
        hrView.setVisibility(View.VISIBLE);
        hrAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animastion_up);
        hrAnimation.setAnimationListener(this);
        hrView.startAnimation(hrAnimation);
        animationFlag = SCALE_UP;
    }

    /**
     * The shared listener is why animationFlag is needed: scaling up ends in the question audio,
     * and scaling down ends in hiding the hr view and playing the answer video.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Log.d(LOGGING_TAG, "onAnimationEnd animationFlag =" + animationFlag);
        if (animationFlag == SCALE_UP) {
                playAudio();
        } else if (animationFlag == SCALE_DOWN) {
            hrView.setVisibility(View.GONE);
            playVideo();
        }

    }

    /**
     * Any failure here is logged, and playback moves on to the next question.
     */
    private void playVideo() {
        try {
            videoView.setVideoPath(currentResponse.getVideoPath());
            // The answer audio is prepared synchronously here, so it is ready before the video's
            // prepared callback starts playback.
            answerMediaPlayer.setDataSource(currentResponse.getAnswerPath());
            answerMediaPlayer.prepare();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.setEnabled(true);
                    videoView.start();
                    // hide the media controller's progress bar
                    int seekBarResId = getResources().getIdentifier("mediacontroller_progress", "id", "android");
                    SeekBar seekBar = (SeekBar) mediaController.findViewById(seekBarResId);
                    seekBar.setVisibility(View.INVISIBLE);

                }
            });
            // Each finished answer video advances through nextButton, so questions play in a chain
            // without user input.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    nextButton();

                }
            });
        } catch (Exception e) {
            Log.d(LOGGING_TAG, "excption playVideo()", e);
            nextButton();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * A new interstitial object is built on every resume and loaded only when AdRequestBuilder
     * allows it for the ad-loading flag from the app settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId (getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closeButton();
            }
            @Override
            public void onAdLoaded() {
                mAdIsLoading = false;
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading = true;
            }
        });
        AdRequestBuilder adRequestBuilder=AdRequestBuilder.getInstance();
        if(adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
            PublisherAdRequest interstitialAdRequest = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(interstitialAdRequest);
        }
        // Each return to the foreground replays the current question from its scale-up animation
        // and question audio.
        resumeButton();
    }

    // raises a too low media volume to a quarter of the maximum and reports false in that case
    private boolean checkMediaVolume() {
        boolean status = true;
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: with a maximum of 15, the minimum is (int) 3.75 = 3, so a volume of 2 is raised
        // to 3 and the method returns false. With a maximum of 3, the minimum is 0 and the volume
        // is never changed.
        int minVolume = (int) (maxVolume * 0.25f);
        if (currentVolume < minVolume) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, minVolume, 0);
            status = false;
        }
        return status;
    }
    private void playAudio() {
        Log.d(LOGGING_TAG, "playAudio()");
        // When the volume had to be raised, nothing plays yet; playback halts at the resume popup
        // and a dialog explains why, and the user restarts with resume.
        if (checkMediaVolume()) {
            Log.d(LOGGING_TAG, " playHrAudio  start+");

            try {
                // The path is the per-language question file built in populateData.
                questionMediaPlayer.setDataSource(currentResponse.getQuestionVoicePath());
                questionMediaPlayer.prepare();
                questionMediaPlayer.setOnCompletionListener(this);
                questionMediaPlayer.setOnPreparedListener(this);
            } catch (IOException e) {
                e.printStackTrace();
                questionMediaPlayer.reset();
                scaleDown();
            }

            Log.d(LOGGING_TAG, " playHrAudio  end+");
        } else {
            backButton();
            showMsgBox(telroFen.getResources().getString(R.string.lowMediaVolumMsg), telroFen.getResources()
                    .getString(R.string.lowMediaVolum));
        }

    }
    /**
     * Touching outside the dialog doesn't close it, so the user must press OK, which just
     * dismisses it.
     */
    public void showMsgBox(String msg, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(PlayDigitalInterviewActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, telroFen.getAppResources()
                .getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * The stored profile row holds the profile as JSON. Gson rebuilds the DigitalProfile from it,
     * and userId and profileStatus are then copied from the row onto the parsed object.
     */
    public void populateData() {
        digitalProfileDAO = new DigitalProfileDAO(getApplicationContext());
        digitalProfileResponseDAO = new DigitalProfileResponseDAO(getApplicationContext());
        languageDAO = new LanguageDAO(getApplicationContext());
        currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        language = languageDAO.getLanguage(currentCountryLanguage.getLanguageId());
        DigitalProfile digProfile = digitalProfileDAO.getProfile();
        Gson gson = new Gson();
        String digitalProfileJson = digProfile.getProfileJson();
        Log.d(LOGGING_TAG, "digitalProfileJson = " + digitalProfileJson);
        digitalProfile = gson.fromJson(digitalProfileJson, DigitalProfile.class);
        digitalProfile.setUserId(digProfile.getUserId());
        digitalProfile.setProfileStatus(digProfile.getProfileStatus());
        Log.d(LOGGING_TAG, "full object of the digitalProfile =" + digitalProfile);
        InterviewPractiseData interviewPractiseData = new InterviewPractiseData();
        // Response 1 is read without a null check and becomes the always-present first entry of
        // responseList.
        digitalProfileResponse = digitalProfileResponseDAO.getDigitalProfileResponse(1);
        //question audio path, e.g. "question/digital_profile/<languageCode>/1.mp3"
        File questionAudioPath = new File(getExternalFilesDir("question")
                + File.separator + "digital_profile" + File.separator + language.getLanguageCode() + File.separator + "1.mp3");

        interviewPractiseData.setStatementText(getString(R.string.digital_profile_question1));
        interviewPractiseData.setQuestionVoicePath(questionAudioPath.getAbsolutePath());
        interviewPractiseData.setVideoPath(digitalProfileResponse.getVideoResponsePath());
        interviewPractiseData.setAnswerPath(digitalProfileResponse.getAudioResponsePath());
        responseList.add(interviewPractiseData);
        // Experience is compared with localized strings: the freshers value adds question 2, the
        // experienced value adds question 3, and any other value leaves only question 1.
        if (digitalProfile.getExperience().equals(getString(R.string.freshers))) {
            interviewPractiseData = new InterviewPractiseData();
            digitalProfileResponse = digitalProfileResponseDAO.getDigitalProfileResponse(2);

            // If the stored response for this question is absent, the question is left out and
            // responseList keeps a single entry.
            if (digitalProfileResponse != null) {
                File questionAudioPath2 = new File(getExternalFilesDir("question")
                        + File.separator + "digital_profile" + File.separator + language.getLanguageCode() + File.separator + "2.mp3");
                interviewPractiseData.setStatementText(getString(R.string.digital_profile_question2));

                interviewPractiseData.setQuestionVoicePath(questionAudioPath2.getAbsolutePath());
                interviewPractiseData.setVideoPath(digitalProfileResponse.getVideoResponsePath());
                interviewPractiseData.setAnswerPath(digitalProfileResponse.getAudioResponsePath());
                responseList.add(interviewPractiseData);
            }


        } else if (digitalProfile.getExperience().equals(getString(R.string.experienced))) {

            interviewPractiseData = new InterviewPractiseData();
            digitalProfileResponse = digitalProfileResponseDAO.getDigitalProfileResponse(3);
            // Same rule as the other branch: no stored response 3 means no third question entry.
            if (digitalProfileResponse != null) {
                File questionAudioPath3 = new File(getExternalFilesDir("question")
                        + File.separator + "digital_profile" + File.separator + language.getLanguageCode() + File.separator + "3.mp3");
                interviewPractiseData.setStatementText(getString(R.string.digital_profile_question3));

                interviewPractiseData.setQuestionVoicePath(questionAudioPath3.getAbsolutePath());
                interviewPractiseData.setVideoPath(digitalProfileResponse.getVideoResponsePath());
                interviewPractiseData.setAnswerPath(digitalProfileResponse.getAudioResponsePath());
                responseList.add(interviewPractiseData);
            }


        }
        Log.d(LOGGING_TAG, "populateData()");

        Log.d(LOGGING_TAG, "out put responseList = " + responseList);
    }

    /**
     * super isn't called, so the back key doesn't close the activity; it stops playback and shows
     * the resume popup.
     */
    @Override
    public void onBackPressed() {

        backButton();

    }
}
