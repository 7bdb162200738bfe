/*
 * Shows the three practice tabs (HR questions, cars, experiences) in a swipeable pager kept in
 * step with a tab strip, and serves as the TabListListener the tab pages call back to add items.
 * Car and experience clips share one lazily created MediaPlayer; it is stopped on every tab change
 * and on pause, and released in onDestroy. New questions are typed into a dialog built once in
 * onCreate, saved through UserQuestionDAO, and then opened in UserQuestionPractiseActivity.
 * Leaving by the home button or back shows an interstitial ad if one has loaded, otherwise it goes
 * home at once. The ad is created in onResume only after the screen has been visited more than
 * AppConsents.MAX_SCREEN_VIEW_COUNT times.
 */
package com.telroFen.interview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.ListTabAdapter;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.UserQuestionDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.TabListListener;

public class ListActivity extends RootFragmentActivity implements TabListListener {
    private final String LOGGING_TAG = "QuickGlanceActivity";

    private View homeButton;

    TelroFen telroFen;

    private CountryLanguage currentCountryLanguage;
    private Resources resources;
    private ListTabAdapter adapter;
    private TabLayout tabLayout;
    private View parentView;
    private View mainLayout;

    private UserQuestionDAO userQuestionDAO;

    private final String HR_QUESTION_TAB_NAME = "Hr";
    private final String CARS_TAB_NAME = "Car";
    private final String EXPERIENCE_TAB_NAME = "Experience";

    /**
     * Created on the first play call, reused for every later clip, and released and nulled in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Built once in onCreate and shown again on each addQuestion call, so the edit text must be
     * cleared by hand after every use.
     */
    private Dialog addQuestionPopUp;
    private View addQuestionPopUpView;
    private View cancelAddQuestion;
    private View OkAddQuestion;
    private EditText addQuestionEditText;
    private UserQuestion newUserQuestion;

    private InputMethodManager imm;

    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True means no interstitial is ready, so home and back navigate directly. Only onAdLoaded
     * sets it false, and onPause sets it back to true.
     */
    private boolean mAdIsLoading = true;

    /**
     * Pager page shown first. 0 is the HR tab unless the launching intent passes
     * AppConsents.CURRENT_TAB.
     */
    private int currentTab = 0;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        telroFen = (TelroFen) getApplication();

        resources = telroFen.getResources();
        userQuestionDAO = new UserQuestionDAO(getApplicationContext());

        currentCountryLanguage = telroFen.getCurrentCountryLanguage();

        mainLayout = findViewById(R.id.parentView);

        // Adding tabs
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order fixes the page positions: HR is 0, car is 1, experience is 2. The tab count of
        // 3 is passed to the adapter, so tabs and pages must stay in step.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hr_questions));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.car));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.experience));
        tabLayout.setTabTextColors(Color.BLACK, Color.RED);
        tabLayout.setSelectedTabIndicatorColor(Color.RED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Asks for any missing permission. The answer arrives in onRequestPermissionsResult, which
        // closes the app on denial.
        checkPermissions(this, mainLayout);

        // getting extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to the current value (0) when the extra is absent.
            currentTab = extras.getInt(AppConsents.CURRENT_TAB, currentTab);
        }

        // Setting up the pager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Passing this as the listener lets the tab pages call addCar, addExperience and
        // addQuestion.
        adapter = new ListTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),telroFen,this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentTab);
        // Swiping the pager updates the selected tab. The tab listener below handles the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Stops any clip so audio from one tab does not keep playing after switching to
                // another.
                stopMedia();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        homeButton = findViewById(R.id.home);

        // Inflated with no parent because the Dialog takes it as its content view. The translucent
        // theme without a title bar lets the popup layout fill the window.
        addQuestionPopUpView = getLayoutInflater().inflate(R.layout.new_question_pop_up, null);
        addQuestionPopUp = new Dialog(ListActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        addQuestionPopUp.setContentView(addQuestionPopUpView);
        OkAddQuestion = addQuestionPopUpView.findViewById(R.id.okQuestion);
        cancelAddQuestion = addQuestionPopUpView.findViewById(R.id.cancelQuestion);
        addQuestionEditText = (EditText) addQuestionPopUpView.findViewById(R.id.addQuestionEditText);

        OkAddQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and is rejected.
                String newQuestion = addQuestionEditText.getText().toString().trim();

                // Cleared before the check so the dialog opens blank next time whatever the
                // outcome.
                addQuestionEditText.setText("");
                Log.d(LOGGING_TAG, "newQuestion =  " + newQuestion);
                if (!newQuestion.equals("")) {
                    // Saved with id 0, the current language and mapped country, the not-sent
                    // status and the current time.
                    newUserQuestion = new UserQuestion(0,
                            newQuestion,
                            "",
                            currentCountryLanguage.getLanguageId(),
                            currentCountryLanguage.getMappingCountryId(),
                            AppConsents.USER_QUESTION_NOT_SENT_STATUS,
                            Utility.getCurrentTime());
                    Log.d(LOGGING_TAG, "newUserQuestion = " + newUserQuestion.toString());
                    userQuestionDAO.addUserQuestion(newUserQuestion);
                    // The saved row is read back because the object built above holds id 0. The id
                    // put in the intent comes from this latest stored question.
                    newUserQuestion = userQuestionDAO.getLatestUserQuestion();
                    Log.d(LOGGING_TAG, "newUserQuestion = " + newUserQuestion.toString());
                    Intent intent = new Intent(getApplicationContext(), UserQuestionPractiseActivity.class);
                    intent.putExtra(AppConsents.USER_QUESTION_ID, newUserQuestion.getQuestionId());
                    startActivity(intent);
                    // The dialog is closed and the keyboard hidden only on success. An empty entry
                    // leaves the dialog open with a toast.
                    addQuestionPopUp.dismiss();
                    imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.someText,Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancelAddQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addQuestionEditText.setText("");
                addQuestionPopUp.dismiss();
                imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When an ad is ready it is shown and its onAdClosed goes home. Otherwise
                // navigation is immediate.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }
            }
        });
    }

    /**
     * Starts the training home screen without calling finish, so this activity stays on the back
     * stack.
     */
    private void home() {
        startActivity(new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner ad is requested again on every resume.
        AdView mAdView = (AdView) findViewById(R.id.addView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // Visits are compared against the limit. At or below it no interstitial is created,
        // mInterstitialAd stays null and mAdIsLoading stays true, so home and back navigate
        // directly.
        if (telroFen.getScreenVisitCount(ListActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            // Each qualifying resume builds a fresh ad object, replacing the one from an earlier
            // resume.
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                                              @Override
                                              public void onAdClosed() {
                                                  // Closing the ad completes the navigation it
                                                  // interrupted.
                                                  home();
                                              }

                                              @Override
                                              public void onAdLoaded() {
                                                  mAdIsLoading = false;
                                              }

                                              @Override
                                              public void onAdFailedToLoad(int errorCode) {
                                                  mAdIsLoading = true;
                                              }

                                          }

            );
            AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
            // The ad loads only when the stored ad-loading setting allows it. If not, onAdLoaded
            // never fires and leaving stays ad-free.
            if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                PublisherAdRequest adRequestI = adRequestBuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(adRequestI);
            }
        } else {
            // Below the limit the count read for this class name is handed to updateScreenCount.
            telroFen.updateScreenCount(ListActivity.class.getName(), (telroFen.getScreenVisitCount(ListActivity.class.getName())));

        }
    }

    @Override
    public void onBackPressed() {
        // Same gate as the home button: an ad that has loaded takes over, and its close handler
        // then goes home.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio when the screen leaves the foreground. The flag reset means an ad loaded
        // before the pause is not shown again; only an onAdLoaded callback can make one showable
        // again.
        stopMedia();
        mAdIsLoading = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources. Nulling it makes the next play call create a new
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Expects the clicked view's tag to be a Car. A null or blank audio path is ignored silently.
     */
    public void playCar(View view) {
        final Car car = (Car) view.getTag();
        Log.d(LOGGING_TAG, "playCar car = " + car);
        // Any clip already playing is stopped first, so only one plays at a time.
        stopMedia();
        String audioPath = car.getAudioPath();
        if (audioPath != null) {
            audioPath = audioPath.trim();

            if (!"".equals(audioPath)) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                try {
                    // reset returns the reused player to its idle state, which setDataSource
                    // requires after an earlier clip.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    // prepare is synchronous, so an unreadable source throws here and ends in the
                    // catch.
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mediaPlayer) {
                            ListActivity.this.mediaPlayer.start();
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mp) {
                        }
                    });
                } catch (Exception ex) {
                    // Any failure is only logged; the user gets no message.
                    Log.e(LOGGING_TAG, "e ", ex);
                }
            }
        }

    }

    /**
     * Works as playCar does, but reads the audio path from an Experience tag on the same shared
     * player.
     */
    public void playExperience(View view) {
        final Experience experience = (Experience) view.getTag();
        Log.d(LOGGING_TAG, "playExperience experience = " + experience);
        stopMedia();
        String audioPath = experience.getAudioPath();
        if (audioPath != null) {
            audioPath = audioPath.trim();

            if (!"".equals(audioPath)) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mediaPlayer) {
                            ListActivity.this.mediaPlayer.start();
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mp) {
                        }
                    });
                } catch (Exception ex) {
                    Log.e(LOGGING_TAG, "e ", ex);
                }
            }
        }
    }


    /**
     * Stops only a clip that is actually playing and keeps the player for reuse. The play methods
     * reset it before the next clip.
     */
    private void stopMedia() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public void addCar() {
        Log.d(LOGGING_TAG, "addCar()");
        Intent intent = new Intent(getApplicationContext(), CarActivity.class);
        // Opens the car editor with car id 0.
        intent.putExtra(AppConsents.CAR_ID, 0);
        startActivity(intent);
    }

    @Override
    public void addExperience() {
        Log.d(LOGGING_TAG, "addExperience()");
        Intent intent = new Intent(getApplicationContext(), ExperienceActivity.class);
        // Opens the experience editor with 0 under the "EXPERIENCE_ID" key.
        intent.putExtra("EXPERIENCE_ID", 0);
        startActivity(intent);
    }

    @Override
    public void addQuestion() {
        Log.d(LOGGING_TAG, "addQuestion");
        Log.d(LOGGING_TAG, "setOnClickListener ");
        // Shows the prebuilt dialog. Its OK and cancel handlers are set in onCreate.
        addQuestionPopUp.show();
        imm.showSoftInput(addQuestionEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults) {
        // Code 1 is the code used by requestPermission. An empty result or any denial shows a
        // snackbar and closes everything with finishAll. Other request codes are not passed to
        // super.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(mainLayout, R.string.permissions_not_granted, Snackbar
                        .LENGTH_SHORT).show();
                finishAll();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Checks the first seven entries of AppConsents.PERMISSIONS. If any one is missing, the whole
     * array is requested, so the array must hold at least seven entries.
     */
    private void checkPermissions(Activity activity, View view) {

        // Check if all required permissions are already available.
        if (ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[0])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[1])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[2])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[3])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[4])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[5])
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[6])
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not available. Request it.
            requestPermission(activity, view);
        }
    }

    private void requestPermission(final Activity activity, View view) {
        // The rationale check looks only at WRITE_EXTERNAL_STORAGE. When it applies, the request
        // waits until the user taps OK on the indefinite snackbar.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission
                .WRITE_EXTERNAL_STORAGE)) {

            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // For example if the user has previously denied the permission.
            Log.d(LOGGING_TAG, "Requesting permissions again");

            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(view, R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS,
                            1);
                }
            }).show();

        } else {
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS, 1);
        }
    }


}
