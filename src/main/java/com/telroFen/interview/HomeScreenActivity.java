/*
 * Runs the main screen after launch: a drawer menu, a bottom bar that swaps three list fragments
 * in one container, a banner for a pending notification, and dialogs for updates, expiry and
 * rejecting an opening. onCreate reads the setting and locale from the application object and
 * creates the DAOs. It then builds the fragments, each given this activity as its
 * OpeningItemListener, so taps in the fragments call shareJob, selectJob, rejectJob, selectJobFair
 * or refreshData here. Each onResume schedules the repeating background services once per
 * application flag, rebuilds the fragment list and runs the update, warning and expiry checks in a
 * fixed order. Layout changes re-inflate the views and fetch them again before the listeners are
 * attached.
 */
package com.telroFen.interview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.telroFen.interview.adapter.OpeningItemListener;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.backgroundtask.QuickDataService;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.util.AppRater;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;
import com.telroFen.interview.view.HomeJobFairFragment;
import com.telroFen.interview.view.HomeJobFragment;
import com.telroFen.interview.view.HomeYourJobFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeScreenActivity extends RootFragmentActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, OpeningItemListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set by the first back press and cleared by a handler 2000 ms later, so only a second press
     * inside that window ends the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    private String LOGGING_TAG = "HomeScreenActivity";
    private View mainLayout;
    private TextView homeUserNameTextView, homeEmailIdTextView, referCountTextView;
    private View homeNotificationCrossButton;
    private BottomNavigationView homePageBottomNavigationView;
    private TextView homeNotificationText;
    /**
     * Application object cast in onCreate. It supplies the setting, localized resources, current
     * language, signed-in user and the flag that keeps the alarms from being scheduled twice.
     */
    private TelroFen telroFen;
    private LanguageDAO languageDAO;
    private CustomProgressBox customProgressBox;
    private NotificationDAO notificationDAO;
    private RelativeLayout notificationMainLayout;
    private Notification notification;
    private View notificationLayout, navProfileLayout;
    private PublisherInterstitialAd mInterstitialAd;
    /**
     * While true, a confirmed double back press closes the screen directly instead of showing
     * mInterstitialAd; onPause sets it back to true.
     */
    private boolean mAdIsLoading = true;
    private SettingDAO settingDAO;
    /**
     * Drives the update flag, version codes, expiry and last-warning times, and the help, FAQ and
     * expert-tips URLs opened from the drawer.
     */
    private Setting setting;
    private CountryLanguage currentCountryLanguage;
    /**
     * Localized resources from the application object, used for most dialog texts so they follow
     * the chosen language rather than the device default.
     */
    private Resources resources;
    /**
     * Indexes 0, 1 and 2 hold the job, job fair and your-job fragments in the order populateData
     * appends them; the bottom bar, rejection dialog and pull-to-refresh all reach fragments by
     * these indexes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Re-inflating the layout replaces every view, so the view fields must be looked up again.
     * setUpLayout has to run before setNavigationListeners, which uses the bottom bar it finds.
     * The fragment already in frame_container is then detached and attached so it builds its views
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_home_screen);
        setUpLayout();
        populateNotification();
        setNavigationListeners();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (currentFragment != null) {
            reloadFragment(currentFragment);
        }
    }

    /**
     * Order matters: the setting is stored in the application object before the resources and
     * language are read from it, and the locale is applied to the base context with those
     * resources. A null current language would throw at the log call below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telroFen = (TelroFen) getApplication();
        setting = Utility.initializeDataBase(HomeScreenActivity.this);
        telroFen.setSetting(setting);
        setContentView(R.layout.activity_home_screen);
        resources = telroFen.getAppResources();
        currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        Log.d(LOGGING_TAG, "currentCountryLanguage = " + currentCountryLanguage.toString());
        Utility.updateLocal(currentCountryLanguage.getLanguageId(), getBaseContext(), resources);
        setUpLayout();

        // Runs after setUpLayout because mainLayout is the anchor for the rationale snackbar shown
        // by requestPermission.
        checkPermissions(HomeScreenActivity.this, mainLayout);
        languageDAO = new LanguageDAO(getApplicationContext());
        settingDAO = new SettingDAO(getApplicationContext());
        setting = telroFen.getSetting();
        notificationDAO = new NotificationDAO(getApplicationContext());

        populateData();
        // Must follow the creation of notificationDAO just above, which populateNotification reads
        // from.
        populateNotification();
        // Shows the job list fragment first; this adds a back-stack entry like every later tab
        // switch.
        loadFragment(fragments.get(0));

        setNavigationListeners();
        AppRater.app_launched(this);

    }

    /**
     * Finds the main views of the layout just set and ties its drawer to the toolbar's toggle.
     */
    private void setUpLayout() {
        mainLayout = findViewById(R.id.mainLayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        homePageBottomNavigationView = (BottomNavigationView) findViewById(R.id.homePageBottomNavigationView);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toolbar indicator with the drawer's current open or closed state; without it
        // the icon can show the wrong state after the layout is re-inflated.
        toggle.syncState();
    }

    /**
     * Listens to the bottom bar and the drawer of the layout just set. Returning true marks the
     * tapped item as selected. Unknown ids return false, so the selection does not move.
     */
    private void setNavigationListeners() {
        homePageBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each bottom item maps to a fixed index in fragments, so the order of appends in
                // populateData must match this switch.
                switch (menuItem.getItemId()) {
                    case R.id.jobsMenuItem:
                        loadFragment(fragments.get(0));
                        return true;
                    case R.id.jobFairMenuItem:
                        loadFragment(fragments.get(1));
                        return true;
                    case R.id.yourJobMenuItem:
                        loadFragment(fragments.get(2));
                        return true;
                }
                return false;
            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer taps go to this activity's onNavigationItemSelected, which closes the drawer
        // after handling them.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Creates the three fragments, hands each the application object and this activity as
     * listener, and appends them in the order the bottom bar expects. Each call appends three new
     * instances, so indexes 0 to 2 always point at the fragments from the first call, and the
     * first of them is the one shown by onCreate.
     */
    private void populateData() {
        HomeJobFragment homeJobFragment = new HomeJobFragment();
        homeJobFragment.setTelroFen(telroFen);
        homeJobFragment.setOpeningItemListener(this);
        fragments.add(homeJobFragment);

        HomeJobFairFragment homeJobFairFragment = new HomeJobFairFragment();
        homeJobFairFragment.setTelroFen(telroFen);
        homeJobFairFragment.setOpeningItemListener(this );
        fragments.add(homeJobFairFragment);

        HomeYourJobFragment homeYourJobFragment = new HomeYourJobFragment();
        homeYourJobFragment.setTelroFen(telroFen);
        homeYourJobFragment.setOpeningItemListener(this);
        fragments.add(homeYourJobFragment);

         // Parses the stored profile each time the fragment list is built, in onCreate and in
         // every onResume.
         populateProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Order on each resume: schedule the background services, rebuild the fragments, maybe show
     * the update warning, then check the version state. For example, versionCode 12, newVersion 12
     * and update flag 1 lead to the expiry check; flag 0 opens the update screen and skips that
     * check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        retTask();
        populateData();
        showUpdateMsg();

        Log.d(LOGGING_TAG, " getUpdateFlag setting = " + setting);
        // A zero update flag opens UpdateApplicationActivity with both version codes; this screen
        // keeps running underneath it.
        if (setting.getUpdateFlag() == 0) {
            Intent viewIntent = new Intent(getApplicationContext(), UpdateApplicationActivity.class);
            viewIntent.putExtra(AppConsents.NEW_VERSION, setting.getNewVersion());
            viewIntent.putExtra(AppConsents.OLD_VERSION, setting.getVersionCode());
            startActivity(viewIntent);
        }
        int currentVersion = setting.getVersionCode();
        int newVersion = setting.getNewVersion();
        Log.d(LOGGING_TAG, " currentVersion = " + currentVersion);
        Log.d(LOGGING_TAG, "newVersion = " + newVersion);
        // The expiry check runs only when the installed version is the newest one known and no
        // update is pending.
        if (currentVersion == newVersion && setting.getUpdateFlag() != 0) {
            showExpireScreen();
        }
    }

    /**
     * Expiry is checked first: a current time strictly after the version's last date opens the
     * expire screen with EXPIRE, and equal times do not. Only when not expired does a deactivated
     * user open the same screen with the deactivated status. CLEAR_TOP removes any activities
     * above an existing instance of that screen.
     */
    private void showExpireScreen() {
        Log.d(LOGGING_TAG, "setting =" + setting.toString());
        long appDate = setting.getVersionLastDate();
        long currentDate = Utility.getCurrentTime();
        Log.d(LOGGING_TAG, "appDate =" + appDate);
        Log.d(LOGGING_TAG, "currentDate =" + currentDate);
        if (currentDate > appDate) {
            Intent viewIntent = new Intent(getApplicationContext(), ExpireApplicationActivity.class);
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewIntent.putExtra(AppConsents.STATUS, AppConsents.EXPIRE);
            startActivity(viewIntent);
        } else if (AppConsents.USER_STATUS_DEACTIVATED.equals(telroFen.getAppUser().getUserStatus())) {
            Intent viewIntent = new Intent(getApplicationContext(), ExpireApplicationActivity.class);
            viewIntent.putExtra(AppConsents.STATUS, AppConsents.USER_STATUS_DEACTIVATED);
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(viewIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the window either shows mInterstitialAd or, while mAdIsLoading is
        // true, ends all activities through closeActivity. super.onBackPressed is never called, so
        // the back key never pops the fragment back stack.
        if (doubleBackToExitPressedOnce) {
            if (!mAdIsLoading) {
                mInterstitialAd.show();
            } else {
                closeActivity();
            }
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, R.string.backMassage, Toast.LENGTH_SHORT).show();
        // The handler is built on the main thread, so the reset runs there 2000 ms after the first
        // press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    private void closeActivity() {
        finishAll();
    }

    /**
     * The panel is shown only when the DAO returns a notification; with null, the panel keeps
     * whatever visibility the layout gives it. Closing it marks the notification as read, writes
     * that through notificationDAO and hides the panel. Because the layout is re-inflated on
     * configuration changes, this is called again there to refill the new views.
     */
    private void populateNotification() {
        notification = notificationDAO.getNotificationForHome();
        if (notification != null) {
            notificationMainLayout = (RelativeLayout) findViewById(R.id.homeNotificationPanel);
            notificationMainLayout.setVisibility(View.VISIBLE);
            homeNotificationCrossButton = (View) findViewById(R.id.homeNotificationCrossButton);
            homeNotificationText = (TextView) findViewById(R.id.homeNotificationTextView);

            homeNotificationText.setText(notification.getNotificationText());
            homeNotificationCrossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notification.setStatus(AppConsents.NOTIFICATION_STATUS_READ);
                    Log.d(LOGGING_TAG, "notification close Click");
                    notificationDAO.update(notification);
                    notificationMainLayout.setVisibility(View.GONE);
                }
            });
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the flag on pause means a later double back press closes the screen unless
        // something sets the flag to false again.
        mAdIsLoading = true;
    }

    /**
     * Both buttons only dismiss, and a touch outside cannot cancel, so the user must tap one of
     * them.
     */
    private void showNoInternet() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                HomeScreenActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Setting Dialog Title
        alertDialog.setTitle(resources.getString(R.string.internet_not_connected));

        // Setting Dialog Message
        alertDialog.setMessage(resources.getString(R.string.connect_to_internet));

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.not_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
        return;
    }

    /**
     * The warning shows when compareDate of now and the expiry time is below
     * UPDATE_WARNING_DAY_DIFFERENCE and compareDate of now and the last warning is at least 1. A
     * remaining value of 1 or less picks update_message2, and higher values pick update_message1.
     * For example, 3 under the threshold shows message1, and 1 shows message2.
     */
    private void showUpdateMsg() {
        long lastWarningTime = setting.getLastWarringTime();
        long expireTime = setting.getVersionLastDate();
        long currentTime = Utility.getCurrentTime();
        Log.d(LOGGING_TAG, "lastWarningTime = " + lastWarningTime + " expireTime = " + expireTime + "  currentTime=" + currentTime);
        int remainExpireDay = Utility.compareDate(currentTime, expireTime);
        Log.d(LOGGING_TAG, "remainExpireDay  = " + remainExpireDay);
        if (remainExpireDay < AppConsents.UPDATE_WARNING_DAY_DIFFERENCE) {
            int dayDiff = Utility.compareDate(currentTime, lastWarningTime);
            Log.d(LOGGING_TAG, "dayDiff  = " + dayDiff);
            if (dayDiff >= 1) {
                // The warning time is saved before the dialog appears, so dismissing it or leaving
                // the screen still counts as warned and delays the next dialog.
                setting.setLastWarringTime(currentTime);
                settingDAO.update(setting);
                Log.d(LOGGING_TAG, "setting =" + setting.toString());

                String msg;
                Log.d(LOGGING_TAG, "remainExpireDay  = " + remainExpireDay);
                if (remainExpireDay <= 1) {
                    msg = resources.getString(R.string.update_message2);
                } else {
                    msg = resources.getString(R.string.update_message1);
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        HomeScreenActivity.this).create();
                alertDialog.setCanceledOnTouchOutside(false);
                // Setting Dialog Title
                alertDialog.setTitle(resources.getString(R.string.update_massage_title));

                // Setting Dialog Message
                alertDialog.setMessage(msg);

                // Setting OK Button
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.update_massage_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing through the market scheme; if no app handles
                        // that scheme, the catch opens the web listing instead.
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }


    /**
     * code must be a string resource id whose text holds a format specifier; count is put in its
     * place by String.format. For example, a resource reading "%d left" with count 3 gives "3
     * left". A missing or mismatched specifier shows the raw text or throws an
     * IllegalFormatException.
     */
    public void lessReferCountMsg(int code, int count) {
        String msgString = String.format(resources.getString(code), count);
        final AlertDialog alertDialog = new AlertDialog.Builder(
                HomeScreenActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Setting Dialog Title
        alertDialog.setTitle(resources.getString(R.string.notice));

        // Setting Dialog Message
        alertDialog.setMessage(msgString);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Single-button notice dialog; the three-argument overload below builds the reject
     * confirmation instead.
     */
    public void showMsgBox(String msgString, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                HomeScreenActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(msgString);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Only request code 1, the code requestPermission uses, is handled. An empty result array,
     * which comes when the request is cancelled, or any denied permission shows a snackbar and
     * ends all activities. Other request codes skip the call to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length <= 0
                    || !PermissionUtil.verifyPermissions(grantResults)) {
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(mainLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT)
                        .show();
                finishAll();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Checks indexes 0 to 6, so AppConsents.PERMISSIONS must hold at least seven entries or this
     * throws. If any one of them is missing, the whole array is requested, not just the missing
     * ones.
     */
    private void checkPermissions(final Activity activity, View view) {
        if ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED)
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED))
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[2]) != PackageManager.PERMISSION_GRANTED))
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[3]) != PackageManager.PERMISSION_GRANTED))
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[4]) != PackageManager.PERMISSION_GRANTED))
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[5]) != PackageManager.PERMISSION_GRANTED))
                || ((ContextCompat.checkSelfPermission(activity, AppConsents.PERMISSIONS[6]) != PackageManager.PERMISSION_GRANTED))
                ) {
            requestPermission(activity, view);
        }
    }

    private void requestPermission(final Activity activity, View view) {
        // The rationale depends only on the storage write permission. If the system says to
        // explain it, an indefinite snackbar waits for OK before asking; otherwise the request
        // goes out at once with code 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Log.d(LOGGING_TAG, "Requesting permissions again");
            Snackbar.make(view, R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS, 1);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, AppConsents.PERMISSIONS, 1);
        }
    }

    //function for running services at app start
    private void retTask() {
        Log.d(LOGGING_TAG, "retTask() start ");
        // The flag lives on the application object, so the alarms are scheduled once for the life
        // of that process and not on every resume.
        boolean serviceRunning = telroFen.isServiceRunning();
        Log.d(LOGGING_TAG, " serviceRunning = " + serviceRunning);
        if (serviceRunning != true) {

            // Scheduling runs off the main thread. Each alarm is an RTC_WAKEUP repeating alarm
            // whose first trigger is now, so every service fires at once and then at its
            // AppConsents interval. The four PendingIntents share request code 0 but target
            // different service classes, so they are distinct. Scheduling the same PendingIntent
            // again replaces its earlier alarm instead of adding a second one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Calendar calendar = Calendar.getInstance();
                    Intent halfDayServiceIntent = new Intent(getApplicationContext(), HelfDayService.class);
                    PendingIntent halfDayServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, halfDayServiceIntent, 0);
                    AlarmManager alarm = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.halfDayTimeStamp, halfDayServicePendingIntent);

                    Intent quickDataServiceIntent = new Intent(getApplicationContext(), QuickDataService.class);
                    PendingIntent quickDataServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, quickDataServiceIntent, 0);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.quickDataTimeStamp, quickDataServicePendingIntent);

                    Intent fullDayServiceIntent = new Intent(getApplicationContext(), FullDayService.class);
                    PendingIntent fullDayServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, fullDayServiceIntent, 0);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.oneDayTimeStamp, fullDayServicePendingIntent);

                    Intent halfHourServiceIntent = new Intent(getApplicationContext(), HalfHourService.class);
                    PendingIntent halfHourServicePendingIntent = PendingIntent.getService(getApplicationContext(), 0, halfHourServiceIntent, 0);
                    alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AppConsents.halfHourTimeStamp, halfHourServicePendingIntent);
                    // Set only after all four alarms are registered, so a throw above leaves the
                    // flag false and the next resume tries again.
                    telroFen.setServiceRunning(true);
                    Log.d(LOGGING_TAG, "retTask() end ");
                }
            }).start();
        }

    }

    /**
     * Builds three texts: a short line with a link, an email body from a template, and a subject.
     * The chooser wraps an email intent. Every app that accepts plain-text sends is then listed:
     * mail apps whose package contains the email marker get the email intent pinned to them, and
     * each other app gets its own LabeledIntent with text chosen by package name. These extra
     * intents appear in the chooser beside its normal targets.
     */
    @Override
    public void shareJob(JobFairListData jobFairListData) {
        // This local shadows the resources field and comes from the application object, so the
        // email template and chooser title are read through it.
        Resources resources = telroFen.getResources();
        //body = text + link
        String jobShareLink = makeLikeForJobShare(jobFairListData);
        String emailBody = makeLinkForJobEmail(jobFairListData, resources.getString(R.string.default_email_template));
        String subject = makeSubjectForJobEmail(jobFairListData);
        Intent mailintent = new Intent();
        mailintent.setAction(Intent.ACTION_SEND);

        mailintent.putExtra(Intent.EXTRA_TEXT, emailBody);
        mailintent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailintent.setType("message/rfc822");
        PackageManager pm = telroFen.getPackageManager();
        // Used only to ask the package manager which activities accept a plain-text send; it is
        // never started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent openInChooser = Intent.createChooser(mailintent, resources.getString(R.string.share));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                mailintent.setPackage(packageName);
            } else {
                Intent sendShareIntent = new Intent();
                sendShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                sendShareIntent.setAction(Intent.ACTION_SEND);
                sendShareIntent.setType("text/plain");

                // Some matched packages get only the short link line, others get the full email
                // body, and one mail-style match also gets the subject and the mail type. Any
                // package matching none of the substrings gets both subject and body.
                if (packageName.contains("twitter")) {
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, jobShareLink);
                } else if (packageName.contains("facebook")) {
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, jobShareLink);
                } else if (packageName.contains("mms")) {
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                } else if (packageName.contains("android.gm")) {
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                    sendShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendShareIntent.setType("message/rfc822");
                } else if (packageName.contains("whatsapp")) {
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, jobShareLink);
                } else {
                    sendShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    sendShareIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
                }
                sendShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The app's own label and icon from the ResolveInfo make each entry look like a
                // normal chooser target; the package name is recorded as the label's source.
                intentList.add(new LabeledIntent(sendShareIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        // Convert intentList to array
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
        // The array form is needed because EXTRA_INITIAL_INTENTS expects Parcelable entries placed
        // before the chooser's own targets.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        openInChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HomeScreenActivity.this.startActivity(openInChooser);
    }


    /**
     * Picks the next screen from the opening status: the two statuses for a completed aptitude
     * step or a closed mock interview go to audio question instructions, and new goes to details.
     * Interview started and profile incomplete both go to interview instructions, and interview
     * complete goes to the written test. Every other status, rejected included, opens the result
     * screen. The opening id travels as JOB_ID.
     */
    @Override
    public void selectJob(JobFairListData jobListData) {
        Log.d(LOGGING_TAG, "selectJob");
        Log.d(LOGGING_TAG, "jobId is " + jobListData.getOpeningId());
        Intent intent;
        int jobStatus = jobListData.getOpeningStatus();
        Log.d(LOGGING_TAG, "openingStatus is " + jobListData.getOpeningStatus());
        if (jobStatus == AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE || jobStatus == AppConsents.OPENING_MOCK_INTERVIEW_CLOSE) {
            intent = new Intent(HomeScreenActivity.this, OpeningAudioQuestionInstructionActivity.class);
        } else if (jobStatus == AppConsents.OPENING_NEW) {
            intent = new Intent(HomeScreenActivity.this, OpeningDetailActivity.class);
        } else if (jobStatus == AppConsents.OPENING_INFO_INTERVIEW_STARTED) {
            intent = new Intent(HomeScreenActivity.this, OpeningInterviewInstructionActivity.class);
        } else if (jobStatus == AppConsents.OPENING_INFO_INTERVIEW_COMPLETE) {
            intent = new Intent(HomeScreenActivity.this, WrittenTestActivity.class);
        } else if (jobStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            intent = new Intent(HomeScreenActivity.this, OpeningInterviewInstructionActivity.class);
        } else {
            intent = new Intent(HomeScreenActivity.this, OpeningResultActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConsents.JOB_ID, jobListData.getOpeningId());
        startActivity(intent);
    }

    /**
     * Builds "Apply for <title> at <company>, <location>", a newline and a space, then the job
     * link carrying the opening reference code, a '#' and the user's reference code. For example,
     * title Clerk, company ABC, location Town, codes J7 and U3 give "Apply for Clerk at ABC, Town"
     * and then a link ending in "J7#U3".
     */
    private String makeLikeForJobShare(JobFairListData jobData) {

        String jobDetails = "Apply for " + jobData.getOpeningTital() + " at " + jobData.getOpeningComapnyName() + ", " + jobData.getOpeningLocation() + "\n";
        jobDetails = jobDetails + " " + "http://www.careers.example/wa/joblink.html?job=" + jobData.getOpeningReferenceCode()
                + "#" + telroFen.getAppUser().getReferenceCode();
        Log.d(LOGGING_TAG, "Job details = " + jobDetails);
        return jobDetails;
    }

    /**
     * Same sentence as the first line of the share text, but without the trailing newline and
     * link.
     */
    private String makeSubjectForJobEmail(JobFairListData jobData) {
        Log.d(LOGGING_TAG, "makeSubjectForJobEmail");
        String templeteText = "Apply for " + jobData.getOpeningTital() + " at " + jobData.getOpeningComapnyName() + ", " + jobData.getOpeningLocation();
        Log.d(LOGGING_TAG, "makeSubjectForJobEmail templeteText = " + templeteText);
        return templeteText;
    }

    /**
     * Each tag text from resources is replaced everywhere it occurs in the template, and the link
     * is padded with a space on each side. Company name and max salary go through + "", so numbers
     * become text and a null becomes "null"; a null title or location passed directly to replace
     * throws a NullPointerException.
     */
    private String makeLinkForJobEmail(JobFairListData jobData, String templete) {
        Log.d(LOGGING_TAG, "makeLinkForJobEmail");
        String link = " " + "https://www.careers.example/wa/joblink.html?job=" + jobData.getOpeningReferenceCode()
                + "#" + telroFen.getAppUser().getReferenceCode() + " ";
        String templeteText = templete.replace(telroFen.getString(R.string.linkTeg), link)
                .replace(telroFen.getString(R.string.jobTitleTeg), jobData.getOpeningTital())
                .replace(telroFen.getString(R.string.locationTeg), jobData.getOpeningLocation())
                .replace(telroFen.getString(R.string.companyNameTeg), jobData.getOpeningComapnyName() + "")
                .replace(telroFen.getString(R.string.lastDateTeg), Utility.makeTimeText(jobData.getOpeningEndDate()))
                .replace(telroFen.getString(R.string.bestInIndustryTeg), telroFen.getString(R.string.best_in_industry))
                .replace(telroFen.getString(R.string.maxSalaryTeg), jobData.getOpeningMaxSalary() + "");

        Log.d(LOGGING_TAG, "templeteText templeteText = " + templeteText);
        return templeteText;
    }

    @Override
    public void rejectJob(JobFairListData jobFairListData) {

        Log.d(LOGGING_TAG, "rejectJob is " + jobFairListData);
        // The confirmation and its positive button both use the reject string; the actual status
        // change happens only in the dialog's positive callback.
        showMsgBox(telroFen.getResources().getString(R.string.openingRejectMsg), telroFen.getResources().getString(R.string.reject), jobFairListData);

    }

    /**
     * On confirm, the rejected status is set on the passed item and persisted by opening id, and
     * then fragment 0, the job list, is reloaded to rebuild its views, whichever fragment raised
     * the request. AlertDialog buttons close the dialog after their callback, so the positive path
     * needs no explicit dismiss.
     */
    public void showMsgBox(String msgString, String title, JobFairListData jobFairListData) {
        // Created before the dialog so the positive callback can capture it; it is used only if
        // the user confirms.
        OpeningDAO openingDAO = new OpeningDAO(getApplicationContext());
        final AlertDialog alertDialog = new AlertDialog.Builder(HomeScreenActivity.this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(msgString);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                jobFairListData.setOpeningStatus(AppConsents.OPENING_REJECTED);
                openingDAO.updateStatus(jobFairListData.getOpeningId(), AppConsents.OPENING_REJECTED);
                reloadFragment(fragments.get(0));
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, telroFen.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void selectJobFair(JobFairListData jobFairListData) {
        // Only the job fair id is passed; the detail screen works from that id.
        Intent intent = new Intent(HomeScreenActivity.this, JobFairDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConsents.JOB_FAIR_ID, jobFairListData.getJobFairId());
        startActivity(intent);
    }

    /**
     * view must be a SwipeRefreshLayout or the cast throws. When online, the job list and then the
     * job fair list are fetched in the background. The result is 1 only if both finish without an
     * exception, and only then is the fragment at fragmentPosition rebuilt. The spinner is stopped
     * on every path, including failure and offline.
     */
    @Override
    public void refreshData(final View view, final int fragmentPosition) {
        Log.d(LOGGING_TAG, "refreshData");
        final SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) view;
        if (NetworkChangeReceiver.getConnectivityStatus(getApplicationContext()) != NetworkChangeReceiver.TYPE_NOT_CONNECTED) {
            new AsyncTask<Integer, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Integer... integers) {
                    Log.d(LOGGING_TAG, "doInBackground");
                    int isUpdate = 0;
                    try {
                        // A throw here skips the job fair update too, leaves the result 0 and
                        // keeps the current fragment views.
                        Utility.getJobListUpdate(telroFen, false);
                        Utility.getJobFairListUpdate(telroFen, false);
                        isUpdate = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return isUpdate;
                }

                @Override
                protected void onPostExecute(Integer integer) {
                    super.onPostExecute(integer);
                    Log.d(LOGGING_TAG, "onPostExecute  integer = " + integer);
                    // onPostExecute runs on the main thread, so the fragment transaction and
                    // spinner update are allowed here.
                    if (integer == 1) {
                        reloadFragment(fragments.get(fragmentPosition));
                    }
                    swiperefresh.setRefreshing(false);
                }
            }.execute(1);
        } else {
            // Offline: the spinner is stopped at once and no background task is started.
            swiperefresh.setRefreshing(false);
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected, Toast.LENGTH_SHORT).show();
        }
        Log.d(LOGGING_TAG, " refreshData ");
    }

    /**
     * Profile and interview training open only when Utility.checkAppActive approves the current
     * setting. The help, FAQ and expert-tips items open BrowserActivity with a title and a URL
     * from the setting. Rate us opens the store listing, falling back to the web page. Any id,
     * even an unmatched one, closes the drawer and returns true, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.profileMenuItem:
                Intent profileIntent = new Intent(getApplicationContext(), FullProfileActivity.class);
                if (Utility.checkAppActive(setting, getApplicationContext())) {
                    startActivity(profileIntent);
                }
                break;
            case R.id.digitalProfileMenuItem:
                Intent digitalProfileIntent = new Intent(getApplicationContext(), DigitalProfileActivity.class);
                startActivity(digitalProfileIntent);
                break;
            case R.id.resumeMenuItem:
                Intent resumeListIntent = new Intent(getApplicationContext(), ResumeListActivity.class);
                startActivity(resumeListIntent);
                break;
            case R.id.openingsMenuItem:
                Intent openingListIntent = new Intent(getApplicationContext(), OpeningListingActivity.class);
                startActivity(openingListIntent);
                break;
            case R.id.languageMenuItem:
                Intent languageIntent = new Intent(getApplicationContext(), LanguageSettingActivity.class);
                startActivity(languageIntent);
                break;
            case R.id.notificationMenuItem:
                Intent notificationListIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(notificationListIntent);
                break;
            case R.id.interviewTrainingMenuItem:
                Intent interviewTrainingIntent = new Intent(getApplicationContext(), InterviewTrainingHomeActivity.class);
                if (Utility.checkAppActive(setting, getApplicationContext())) {
                    startActivity(interviewTrainingIntent);
                }
                break;
            case R.id.expertTipsMenuItem:
                String expertTipUrl = setting.getExpertTipsUrl();
                String expertTapTitle = resources.getString(R.string.expertTips);
                Intent mIntent = new Intent(getApplicationContext(), BrowserActivity.class);
                mIntent.putExtra(AppConsents.BROWSER_TAG, expertTapTitle);
                mIntent.putExtra(AppConsents.WEB_URL, expertTipUrl);
                startActivity(mIntent);
                break;
            case R.id.shareMenuItem:
                Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                startActivity(shareIntent);
                break;
            case R.id.rateUsMenuItem:
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.helpMenuItem:
                String helpUrl = setting.getHelpUrl();
                Log.d(LOGGING_TAG, "Help like url = " + helpUrl);
                Intent helpIntent = new Intent(getApplicationContext(), BrowserActivity.class);
                helpIntent.putExtra(AppConsents.BROWSER_TAG, resources.getString(R.string.help));
                helpIntent.putExtra(AppConsents.WEB_URL, helpUrl);
                startActivity(helpIntent);
                break;
            case R.id.faqMenuItem:
                String faqUrl = setting.getFaqUrl();
                String faqTapTitle = resources.getString(R.string.faq);
                Intent fIntent = new Intent(getApplicationContext(), BrowserActivity.class);
                fIntent.putExtra(AppConsents.BROWSER_TAG, faqTapTitle);
                fIntent.putExtra(AppConsents.WEB_URL, faqUrl);
                startActivity(fIntent);
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * replace swaps the container's current fragment for the given one. Adding each swap to the
     * back stack means every tab tap, and the first load in onCreate, adds one entry.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        // Add this transaction to the back stack
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Detaching and attaching in one transaction destroys and recreates the fragment's view while
     * keeping the same instance, so its view code runs again and reads fresh data.
     */
    private void reloadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        fragTransaction.detach(fragment);
        fragTransaction.attach(fragment);
        fragTransaction.commit();
    }

    /**
     * Reads the stored profile JSON and parses it into ProfileComplete with Gson. getProfile must
     * return a row, or the chained call throws.
     */
    private void populateProfile(){
        ProfileDAO mProfileDAO = new ProfileDAO(getApplicationContext());
        String json = mProfileDAO.getProfile().getProfileJson();
        Log.d(LOGGING_TAG, "profile jsone = " + json);
        Gson gson = new Gson();
        ProfileComplete profileComplete = gson.fromJson(json, ProfileComplete.class);
        Log.d(LOGGING_TAG, "checkProfileData profileComplete = " + profileComplete);
    }

}
