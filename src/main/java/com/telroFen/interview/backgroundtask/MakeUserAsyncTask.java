/*
 * Sends one User to the account-creation endpoint on an AsyncTask worker thread and turns the
 * reply into a status string that the UI thread then acts on. Before the post, doInBackground
 * loads settings through the shared TelroFen application object. After a created reply it writes
 * the local rows and then runs more lookups. The static taskStatus goes from RUNNING to
 * INTERVIEW_COMPLETE across one run, and other code can read it through getTaskStatus.
 * doInBackground can overwrite the intent field, and onPostExecute reads that field only for the
 * created and expire statuses.
 */
package com.telroFen.interview.backgroundtask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.telroFen.interview.ExpireApplicationActivity;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.ReviewInterviewListener;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.User;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.util.CustomProgressBox;
import com.telroFen.interview.util.Utility;

/**
 * Registers the signed-in user with the server on a worker thread. When the server answers
 * created, it seeds the local user, profile and digital profile rows. onPostExecute then routes
 * the UI on the returned status. setTelroFen must be called before execute, because
 * doInBackground uses it. setIntent supplies the screen opened on a created status.
 */
public class MakeUserAsyncTask extends AsyncTask<User, String, String> {

    private String LOGGING_TAG = "MakeUserAsyncTask";
    private Context context;
    private CustomProgressBox customProgressBox;
    private Intent intent;
    /**
     * String resource shown by the null-status toast. It starts as R.string.logingError, and the
     * catch in doInBackground replaces it with the ID from Utility.exceptionErrorMsg, so a failed
     * run shows the exception's message instead.
     */
    private int exeptionStringId = R.string.logingError;
    private ReviewInterviewListener reviewInterviewListener;
    private TelroFen telroFen;
    /**
     * Static, so it is shared by every instance and survives between runs: NOT_START holds only
     * until the first onPreExecute in the process. It is written only from onPreExecute and
     * onPostExecute, which AsyncTask runs on the UI thread.
     */
    public static int taskStatus = AppConsents.NOT_START;

    private String profileJsonString ="{\n" +
            "\t\"aboutMe\": \"i have good exeperence in the android and complet 5\",\n" +
            "\t\"address\": {\n" +
            "\t\t\"city\": \"Sampletown (district)\",\n" +
            "\t\t\"country\": \"India\",\n" +
            "\t\t\"line1\": \"1/1\",\n" +
            "\t\t\"line2\": \"Sample nagar\",\n" +
            "\t\t\"postalCode\": \"000000\",\n" +
            "\t\t\"state\": \"Haryana\"\n" +
            "\t},\n" +
            "\t\"designation\": \"Software Engineer\",\n" +
            "\t\"emailId\": \"sample.user@mail.example\",\n" +
            "\t\"isdCode\": \"91\",\n" +
            "\t\"objective\": \"my object to make some big that use by every\",\n" +
            "\t\"otherProjects\": [{\n" +
            "\t\t\"clientName\": \"self\",\n" +
            "\t\t\"companyName\": \"samplesoft.pvt.ltd\",\n" +
            "\t\t\"description\": \"this is only the lerning project\",\n" +
            "\t\t\"moduleName\": \"android\",\n" +
            "\t\t\"name\": \"Facebook Integrestion\",\n" +
            "\t\t\"responsibilities\": \"dvlopment,testing ,debugging\",\n" +
            "\t\t\"role\": \"Android dvloper\",\n" +
            "\t\t\"selfTechnology\": \"android ,facebook Sdk\",\n" +
            "\t\t\"teamSize\": \"1\",\n" +
            "\t\t\"technology\": \"android ,facebook Sdk,Http\",\n" +
            "\t\t\"endTime\": 0,\n" +
            "\t\t\"startTime\": 0\n" +
            "\t}, {\n" +
            "\t\t\"clientName\": \"self\",\n" +
            "\t\t\"companyName\": \"\",\n" +
            "\t\t\"description\": \"this uityly is use for searh in the chat \",\n" +
            "\t\t\"moduleName\": \"dektop\",\n" +
            "\t\t\"name\": \"Chat locater\",\n" +
            "\t\t\"responsibilities\": \"testing ,deginging\",\n" +
            "\t\t\"role\": \"dvlopment ,testing  \",\n" +
            "\t\t\"selfTechnology\": \"testing\",\n" +
            "\t\t\"teamSize\": \"2\",\n" +
            "\t\t\"technology\": \"Android,php,jsone\",\n" +
            "\t\t\"endTime\": 0,\n" +
            "\t\t\"startTime\": 0\n" +
            "\t}],\n" +
            "\t\"phoneNumber\": \"5550100000\",\n" +
            "\t\"profileImageUrl\": \"/storage/emulated/0/Android/data/com.telroFen.interview/files/practise/IMG-20160724-WA0000.jpg\",\n" +
            "\t\"profileSkill\": [\n" +
            "\n" +
            "\t\t{\n" +
            "\t\t\t\"skillText\": \"java\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"skillText\": \"android\"\n" +
            "\n" +
            "\t\t}, {\n" +
            "\t\t\t\"skillText\": \"Sqlit\"\n" +
            "\n" +
            "\t\t}\n" +
            "\t],\n" +
            "\t\"userAddressList\": [],\n" +
            "\t\"userCertificationList\": [{\n" +
            "\t\t\t\"description\": \"this certificat is for those who mage the the org\",\n" +
            "\t\t\t\"issuingAuthority\": \"Ymca collage\",\n" +
            "\t\t\t\"name\": \"Event Mangment \",\n" +
            "\t\t\t\"time\": 0\n" +
            "\t\t},\n" +
            "\n" +
            "\t\t{\n" +
            "\t\t\t\"description\": \"this certificat is for those who give the boold the the org\",\n" +
            "\t\t\t\"issuingAuthority\": \"Red cross cerificat\",\n" +
            "\t\t\t\"name\": \"Bood donastion certifica\",\n" +
            "\t\t\t\"time\": 0\n" +
            "\t\t}\n" +
            "\t],\n" +
            "\t\"userEducation\": {\n" +
            "\t\t\"userCollegeList\": [{\n" +
            "\t\t\t\"activity\": \"10th\",\n" +
            "\t\t\t\"course\": \"10th\",\n" +
            "\t\t\t\"grades\": \"70%\",\n" +
            "\t\t\t\"instituteAddress\": {\n" +
            "\t\t\t\t\"city\": \"Sampletown\",\n" +
            "\t\t\t\t\"country\": \"India\",\n" +
            "\t\t\t\t\"line1\": \"Ralway road\",\n" +
            "\t\t\t\t\"line2\": \"near sbi\",\n" +
            "\t\t\t\t\"postalCode\": \"000001\",\n" +
            "\t\t\t\t\"state\": \"Haryana\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"instituteName\": \"Arry School\",\n" +
            "\t\t\t\"subject\": \"hindi\",\n" +
            "\t\t\t\"endYear\": 0,\n" +
            "\t\t\t\"startYear\": 0,\n" +
            "\t\t\t\"instituteId\": 0\n" +
            "\t\t}, {\n" +
            "\t\t\t\"activity\": \"\",\n" +
            "\t\t\t\"course\": \"Diploma\",\n" +
            "\t\t\t\"grades\": \"70%\",\n" +
            "\t\t\t\"instituteAddress\": {\n" +
            "\t\t\t\t\"city\": \"Sampletown\",\n" +
            "\t\t\t\t\"country\": \"India\",\n" +
            "\t\t\t\t\"line1\": \"Govt poly nilokhri\",\n" +
            "\t\t\t\t\"line2\": \"MAin road\",\n" +
            "\t\t\t\t\"postalCode\": \"12345\",\n" +
            "\t\t\t\t\"state\": \"Haryana\"\n" +
            "\t\t\t},\n" +
            "\t\t\t\"instituteName\": \"Ymca \",\n" +
            "\t\t\t\"subject\": \"nnhfghfg\",\n" +
            "\t\t\t\"endYear\": 0,\n" +
            "\t\t\t\"startYear\": 0,\n" +
            "\t\t\t\"instituteId\": 0\n" +
            "\t\t}],\n" +
            "\t\t\"userSchoolList\": []\n" +
            "\t},\n" +
            "\t\"userExperienceList\": [{\n" +
            "\t\t\"companyAddress\": {\n" +
            "\t\t\t\"city\": \"samplecity\",\n" +
            "\t\t\t\"country\": \"india\",\n" +
            "\t\t\t\"line1\": \"shop no 1\",\n" +
            "\t\t\t\"line2\": \"sample mall\",\n" +
            "\t\t\t\"postalCode\": \"000001\",\n" +
            "\t\t\t\"state\": \"Haryana\"\n" +
            "\t\t},\n" +
            "\t\t\"companyName\": \"Samplesoft Pvt.ltd\",\n" +
            "\t\t\"department\": \"It\",\n" +
            "\t\t\"experienceType\": \"\",\n" +
            "\t\t\"lastRole\": \"Android Dvloprer\",\n" +
            "\t\t\"projectDetails\": [{\n" +
            "\t\t\t\t\"clientName\": \"Samplesoft .pvt.ltd\",\n" +
            "\t\t\t\t\"companyName\": \"Samplesoft pvt .lts\",\n" +
            "\t\t\t\t\"description\": \"This project is and android mobile app for improve the interview skill\",\n" +
            "\t\t\t\t\"moduleName\": \"android\",\n" +
            "\t\t\t\t\"name\": \"Interview B\",\n" +
            "\t\t\t\t\"responsibilities\": \"android app dvlopment , testing ,debigging \",\n" +
            "\t\t\t\t\"role\": \"Android dvlopet and tester\",\n" +
            "\t\t\t\t\"selfTechnology\": \"android , jsone, facbook sdk\",\n" +
            "\t\t\t\t\"teamSize\": \"3\",\n" +
            "\t\t\t\t\"technology\": \"Andoid,php,json\",\n" +
            "\t\t\t\t\"endTime\": 0,\n" +
            "\t\t\t\t\"startTime\": 0\n" +
            "\t\t\t},\n" +
            "\n" +
            "\t\t\t{\n" +
            "\t\t\t\t\"clientName\": \"Samplesoft .pvt.ltd\",\n" +
            "\t\t\t\t\"companyName\": \"Samplesoft pvt .lts\",\n" +
            "\t\t\t\t\"description\": \"This project is and android mobile app for improve the english\",\n" +
            "\t\t\t\t\"moduleName\": \"android\",\n" +
            "\t\t\t\t\"name\": \"Ivocapp\",\n" +
            "\t\t\t\t\"responsibilities\": \"android app dvlopment , testing ,debigging \",\n" +
            "\t\t\t\t\"role\": \"Android dvlopet and tester\",\n" +
            "\t\t\t\t\"selfTechnology\": \"android , jsone, facbook sdk\",\n" +
            "\t\t\t\t\"teamSize\": \"3\",\n" +
            "\t\t\t\t\"technology\": \"Andoid,php,json\",\n" +
            "\t\t\t\t\"endTime\": 0,\n" +
            "\t\t\t\t\"startTime\": 0\n" +
            "\t\t\t}\n" +
            "\t\t],\n" +
            "\t\t\"responsibilities\": \"android\",\n" +
            "\t\t\"endTime\": 0,\n" +
            "\t\t\"startTime\": 0\n" +
            "\t}],\n" +
            "\t\"userHobbiesList\": [{\n" +
            "\t\t\t\"hobbieText\": \"Travling\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"hobbieText\": \"Eating\"\n" +
            "\t\t},\n" +
            "\n" +
            "\t\t{\n" +
            "\t\t\t\"hobbieText\": \"Reading\"\n" +
            "\t\t}\n" +
            "\t],\n" +
            "\t\"userId\": \"32\",\n" +
            "\t\"userLanguageList\": [{\n" +
            "\t\t\"languageText\": \"English\",\n" +
            "\t\t\"languageId\": 0\n" +
            "\t}, {\n" +
            "\t\t\"languageText\": \"Hindi\",\n" +
            "\t\t\"languageId\": 0\n" +
            "\t}, {\n" +
            "\t\t\"languageText\": \"Haryanvi\",\n" +
            "\t\t\"languageId\": 0\n" +
            "\t}],\n" +
            "\t\"userName\": \"Sample User\",\n" +
            "\t\"dateOfBirth\": 0\n" +
            "}";

    /**
     * The context is kept for the whole run and is used by the DAOs, the string lookups, the
     * toasts, startActivity and the device ID lookup.
     */
    public MakeUserAsyncTask(Context context) {
        this.context = context;
    }


    public ReviewInterviewListener getReviewInterviewListener() {
        return reviewInterviewListener;
    }

    public void setReviewInterviewListener(ReviewInterviewListener reviewInterviewListener) {
        this.reviewInterviewListener = reviewInterviewListener;
    }

    public TelroFen getTelroFen() {
        return telroFen;
    }

    /**
     * doInBackground passes this object to each Utility network call and stores the loaded Setting
     * on it. If it is left null, a user with a Gmail or Facebook ID ends in the catch block with a
     * null status, because telroFen.setSetting cannot run.
     */
    public void setTelroFen(TelroFen telroFen) {
        this.telroFen = telroFen;
    }

    public static int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Optional: onPostExecute dismisses it only when one was set.
     */
    public void setCustomProgressBox(CustomProgressBox customProgressBox) {
        this.customProgressBox = customProgressBox;
    }

    /**
     * Started only for the created status. The expire branch builds its own intent, and the other
     * branches start no screen.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void onPreExecute() {
        // Set before the worker starts, so getTaskStatus reads RUNNING for the whole background
        // phase.
        taskStatus = AppConsents.RUNNING;
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String userStatus) {
        // Set on every finish, including a null status. A cancelled AsyncTask gets onCancelled
        // instead of this method, so taskStatus then stays RUNNING.
        taskStatus = AppConsents.INTERVIEW_COMPLETE;
        if (customProgressBox != null) {
            customProgressBox.dismiss();
        }
        if (userStatus != null) {
            Log.d(LOGGING_TAG, "make user response");
            // Each status takes one branch. For example, a reply whose userStatus is the created
            // constant is stored locally as activate, but doInBackground still returns the created
            // constant, so this branch runs.
            if (AppConsents.USER_STATUS_CREATED.equals(userStatus)) {
                // Opens the screen passed to setIntent. The local rows were written first.
                context.startActivity(intent);
            } else if (AppConsents.USER_STATUS_UPGRADE.equals(userStatus)) {
                // Needs both setReviewInterviewListener and setTelroFen; if either was left
                // null, this throws on the UI thread.
                reviewInterviewListener.showMsgBox(
                        telroFen.getResources().getString(R.string.deactivat_msg),
                        telroFen.getResources().getString(R.string.warning)
                );
            } else if (AppConsents.USER_STATUS_ILLEGAL.equals(userStatus)) {
                // The illegal status shows the generic login error and logs out, and opens no
                // screen.
                Toast.makeText(context, R.string.logingError, Toast.LENGTH_SHORT).show();
                LoginManager.getInstance().logOut();
            } else if (AppConsents.EXPIRE.equals(userStatus)) {
                // Replaces any intent from setIntent or doInBackground and carries the EXPIRE
                // status as an extra. FLAG_ACTIVITY_NEW_TASK lets it start from a context that is
                // not an activity.
                intent = new Intent(context, ExpireApplicationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(AppConsents.STATUS, AppConsents.EXPIRE);
                LoginManager.getInstance().logOut();
                context.startActivity(intent);
            } else {
                // Any other non-null status from the server reply logs out and shows no message.
                LoginManager.getInstance().logOut();
            }
        } else {
            // A null status means no Gmail or Facebook ID, a null server response, or an exception
            // thrown before a status was read; without an exception it shows R.string.logingError.
            LoginManager.getInstance().logOut();
            Toast.makeText(context, exeptionStringId, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(userStatus);
    }

    @Override
    protected String doInBackground(User... params) {
        // Stays null unless a later step assigns it, and onPostExecute treats null as the failure
        // case.
        String userStatus = null;
        try {
            // Only the first User is read. An empty params array throws into the catch and returns
            // null.
            User user = params[0];
            Log.d(LOGGING_TAG, "user Id = " + user);
            String userGmailId = user.getUserGmailId();
            String userFbId = user.getUserFbId();
            String userEmailId = user.getUserEmailId();
            // Needs a non-empty Gmail ID or Facebook ID; the e-mail ID is not checked. Example:
            // Gmail ID empty and Facebook ID set passes. With neither, no network or database work
            // runs and null is returned.
            if ((userGmailId != null && !"".equals(userGmailId)) ||
                    (userFbId != null && !"".equals(userFbId))) {
                // The remote settings and quality list are fetched before the local SettingDAO is
                // read. The Setting read afterwards is both stored on telroFen and used for
                // versionCode below.
                Utility.getIpSharedPreferences(telroFen, HttpUrl.TESTING_IP_ADDRESS);

                Utility.getFullSetting(context, telroFen);
                Utility.getQualityList(telroFen);

                SettingDAO settingDAO = new SettingDAO(context);
                settingDAO.updateUserFunctionArea();
                Setting setting = settingDAO.getSetting();

                telroFen.setSetting(setting);

                // The device ID from getUniqueID goes into the posted JSON.
                String deviceId = getUniqueID();
                Log.d(LOGGING_TAG, "deviceId " + deviceId);

                // Name and phone are blanked before serialising, so the server receives empty
                // strings for them whatever the caller set.
                user.setUserName("");
                user.setPhoneNumber("");
                user.setUserDeviceId(deviceId);
                user.versionCode = setting.getVersionCode();

                Log.d(LOGGING_TAG, "user =" + user.toString());
                //createing json
                Gson gson = new Gson();
                // Gson writes the User's fields, including the public versionCode and the blanked
                // name and phone.
                String json = gson.toJson(user);
                Log.d(LOGGING_TAG, "json = " + json);
                String makeeUserUrl = HttpUrl.getMakeUserUrl();
                // Blocking POST on this worker thread. A null result goes to the last else below
                // with userStatus still null.
                String result = Utility.executePost(makeeUserUrl, json, telroFen);
                if (result != null) {
                    // Trimmed before the emptiness check, so a reply of only whitespace counts as
                    // empty.
                    result = result.trim();
                    if (!result.equals("")) {
                        Log.d(LOGGING_TAG, "result = " + result);
                        // The parsed reply replaces the request object. A reply that is not valid
                        // JSON makes Gson throw into the catch, which returns null.
                        user = gson.fromJson(result, User.class);
                        // Only a created reply writes local rows. The stored row gets the activate
                        // status, but the value returned is still the created constant.
                        if (user.getUserStatus() != null && AppConsents.USER_STATUS_CREATED.equals(user.getUserStatus())) {
                            user.setUserStatus(AppConsents.USER_STATUS_ACTIVATE);

                            //save user
                            UserDAO userDAO = new UserDAO(context);
                            userDAO.addUser(user);

                            Log.d(LOGGING_TAG, "user =" + user.toString());
                            // The ID is read back through Utility after addUser rather than taken
                            // from the reply, and both profile rows below get that value.
                            String userID = Utility.getUserID(context);
                            Log.d(LOGGING_TAG, "userID = " + userID);

                            // The default profile stores the JSON of a ProfileComplete built from
                            // the context and the request's e-mail ID, with an empty CV path.
                            ProfileComplete profileComplete = new ProfileComplete(context);
                            profileComplete.setEmailId(userEmailId);

                            String profileJson = gson.toJson(profileComplete);
                            Log.d(LOGGING_TAG, "profileJson  =" + profileJson);

                            Profile profile = new Profile();
                            profile.setProfileJson(profileJson);
                            profile.setCvPath("");
                            profile.setUserId(userID);

                            //save default profile ............
                            ProfileDAO profileDAO = new ProfileDAO(context);
                            profileDAO.addUser(profile);

                            //save Digital Profile ............
                            DigitalProfile digitalProfileJson = new DigitalProfile();
                            digitalProfileJson.setUserId(userID);
                            digitalProfileJson.setEmailId(userEmailId);
                            digitalProfileJson.setName("");
                            digitalProfileJson.setCollageName("");
                            digitalProfileJson.setCity("");
                            digitalProfileJson.setExperience(context.getString(R.string.freshers));
                            String reviewProfileString = gson.toJson(digitalProfileJson);
                            Log.d(LOGGING_TAG, "digitalProfileJson = " + reviewProfileString);
                            digitalProfileJson.setProfileJson(reviewProfileString);
                            digitalProfileJson.setProfileStatus(AppConsents.DIGITAL_PROFILE_NOT_COMPLETE);

                            DigitalProfileDAO digitalProfileDAO = new DigitalProfileDAO(context);
                            digitalProfileDAO.addUser(digitalProfileJson);
                            // Set only once the local rows are written, so a failure while writing
                            // them returns null and is reported through exeptionStringId.
                            userStatus = AppConsents.USER_STATUS_CREATED;


                            // Reference code, language list and country list are fetched only
                            // after a created reply; any other reply skips them.
                            Utility.getReferenceCode(telroFen);
                            Utility.getLanguageList(context, telroFen);
                            Utility.getCountryList(telroFen);
                        } else {
                            // Any other reply status, null included, is returned unchanged. A null
                            // one makes onPostExecute log out and show the login error.
                            userStatus = user.getUserStatus();
                        }

                    } else {
                        // An empty reply swaps the intent for the expire screen and returns the
                        // trimmed reply as the status for onPostExecute to match.
                        intent = new Intent(context, ExpireApplicationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        userStatus = result;
                    }
                } else {
                    // A null reply also swaps the intent but leaves the status null, so
                    // onPostExecute takes its null branch and does not start this intent.
                    intent = new Intent(context, ExpireApplicationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        } catch (Exception e) {
            // userStatus keeps whatever was set before the failure, so a failure in the lookups
            // after the local rows are written still returns created.
            exeptionStringId = Utility.exceptionErrorMsg(e);
        }
        // onPostExecute receives this value on the UI thread.
        return userStatus;
    }


    /**
     * Uses TelephonyManager.getDeviceId when it returns a value, calling it twice (once to test
     * and once to read), and otherwise falls back to the secure ANDROID_ID setting. getDeviceId
     * needs the phone-state permission; without it a SecurityException reaches the catch in
     * doInBackground.
     */
    public String getUniqueID() {
        Log.d(LOGGING_TAG, "getUniqueID");
        String myAndroidDeviceId = "";
        TelephonyManager mTelephony = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephony.getDeviceId() != null) {
            myAndroidDeviceId = mTelephony.getDeviceId();
        } else {
            myAndroidDeviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        Log.d(LOGGING_TAG, "getUniqueID  myAndroidDeviceId" + myAndroidDeviceId);
        return myAndroidDeviceId;
    }
}
