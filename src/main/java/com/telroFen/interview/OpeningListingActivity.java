/*
 * Shows saved job openings, filtered by the job functional areas the user picked, and lets the
 * user turn job alerts on or off and edit that selection in a popup list. onCreate wires the
 * views, then insalizationJobSetting reads the saved selection from the app settings into
 * tegString, marks matching popup rows and loads the openings list. tegString is the shared state:
 * popup row taps (toggleButtonCheck) add or remove areas, turning the alert control off empties
 * it, and saveUserJobType writes it back as JSON on pause and before a download. Confirming the
 * popup saves, fetches new jobs in the background and reloads the list. Back and home show an
 * interstitial ad when one has loaded, otherwise go straight to the home screen.
 */
package com.telroFen.interview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.JobFairListAdeptor;
import com.telroFen.interview.adapter.JobListAdeptor;
import com.telroFen.interview.adapter.JobListListener;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.JobListItem;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.CustomTeg;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

public class OpeningListingActivity extends RootActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        JobListListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Tag for every Log call in this activity.
     */
    private String LOGGING_TAG = OpeningListingActivity.class.getSimpleName();
    private ListView functionalAreasListView;
    /**
     * Rows of the functional-areas popup, one per area in the settings, each carrying whether that
     * area is currently selected.
     */
    private ArrayList<JobListItem> jobListItemArrayList = new ArrayList<>();
    private JobListAdeptor jobListAdeptor;
    private Dialog functionalAreasPopup;
    private View functionalAreasPopupView;
    private View functionalAreasPopupOkButton;
    private TextView userFunctionalAreasTextView;
    private ToggleButton jobAlertToggle;
    /**
     * Mirrors the on/off state of the job alert control; written in insalizationJobSetting and
     * onCheckedChanged.
     */
    private boolean checkFlag = false;
    /**
     * Functional areas the user has selected; the filter for every openings query and the value
     * saved by saveUserJobType.
     */
    private ArrayList<String> tegString = new ArrayList<String>();
    private Setting setting;
    private ListView openingList;
    private ArrayList<JobFairListData> jobFairListDataArrayList;
    private TelroFen telroFen;
    private JobFairListAdeptor jobFairListAdeptor;
    private View viewProfile;
    private View parentView;
    private Switch jobAlertSwitch;
    private View home;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * True while no interstitial is ready to show; it becomes false only in onAdLoaded, so show()
     * is only called on a loaded ad.
     */
    private boolean mAdIsLoading = true;
    private OpeningDAO openingDAO;
    /**
     * Opening statuses passed with tegString to every openings query here, so only openings in
     * these states are listed.
     */
    private int[] statues = {
            AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE,
            AppConsents.OPENING_NEW,
            AppConsents.OPENING_INFO_INTERVIEW_COMPLETE,
            AppConsents.OPENING_INFO_INTERVIEW_STARTED,
            AppConsents.OPENING_MOCK_INTERVIEW_CLOSE,
            AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE,
            AppConsents.OPENING_MOCK_INTERVIEW_STARTED};
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_listing);
        parentView = findViewById(R.id.parentView);
        PermissionUtil.checkPermissions(this, parentView);
        telroFen = (TelroFen) getApplication();
        openingDAO = new OpeningDAO(getApplicationContext());
        // First query runs with tegString still empty, before the saved selection is read;
        // insalizationJobSetting queries again with it. A null result here skips list setup and ad
        // loading.
        jobFairListDataArrayList = openingDAO.getAllJobFireListWithJobType(tegString, statues);
        // Opening this screen counts as reading every notification.
        openingDAO.markAllNotificationRead();
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an interstitial loaded, its onAdClosed handler opens the home screen after
                // the ad is closed.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                } else {
                    home();
                }

            }
        });
        Log.d(LOGGING_TAG, "openings = " + jobFairListDataArrayList);
        if (jobFairListDataArrayList != null) {
            openingList = (ListView) findViewById(R.id.openingListView);
            View EmptyView = findViewById(R.id.jobListEmpty);
            openingList.setEmptyView(EmptyView);
            loadAdds();
        }
        userFunctionalAreasTextView = (TextView) findViewById(R.id.functionTypeLayout);
        // API 14 and up use a Switch, older ones a ToggleButton; both come from the same view id,
        // so exactly one of jobAlertSwitch and jobAlertToggle is non-null, which later code
        // checks.
        if (Build.VERSION.SDK_INT >= 14) {
            switchButton();
        } else {
            toggleButton();
        }
        // Popup view is built once and reused each time the dialog is shown.
        functionalAreasPopupView = getLayoutInflater().inflate(R.layout.job_type_popup_view, null);
        functionalAreasListView = (ListView) functionalAreasPopupView.findViewById(R.id.functionalAreasList);
        functionalAreasPopupOkButton = functionalAreasPopupView.findViewById(R.id.jobOkButton);
        functionalAreasPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        functionalAreasPopup.setContentView(functionalAreasPopupView);
        // Tapping the selected-areas text reopens the popup to edit the selection.
        userFunctionalAreasTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreasPopup.show();
            }
        });

        // Adapter receives this activity as its JobListListener, so row taps arrive in
        // toggleButtonCheck; the list it shows is filled later by insalizationJobSetting.
        jobListAdeptor = new JobListAdeptor(getApplicationContext(), jobListItemArrayList, this);

        functionalAreasPopupOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming applies the selection to the list, then saves it and fetches new
                // jobs.
                functionalAreasPopup.dismiss();
                populateJobSetting();
                downLoadNewJob();

            }
        });

        functionalAreasListView.setAdapter(jobListAdeptor);
        functionalAreasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(LOGGING_TAG, " onItemClick ");
            }
        });
        // Must run after the alert control and userFunctionalAreasTextView are found, because it
        // sets both.
        insalizationJobSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void home() {
        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
    }

    @Override
    public void onBackPressed() {
        if (!mAdIsLoading) {
            mInterstitialAd.show();
        } else {
            home();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is checked here; a denied or empty result sends the user back to the home
        // screen with a short notice.
        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT)
                        .show();
                startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Banner ad always loads; the interstitial is set up only once this screen's visit count
     * exceeds AppConsents.MAX_SCREEN_VIEW_COUNT, otherwise the visit is passed to
     * updateScreenCount.
     */
    private void loadAdds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = (AdView) findViewById(R.id.addView);
        mAdView.loadAd(adRequest);

        if (telroFen.getScreenVisitCount(OpeningListingActivity.class.getName()) > AppConsents.MAX_SCREEN_VIEW_COUNT) {
            mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closed or failed ads leave no interstitial ready, so back and home fall
                    // through to home().
                    mAdIsLoading = true;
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


            });

            AdRequestBuilder adBuilder = AdRequestBuilder.getInstance();
            // Setting's ad loading flag decides through AdRequestBuilder whether the interstitial
            // is requested at all; if not, mAdIsLoading stays true and no ad is ever shown.
            boolean loadFlag = adBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag());
            if (loadFlag) {
                PublisherAdRequest adRequestInter = adBuilder.getInterstitialAdRequest();
                mInterstitialAd.loadAd(adRequestInter);
            }
        } else {
            telroFen.updateScreenCount(OpeningListingActivity.class.getName(), telroFen.getScreenVisitCount(OpeningListingActivity.class.getName()));

        }
    }


    private void toggleButton() {
        jobAlertToggle = (ToggleButton) findViewById(R.id.jobAlertToggle);
        jobAlertToggle.setOnCheckedChangeListener(OpeningListingActivity.this);
    }

    @TargetApi(14)
    private void switchButton() {
        Log.d(LOGGING_TAG, "switchButton()");
        jobAlertSwitch = (Switch) findViewById(R.id.jobAlertToggle);
        Log.d(LOGGING_TAG, "jobAlertSwitch = " + jobAlertSwitch);
        jobAlertSwitch.setOnCheckedChangeListener(OpeningListingActivity.this);
    }


    /**
     * Restores the saved selection: parses the user's areas and all areas from setting JSON,
     * builds popup rows, shows the selection as tags, sets the alert control and loads the
     * filtered openings.
     */
    private void insalizationJobSetting() {
        Log.d(LOGGING_TAG, "insalizationJobSetting");
        boolean jobAlartFlag = false;
        Gson gson = new Gson();
        setting = telroFen.getSetting();
        // Null or empty saved areas leave jobAlartFlag false and tegString untouched.
        final FunctionalAreasList userFunctionssalDomain = gson.fromJson(setting.getUserFunctionalAreas(),
                FunctionalAreasList.class);
        //check initialization
        if (userFunctionssalDomain != null) {
            ArrayList<String> userFunctionssalDomainList = userFunctionssalDomain
                    .getFunctionalAreasList();
            if (userFunctionssalDomainList != null && userFunctionssalDomainList.size() > 0) {
                jobAlartFlag = true;
                // tegString now refers to the parsed list itself, so later adds and removes change
                // that list.
                tegString = userFunctionssalDomainList;
            }
        }
        final String functionalAreasJsone = setting.getFunctionalAreas();
        Log.d(LOGGING_TAG, " functionalAreas jsone = " + functionalAreasJsone);
        ArrayList<String> functionalAreasListString = new ArrayList<String>();
        FunctionalAreasList functionalAreasList = gson.fromJson(functionalAreasJsone,
                FunctionalAreasList.class);
        // Null JSON for all areas keeps the empty list, so the popup has no rows.
        if (functionalAreasList != null) {
            Log.d(LOGGING_TAG, " functionalAreasList = " + functionalAreasList);
            functionalAreasListString = functionalAreasList.getFunctionalAreasList();
        }

        for (String areas : functionalAreasListString) {
            JobListItem jobListItem = new JobListItem();
            jobListItem.setJobTypeString(areas);
            // Row starts checked when its area is in the saved selection; for example, saved
            // ["Sales"] with areas ["Sales","IT"] gives Sales checked and IT unchecked.
            jobListItem.setJobFlag(tegString.contains(areas));
            jobListItemArrayList.add(jobListItem);
        }

        CustomTeg customTeg = new CustomTeg(getApplicationContext());
        customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
        SpannableStringBuilder spannableStringBuilder = customTeg.getStringFromArray(tegString);
        if (spannableStringBuilder != null) {
            userFunctionalAreasTextView.setText(spannableStringBuilder);
        }
        if (jobAlertToggle != null) {
            // Listener is detached while setting the state so onCheckedChanged does not fire and
            // open the popup or clear the selection during setup.
            jobAlertToggle.setOnCheckedChangeListener(null);
            jobAlertToggle.setChecked(jobAlartFlag);
            jobAlertToggle.setOnCheckedChangeListener(OpeningListingActivity.this);
        } else {
            jobAlertSwitch.setOnCheckedChangeListener(null);
            jobAlertSwitch.setChecked(jobAlartFlag);
            jobAlertSwitch.setOnCheckedChangeListener(OpeningListingActivity.this);
        }
        if (jobAlartFlag) {
            checkFlag = true;
            userFunctionalAreasTextView.setVisibility(View.VISIBLE);
        } else {
            checkFlag = false;
            userFunctionalAreasTextView.setVisibility(View.GONE);
        }
        // Reloads openings, now filtered by the restored selection.
        jobFairListDataArrayList = openingDAO.getAllJobFireListWithJobType(tegString, statues);
        jobFairListAdeptor = new JobFairListAdeptor(jobFairListDataArrayList,
                telroFen, OpeningListingActivity.this);
        openingList.setAdapter(jobFairListAdeptor);
        Log.d(LOGGING_TAG, "jobListItemArrayList = " + jobListItemArrayList);
        Log.d(LOGGING_TAG, "jobListItemArrayList  count = " + jobListItemArrayList.size());


    }

    /**
     * Refreshes the tag text and openings list from tegString; called after the popup closes,
     * after alerts are turned off and after a successful download.
     */
    private void populateJobSetting() {
        if (tegString.size() > 0) {
            CustomTeg customTeg = new CustomTeg(getApplicationContext());
            customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
            SpannableStringBuilder spannableStringBuilder = customTeg.getStringFromArray(tegString);
            if (spannableStringBuilder != null) {
                userFunctionalAreasTextView.setVisibility(View.VISIBLE);
                userFunctionalAreasTextView.setText(spannableStringBuilder);
            } else {
                // Visible tag text is hidden when no tag text could be built from the selection.
                userFunctionalAreasTextView.setVisibility(View.GONE);
            }
        } else {
            // Empty selection turns the alert control off. If it was on, its listener runs
            // onCheckedChanged, which clears and calls this method again; that second call finds
            // the control already off, so setChecked makes no change and fires no callback.
            if (jobAlertToggle != null) {
                jobAlertToggle.setChecked(false);
            } else {
                jobAlertSwitch.setChecked(false);
            }
        }
        Log.d(LOGGING_TAG, "populateJobSetting = ");
        // New adapter each time so the list shows the fresh query result.
        jobFairListDataArrayList = openingDAO.getAllJobFireListWithJobType(tegString, statues);
        jobFairListAdeptor = new JobFairListAdeptor(jobFairListDataArrayList, telroFen, OpeningListingActivity.this);
        openingList.setAdapter(jobFairListAdeptor);
        Log.d(LOGGING_TAG, "openings");
        Log.d(LOGGING_TAG, "jobListItemArrayList = " + jobListItemArrayList);
        Log.d(LOGGING_TAG, "jobListItemArrayList  count = " + jobListItemArrayList.size());


    }

    /**
     * Saves tegString as FunctionalAreasList JSON both to the database and to the app-wide
     * setting, so insalizationJobSetting restores it next time.
     */
    private void saveUserJobType() {
        Log.d(LOGGING_TAG, "saveUserJobType()");
        Gson gson = new Gson();
        FunctionalAreasList userFunctionssalDomain = new FunctionalAreasList(tegString);
        setting.setUserFunctionalAreas(gson.toJson(userFunctionssalDomain));
        SettingDAO settingDAO = new SettingDAO(getApplicationContext());
        settingDAO.update(setting);
        telroFen.setSetting(setting);
    }

    /**
     * Empties the selection and unchecks every popup row so rows and tegString stay in step.
     */
    private void clearUserJobType() {
        tegString.clear();
        Log.d(LOGGING_TAG, "");
        for (JobListItem jobListItem : jobListItemArrayList) {
            jobListItem.setJobFlag(false);
        }
        jobListAdeptor.notifyDataSetChanged();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Selection is persisted every time the screen leaves the foreground.
        saveUserJobType();
    }

    @Override
    public void toggleButtonCheck(int position) {
        JobListItem jobListItem = jobListItemArrayList.get(position);
        if (jobListItem.isJobFlag()) {
            jobListItem.setJobFlag(false);
            tegString.remove(jobListItem.getJobTypeString());
        } else {
            jobListItem.setJobFlag(true);
            tegString.add(jobListItem.getJobTypeString());
        }
        Log.d(LOGGING_TAG, " onItemClick jobListItemArrayList = " + jobListItemArrayList);
        jobListAdeptor.notifyDataSetChanged();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(LOGGING_TAG, "toggleCheck ()");
        checkFlag = isChecked;
        if (checkFlag) {
            functionalAreasPopup.show();
        } else {
            clearUserJobType();
            userFunctionalAreasTextView.setVisibility(View.GONE);
            Toast.makeText(OpeningListingActivity.this, R.string.jogAlartOff, Toast.LENGTH_LONG).show();
            populateJobSetting();
        }
    }

    /**
     * Skips everything with only a toast when offline; otherwise saves the selection before the
     * background update starts and blocks the screen with a progress box until it finishes.
     */
    private void downLoadNewJob() {
        int status = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        if (status != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            saveUserJobType();
            final CustomProgressBox customProgressBox = CustomProgressBox.show(OpeningListingActivity.this, R.string.waiting, R.string.waiting);
            customProgressBox.show();
            AsyncTask<Integer, Boolean, Integer> asyncTask = new AsyncTask<Integer, Boolean, Integer>() {
                @Override
                protected Integer doInBackground(Integer... params) {
                    // Success unless the update throws
                    boolean isSuccess = true;
                    try {
                        Utility.getJobListUpdate(telroFen, true);
                    } catch (Exception e) {
                        isSuccess = false;
                        e.printStackTrace();
                    }

                    return (isSuccess) ? 1 : 0;
                }

                @Override
                protected void onPostExecute(Integer integers) {
                    if (integers == 1) {
                        populateJobSetting();
                        jobListAdeptor.notifyDataSetChanged();
                        openingDAO.markAllNotificationRead();
                    }
                    customProgressBox.dismiss();
                    super.onPostExecute(integers);
                }
            };
            asyncTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
    }

}
