/*
 * Robolectric UI tests that drive the home screen, its tabs, the drawer, the notification
 * services, sharing, help pages and the rating prompt, using startApp, waitFor, waitForStart,
 * idle, app and server from AppTest. A screen is built with
 * Robolectric.buildActivity(...).setup(). The intent it starts is captured with waitForStart and
 * usually used to build the next screen. Expected values are read from the server's tables or the
 * app's Setting rather than written into the test. Views are read back through texts(), which lets
 * the main looper run and then collects the visible TextViews with a given id in tree order.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.backgroundtask.QuickDataService;
import com.telroFen.interview.data.FunctionalAreasList;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.SettingDAO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The home jobs: Home and its tabs, the drawer, notifications, share and refer, help pages, rating. */
public class HomeJobsTest extends AppTest {

    /**
     * The user's functional areas are saved as JSON ["Sales"] before Home is built, so Home
     * filters by them. A refresh is then triggered, and the test waits until titles appear.
     */
    @Test
    public void homeTabsListServedOpeningsAndJobFairs() throws Exception {
        startApp();
        // The user's functional areas, saved as the language settings screen saves them.
        Setting setting = app.getSetting();
        setting.setUserFunctionalAreas(new Gson().toJson(new FunctionalAreasList(new ArrayList<>(Arrays.asList("Sales")))));
        new SettingDAO(app).update(setting);
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Pulling the list down fetches the openings and job fairs (the tab's refresh listener's call).
        home.refreshData(home.findViewById(R.id.job_swipe_container), 0);
        // Polls until at least one title row is visible.
        waitFor("openings", () -> !texts(home.findViewById(R.id.frame_container), R.id.jobTitle).isEmpty());
        // Sales only, open to all, not a fair's: not the IT opening, the closed one or the fair's.
        assertEquals(Arrays.asList("Sales Executive"), texts(home.findViewById(R.id.frame_container), R.id.jobTitle));
        // A new opening opens its details; "not interested", confirmed, takes it off the list.
        home.findViewById(R.id.apply).performClick();
        // waitForStart returns the started Intent, and the opening's id must be in its JOB_ID
        // extra.
        assertEquals(101, waitForStart(OpeningDetailActivity.class).getIntExtra(AppConsents.JOB_ID, 0));
        home.findViewById(R.id.notInterested).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(new ArrayList<>(), texts(home.findViewById(R.id.frame_container), R.id.jobTitle));
        ((BottomNavigationView) home.findViewById(R.id.homePageBottomNavigationView)).setSelectedItemId(R.id.jobFairMenuItem);
        // Lets the tab switch and its list load run before the list is read.
        idle();
        assertEquals(Arrays.asList("Mumbai Job Fair"), texts(home.findViewById(R.id.frame_container), R.id.jobFairNameTextView));
        ((View) home.findViewById(R.id.jobFairNameTextView).getParent()).performClick();
        Intent fair = waitForStart(JobFairDetailActivity.class);
        assertEquals(1, fair.getIntExtra(AppConsents.JOB_FAIR_ID, 0));
        ((BottomNavigationView) home.findViewById(R.id.homePageBottomNavigationView)).setSelectedItemId(R.id.yourJobMenuItem);
        idle();
        // Your-jobs has no rows here, so its empty view is shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.job_empty_view).getVisibility());
    }

    /**
     * Each drawer item is paired with the screen it should start, and two items start
     * BrowserActivity. For each item, the menu action runs, the started intent is captured, and
     * that screen is built with it. The screen must not have called finish during setup. The rate
     * item instead starts a store details view for the app's own package.
     */
    @Test
    public void drawerOpensEverySection() throws Exception {
        HomeScreenActivity home = startApp();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        Object[][] sections = {{R.id.profileMenuItem, FullProfileActivity.class},
                {R.id.digitalProfileMenuItem, DigitalProfileActivity.class}, {R.id.resumeMenuItem, ResumeListActivity.class},
                {R.id.openingsMenuItem, OpeningListingActivity.class},
                {R.id.languageMenuItem, LanguageSettingActivity.class}, {R.id.notificationMenuItem, NotificationActivity.class},
                {R.id.interviewTrainingMenuItem, InterviewTrainingHomeActivity.class},
                {R.id.expertTipsMenuItem, BrowserActivity.class}, {R.id.shareMenuItem, ShareActivity.class},
                {R.id.faqMenuItem, BrowserActivity.class}};
        for (Object[] section : sections) {
            // 0 means no extra flags.
            menu.performIdentifierAction((Integer) section[0], 0);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) section[1];
            Activity opened = Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
            // The screen's simple name is the failure message.
            assertTrue(screen.getSimpleName(), !opened.isFinishing());
        }
        menu.performIdentifierAction(R.id.rateUsMenuItem, 0);
        assertEquals("market://details?id=com.telroFen.interview", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverNotificationIsPostedListedAndMarkedRead() throws Exception {
        startApp();
        // handleIntent runs each service's work synchronously on the test thread, so its
        // notifications and rows exist on return.
        Robolectric.buildIntentService(HelfDayService.class, new Intent(app, HelfDayService.class)).create().handleIntent();
        Robolectric.buildIntentService(QuickDataService.class, new Intent(app, QuickDataService.class)).create().handleIntent();
        android.app.Notification posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        // The saved Intent behind the posted notification's PendingIntent is reused below to open
        // the list.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // Home's panel shows the newest posted one; closing it marks it read, so the next shows.
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Row 1 is shown first. After the panel is closed, a freshly built Home shows row 0.
        assertEquals(served(1), panel(home));
        home.findViewById(R.id.homeNotificationCrossButton).performClick();
        assertEquals(served(0), panel(Robolectric.buildActivity(HomeScreenActivity.class).setup().get()));

        // Opening the list marks every stored notification read, so the next Home hides its panel
        // and panel() returns null.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        List<String> shown = texts(list.findViewById(R.id.notificationList), R.id.notificationTextView);
        assertTrue(shown.containsAll(Arrays.asList(served(0), served(1))));
        for (Notification notification : new NotificationDAO(app).getAllNotification()) {
            assertEquals(AppConsents.NOTIFICATION_STATUS_READ, notification.getStatus());
        }
        assertNull(panel(Robolectric.buildActivity(HomeScreenActivity.class).setup().get()));
    }

    @Test
    public void shareShowsReferCodeAndOffersAppLink() throws Exception {
        HomeScreenActivity home = startApp();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.shareMenuItem, 0);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, waitForStart(ShareActivity.class)).setup().get();
        // The referral code comes from the first user record on the server.
        String code = server.table("users").get(0).getAsJsonObject().get("referenceCode").getAsString();
        assertTrue(((TextView) share.findViewById(R.id.referCode)).getText().toString().endsWith(" " + code));
        share.findViewById(R.id.moreShear).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the code and end with the app link saved in Setting.
        assertTrue(text, text.contains(code) && text.endsWith(" " + app.getSetting().getApplinkUrl()));
    }

    @Test
    public void helpOpensTheStandInPage() throws Exception {
        HomeScreenActivity home = startApp();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.helpMenuItem, 0);
        // The help page is expected at a fixed path on the server's address.
        assertEquals(server.address() + "/files/help/en/help.html", browsedPage());

        // The car help of the training lists' Car tab.
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        list.findViewById(R.id.carHelpLink).performClick();
        assertTrue(browsedPage().endsWith("/wa/training/en/chh.html"));
    }

    /** The page the browser screen the app starts loads; it is served as a page. */
    private String browsedPage() throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, waitForStart(BrowserActivity.class)).setup().get();
        // The WebView is taken as the first child of the content view.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // With the \A delimiter, next() returns the whole stream as one token, and
        // try-with-resources closes the stream. An empty body makes next() throw.
        try (Scanner body = new Scanner(new URL(url).openStream()).useDelimiter("\\A")) {
            assertTrue(body.next().contains("<html"));
        }
        return url;
    }

    /**
     * No prompt appears right after the first launch. With the first-launch time stored four days
     * back (345,600,000 ms), the next Home shows it. Declining it stops it from showing on a later
     * Home.
     */
    @Test
    public void ratingPromptAppearsAfterItsWaitUntilDeclined() throws Exception {
        startApp();
        assertNull(rateDialog());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The key must be the one the app reads. commit writes synchronously, so the value is
        // stored before Home is built.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        AlertDialog dialog = rateDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the decline's handlers run before the next Home is built.
        idle();
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        assertNull(rateDialog());
    }

    /** The text of the stand-in's notification in that row. */
    private String served(int row) {
        // The row index is a position in the server's notifications table.
        return server.table("notifications").get(row).getAsJsonObject().get("notificationText").getAsString();
    }

    /** The text of Home's notification panel, or null when it is hidden. */
    private static String panel(HomeScreenActivity home) {
        // A hidden or gone panel both count as not shown.
        return home.findViewById(R.id.homeNotificationPanel).getVisibility() != View.VISIBLE ? null
                : ((TextView) home.findViewById(R.id.homeNotificationTextView)).getText().toString();
    }

    /** The rating prompt on screen, if any. */
    private AlertDialog rateDialog() {
        // The shown-dialog list also keeps dismissed dialogs, so isShowing filters them. A prompt
        // is recognised by its title matching the rateus string, and the first match is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && app.getString(R.string.rateus).equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** The texts of the shown views with the id under a view (e.g. a list's rows), once laid out. */
    private static List<String> texts(View view, int id) {
        // 50 ms of main-looper time lets posted layout and adapter work run before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> found = new ArrayList<>();
        collect(view, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            // Every view with this id must be a TextView, or the cast throws.
            found.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the texts come out in the rows' on-screen order. Leaf
        // views fail the instanceof test and end the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
