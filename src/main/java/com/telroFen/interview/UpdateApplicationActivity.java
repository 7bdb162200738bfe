/*
 * Runs the data migration that follows an app version change, behind a one-page splash pager with
 * a skip/OK button. onCreate reads the old and new version codes from the intent and starts a
 * background task right away. That task reports the new version to the server and saves it
 * locally. It then runs, in ascending order, each versioned migration step whose threshold lies
 * above oldVersion and at or below newVersion. The task's outcome is kept in updateAsyncTaskResult
 * and acted on only once upDateButtonState shows the user has pressed the button. Either
 * onPostExecute or update() then marks the update as done and opens HomeScreenActivity, or shows
 * an error dialog so the user can retry.
 */
package com.telroFen.interview;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telroFen.interview.adapter.UpdateAppListListener;
import com.telroFen.interview.adapter.UpdateSplashAdeptor;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.backgroundtask.QuickDataService;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.SplashData;
import com.telroFen.interview.data.User;
import com.telroFen.interview.data.VersionUpdate;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.ResumeDAO;
import com.telroFen.interview.db.ServerCommunicationDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.DefaultDataDataUtil;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class UpdateApplicationActivity extends RootActivity implements UpdateAppListListener, View.OnClickListener {
    private static final String LOGGING_TAG = "UpdateApplicationAct";
    private LinearLayout headerLayout;
    private ViewPager viewPager;
    private CustomProgressBox customProgressBox;
    private TelroFen telroFen;
    private Resources resources;
    private UpdateSplashAdeptor adapter;
    private ArrayList<SplashData> splashDataList;
    private View headerView0;
    private Button skipButton;

    private AsyncTask<Integer, Integer, Integer> updateAsyncTask;
    private Intent intent;
    private VersionUpdate versionUpdate;
    /**
     * Outcome of the last finished task: 0 before any task completes, 1 on success, -1 on failure
     * (server refused or an exception was thrown), -2 when there was no network. update() treats
     * anything at or below 0 as "run again".
     */
    private int updateAsyncTaskResult = 0;
    /**
     * Becomes true the first time update() runs. Until then onPostExecute only stores the result,
     * so a task that finishes before the user presses the button shows nothing and changes no
     * screen.
     */
    private boolean upDateButtonState = false;
    /**
     * Both default to 0 when the intent extra is absent, and together they choose which migration
     * steps run.
     */
    private int newVersion = 0, oldVersion = 0;
    /**
     * Both are written by the page scroll listener and read by onClick to decide between moving to
     * the last page and starting the update.
     */
    private int currentPostion;
    private boolean lastScreenFlag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_application);
        telroFen = (TelroFen) getApplication();
        skipButton = (Button) findViewById(R.id.skip);

        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The current field value (0) is passed as the default, so a missing extra leaves the
        // version at 0.
        newVersion = bundle.getInt(AppConsents.NEW_VERSION, newVersion);
        oldVersion = bundle.getInt(AppConsents.OLD_VERSION, oldVersion);
        versionUpdate = new VersionUpdate(newVersion);


        resources = telroFen.getResources();
        skipButton.setOnClickListener(this);

        headerView0 = (View) findViewById(R.id.headerView0);
        headerLayout = (LinearLayout) findViewById(R.id.headerLayout);

        viewPager = (ViewPager) findViewById(R.id.splashPager);
        splashDataList = new ArrayList<SplashData>();
        // This is the only page, so index 0 is also the last page and reaching it turns the button
        // into OK.
        splashDataList.add(new SplashData(R.drawable.splash_job_interview, R.string.job));

        adapter = new UpdateSplashAdeptor(splashDataList, this, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Runs for the leftmost visible page while scrolling. Until it has run at least
                // once, lastScreenFlag stays false and a press only scrolls.
                setHeaderView(i);
                currentPostion = i;
                if (i == splashDataList.size() - 1) {
                    skipButton.setText(R.string.ok);
                    lastScreenFlag = true;
                } else {
                    skipButton.setText(R.string.skip);
                    lastScreenFlag = false;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Started immediately so the migration usually runs while the user is still looking at the
        // splash page.
        executAsyenTask();
    }

    private void executAsyenTask() {
        updateAsyncTask = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer[] param) {
                // Starts at -1 so every path that does not reach the end, whether a server refusal
                // or an exception, reports failure.
                int result = -1;
                int status = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
                if (status != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
                    try {
                        // If the server call returns false, nothing local is changed and the
                        // result stays -1.
                        boolean versionUpdateFlag = Utility.sendVersionUpdate(telroFen, versionUpdate);
                        Log.d(LOGGING_TAG, " versionUpdateFlag " + versionUpdateFlag);
                        Log.d(LOGGING_TAG, " newVersion " + newVersion);
                        Log.d(LOGGING_TAG, " oldVersion " + oldVersion);
                        if (versionUpdateFlag) {

                            // The new version code is written to both the database and the
                            // application instance before any migration step runs. It therefore
                            // stays saved even if a later step throws.
                            Setting setting = telroFen.getSetting();
                            setting.setVersionCode(newVersion);
                            // update version code in local db
                            SettingDAO settingDAO = new SettingDAO(getApplicationContext());
                            settingDAO.update(setting);
                            // update version code in application instance
                            telroFen.setSetting(setting);

                            telroFen.setScreenVisitCount(null);
                            Utility.getFullSetting(getApplicationContext(), telroFen);
                            // Each step runs only when its threshold lies in the range from
                            // oldVersion (exclusive) to newVersion (inclusive). For example, old 5
                            // and new 12 runs the threshold-6 step, then 7, 8, 9, 10, 11 and 12.
                            // Old 7 and new 8 runs only updateVersion8. An exception in any step
                            // skips the remaining steps and leaves the result at -1.
                            if (newVersion >= 6 && oldVersion < 6) {
                                updateBelow7Version();
                            }

                            if (newVersion >= 7 && oldVersion < 7) {
                                updateVersion7();
                            }

                            if (newVersion >= 8 && oldVersion < 8) {
                                updateVersion8();
                            }


                            if (newVersion >= 9 && oldVersion < 9) {
                                updateVersion9();
                            }

                            if (newVersion >= 10 && oldVersion < 10) {
                                updateVersion10();
                            }
                            if (newVersion >= 11 && oldVersion < 11) {
                                updateVersion11();
                            }
                            if (newVersion >= 12 && oldVersion < 12) {
                                updateVersion12();
                            }
                            if (newVersion >= 13 && oldVersion < 13) {
                                updateVersion13();
                            }
                            if (newVersion >= 14 && oldVersion < 14) {
                                updateVersion14();
                            }
                            if (newVersion >= 15 && oldVersion < 15) {
                                updateVersion15();
                            }
                            if (newVersion >= 16 && oldVersion < 16) {
                                updateVersion16();
                            }
                            // resetTask schedules only when the application says its services are
                            // not running. If updateVersion7 or updateVersion8 already scheduled
                            // them in this run, this call just logs.
                            resetTask();
                            result = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    result = -2;
                }
                return result;

            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // -1 error while updating
                // -2 network not connected
                updateAsyncTaskResult = result;
                if (upDateButtonState == true) {
                    if (updateAsyncTaskResult == -1) {
                        String content = resources.getString(R.string.serverOtherError);
                        String title = resources.getString(R.string.error);
                        showMsgBox(content, title);
                    } else if (updateAsyncTaskResult == -2) {
                        // network not connected
                        String content = resources.getString(R.string.connect_to_internet);
                        String title = resources.getString(R.string.internet_not_connected);
                        showMsgBox(content, title);
                    } else if (updateAsyncTaskResult == 1) {
                        // updated successfully, mark update done in db
                        Setting setting = telroFen.getSetting();
                        // Update flag 1 records in both the database and the application instance
                        // that the migration is complete.
                        setting.setUpdateFlag(1);
                        SettingDAO settingDAO = new SettingDAO(getApplicationContext());
                        settingDAO.update(setting);
                        telroFen.setSetting(setting);
                        // start home screen activity
                        Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The progress box is dismissed for every outcome. It is null here when
                    // update() already closed it.
                    if (customProgressBox != null) {
                        customProgressBox.dismiss();
                    }
                }
            }
        };
        updateAsyncTask.execute(0);
    }

    /**
     * Header dots are found by tag, the page index as a string, so page 0 maps to the view tagged
     * "0". All dots are reset before the selected one gets the big circle.
     */
    private void setHeaderView(int position) {
        setAllHeaderBlank();
        String selectedHeaderViewTag = String.valueOf(position);
        View selectedHeaderView = headerLayout.findViewWithTag(selectedHeaderViewTag);
        selectedHeaderView.setBackgroundResource(R.drawable.splash_big_circle);
    }

    /**
     * Resets only headerView0, which matches the single page in splashDataList.
     */
    private void setAllHeaderBlank() {
        headerView0.setBackgroundResource(R.drawable.splash_small_circle);
    }

    @Override
    public void update() {
        upDateButtonState = true;

        customProgressBox = CustomProgressBox.show(UpdateApplicationActivity.this, R.string.waiting, R.string.waiting);
        // If the task is still running, the progress box stays open until onPostExecute dismisses
        // it. Because upDateButtonState is now true, that callback will also act on the result.
        if (updateAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            // After a failure or no network the task is started again, and its outcome is then
            // handled in onPostExecute. On success the activity finishes directly with the same
            // steps onPostExecute uses.
            if (updateAsyncTaskResult <= 0) {
                executAsyenTask();
            } else {
                Setting setting = telroFen.getSetting();
                setting.setUpdateFlag(1);
                SettingDAO settingDAO = new SettingDAO(getApplicationContext());
                settingDAO.update(setting);
                telroFen.setSetting(setting);
                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                startActivity(intent);
                finish();
            }
            // Reached only when the task had finished, so the box is closed immediately. It is
            // nulled so a rerun's onPostExecute does not dismiss it again.
            customProgressBox.dismiss();
            customProgressBox = null;
        }
    }

    /**
     * The single OK button only closes the dialog, so the user stays on this screen and can press
     * the button again to retry through update().
     */
    public void showMsgBox(String text_ms, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(text_ms);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Back is swallowed so the user cannot leave before the migration has finished and the update
     * flag is set.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * Schedules four repeating RTC_WAKEUP alarms for the half-day, quick-data, full-day and
     * half-hour services. The application's serviceRunning flag guards it, so repeated calls
     * during one migration schedule only once.
     */
    private void resetTask() {
        Log.d(LOGGING_TAG, "resetTask() start ");
        boolean serviceRunning = telroFen.isServiceRunning();
        Log.d(LOGGING_TAG, " serviceRunning = " + serviceRunning);
        if (!serviceRunning) {
            // The first trigger time is "now", so each service fires right away and then at the
            // interval taken from AppConsents.
            Calendar calendar = Calendar.getInstance();
            // half day scheduler
            Intent intentForService = new Intent(getApplicationContext(), HelfDayService.class);
            // All four PendingIntents use request code 0, but each intent targets a different
            // service class, so they remain separate alarms rather than replacing one another.
            PendingIntent pendingIntentForService = PendingIntent.getService(getApplicationContext(), 0, intentForService, 0);
            AlarmManager alarmManagerForService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
            alarmManagerForService.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.halfDayTimeStamp, pendingIntentForService);

            // quick data scheduler
            Intent quickDataIntent = new Intent(getApplicationContext(), QuickDataService.class);
            PendingIntent quickDataServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, quickDataIntent, 0);
            alarmManagerForService.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.quickDataTimeStamp, quickDataServicePendingIntent);
            // every day task scheduler
            Intent fulldayIntent = new Intent(getApplicationContext(), FullDayService.class);
            PendingIntent fulldayPendingIntent = PendingIntent.getService(getApplicationContext(), 0, fulldayIntent, 0);
            alarmManagerForService.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.oneDayTimeStamp, fulldayPendingIntent);
            // half hour task scheduler
            Intent halfHourIntent = new Intent(getApplicationContext(), HalfHourService.class);
            PendingIntent halfHourPendingIntent = PendingIntent.getService(getApplicationContext(), 0, halfHourIntent, 0);
            alarmManagerForService.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.halfHourTimeStamp, halfHourPendingIntent);
            // Set after all four alarms are registered, so later calls to this method skip
            // scheduling.
            telroFen.setServiceRunning(true);
        }
        Log.d(LOGGING_TAG, "resetTask() end ");
    }

    @Override
    public void onClick(View v) {
        Button skipButton = (Button) v;
        if (lastScreenFlag) {
            update();
        } else {
            for (int i = currentPostion; i < splashDataList.size(); i++) {
                viewPager.setCurrentItem(i, true);
            }

        }
    }

    /**
     * Threshold-7 step, whose actions run in this order: refresh the user function area and reload
     * the setting so the application instance sees the change, and delete server errors already
     * marked as sent. Then move video and resume files, fetch the quality list and expert audio,
     * copy the email and device id into the user record, and schedule the services. Any exception
     * propagates to doInBackground and aborts the remaining steps.
     */
    private void updateVersion7() throws Exception {
        // add user function area
        SettingDAO settingDAO = new SettingDAO(getApplicationContext());
        settingDAO.updateUserFunctionArea();
        Setting setting = settingDAO.getSetting();
        telroFen.setSetting(setting);

        ServerCommunicationDAO serverCommunicationDAO = new ServerCommunicationDAO(getApplicationContext());
        serverCommunicationDAO.deleteErrorWithStatus(AppConsents.SERVER_ERROR_STATUS_SENT);

        // make interview folder in version 7
        makeVideoInterviewFolder();

        // make resume folder in version 7
        makeResumeFolder();

        // get quality list
        Utility.getQualityList(telroFen);
        // get expert audio
        Utility.getExpertAudio(telroFen);

        updateEmailId();

        // insert device id
        insertDeviceId();
        // set timer for 7 version
        resetTask();
    }

    /**
     * Repeats the function-area refresh and setting reload, then schedules the services if they
     * are not already marked as running.
     */
    private void updateVersion8() throws Exception {
        SettingDAO settingDAO = new SettingDAO(getApplicationContext());
        settingDAO.updateUserFunctionArea();
        Setting setting = settingDAO.getSetting();
        telroFen.setSetting(setting);

        //set new time for 8 version
        resetTask();
    }

    /**
     * The threshold 9, 10, 11, 13, 14, 15 and 16 steps only log, so crossing those thresholds
     * changes no data.
     */
    private void updateVersion9() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion9");
    }

    private void updateVersion10() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion10");
    }

    private void updateVersion11() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion10");

    }

    /**
     * Threshold-12 step: creates a digital profile for the current user, using the email from the
     * stored profile JSON if present and an empty string otherwise. Name, college and city are
     * blank and experience is "freshers". It then loads the default Hindi and English data.
     */
    private void updateVersion12() throws Exception {
        // get last user profile
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        String profileJson = profileDAO.getProfile().getProfileJson();
        Gson gson = new Gson();
        String emailID = "";
        if (profileJson != null) {
            ProfileComplete profileComplete = gson.fromJson(profileJson.trim(), ProfileComplete.class);
            if (profileComplete != null) {
                User user = telroFen.getAppUser();
                String profileEmailID = profileComplete.getEmailId();
                Log.d(LOGGING_TAG, "emailID = " + profileEmailID);
                if (profileEmailID != null) {
                    emailID = profileEmailID.trim();
                }
            }
        }

        DigitalProfile digitalProfile = new DigitalProfile();
        digitalProfile.setUserId(Utility.getUserID(telroFen));
        digitalProfile.setEmailId(emailID);
        digitalProfile.setName("");
        digitalProfile.setCollageName("");
        digitalProfile.setCity("");
        digitalProfile.setExperience(getString(R.string.freshers));

        // The JSON is produced before setProfileJson, so it contains the fields set above and not
        // a copy of itself.
        String digitalProfileJson = gson.toJson(digitalProfile);
        Log.d(LOGGING_TAG, "digitalProfileJson = " + digitalProfileJson);
        digitalProfile.setProfileJson(digitalProfileJson);
        // Marked as not complete because the name, college and city are empty.
        digitalProfile.setProfileStatus(AppConsents.DIGITAL_PROFILE_NOT_COMPLETE);
        DigitalProfileDAO digitalProfileDAO = new DigitalProfileDAO(telroFen);
        digitalProfileDAO.addUser(digitalProfile);

        // copy default data
        DefaultDataDataUtil defaultDataDataUtil = new DefaultDataDataUtil(telroFen);
        defaultDataDataUtil.getDigiHindiData();
        defaultDataDataUtil.getDigiEnglishData();
        Log.d(LOGGING_TAG, "updateVersion11");
    }

    private void updateVersion13() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion13");
    }

    private void updateVersion14() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion14");
    }

    private void updateVersion15() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion15");
    }

    private void updateVersion16() throws Exception {
        Log.d(LOGGING_TAG, "updateVersion16");
    }

    // step to update device id -->
    // insert device id

    private void insertDeviceId() {
        Log.d(LOGGING_TAG, "insertDeviceId");
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        Log.d(LOGGING_TAG, "deviceId = " + deviceId);
        User user = telroFen.getAppUser();
        user.setUserDeviceId(deviceId);
        UserDAO userDAO = new UserDAO(getApplicationContext());
        userDAO.update(user);
    }
    // step to update device id <--

    //step for updating email Id -->

    private void updateEmailId() {
        Log.d(LOGGING_TAG, "update user email Id");
        ProfileDAO profileDAO = new ProfileDAO(getApplicationContext());
        String profileJson = profileDAO.getProfile().getProfileJson();
        Gson gson = new Gson();
        if (profileJson != null) {
            ProfileComplete profileComplete = gson.fromJson(profileJson.trim(), ProfileComplete.class);
            if (profileComplete != null) {
                User user = telroFen.getAppUser();
                String emailID = profileComplete.getEmailId();
                Log.d(LOGGING_TAG, "emailID = " + emailID);
                if (emailID != null) {
                    emailID = emailID.trim();
                    user.setUserEmailId(emailID);
                    UserDAO userDAO = new UserDAO(getApplicationContext());
                    userDAO.update(user);
                }
            }
        }
    }

    // step for updating email Id <--


    private void updateBelow7Version() throws Exception {
        Utility.getJobListUpdate(telroFen, false);
        Utility.getResumeTemplates(telroFen);
        Utility.getReferCode(telroFen);
        Utility.deleteDataOnUpgread(telroFen);
    }

    /**
     * make interview folder for video response
     */
    public boolean makeVideoInterviewFolder() {
        Log.d(LOGGING_TAG, "makeVideoInterviewFolder () ");
        boolean videoAllOK = true;
        InterviewDAO interviewDAO = new InterviewDAO(getApplicationContext());
        ArrayList<Interview> interviewList = interviewDAO.getAllInterview();
        InterviewResponseDAO interviewResponseDAO = new InterviewResponseDAO(getApplicationContext());
        if (interviewList != null) {
            for (Interview interview : interviewList) {
                String interviewType = interview.getInterviewType();
                if (interviewType.equals(AppConsents.INTERVIEW_TYPE_VEDIO)) {
                    Log.d(LOGGING_TAG, "makeVideoInterviewFolder + interview id = " + interview.getInterviewId());
                    Log.d(LOGGING_TAG, "makeVideoInterviewFolder + interview id  start time = " + Utility.getCurrentTime());
                    ArrayList<InterviewResponse> videoInterViewResponse = interviewResponseDAO.getVideoInterViewResponseWithInterViewID(interview.getInterviewId());
                    if (videoInterViewResponse != null) {
                        for (InterviewResponse interviewResponse : videoInterViewResponse) {
                            File sourceFile = new File(interviewResponse.getVideoUrl());
                            // The directory is created only on the first response that needs it,
                            // and later iterations find it existing.
                            File destinationDirectory = new File(Environment.getExternalStorageDirectory().getPath(), "Interview Buster/interviews");
                            if (!destinationDirectory.exists()) {
                                if (!destinationDirectory.mkdirs()) {
                                    Log.d(LOGGING_TAG, "failed to create directory");
                                    return false;
                                }
                            }
                            File destinationFile = new File(destinationDirectory.getAbsolutePath() + File.separator + sourceFile.getName());
                            Log.d(LOGGING_TAG, "sourceFile = " + sourceFile.getAbsolutePath());
                            Log.d(LOGGING_TAG, "targetFile = " + destinationFile.getAbsolutePath());
                            try {
                                // A rename fails across file systems, so the fallback copies and
                                // then deletes the source. The delete runs only if the copy did
                                // not throw.
                                boolean renameflag = sourceFile.renameTo(destinationFile);
                                if (!renameflag) {
                                    Utility.copyDirectoryOneLocationToAnotherLocation(sourceFile, destinationFile);
                                    sourceFile.delete();
                                }
                                // The database path is updated only after the file reached its
                                // destination, either by rename or by copy.
                                interviewResponse.setVideoUrl(destinationFile.getAbsolutePath());
                                interviewResponseDAO.updateInterviewResponse(interviewResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                videoAllOK = false;
                            }
                        }
                    }
                }
            }
        }
        return videoAllOK;
    }

    /**
     * made resume folder for resume
     */
    public boolean makeResumeFolder() {
        Log.d(LOGGING_TAG, "makeResumeFolder ");
        boolean resumeAllOk = true;
        ResumeDAO resumeDAO = new ResumeDAO(getApplicationContext());
        ArrayList<ResumeItem> resumeItemArrayList = resumeDAO.getAllResumesForStatus(new int[]{ResumeItem.CONFIRMED, ResumeItem.RECEIVED, ResumeItem.ERROR});
        if (resumeItemArrayList != null) {
            for (ResumeItem resumeItem : resumeItemArrayList) {
                String resumePath = resumeItem.getResumePath();
                if (resumePath != null && !"".equals(resumePath)) {
                    File sourceFile = new File(resumePath);
                    File destinationDirectory = new File(Environment.getExternalStorageDirectory().getPath(), "Interview Buster/resume");
                    if (!destinationDirectory.exists()) {
                        if (!destinationDirectory.mkdirs()) {
                            Log.d(LOGGING_TAG, "failed to create directory");
                            return false;
                        }
                    }
                    File destinationFile = new File(destinationDirectory.getAbsolutePath() + File.separator + sourceFile.getName());
                    Log.d(LOGGING_TAG, "sourceFile = " + sourceFile.getAbsolutePath() + "targetFile = " + destinationFile.getAbsolutePath());
                    try {
                        boolean renameflag = sourceFile.renameTo(destinationFile);
                        if (!renameflag) {
                            Utility.copyDirectoryOneLocationToAnotherLocation(sourceFile, destinationFile);
                            sourceFile.delete();
                        }
                        resumeItem.setResumePath(destinationFile.getAbsolutePath());
                        resumeDAO.updateResume(resumeItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resumeAllOk = false;
                    }
                }
            }
        }
        return resumeAllOk;
    }

}
