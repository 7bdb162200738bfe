/*
 * First-run screen that preselects English and India, makes the user accept the terms, and then
 * sets the app up. setLanguage runs at the end of onCreate and writes the chosen language and
 * country ids into countryLanguage, which the start button later reads. On start, with a network
 * connection and enough free space, the selection is saved, the locale and first-run flag are
 * updated, and a welcome notification is stored. It then either downloads questions through an
 * async task or goes straight home, and in both cases schedules repeating background services.
 * Back presses are ignored, so the only way forward is the start button.
 */
package com.telroFen.interview;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.backgroundtask.InterviewDataAsyncTask;
import com.telroFen.interview.backgroundtask.QuickDataService;
import com.telroFen.interview.backgroundtask.RebootReceiver;
import com.telroFen.interview.data.Country;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryDAO;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;

public class SplashLanguageList extends RootActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private String LOGGING_TAG = "SplashLanguageList";
    /**
     * Filled from the database in onCreate; setLanguage scans this list and countryArrayList for
     * the defaults.
     */
    private ArrayList<Language> languages = new ArrayList<Language>();
    private LanguageDAO languageDAO;
    private ArrayList<Country> countryArrayList = new ArrayList<Country>();
    private CountryDAO countryDAO;
    private Button startButton;
    private View termsConditions;
    private CheckBox termsConditionsCheckBox;
    private TelroFen telroFen;
    private CountryLanguageDAO countryLanguageDAO;
    /**
     * Collects the selection: setLanguage sets its language and country ids, and the start click
     * adds the mapping id and status before saving it.
     */
    private CountryLanguage countryLanguage;
    private Setting setting;
    private GoogleApiClient client;
    private Resources resources;
    private View parentView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telroFen = (TelroFen) getApplication();
        resources = telroFen.getAppResources();
        setContentView(R.layout.activity_splash_language_list);
        parentView = findViewById(R.id.parentView);
        // If the permission request with code 1 is denied, onRequestPermissionsResult closes the
        // app through finishAll.
        PermissionUtil.checkPermissions(this, parentView);
        countryLanguage = new CountryLanguage();
        countryLanguageDAO = new CountryLanguageDAO(getApplicationContext());
        countryDAO = new CountryDAO(getApplicationContext());
        countryArrayList = countryDAO.getAllCountry();
        setting = telroFen.getSetting();
        languageDAO = new LanguageDAO(getApplicationContext());
        languages = languageDAO.getAllLanguage();
        termsConditions = findViewById(R.id.termsConditions);
        termsConditionsCheckBox = (CheckBox) findViewById(R.id.termsConditionsCheckBox);
        termsConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String termsConditionsUrl = setting.getTermsConditionsUrl();
                String termsConditionsTitle = resources.getString(R.string.terms_conditions1);
                final Intent intent = new Intent(getApplicationContext(), BrowserActivity.class);
                intent.putExtra(AppConsents.BROWSER_TAG, termsConditionsTitle);
                intent.putExtra(AppConsents.WEB_URL, termsConditionsUrl);
                startActivity(intent);
            }
        });

        // startButton is assigned below, before any user can toggle the box, so this listener
        // always sees it set. Checking enables the button with the normal background; unchecking
        // disables it and shows the disabled background.
        termsConditionsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    startButton.setEnabled(true);
                    startButton.setBackgroundResource(R.drawable.button_background);
                }else{
                    startButton.setEnabled(false);
                    startButton.setBackgroundResource(R.drawable.desable_button_back_ground);
                }

            }
        });


        startButton = (Button) findViewById(R.id.start);

        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 /*proceed only with an internet connection*/
                int connectivityStatus = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (connectivityStatus != NetworkChangeReceiver.TYPE_NOT_CONNECTED){
                    // The free-space check uses a threshold of 2.0F; if it fails, a low-memory
                    // toast is shown instead.
                    if (Utility.isSpaceAvailable(2.0F)) {
                        final CustomProgressBox custmDialog = CustomProgressBox.show(SplashLanguageList.this, R.string.waiting, R.string.waiting);

                        // The mapping country id is set to the same country chosen by setLanguage.
                        countryLanguage.setMappingCountryId(countryLanguage.getCountryId());
                        countryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_CURRENT);
                        countryLanguageDAO.addLanguage(countryLanguage);
                        // The locale is switched to the chosen language right after the selection
                        // row is stored, and the application's cached language is reset.
                        Utility.updateLocal(countryLanguage.getLanguageId(), getBaseContext(), resources);
                        telroFen.resetCurrentLanguage();
                        /*set the first time true*/
                        Utility.updateSharedPreferences(getApplicationContext(), true);
                        /*store the default notification in notification table*/
                        String notificationText = resources.getString(R.string.welcomeNotification);
                        NotificationDAO notificationDAO = new NotificationDAO(getApplicationContext());
                        Notification notification = new Notification();
                        // The welcome notification uses the fixed id -1 and a create date of 0. It
                        // is valid from now until now plus twoDayTimeStamp.
                        notification.setNotificationId(-1);
                        notification.setCreateDate(0L);
                        notification.setStartDate(Utility.getCurrentTime());
                        notification.setEndDate(Utility.getCurrentTime() + AppConsents.twoDayTimeStamp);
                        notification.setNotificationText(notificationText);
                        notificationDAO.addNotification(notification);

                        final Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                        QuestionDAO questionDAO = new QuestionDAO(getApplication());
                        // The full question list is only logged; the branch below uses
                        // checkQuestionWithLanguageId.
                        ArrayList allQuestions = questionDAO.getAllQuestionWithLanguageId(countryLanguage);
                        Log.d(LOGGING_TAG, "allQuestions " + allQuestions);
                        Log.d(LOGGING_TAG, "questionDAO.checkQuestionWithLanguageId(countryLanguage)" + questionDAO.checkQuestionWithLanguageId(countryLanguage));
                        // When no questions are stored for this language, the async task gets the
                        // progress dialog and home intent so it can dismiss and navigate when
                        // done. NEW_TASK is needed here because the task holds only an application
                        // context, which cannot start an activity without it.
                        if (!questionDAO.checkQuestionWithLanguageId(countryLanguage)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            InterviewDataAsyncTask interviewDataAsyncTask = new InterviewDataAsyncTask(getApplicationContext(), telroFen);
                            interviewDataAsyncTask.setCustomProgressBox(custmDialog);
                            interviewDataAsyncTask.setIntent(intent);
                            interviewDataAsyncTask.execute("");
                        } else {
                            // Questions already exist: the dialog closes, FullDayService runs once
                            // immediately, and the home screen opens.
                            custmDialog.dismiss();
                            Intent fulldayIntent = new Intent(getApplicationContext(), FullDayService.class);
                            /*start immediate*/
                            startService(fulldayIntent);
                            startActivity(intent);
                        }
                        /*set back ground services for backup task*/
                        setTask();
                    }else {
                        Toast.makeText(getApplicationContext(), R.string.memory_not_sufficient, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_LONG).show();
                }
            }
        });
        setLanguage();
    }

    /**
     * Schedules four repeating wake-up alarms, each starting at the current time with its own
     * interval from AppConsents. It then enables the reboot receiver and marks the services as
     * running. Every PendingIntent uses request code 0, but each targets a different service
     * class, so they stay distinct; calling this again replaces each alarm rather than adding a
     * duplicate.
     */
    private void setTask() {
        Log.d(LOGGING_TAG, "setTask()" + "start ");
                /*set up back ground intent sevices for data update*/
        Calendar c = Calendar.getInstance();
        /*set up half day task*/
        Intent helfDayIntent = new Intent(getApplicationContext(), HelfDayService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, helfDayIntent, 0);
        AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // The first trigger is the current time, so the half-day service fires almost at once and
        // then repeats every halfDayTimeStamp.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AppConsents.halfDayTimeStamp, pendingIntent);

        /*set up quick data service*/
        Intent quickDataIntent = new Intent(getApplicationContext(), QuickDataService.class);
        PendingIntent quickDataServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, quickDataIntent, 0);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AppConsents.quickDataTimeStamp, quickDataServicePendingIntent);

        /*set up full day data service*/
        Intent fulldayIntent = new Intent(getApplicationContext(), FullDayService.class);
        PendingIntent fulldayPendingIntent = PendingIntent.getService(getApplicationContext(), 0, fulldayIntent, 0);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AppConsents.oneDayTimeStamp, fulldayPendingIntent);

        /*set up half hour data service*/
        Intent halfHourIntent = new Intent(getApplicationContext(), HalfHourService.class);
        PendingIntent halfHourPendingIntent = PendingIntent.getService(getApplicationContext(), 0, halfHourIntent, 0);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AppConsents.halfHourTimeStamp, halfHourPendingIntent);


      /*enable on reboot service*/
        ComponentName receiver = new ComponentName(getApplicationContext(), RebootReceiver.class);
        PackageManager pm = getPackageManager();

        // The reboot receiver is enabled at run time. DONT_KILL_APP keeps the process alive while
        // the component state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

      /*set background service running flag true*/
        telroFen.setServiceRunning(true);
        Log.d(LOGGING_TAG, "setTask()" + "end ");
    }

    /**
     * Left empty so back cannot leave this screen; the user must press start, or be closed by a
     * permission denial.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)){
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(parentView, "Permissions not granted", Snackbar.LENGTH_SHORT).show();
                // Unlike the share screen, a denial here closes the app through finishAll instead
                // of continuing.
                finishAll();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Picks the first language whose trimmed code is "en" and the first country whose trimmed code
     * is "in"; for example, " en " matches after trimming. If nothing matches, countryLanguage
     * keeps whatever ids a new CountryLanguage has.
     */
    private void setLanguage() {
        Log.d(LOGGING_TAG, "setLanguage");
        /*default to English and India*/
        for (Language language : languages) {
            String languageCode = language.getLanguageCode();
            if ("en".equals(languageCode.trim())) {
                countryLanguage.setLanguageId(language.getLanguageId());
                Log.d(LOGGING_TAG, "language = " + language);
                break;

            }
        }
        for (Country country : countryArrayList) {
            String countryCode = country.getCountryCode();
            if ("in".equals(countryCode.trim())) {
                countryLanguage.setCountryId(country.getCountryId());
                Log.d(LOGGING_TAG, "country = " + country);
                break;

            }
        }
        Log.d(LOGGING_TAG, "countryLanguage = " + countryLanguage);
    }
}
