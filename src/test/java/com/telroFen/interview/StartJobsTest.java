/*
 * Drives the start-up flow under Robolectric against the server object inherited from AppTest:
 * launch and sign-in, the refer-code screen, the language choice, a returning launch, version
 * expiry, and the update screen after a database version bump. Each test builds activities
 * directly and follows the screen the previous step started with open or waitForStart. It then
 * checks what was stored by reading the server's rows and the local DAOs. The expiry tests edit
 * server rows, then run a service by hand with buildIntentService and handleIntent before
 * relaunching the splash screen.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.DBHelper;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.ProfileDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start jobs (1-4): intro and sign-in create the user, the refer code, the language choice,
 * a returning user, version expiry and the update after a version change.
 */
public class StartJobsTest extends AppTest {

    @Test
    public void introAndSignInCreateTheUserAndOpenReferCode() throws Exception {
        // Language 2 with mapping country 1 selects the Hindi question set, and the launch alone,
        // before any sign-in, has to have loaded it.
        DummySplashActivity splash = launch();
        CountryLanguage hindiIndia = new CountryLanguage();
        hindiIndia.setLanguageId(2);
        hindiIndia.setMappingCountryId(1);
        assertTrue("default Hindi questions", new QuestionDAO(app).checkQuestionWithLanguageId(hindiIndia));
        signIn(splash);
        // After sign-in the skip control is hidden and the header shows the big-circle drawable.
        // Drawables are compared by constant state because each getDrawable call returns a new
        // instance.
        assertEquals(View.GONE, splash.findViewById(R.id.skip).getVisibility());
        assertEquals(splash.getDrawable(R.drawable.splash_big_circle).getConstantState(),
                splash.findViewById(R.id.headerView6).getBackground().getConstantState());
        open(ReferCodeActivity.class);

        // The new user's row is found by the signed-in account's Gmail id. Its server-assigned id
        // and reference code must match what Utility, UserDAO and ProfileDAO hold locally.
        JsonObject user = server.row("users", "userGmailId", ACCOUNT_ID);
        assertEquals("asha@mail.example", user.get("userEmailId").getAsString());
        assertEquals(user.get("userId").getAsString(), Utility.getUserID(app));
        assertEquals(user.get("referenceCode").getAsString(), new UserDAO(app).getUser().getReferenceCode());
        assertEquals(user.get("userId").getAsString(), new ProfileDAO(app).getProfile().getUserId());
        // A new user's digital profile starts as not complete.
        assertEquals(AppConsents.DIGITAL_PROFILE_NOT_COMPLETE, new DigitalProfileDAO(app).getProfile().getProfileStatus());
    }

    @Test
    public void referCodeIsCheckedAndCreditsItsOwner() throws Exception {
        // A second user owns code TF1007 and starts with 10 points, so the referral credit can be
        // measured.
        server.add("users", JsonParser.parseString("{userId: '7', userGmailId: 'g-7', referenceCode: 'TF1007',"
                + " points: 10, userStatus: 'activate'}").getAsJsonObject());
        signIn(launch());
        ReferCodeActivity refer = open(ReferCodeActivity.class);
        EditText code = refer.findViewById(R.id.referCodeEditText);
        View ok = refer.findViewById(R.id.okButton);

        // A whitespace-only code counts as empty and is refused with the enter-some-text toast.
        code.setText("  ");
        ok.performClick();
        assertEquals(refer.getString(R.string.enter_some_text), ShadowToast.getTextOfLatestToast());
        // An unknown code is refused after the server check. The toast arrives asynchronously, so
        // it is polled with waitFor. The button is enabled again and the owner's points stay at
        // 10.
        code.setText("TF9999");
        ok.performClick();
        waitFor("refusal", () -> refer.getString(R.string.wrongeRefrense).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ok.isEnabled());
        assertEquals(10, server.row("users", "userId", "7").get("points").getAsInt());

        // A valid code moves on to the language list, credits the owner 5 points (10 to 15) and
        // stores TF1007 as referredBy on the new user's row.
        code.setText("TF1007");
        ok.performClick();
        open(SplashLanguageList.class);
        assertEquals(15, server.row("users", "userId", "7").get("points").getAsInt());
        assertEquals("TF1007", server.row("users", "userGmailId", ACCOUNT_ID).get("referredBy").getAsString());
    }

    @Test
    public void chosenLanguageIsStoredAndItsStringsShown() throws Exception {
        HomeScreenActivity home = startApp();
        // Right after start the current language is English; language() turns the stored id into
        // its code.
        assertEquals("en", language(new CountryLanguageDAO(app).getCurrentLanguage().getLanguageId()));
        LanguageSettingActivity setting = openLanguageSetting(home);
        Spinner languages = setting.findViewById(R.id.languageListSpinner);
        // The spinner is searched for the entry whose code is hi instead of relying on a fixed
        // position.
        for (int i = 0; i < languages.getCount(); i++) {
            if ("hi".equals(((Language) languages.getItemAtPosition(i)).getLanguageCode())) {
                languages.setSelection(i);
            }
        }
        // idle runs before Start is pressed so that the selection is processed first.
        idle();
        setting.findViewById(R.id.start).performClick();
        home = open(HomeScreenActivity.class);

        assertEquals("hi", language(new CountryLanguageDAO(app).getCurrentLanguage().getLanguageId()));
        setting = openLanguageSetting(home);
        // The settings screen now shows the Hindi label of the Start button, so the app's strings
        // follow the chosen language.
        assertEquals("शुरू करें", ((Button) setting.findViewById(R.id.start)).getText().toString());
    }

    @Test
    public void returningUserGoesStraightHome() throws Exception {
        startApp();
        // Drains the services the first run started, so the null check below sees only what the
        // second launch starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the first run started
        }
        Robolectric.buildActivity(DummySplashActivity.class).setup();
        open(HomeScreenActivity.class);
        // A returning launch goes home without starting any service and without creating a second
        // user row.
        assertNull("no default data loaded again", shadowOf(app).getNextStartedService());
        assertEquals(1, server.table("users").size());
    }

    @Test
    public void signInWithAnExpiredVersionOpensTheExpiryScreen() throws Exception {
        // A versionLastDate of 1000 on the first versions row, set before sign-in, makes the
        // installed version count as expired.
        server.table("versions").get(0).getAsJsonObject().addProperty("versionLastDate", 1000L);
        signIn(launch());
        Intent expire = waitForStart(ExpireApplicationActivity.class);
        assertEquals(AppConsents.EXPIRE, expire.getStringExtra(AppConsents.STATUS));
        // Expiry is caught before the user is created on the server, so the users table stays
        // empty.
        assertEquals(0, server.table("users").size());
    }

    @Test
    public void aFailedSignInStaysOnTheSplashScreenWithItsMessage() throws Exception {
        // Every request to the user endpoint throws, so sign-in fails.
        server.on("/app/major_user.php", request -> {
            throw new IllegalStateException("server down");
        });
        DummySplashActivity splash = launch();
        signIn(splash);
        waitFor("failure message", () -> app.getString(R.string.logingError).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(splash.isFinishing());
        // The only activity started is the Google sign-in screen, nothing follows it, and the
        // splash screen stays open.
        assertEquals(SignInActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull("no screen after the sign-in one", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aJobLinkShowsItsOpeningBeforeSignInAndTheExpiryScreenToAnExpiredVersion() throws Exception {
        // %23 is the URL encoding of #, kept inside the job query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.careers.example/wa/joblink.html?job=ACME104%23R1"));
        // After the intro, before sign-in.
        launch();
        // With only the intro done, the link screen fetches the opening and shows its start button
        // once it is found.
        OpeningAppLinkActivity opening = Robolectric.buildActivity(OpeningAppLinkActivity.class, link).setup().get();
        waitFor("opening found", () -> opening.findViewById(R.id.startButton).getVisibility() == View.VISIBLE);
        assertEquals("Regional Sales Manager", ((TextView) opening.findViewById(R.id.designtion)).getText().toString());

        startApp();
        // Once the user is in, the version is ended and the half-day service is run by hand. The
        // next link opening then finishes itself at creation and sends the user to the expiry
        // screen.
        server.table("versions").get(0).getAsJsonObject().addProperty("versionLastDate", 1000L);
        Robolectric.buildIntentService(HelfDayService.class, new Intent(app, HelfDayService.class)).create().handleIntent();
        assertTrue(Robolectric.buildActivity(OpeningAppLinkActivity.class, link).create().get().isFinishing());
        assertEquals(AppConsents.EXPIRE, waitForStart(ExpireApplicationActivity.class).getStringExtra(AppConsents.STATUS));
    }

    @Test
    public void homeOpensTheExpiryScreenForADeactivatedAccountOrAnEndedVersion() throws Exception {
        startApp();
        // The user is deactivated on the server and the full-day service is run, so the next
        // relaunch goes from home to the expiry screen with the update button hidden.
        server.row("users", "userGmailId", ACCOUNT_ID).addProperty("userStatus", AppConsents.USER_STATUS_DEACTIVATED);
        Robolectric.buildIntentService(FullDayService.class, new Intent(app, FullDayService.class)).create().handleIntent();
        Robolectric.buildActivity(DummySplashActivity.class).setup();
        open(HomeScreenActivity.class);
        ExpireApplicationActivity expire = open(ExpireApplicationActivity.class);
        assertEquals(View.GONE, expire.findViewById(R.id.updeteButton).getVisibility());

        // An ended version instead gives the expiry screen the EXPIRE status and a visible update
        // button.
        server.table("versions").get(0).getAsJsonObject().addProperty("versionLastDate", 1000L);
        Robolectric.buildIntentService(HelfDayService.class, new Intent(app, HelfDayService.class)).create().handleIntent();
        Robolectric.buildActivity(DummySplashActivity.class).setup();
        open(HomeScreenActivity.class);
        expire = open(ExpireApplicationActivity.class);
        assertEquals(AppConsents.EXPIRE, expire.getIntent().getStringExtra(AppConsents.STATUS));
        assertEquals(View.VISIBLE, expire.findViewById(R.id.updeteButton).getVisibility());
    }

    @Test
    public void versionChangeRunsTheUpdateScreenOnce() throws Exception {
        startApp();
        // The installed app at database version 15; the new one brings version 16.
        SettingDAO settingDAO = new SettingDAO(app);
        // The stored setting's versionCode is lowered to 15 as well, so both the setting and the
        // database look older than the running app.
        com.telroFen.interview.data.Setting setting = settingDAO.getSetting();
        setting.setVersionCode(15);
        settingDAO.update(setting);
        // The database is opened directly only to lower its SQLite user_version. It is closed
        // before the relaunch, so the app reopens it at version 15.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DBHelper.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.setVersion(15);
        db.close();

        Robolectric.buildActivity(DummySplashActivity.class).setup();
        open(HomeScreenActivity.class);
        UpdateApplicationActivity update = open(UpdateApplicationActivity.class);
        idle();
        // Skipping the update returns home. The server row, the update flag and the stored
        // versionCode must then all show version 16.
        update.findViewById(R.id.skip).performClick();
        open(HomeScreenActivity.class);
        assertEquals(16, server.row("users", "userGmailId", ACCOUNT_ID).get("versionCode").getAsInt());
        assertEquals(1, settingDAO.getSetting().getUpdateFlag());
        assertEquals(16, settingDAO.getSetting().getVersionCode());

        // A further home launch must not start the update screen again; every started intent is
        // drained and checked.
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(next.toString(), next.toString().contains(UpdateApplicationActivity.class.getSimpleName()));
        }
    }

    /**
     * Maps a language id to its code through LanguageDAO.
     */
    private String language(int languageId) {
        return new com.telroFen.interview.db.LanguageDAO(app).getLanguage(languageId).getLanguageCode();
    }

    /**
     * Opens language settings by passing the menu item to the home screen's navigation handler, as
     * a drawer tap would.
     */
    private LanguageSettingActivity openLanguageSetting(HomeScreenActivity home) throws Exception {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(navigation.getMenu().findItem(R.id.languageMenuItem));
        return open(LanguageSettingActivity.class);
    }
}
