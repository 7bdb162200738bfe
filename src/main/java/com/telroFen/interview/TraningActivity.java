/*
 * Shows the five interview-training steps as a vertical list built from the rows the DAO returns,
 * and opens the tapped step's fragment in one shared container. Fragments report back through the
 * listener methods close and saveQuality; saving an active quality rebuilds the list and moves
 * straight to the car step. On each resume a banner ad is loaded, and once the screen's visit
 * count exceeds a limit an interstitial is prepared, which the home button and back key show
 * before going home. The permissions in AppConsents.PERMISSIONS are checked at creation, and a
 * denied request ends the app through finishAll.
 */
package com.telroFen.interview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.TraningListItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.view.InterviewTraningAnswereFragment;
import com.telroFen.interview.view.InterviewTraningCarFragment;
import com.telroFen.interview.view.InterviewTraningFragmentListener;
import com.telroFen.interview.view.InterviewTraningPractiseFragment;
import com.telroFen.interview.view.InterviewTraningQualityFragment;
import com.telroFen.interview.view.InterviewTraningTakeInterviewFragment;

import java.util.ArrayList;

public class TraningActivity extends RootFragmentActivity
        implements InterviewTraningFragmentListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private String LOGGING_TAG = "TraningActivity";
    private InterviewTrainingDAO interviewTrainingDAO;
    private FrameLayout fragmentLayout;
    private LayoutInflater layoutInflater;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout courseActionlistView;
    private Resources resources;
    private View parentView;
    private ScrollView scrollView;
    private InputMethodManager inputManager;
    private TraningListItem traningListItem;
    /**
     * Scratch holder reused by populateTraning for each row the DAO returns; because it shares its
     * name with its type, InterviewTraining.x inside this class refers to this field, not to a
     * static member.
     */
    private InterviewTraining InterviewTraining;
    /**
     * Rows in display order; populateTraning appends to it, so resetLayout must clear it first or
     * every rebuild would add five more items.
     */
    private ArrayList<TraningListItem> traningListItems = new ArrayList<>();
    private InterviewTraningTakeInterviewFragment interviewTraningTakeInterviewFragment;
    private InterviewTraningCarFragment interviewTraningCarFragment;
    private InterviewTraningQualityFragment interviewTraningQualityFragment;
    private InterviewTraningAnswereFragment interviewTraningAnswereFragment;
    private InterviewTraningPractiseFragment interviewTraningPractiseFragment;
    /**
     * Last finished row seen while building the list; it is assigned but not read anywhere in this
     * class.
     */
    private View perviousView = null;
    /**
     * First row whose status is neither complete nor sent; it stays null when every step is done,
     * which scrollDown uses to pick the bottom of the list instead.
     */
    private View currentView = null;
    /**
     * Fragment last placed in fragmentLayout; null only until the first step is opened, and that
     * decides add versus replace in the step methods.
     */
    private Fragment currentFragment;
    private TelroFen telroFen;
    private View home;
    // Interstitial Ad
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True means no interstitial is ready to show. It starts true, onAdLoaded clears it, and a
     * failed load or onPause sets it again, so while it is true home and back go straight home.
     */
    private boolean mAdIsLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traning);

        // The cast needs the application class to be TelroFen, or onCreate throws
        // ClassCastException.
        telroFen = (TelroFen) getApplication();
        fragmentManager = getSupportFragmentManager();

        courseActionlistView = (LinearLayout) findViewById(R.id.courseActionlistView);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        interviewTrainingDAO = new InterviewTrainingDAO(getApplicationContext());
        parentView = findViewById(R.id.parentView);
        // Asks for any missing permission as soon as the views exist; parentView must already be
        // found because the rationale Snackbar is attached to it.
        checkPermissions(this, parentView);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only once it has loaded; its onAdClosed then calls
                // home, so navigation waits until the ad is dismissed.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else
                    home();
            }
        });

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Builds the step list last, after the DAO, inflater host and views it depends on have
        // been set up.
        populateTraning();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the home button, so it never simply pops this activity.
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else
            home();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any ad loaded before the pause is treated as unusable; after returning, home and back
        // skip the ad until onResume's new interstitial, if one is created, reports a load.
        mAdIsLoading = true;
    }

    /**
     * Reads the five steps in a fixed order (take interview, identify quality, make car, make
     * answer, practice) and inflates one row for each. Rows are styled and made clickable only up
     * to the first unfinished step: with statuses complete, sent, open, open, open, rows one and
     * two get the enabled look, row three becomes currentView in green, and rows four and five are
     * added with no click listener and default styling.
     */
    private void populateTraning() {

        InterviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW);
        traningListItems.add(new TraningListItem(InterviewTraining.getStatus(), R.drawable.interview,
                R.string.hr_traning_take_interview, InterviewTraining.getStepId()));

        InterviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY);
        traningListItem = new TraningListItem(InterviewTraining.getStatus(), R.drawable.strength,
                R.string.hr_traning_choose_qualitys, InterviewTraining.getStepId());
        // Only the quality step carries its saved result; the item travels through the icon's tag
        // to the quality fragment.
        traningListItem.setResult(InterviewTraining.getResult());
        traningListItems.add(traningListItem);

        InterviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_CAR);
        traningListItems.add(new TraningListItem(InterviewTraining.getStatus(), R.drawable.car_white,
                R.string.hr_make_car, InterviewTraining.getStepId()));

        InterviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE);
        traningListItems.add(new TraningListItem(InterviewTraining.getStatus(), R.drawable.edit,
                R.string.hr_make_answere, InterviewTraining.getStepId()));

        InterviewTraining = interviewTrainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE);
        traningListItems.add(new TraningListItem(InterviewTraining.getStatus(), R.drawable.microphone,
                R.string.hr_traning_practice, InterviewTraining.getStepId()));

        layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        for (TraningListItem traningListItem : traningListItems) {

            // Inflated with attachToRoot false so the row gets layout params from the container
            // but is added explicitly below, after styling.
            View traningItem = layoutInflater.inflate(R.layout.vertical_traning_item, courseActionlistView, false);
            ImageView imgView = (ImageView) traningItem.findViewById(R.id.actionIcon);
            imgView.setImageResource(traningListItem.getImageResources());
            TextView textView = (TextView) traningItem.findViewById(R.id.actionTextView);
            textView.setText(traningListItem.getTextResources());
            // The tag lets actionClick find which step a tapped icon belongs to.
            imgView.setTag(traningListItem);
            Log.d(LOGGING_TAG, "traningListItem = " + traningListItem);
            // Once a current row has been chosen, this block is skipped for every later row, which
            // is what locks the steps after it.
            if (currentView == null) {
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionClick(view);
                    }
                });

                // Both complete and sent count as finished for the list's styling.
                if (traningListItem.getStatus() == AppConsents.INTERVIEW_TRAINING_COMPLETE ||
                        traningListItem.getStatus() == AppConsents.INTERVIEW_TRAINING_SENT) {
                    perviousView = traningItem;
                    imgView.setBackgroundResource(R.drawable.enable_training_background);
                    textView.setTextColor(getResources().getColor(R.color.black50));
                } else {
                    // The first unfinished row becomes current, which also ends the styling for
                    // all following rows.
                    currentView = traningItem;
                    imgView.setBackgroundResource(R.drawable.current_training_background);
                    textView.setTextColor(getResources().getColor(R.color.green));
                }
            }

            courseActionlistView.addView(traningItem);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // Scrolling waits for window focus because rows have been laid out by then; before layout
        // currentView.getY() would still be 0.
        if (focus) {
            scrollDown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh banner request is made on every resume.
        AdView mAdView = findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Past the visit limit an interstitial is prepared; otherwise the count is stored again
        // through updateScreenCount with the value just read, and no interstitial is created, so
        // mAdIsLoading stays true and home and back go straight home.
        boolean shouldShowInseratialAd = telroFen.getScreenVisitCount(TraningActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT;
        if (!shouldShowInseratialAd)
            telroFen.updateScreenCount(TraningActivity.class.getName(),
                    telroFen.getScreenVisitCount(TraningActivity.class.getName()));
        else {

            // A new interstitial is built on each qualifying resume, replacing any earlier one.
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad finishes the navigation the home button or back key started.
                    TraningActivity.this.home();
                }

                @Override
                public void onAdLoaded() {
                    mAdIsLoading = false;
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load keeps the ad path disabled so navigation never calls show on
                    // an unloaded ad.
                    mAdIsLoading = true;
                }

            });


            AdRequestBuilder adRequestBuilder = AdRequestBuilder.getInstance();
            // The load only starts when AdRequestBuilder allows it for the stored setting; if not,
            // the ad never loads and navigation skips it.
            if (adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
                PublisherAdRequest interstitialAdRequest = adRequestBuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(interstitialAdRequest);
            }
        }
    }

    private void home() {
        // Opens the training home screen; this activity is not finished here, so it stays on the
        // back stack.
        Intent intent = new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class);
        startActivity(intent);
    }

    /**
     * Dispatches a tapped icon to its step by the step id in the tag's item; an id matching no
     * case is ignored.
     */
    private void actionClick(View view) {
        TraningListItem traningListItem1 = (TraningListItem) view.getTag();
        Log.d(LOGGING_TAG, "actionClick traningListItem = " + traningListItem1 + " status" + traningListItem1.getStatus());
        int stapId = traningListItem1.getStapId();
        Log.d(LOGGING_TAG, " stapId =" + stapId);
        // Step ids of the training items in display order
        switch (stapId) {
            case AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW:
                takeInterview();
                break;
            case AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY:
                identyfyQuality(traningListItem1);
                break;
            case AppConsents.INTERVIEW_TRAINING_MAKE_CAR:
                makeCar();
                break;
            case AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE:
                makeAnswere();
                break;
            case AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE:
                doPractise();
                break;
            default:
                break;
        }

    }

    /**
     * Each step method follows the same pattern: build a new fragment, give it the application
     * object and this activity as listener, place it in fragmentLayout, record it in
     * currentFragment and commit.
     */
    private void takeInterview() {
        Log.d(LOGGING_TAG, "takeInterview()");
        fragmentTransaction = fragmentManager.beginTransaction();
        interviewTraningTakeInterviewFragment = new InterviewTraningTakeInterviewFragment();
        interviewTraningTakeInterviewFragment.setTelroFen(telroFen);
        interviewTraningTakeInterviewFragment.setInterviewTraningFragmentListener(this);
        // The first fragment is added with a tag; later ones replace whatever the container holds,
        // which also works after close has emptied it, since close leaves currentFragment set.
        if (currentFragment == null)
            fragmentTransaction.add(R.id.fragmentLayout,
                    interviewTraningTakeInterviewFragment, "interviewTraningTakeInterviewFragment");
        else
            fragmentTransaction.replace(R.id.fragmentLayout,
                    interviewTraningTakeInterviewFragment);
        currentFragment = interviewTraningTakeInterviewFragment;
        fragmentTransaction.commit();
    }

    private void identyfyQuality(TraningListItem traningListItem1) {
        Log.d(LOGGING_TAG, "doPractise()");
        fragmentTransaction = fragmentManager.beginTransaction();
        interviewTraningQualityFragment = new InterviewTraningQualityFragment();
        interviewTraningQualityFragment.setTelroFen(telroFen);
        // The quality fragment also receives the tapped item, which carries the saved result set
        // in populateTraning.
        interviewTraningQualityFragment.setTraningListItem(traningListItem1);
        interviewTraningQualityFragment.setInterviewTraningFragmentListener(this);
        if (currentFragment == null)
            fragmentTransaction.add(R.id.fragmentLayout,
                    interviewTraningQualityFragment, "interviewTraningQualityFragment");
        else
            fragmentTransaction.replace(R.id.fragmentLayout,
                    interviewTraningQualityFragment);
        currentFragment = interviewTraningQualityFragment;
        fragmentTransaction.commit();
    }

    private void makeCar() {
        Log.d(LOGGING_TAG, "doPractise()");
        fragmentTransaction = fragmentManager.beginTransaction();
        interviewTraningCarFragment = new InterviewTraningCarFragment();
        interviewTraningCarFragment.setTelroFen(telroFen);
        interviewTraningCarFragment.setInterviewTraningFragmentListener(this);
        if (currentFragment == null)
            fragmentTransaction.add(R.id.fragmentLayout,
                    interviewTraningCarFragment, "interviewTraningCarFragment");
        else
            fragmentTransaction.replace(R.id.fragmentLayout,
                    interviewTraningCarFragment);
        currentFragment = interviewTraningCarFragment;
        fragmentTransaction.commit();
    }

    private void makeAnswere() {
        Log.d(LOGGING_TAG, "doPractise()");
        fragmentTransaction = fragmentManager.beginTransaction();
        interviewTraningAnswereFragment = new InterviewTraningAnswereFragment();
        interviewTraningAnswereFragment.setTelroFen(telroFen);
        interviewTraningAnswereFragment.setInterviewTraningFragmentListener(this);
        if (currentFragment == null)
            fragmentTransaction.add(R.id.fragmentLayout,
                    interviewTraningAnswereFragment, "interviewTraningAnswereFragment");
        else
            fragmentTransaction.replace(R.id.fragmentLayout,
                    interviewTraningAnswereFragment);
        currentFragment = interviewTraningAnswereFragment;
        fragmentTransaction.commit();
    }

    private void doPractise() {
        Log.d(LOGGING_TAG, "doPractise()");
        fragmentTransaction = fragmentManager.beginTransaction();
        interviewTraningPractiseFragment = new InterviewTraningPractiseFragment();
        interviewTraningPractiseFragment.setTelroFen(telroFen);
        interviewTraningPractiseFragment.setInterviewTraningFragmentListener(this);
        if (currentFragment == null)
            fragmentTransaction.add(R.id.fragmentLayout,
                    interviewTraningPractiseFragment, "interviewTraningPractiseFragment");
        else
            fragmentTransaction.replace(R.id.fragmentLayout,
                    interviewTraningPractiseFragment);
        currentFragment = interviewTraningPractiseFragment;
        fragmentTransaction.commit();
    }

    @Override
    public void close() {
        Log.d(LOGGING_TAG, "close() ");
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.commit();
        // Hides the soft keyboard through the window token of the root view, so it does not stay
        // open over the list once the fragment is gone.
        inputManager.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
    }

    @Override
    public void saveQuality(boolean actived) {
        Log.d(LOGGING_TAG, "saveQuality  = " + actived);
        close();
        if (actived) {
            resetLayout();
            scrollDown();
            makeCar();
        }
    }

    /**
     * Clears currentView so the rebuild can choose a new current row, and clears both the item
     * list and the row views so populateTraning does not duplicate them.
     */
    private void resetLayout() {
        currentView = null;
        traningListItems.clear();
        courseActionlistView.removeAllViews();
        populateTraning();
    }

    /**
     * Scrolls so the current row sits at the top; when every step is finished there is no current
     * row and the list scrolls to its bottom instead.
     */
    private void scrollDown() {
        if (currentView != null) {
            scrollView.scrollTo(0, (int) currentView.getY());
        } else
            scrollView.scrollTo(0, scrollView.getBottom());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one both branches of requestPermission use.
        if (requestCode == 1) {
            // Check if all requested permissions have been granted
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
                // The Snackbar is shown and then finishAll is called at once, so the message may
                // have little time on screen.
                finishAll();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Checks indexes 0 through 6 of AppConsents.PERMISSIONS, so that array must hold at least
     * seven entries or this throws ArrayIndexOutOfBoundsException; one missing permission is
     * enough to request the whole array.
     */
    private void checkPermissions(Activity activity, View view) {
        boolean anyPermissionMissing = ContextCompat.checkSelfPermission(activity,
                AppConsents.PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[2]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[3]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[4]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[5]) != PackageManager.PERMISSION_GRANTED ||

                ContextCompat.checkSelfPermission(activity,
                        AppConsents.PERMISSIONS[6]) != PackageManager.PERMISSION_GRANTED;
        if (anyPermissionMissing) {
            requestPermission(activity, view);

        }
    }

    private void requestPermission(final Activity activity, final View view) {
        // Whether to show a rationale is decided only by the external-storage write permission,
        // even though the full permission array is requested in both branches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d(LOGGING_TAG, "Requesting permissions again");
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Snackbar.make(view, R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The request starts only when the user taps OK; the indefinite
                            // Snackbar stays up until then.
                            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS,
                                    1);

                        }
                    })
                    .show();

        } else {
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS,
                    1);

        }
    }

}
