/*
 * Lets the user choose a country and language pair and a set of functional areas, then opens
 * HomeScreenActivity. onCreate sets up the ads, the spinners and the functional-area popup. It
 * calls populateData before building the spinner adapters, so those adapters receive the lists
 * loaded from the DAOs. Spinner selections fill newCountryLanguage, and the start button does one
 * of three things: it reactivates a stored pair, sets up a new pair whose questions are already
 * present, or offers a download. Area toggles arrive through toggleButtonCheck and are kept in
 * tegString; they are drawn into the label when the popup's OK button is pressed and saved as JSON
 * on every pause.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.ad.AdRequestBuilder;
import com.telroFen.interview.adapter.CountryListAdapter;
import com.telroFen.interview.adapter.JobListAdeptor;
import com.telroFen.interview.adapter.JobListListener;
import com.telroFen.interview.adapter.LanguageListAdaptor;
import com.telroFen.interview.backgroundtask.FullDataAsyncTask;
import com.telroFen.interview.data.Country;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.JobListItem;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryDAO;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.CustomTeg;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Also serves as the JobListListener that JobListAdeptor calls back when an area is toggled.
 */
public class LanguageSettingActivity extends  RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback, JobListListener {
    private String LOGGING_TAG = "SplashLanguageList";
    private LanguageDAO languageDAO;
    private CountryDAO countryDAO;
    private CountryLanguageDAO countryLanguageDAO;
    private ArrayList<Language> languages = new ArrayList<>();
    private LanguageListAdaptor languageListAdaptor;
    /**
     * Not read anywhere in this class.
     */
    private int selectedLanguagePostion=-1;
    private ArrayList<Country> countryArrayList = new ArrayList<>();
    /**
     * Set by populateData and applied with setSelection. It stays 0 when the app's current country
     * is not in the loaded list.
     */
    private int currentCountryIndex = 0 ;
    private int currentLanguageIndex = 0;
    private Intent intent;
    /**
     * currentCountryLanguage is the pair that is active when the screen opens. newCountryLanguage
     * collects the spinner choices and is what the start button looks up, stores or downloads.
     */
    private CountryLanguage currentCountryLanguage,newCountryLanguage;
    private ListView functionalAreasListView;
    private View functionalAreasPopupOkButton,functionalAreasPopupView,home;
    private Dialog functionalAreasPopup;
    private TextView userFunctionalAreasTextView;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * Starts true, so navigation skips the interstitial until onAdLoaded reports a ready ad.
     */
    private boolean mAdIsLoading = true;
    private LinearLayout languageLayout;
    private Spinner languageListSpinner,countryListSpinner;
    /**
     * Functional areas the user has selected. It may be replaced by the list parsed from settings,
     * and it is changed in place by toggleButtonCheck.
     */
    private ArrayList<String> tegString = new ArrayList<>();
    private Resources resources;
    private TelroFen telroFen;
    private View startButton;
    private JobListAdeptor jobListAdeptor;
    /**
     * Handed to jobListAdeptor while still empty. insalizationJobSetting later adds to this same
     * list object rather than replacing it, so the adapter sees the items.
     */
    private ArrayList<JobListItem> jobListItemArrayList = new ArrayList<>();
    private Setting mSetting;
    private LayoutInflater mLayoutIn;
    private View parentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        parentView = findViewById(R.id.parentView);
        // Permission results come back through onRequestPermissionsResult, which this class
        // implements.
        PermissionUtil.checkPermissions(this,parentView);
        telroFen = (TelroFen) getApplication();
        resources = telroFen.getAppResources();

        // The banner ad loads on every create. The interstitial below loads only when the settings
        // flag allows it.
        AdView mAdView = (AdView) findViewById(R.id.addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        userFunctionalAreasTextView = (TextView) findViewById(R.id.functionTypeLayout);

        mInterstitialAd = new PublisherInterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Going back to true after a close means the same ad is not shown a second time.
                // Navigation then goes straight home until another ad loads.
                mAdIsLoading = true;
                home();
            }

            @Override
            public void onAdLoaded() {
                mAdIsLoading= false;
            };

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading  =true;
            }
        });

        AdRequestBuilder  adRequestBuilder = AdRequestBuilder.getInstance();
        // When this check fails, no load is requested, mAdIsLoading stays true, and the home
        // button and back button navigate without an ad.
        if(adRequestBuilder.getLoadFlag(telroFen.getSetting().getAdLoadingFlag())) {
            PublisherAdRequest request = adRequestBuilder.getInterstitialAdRequest();
            mInterstitialAd.loadAd(request);
        }
        newCountryLanguage = new CountryLanguage();
        countryLanguageDAO = new CountryLanguageDAO(getApplicationContext());
        countryDAO = new CountryDAO(getApplicationContext());
        languageDAO = new LanguageDAO(getApplicationContext());
        // Reused as the destination both after a successful start and inside FullDataAsyncTask.
        intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
        languageListSpinner  = (Spinner) findViewById(R.id.languageListSpinner);
        countryListSpinner = (Spinner)findViewById(R.id.countryListSpinner);
        functionalAreasPopupView = getLayoutInflater().inflate(R.layout.job_type_popup_view, null);
        functionalAreasListView = functionalAreasPopupView.findViewById(R.id.functionalAreasList);
        functionalAreasPopupOkButton = functionalAreasPopupView.findViewById(R.id.jobOkButton);

        // Full-screen translucent dialog with no title that holds the functional-area list and its
        // OK button.
        functionalAreasPopup = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        functionalAreasPopup.setContentView(functionalAreasPopupView);

        userFunctionalAreasTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionalAreasPopup.show();
            }
        });
        jobListAdeptor = new JobListAdeptor(getApplicationContext(),jobListItemArrayList,this);

        functionalAreasPopupOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is refreshed only here, not on each toggle, so it shows the selection
                // as it stands when the popup is confirmed.
                functionalAreasPopup.dismiss();
                populateJobSetting();
            }
        });
        functionalAreasListView.setAdapter(jobListAdeptor);
        // Only logs. Selection changes arrive through toggleButtonCheck from the adapter.
        functionalAreasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d(LOGGING_TAG," onItemClick ");
            }
        });
        // Must run before the adapters at the language and country spinners are created. It
        // replaces the languages and countryArrayList fields with new lists, and an adapter built
        // earlier would keep the old empty list.
        populateData();
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mAdIsLoading is true until an interstitial has loaded, and true again after a
                // load failure or once the ad is closed. With an ad ready, navigation waits for
                // onAdClosed to call home().
                // Without one, it goes home directly.
                if (!mAdIsLoading) {
                    mInterstitialAd.show();
                }
                else {
                    home();
                }
            }
        });
        languageListAdaptor = new LanguageListAdaptor(getApplicationContext(),languages);

        languageListSpinner.setAdapter(languageListAdaptor);
        // The index was computed in populateData, so the spinner opens on the app's current
        // language.
        languageListSpinner.setSelection(currentLanguageIndex);
        languageListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Language language = (Language) adapterView.getItemAtPosition(i);
                // startButton is assigned further down in onCreate. Spinner selection callbacks
                // are delivered after layout, which is after this assignment.
                startButton.setBackgroundResource(R.drawable.button_background);
                // Each selection, including the initial one caused by setSelection, overwrites the
                // language part of the pending pair.
                newCountryLanguage.setLanguageId(language.getLanguageId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        countryListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Country country = (Country) adapterView.getItemAtPosition(i);
                Log.d(LOGGING_TAG,"country  ="+country.toString());
                newCountryLanguage.setCountryId(country.getCountryId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        CountryListAdapter countryListAdapter = new CountryListAdapter(getApplicationContext(),countryArrayList);
        countryListSpinner.setAdapter(countryListAdapter);
        countryListSpinner.setSelection(currentCountryIndex);
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(LOGGING_TAG,"newCountryLanguage = "+newCountryLanguage.toString());
                // A non-null result means this country and language pair is already stored
                // locally. Switching to it needs no network.
                CountryLanguage dbCountryLanguage =  countryLanguageDAO.getCountryLanguage(newCountryLanguage);
                if(dbCountryLanguage == null) {
                    // Only an unknown pair needs a connection. When offline, the toast is shown
                    // and nothing is changed.
                    if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                        // A new pair maps to its own country.
                        newCountryLanguage.setMappingCountryId(newCountryLanguage.getCountryId());
                        QuestionDAO questionDAO = new QuestionDAO(getApplicationContext());
                        // If this check passes, the pair is stored and activated right away. If it
                        // fails, showUpdateMsg offers to download the data instead.
                        if(questionDAO.checkQuestionWithLanguageId(newCountryLanguage)) {
                            CustomProgressBox customProgressBox = CustomProgressBox.show(LanguageSettingActivity.this, R.string.waiting, R.string.waiting);
                            // The previously current pair is demoted to ENROLL before the new pair
                            // is added as CURRENT.
                            currentCountryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_ENROLL);
                            countryLanguageDAO.update(currentCountryLanguage);
                            newCountryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_CURRENT);
                            countryLanguageDAO.addLanguage(newCountryLanguage);
                            // Switches the locale of these resources to the new language before
                            // the app's cached current language is reset.
                            Utility.updateLocal(newCountryLanguage.getLanguageId(),getBaseContext(),resources);
                            telroFen.resetCurrentLanguage();
                            // Fetches expert audio off the main thread. onPostExecute then closes
                            // the progress box and opens home, so navigation waits for the
                            // download to finish. The result value is not used.
                            new AsyncTask<Integer, Integer, Integer>() {
                                @Override
                                protected Integer doInBackground(Integer... values) {
                                    Utility.getExpertAudio(telroFen);
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Integer result) {
                                    super.onPostExecute(result);
                                    customProgressBox.dismiss();
                                    startActivity(intent);
                                }
                            }.execute();
                        }
                        else {
                            showUpdateMsg();
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Log.d(LOGGING_TAG,"dbCountryLanguage = "+dbCountryLanguage.toString());
                    // The same demote-then-promote order is used for a stored pair, but both
                    // changes are updates because the chosen row already exists.
                    currentCountryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_ENROLL);
                    countryLanguageDAO.update(currentCountryLanguage);
                    dbCountryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_CURRENT);
                    Log.d(LOGGING_TAG,"newCountryLanguage ="+dbCountryLanguage.toString());
                    countryLanguageDAO.update(dbCountryLanguage);
                    telroFen.resetCurrentLanguage();
                    // No progress box or background work is needed here. Home opens as soon as the
                    // two status updates are done.
                    startActivity(intent);
                }

            }
        });
        // Runs after the adapter and label exist, because it fills jobListItemArrayList and writes
        // the label text.
        insalizationJobSetting();
    }

    /**
     * Starts a new HomeScreenActivity each time. This activity is not finished.
     */
    private void home() {
        Intent home = new Intent(getApplicationContext(), HomeScreenActivity.class);
        startActivity(home);
    }

    private void insalizationJobSetting()
    {
        Log.d(LOGGING_TAG,"insalizationJobSetting");
        Gson mGson = new Gson();
        mSetting = telroFen.getSetting();
        String userFunctionalAreas = mSetting.getUserFunctionalAreas();
        // Gson returns null for a null JSON string, which the check below handles.
        FunctionalAreasList functionalAreasList = mGson.fromJson(userFunctionalAreas,FunctionalAreasList.class);
        if(functionalAreasList != null) {
            ArrayList<String> userjobList = functionalAreasList.getFunctionalAreasList();
            // An empty or missing saved list leaves tegString as the empty list it was initialised
            // with.
            if(userjobList != null && userjobList.size() > 0)
            {
                // tegString now refers to the parsed list itself, so later toggles change that
                // list in place.
                tegString = userjobList;
            }
        }
        String functionalareas =  mSetting.getFunctionalAreas();
        Log.d(LOGGING_TAG," functionalAreas jsone = "+functionalareas);
        ArrayList<String> jobList = new ArrayList<>();
        FunctionalAreasList mfunctionalAreasList = mGson.fromJson(functionalareas,FunctionalAreasList.class);

        if(mfunctionalAreasList != null) {
            Log.d(LOGGING_TAG," functionalAreasList = "+mfunctionalAreasList);
            jobList = mfunctionalAreasList.getFunctionalAreasList();
        }

        // Builds one row for each available area, checked when tegString already contains it. For
        // example, with areas [A, B, C] and saved [B], only B starts checked.
        for(String jobtype : jobList)
        {
            JobListItem jobListItem = new JobListItem();
            jobListItem.setJobTypeString(jobtype);
            jobListItem.setJobFlag(tegString.contains(jobtype));
            jobListItemArrayList.add(jobListItem);
        }
        CustomTeg customTeg = new CustomTeg(getApplicationContext());
        customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
        // When the builder returns null, the label keeps its layout text.
        SpannableStringBuilder content = customTeg.getStringFromArray(tegString);
        if(content != null) {
            userFunctionalAreasTextView.setText(content);
        }
    }
    private void populateJobSetting(){
        // With every area deselected, the label shows the select-area prompt again.
        if(tegString.size()>0){
            CustomTeg customTeg = new CustomTeg(getApplicationContext());
            customTeg.setTextSize(getResources().getDimensionPixelSize(R.dimen.teg_text_size));
            SpannableStringBuilder content = customTeg.getStringFromArray(tegString);
            if(content != null) {
                userFunctionalAreasTextView.setVisibility(View.VISIBLE);
                userFunctionalAreasTextView.setText(content);
            }
            else {
                // Hides the label when the builder returns nothing, even though areas are
                // selected.
                userFunctionalAreasTextView.setVisibility(View.GONE);
            }
        }
        else {
            userFunctionalAreasTextView.setText(R.string.select_job_area);
        }
    }
    /**
     * Called from onPause. It stores tegString as JSON in the setting row and also updates the
     * app's in-memory setting, so other screens read the same selection.
     */
    private void saveUserJobType() {
        Log.d(LOGGING_TAG,"saveUserJobType()");
        Gson gson = new Gson();
        FunctionalAreasList functionalAreasList = new FunctionalAreasList(tegString);
        mSetting.setUserFunctionalAreas(gson.toJson(functionalAreasList));
        SettingDAO settingDAO = new SettingDAO(getApplicationContext());
        settingDAO.update(mSetting);
        telroFen.setSetting(mSetting);

    }

    /**
     * Shown when a new pair's questions are not available. Downloading is left to
     * FullDataAsyncTask.
     */
    private void showUpdateMsg() {
        AlertDialog alertDialog = new AlertDialog.Builder(LanguageSettingActivity.this).create();
        alertDialog.setTitle(resources.getString(R.string.download_Title));
        alertDialog.setMessage(resources.getString(R.string.language_download_msg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.download_Title),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // Connectivity is checked again because it may have changed while the
                        // dialog was open.
                        if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                            Log.d(LOGGING_TAG,"currentCountryLanguage = "+currentCountryLanguage.toString());

                            CustomProgressBox progressBox = CustomProgressBox.show(LanguageSettingActivity.this, R.string.waiting, R.string.waiting);
                            // The task receives the pending pair, the progress box to close and
                            // the home intent, so it can finish the flow on its own.
                            FullDataAsyncTask fullDataAsyncTask = new FullDataAsyncTask(telroFen);
                            fullDataAsyncTask.setIntent(intent);
                            fullDataAsyncTask.setContext(LanguageSettingActivity.this);
                            fullDataAsyncTask.setCustomProgressBox(progressBox);
                            fullDataAsyncTask.execute(newCountryLanguage);
                        }
                        else {
                            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Pressing this button only closes the dialog. Nothing is saved and the current pair stays
        // active.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.not_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    private void populateData() {
        Log.d(LOGGING_TAG,"populateData()");
        // Both fields are replaced here, which is why this must run before the adapters are
        // constructed.
        countryArrayList = countryDAO.getAllCountry();
        languages = languageDAO.getAllLanguage();
        int index = 0;
        currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        // Finds the position of the current country by id. For example, ids [5, 7, 9] with current
        // id 7 give index 1. With no match, the index stays at 0.
        for(Country country : countryArrayList){
            Log.d(LOGGING_TAG,"country "+country.toString());
            if(country.getCountryId() == currentCountryLanguage.getCountryId()) {
                currentCountryIndex = index;
                break;
            }
            index++;
        }
        index = 0;
        for(Language language : languages){
            Log.d(LOGGING_TAG,"language "+language.toString());
            if(language.getLanguageId() == currentCountryLanguage.getLanguageId()) {
                currentLanguageIndex = index;
                break;
            }
            index++;
        }
        Log.d(LOGGING_TAG,"currentCountryIndex = "+currentCountryIndex);
        Log.d(LOGGING_TAG,"currentLanguageIndex = "+currentLanguageIndex);
    }

    @Override
    public void onBackPressed() {
        // Same choice as the home button: show a ready interstitial and let onAdClosed navigate,
        // or else go home directly.
        if(!mAdIsLoading){
            mInterstitialAd.show();
        }
        else {
            home();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes are ignored here, and super is called only for code 1.
        if(requestCode == 1) {
            // When the result is empty or any permission is refused, the user is told and sent
            // home.
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView,R.string.permissions_not_granted,Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the area selection on every pause, including when leaving for the home screen or
        // when the app is backgrounded.
        saveUserJobType();
    }

    @Override
    public void toggleButtonCheck(int position) {
        JobListItem jobListItem = jobListItemArrayList.get(position);
        if(jobListItem.isJobFlag()) {
            jobListItem.setJobFlag(false);
            // ArrayList.remove(Object) removes only the first matching entry.
            tegString.remove(jobListItem.getJobTypeString());
        }
        else{
            jobListItem.setJobFlag(true);
            tegString.add(jobListItem.getJobTypeString());
        }
        Log.d(LOGGING_TAG," onItemClick jobListItemArrayList = "+jobListItemArrayList);
        // Redraws the rows. The text label waits for the popup's OK button.
        jobListAdeptor.notifyDataSetChanged();

    }
}
