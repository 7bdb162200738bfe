/*
 * Runs the first-launch flow: it starts the ads and Facebook SDKs, checks runtime permissions, and
 * then either jumps to HomeScreenActivity when the stored splash flag is set or builds a
 * seven-page ViewPager of intro slides with a matching row of dot indicators. Facebook login
 * results arrive through the FacebookCallback methods, while Google sign-in starts in onClick and
 * returns through onActivityResult and handleSignInResult. Both routes fill a User and run a
 * MakeUserAsyncTask, handing it a progress box, a ReferCodeActivity intent, this activity as
 * ReviewInterviewListener and the application object. If the task calls showMsgBox, its OK button
 * re-runs the task with the same user field, so a sign-in path must have set that field first.
 */
package com.telroFen.interview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.telroFen.interview.adapter.SplashAdapter;
import com.telroFen.interview.backgroundtask.DefultDataTask;
import com.telroFen.interview.backgroundtask.MakeUserAsyncTask;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.SplashData;
import com.telroFen.interview.data.User;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserPointDAO;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.NetworkChangeReceiver;
import com.telroFen.interview.util.PermissionUtil;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as its own Facebook login callback, permission-result callback, ReviewInterviewListener
 * and click listener, so the tasks and views it hands itself to call straight back into the
 * methods below.
 */
public class DummySplashActivity extends RootActivity implements FacebookCallback<LoginResult>,
        ActivityCompat.OnRequestPermissionsResultCallback,
        ReviewInterviewListener, View.OnClickListener {
    public static int asyncTaskStatus;
    public static boolean oKPressStatus = false;
    private static final String LOGGING_TAG = "DummySplashActivity";
    private static final String DIALOG_ERROR = "dialog_error";
    private static final String STATE_RESOLVING_ERROR = "STATE_RESOLVING_ERROR";

    /**
     * Both request codes are 1001, so onActivityResult runs the sign-in handling and also clears
     * mResolvingError for any result with that code.
     */
    private static final int RC_SIGN_IN = 1001;
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private MakeUserAsyncTask makeUserAsyncTask;
    private ProfileTracker mProfileTracker;
    private CallbackManager callbackManager;//for facebook
    private User user;
    ReviewInterviewListener reviewInterviewListener;
    private CustomProgressBox customProgressBox;
    private ArrayList<SplashData> splashDataList;
    private ViewPager viewPager;
    /**
     * Index of the page last reported by onPageScrolled; the skip button starts its page walk from
     * here.
     */
    private int currentPostion;
    SplashAdapter adapter;
    private LinearLayout headerLayout;
    private View headerView0,headerView1,headerView2,headerView3,headerView4,headerView5,headerView6;
    private static SharedPreferences mPrefs;
    private TelroFen telroFen;
    private Button skipButton;
    private SignInButton googleLoginButton;
    private EditText ipTextView;
    GoogleSignInOptions gso;
    private GoogleSignInClient mGoogleSignInClient;
    private View mainLayout;

    /**
     * True while a Google Play services error dialog is open; it is saved in onSaveInstanceState,
     * read back at the end of onCreate, and cleared by onDialogDismissed or by a 1001 activity
     * result.
     */
    private boolean mResolvingError = false;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, getString(R.string.app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Logging out on every creation means a Facebook login always begins without a leftover
        // session.
        LoginManager.getInstance().logOut();
        // Kept in a field so that the anonymous listeners below can pass this activity to each
        // MakeUserAsyncTask they create.
        reviewInterviewListener = this;
        setContentView(R.layout.activity_dummy_splash);
        mainLayout = findViewById(R.id.mainLayout);
        // mainLayout must already be found here because the rationale snackbar in
        // requestPermission is anchored to it.
        checkPermissions();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        telroFen = (TelroFen) getApplication();
        callbackManager = CallbackManager.Factory.create();
        ipTextView = (EditText)findViewById(R.id.ipTextView);
        boolean updateFlag = false;
        // An UPDATE_FLAG extra of true resets SPLASH_FLAG to false and the stored IP entry to an
        // empty string, so the intro slides are shown again. commit writes synchronously, so the
        // SPLASH_FLAG read just below already sees false.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            updateFlag = bundle.getBoolean("UPDATE_FLAG");
            Log.d(LOGGING_TAG, "updateFlag = "+updateFlag);
            if(updateFlag){
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean(AppConsents.SPLASH_FLAG, false);
                editor.putString(AppConsents.IP_ADDRESS,"");
                editor.commit();
                Log.d(LOGGING_TAG, "upaDate share preffrence =");
            }
        }
        // With SPLASH_FLAG set, the app goes straight home and none of the pager, skip button or
        // Google client below is set up. This activity is not finished here, and back presses are
        // ignored.
        if (Boolean.valueOf(mPrefs.getBoolean(AppConsents.SPLASH_FLAG, false))) {
            Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            //check Question
            QuestionDAO dao = new QuestionDAO(
                    getApplicationContext());
            // The DefultDataTask service is started only when the question check returns false, so
            // later launches with questions present skip it.
            boolean avail = dao.checkQuestion();
            if (!avail) {
                startService(new Intent(getApplicationContext(),
                        DefultDataTask.class));
            }
            try{
                skipButton = (Button)findViewById(R.id.skip);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls setCurrentItem for each index from currentPostion up to the last,
                        // so the pager ends on the login page. For example, from page 2 with seven
                        // slides it asks for 2, 3, 4, 5 and 6 in turn.
                        Log.d(LOGGING_TAG, "splashDataList size() "+splashDataList.size());
                        for(int i=currentPostion; i<splashDataList.size();i++){
                            viewPager.setCurrentItem(i, true);
                        }
                    }
                });
                //google
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


                // Package info is looked up twice, once for the code and once for the name. A
                // NameNotFoundException jumps to the catch below and skips both the Setting and
                // the UserPoint storage.
                int verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                String verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                Log.d(LOGGING_TAG, "versionCode = "+verCode);
                Log.d(LOGGING_TAG, "versionName = "+verName);
                // The new version is set equal to the installed version code and the update flag
                // to 1. The record is written under the fixed SETTING_ID and also kept on the
                // application object for other screens.
                Setting setting = new Setting();
                setting.setVersionCode(verCode);
                setting.setVersionName(verName);
                setting.setNewVersion(verCode);
                setting.setUpdateFlag(1);
                setting.setSettingId(AppConsents.SETTING_ID);
                SettingDAO settingDAO = new SettingDAO(getApplicationContext());
                settingDAO.addSetting(setting);
                telroFen.setSetting(setting);
                // An existing UserPoint is reused; otherwise a blank one is stored first. Either
                // way the application ends up holding the object.
                UserPointDAO userPointDAO = new UserPointDAO(getApplicationContext());
                UserPoint userPoint = userPointDAO.getUserPoint();
                if(userPoint ==  null){
                    userPoint = new UserPoint();
                    userPointDAO.addUserPoint(userPoint);
                }
                telroFen.setUserPoint(userPoint);

            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }

            // The seven dot views are matched to slides 0 to 6, and setAllHeaderBlank resets each
            // one by field.
            headerView0 = findViewById(R.id.headerView0);
            headerView1 = findViewById(R.id.headerView1);
            headerView2 = findViewById(R.id.headerView2);
            headerView3 = findViewById(R.id.headerView3);
            headerView4 = findViewById(R.id.headerView4);
            headerView5 = findViewById(R.id.headerView5);
            headerView6 = findViewById(R.id.headerView6);
            headerLayout = (LinearLayout)findViewById(R.id.headerLayout);
            viewPager = (ViewPager)findViewById(R.id.splashPager);
            splashDataList = new ArrayList<SplashData>();

            // The first slide has image id 0 and an empty string resource. Seven entries are
            // added, which gives indices 0 to 6 to line up with headerView0 to headerView6.
            splashDataList.add(new SplashData(0,R.string.empty_string));
            splashDataList.add(new SplashData(R.drawable.splash_interview_training,R.string.splash_interview_training));
            splashDataList.add(new SplashData(R.drawable.review_interview,R.string.splash_report));
            splashDataList.add(new SplashData(R.drawable.splash_interview,R.string.splash_mock_interviews));
            splashDataList.add(new SplashData(R.drawable.spash_cv,R.string.splash_cv));
            splashDataList.add(new SplashData(R.drawable.splash_job_interview,R.string.splash_job_interview));
            // The last slide is the login page; onPageScrolled hides the skip button whenever it
            // reaches index size()-1, which is 6.
            splashDataList.add(new SplashData(R.drawable.default_assessment_icon,R.string.login_string));
            // The adapter receives the shared callbackManager, and onActivityResult forwards every
            // result to that manager.
            adapter = new SplashAdapter(splashDataList,DummySplashActivity.this,callbackManager,DummySplashActivity.this);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // onPageScrolled fires repeatedly during a drag, and i is the leftmost visible
                    // page. The dot, currentPostion and skip visibility therefore follow that
                    // page: dragging from 5 toward 6 keeps i at 5, and the button stays visible
                    // until page 6 settles.
                    setHeaderView(i);
                    currentPostion = i;
                    if(i == splashDataList.size()-1){
                        skipButton.setVisibility(View.GONE);
                    }else{
                        skipButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Runs on both branches, so a resolution in progress before recreation is still marked as
        // in progress afterwards.
        mResolvingError = savedInstanceState != null
                && savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbackManager first, which is how a Facebook login
        // reaches onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        if (requestCode == REQUEST_RESOLVE_ERROR) {
            mResolvingError = false;
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, so only a successful
     * account reaches startGoogleApp.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            startGoogleApp(account);
            // Signed in successfully
        } catch (ApiException e) {
            // Sign-in failed or was cancelled; nothing to do.
        }
    }

    /**
     * Resets all seven dots, then enlarges the one whose tag equals the position as text; for
     * example, pos 3 looks up tag "3".
     */
    private void setHeaderView(int pos){
        setAllHeaderBlank();
        String string = String.valueOf(pos);
        View view = (View)headerLayout.findViewWithTag(string);
        view.setBackgroundResource(R.drawable.splash_big_circle);
    }
    private void setAllHeaderBlank(){
        headerView0.setBackgroundResource(R.drawable.splash_small_circle);
        headerView1.setBackgroundResource(R.drawable.splash_small_circle);
        headerView2.setBackgroundResource(R.drawable.splash_small_circle);
        headerView3.setBackgroundResource(R.drawable.splash_small_circle);
        headerView4.setBackgroundResource(R.drawable.splash_small_circle);
        headerView5.setBackgroundResource(R.drawable.splash_small_circle);
        headerView6.setBackgroundResource(R.drawable.splash_small_circle);
    }

    //facebook part
    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d(LOGGING_TAG, "onSuccess loginResult = "+loginResult);
        // The progress box goes into the field because startApp, called later from the Graph
        // callback, hands that field to the task.
        customProgressBox = CustomProgressBox.show(this,R.string.waiting, R.string.waiting);
        Log.d(LOGGING_TAG, "onSuccess loginResult = 2");
        // The Graph request asks only for the email field and runs asynchronously. Its callback
        // passes the email, or an empty string when the response object is null or has no email,
        // to startApp.
        GraphRequest request =  GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.v("LoginActivity", response.toString());
                String emailID ="";
                // Get facebook data from login
                if(object != null){
                    try {
                        emailID = object.getString("email");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                startApp(emailID);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
        Log.d(LOGGING_TAG, "onSuccess loginResult = end");
    }

    @Override
    public void onCancel() {
        // A cancelled Facebook login only logs and leaves the user on the login slide.
        Log.d(LOGGING_TAG, "onCancel loginResult = 2");
    }

    @Override
    public void onError(FacebookException e) {
        Log.d(LOGGING_TAG, "onError = ");
        e.printStackTrace();
        // A toast is shown only when there is no connectivity; other Facebook errors are just
        // logged.
        int status = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        if (status == NetworkChangeReceiver.TYPE_NOT_CONNECTED){
            Toast.makeText(getApplicationContext(),R.string.internet_not_connected,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The IP typed into ipTextView is saved before the task runs. When the Facebook profile is not
     * loaded yet, a ProfileTracker is created and waits for the first profile change before
     * building the user. Otherwise the current profile is used at once, so in both cases the task
     * runs with the Facebook id and the email.
     */
    private void startApp(String emailID){
        Intent intent = new Intent(getApplicationContext(),
                ReferCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String ipAddress = ipTextView.getText().toString();
        Log.d(LOGGING_TAG, "Ip address = "+ipAddress);
        Utility.updateIpSharedPreferences(getApplicationContext(), ipAddress);
        makeUserAsyncTask = new MakeUserAsyncTask(
                getApplicationContext());
        makeUserAsyncTask.setCustomProgressBox(customProgressBox);
        makeUserAsyncTask.setIntent(intent);
        makeUserAsyncTask.setReviewInterviewListener(reviewInterviewListener);
        makeUserAsyncTask.setTelroFen(telroFen);
        if(Profile.getCurrentProfile() == null) {
            mProfileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile old_profile, Profile current_profile) {
                    Log.v("facebook - profile", current_profile.getFirstName());
                    String fb_user_id = current_profile.getId();
                    // Tracking stops on the first change so that the task is executed only once.
                    mProfileTracker.stopTracking();
                    user = new User();
                    user.setUserStatus(AppConsents.USER_STATUS_NEW);
                    user.setUserFbId(fb_user_id);
                    user.setUserEmailId(emailID);
                    Log.d(LOGGING_TAG, " Make User "+user);
                    makeUserAsyncTask.execute(user);
                }
            };
        }else{
            Profile profile = Profile.getCurrentProfile();
            Log.v("facebook - profile", profile.getFirstName());
            String fb_user_id = profile.getId();
            user = new User();
            user.setUserStatus(AppConsents.USER_STATUS_NEW);
            user.setUserEmailId(emailID);
            user.setUserFbId(fb_user_id);
            Log.d(LOGGING_TAG, " Make User "+user);
            makeUserAsyncTask.execute(user);
        }
    }
    /**
     * Mirrors startApp for Google: the progress box is local, the user gets the account id and
     * email, and the task runs immediately.
     */
    private void startGoogleApp(GoogleSignInAccount acct){
        CustomProgressBox customProgressBox = CustomProgressBox.show(this,R.string.waiting, R.string.waiting);
        Intent intent = new Intent(getApplicationContext(),
                ReferCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String ipAddress = ipTextView.getText().toString();
        Log.d(LOGGING_TAG, "Ip address = "+ipAddress);
        Utility.updateIpSharedPreferences(getApplicationContext(), ipAddress);
        makeUserAsyncTask = new MakeUserAsyncTask(
                getApplicationContext());
        makeUserAsyncTask.setCustomProgressBox(customProgressBox);
        makeUserAsyncTask.setReviewInterviewListener(reviewInterviewListener);
        makeUserAsyncTask.setIntent(intent);
        makeUserAsyncTask.setTelroFen(telroFen);
        user = new User();
        user.setUserStatus(AppConsents.USER_STATUS_NEW);
        user.setUserGmailId(acct.getId());
        user.setUserEmailId(acct.getEmail());
        Log.d(LOGGING_TAG, " make user gmail id"+user);
        makeUserAsyncTask.execute(user);
    }

    //Permission Part
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 1 matches the code used in requestPermission. If any permission is denied,
        // or the result is empty, a snackbar is shown and finishAll is called.
        if (requestCode == 1) {
            // Check if all requested permissions have been granted
            if (grantResults.length <= 0 || !PermissionUtil.verifyPermissions(grantResults)) {
                //Notify user about permission
                Log.i(LOGGING_TAG, "permission NOT granted.");
                Snackbar.make(mainLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
                finishAll();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Checks the first seven entries of AppConsents.PERMISSIONS, so that array must hold at least
     * seven. If any one is missing, the whole array is requested.
     */
    private void checkPermissions() {
        // Check whether any of the required permissions has not been granted.
        int permissionStatus = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[0]);
        int permissionStatus1 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[1]);
        int permissionStatus2 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[2]);
        int permissionStatus3 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[3]);
        int permissionStatus4 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[4]);
        int permissionStatus5 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[5]);
        int permissionStatus6 = ContextCompat.checkSelfPermission(this,
                AppConsents.PERMISSIONS[6]);
        if (permissionStatus != PackageManager.PERMISSION_GRANTED
                || permissionStatus1 != PackageManager.PERMISSION_GRANTED
                || permissionStatus2 != PackageManager.PERMISSION_GRANTED
                || permissionStatus3 != PackageManager.PERMISSION_GRANTED
                || permissionStatus4 != PackageManager.PERMISSION_GRANTED
                || permissionStatus5 != PackageManager.PERMISSION_GRANTED
                || permissionStatus6 != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        }
    }
    private void requestPermission() {
        // The rationale check looks only at WRITE_EXTERNAL_STORAGE. After an earlier denial, an
        // indefinite snackbar waits for OK before requesting again; otherwise the request is made
        // at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If user has denied the permission previously your code will come to this block
            //Explain here why you need this permission
            Log.d(LOGGING_TAG, "Requesting permissions again");
            Snackbar.make(mainLayout, R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(DummySplashActivity.this,
                                    AppConsents.PERMISSIONS,
                                    1);
                        }
                    }).show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this,
                    AppConsents.PERMISSIONS,
                    1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called from ErrorDialogFragment.onDismiss so that a new error resolution can start.
     */
    public void onDialogDismissed() {
        mResolvingError = false;
    }
    /* A fragment to display an error dialog */
    public static class ErrorDialogFragment extends DialogFragment {
        /**
         * A public no-argument constructor lets the framework recreate the fragment, with its
         * arguments, after a configuration change.
         */
        public ErrorDialogFragment() { }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt(DIALOG_ERROR);
            // The error code comes from the DIALOG_ERROR argument. Any resolution result returns
            // to onActivityResult with REQUEST_RESOLVE_ERROR.
            return GoogleApiAvailability.getInstance().getErrorDialog(
                    this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
        }
        /**
         * The cast means this fragment can only be hosted by DummySplashActivity.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            ((DummySplashActivity)this.getActivity()).onDialogDismissed();
        }
    }
    /**
     * Review callbacks take no action on this screen.
     */
    @Override
    public void showQuickReview(Interview interview) {

    }
    @Override
    public void showInterviewReview(Interview interview) {

    }

    //error
    @Override
    public void showMsgBox(String msg, String title) {
        // Shown when the user task reports a message. The dialog cannot be dismissed by touching
        // outside it, so the user must pick a button.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        // OK re-runs user creation with a fresh task and progress box, reusing the user set by the
        // last sign-in but with status USER_STATUS_UPGRADE. No IP address is saved on this path.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();
                CustomProgressBox customProgressBox = CustomProgressBox.show(
                        DummySplashActivity.this, R.string.waiting,R.string.waiting);
                Intent intent = new Intent(getApplicationContext(), ReferCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                makeUserAsyncTask = new MakeUserAsyncTask(getApplicationContext());
                makeUserAsyncTask.setCustomProgressBox(customProgressBox);
                makeUserAsyncTask.setIntent(intent);
                makeUserAsyncTask.setReviewInterviewListener(reviewInterviewListener);
                makeUserAsyncTask.setTelroFen(telroFen);
                user.setUserStatus(AppConsents.USER_STATUS_UPGRADE);
                Log.d(LOGGING_TAG, " make user gmail id"+user);
                makeUserAsyncTask.execute(user);
            }
        });

        // Not now only logs out of Facebook; any Google sign-in state is left as it is.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, telroFen.getResources().getString(R.string.not_now), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                LoginManager.getInstance().logOut();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {

        // Google sign-in starts only with connectivity. The result returns to onActivityResult
        // under RC_SIGN_IN.
        Log.d(LOGGING_TAG, "onClick");
        int status = NetworkChangeReceiver.getConnectivityStatus(getApplicationContext());
        if (status != NetworkChangeReceiver.TYPE_NOT_CONNECTED){
            Log.d(LOGGING_TAG, "onClick");
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }else{
            Toast.makeText(getApplicationContext(),R.string.internet_not_connected,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the resolution flag so that onCreate can restore it after recreation.
        outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
    }
    /**
     * Back presses are ignored, so this screen can be left only through sign-in, the home redirect
     * or finishAll.
     */
    @Override
    public void onBackPressed() {
    }

}
