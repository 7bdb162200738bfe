/*
 * Robolectric tests that drive the training screens through their real views and then check the
 * local DAOs and the rows of the inherited server fixture. Each test starts the app, reaches a
 * training screen through the home drawer, fills in fields and clicks buttons. Background work
 * runs only when a test calls sync(), which executes an IntentService's handler on the test
 * thread, so each test decides when uploads and fetches happen. The private helpers chain screens:
 * openSteps and openList both pass through training(). control() and open() pick up the activity
 * that the previous click started.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.view.ContactsCompletionView;
import com.telroFen.interview.view.InterviewTraningCarFragment;
import com.telroFen.interview.view.InterviewTraningQualityFragment;
import com.telroFen.interview.view.InterviewTraningTakeInterviewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** The training jobs: the training steps, editing a car, an experience, the qualities' cars. */
public class TrainingJobsTest extends AppTest {

    /**
     * Checks that a later step is locked, that steps 0 and 1 show their fragments, and that saving
     * two qualities completes step 1. A FullDayService sync then reports the progress flags and
     * moves the step's status to SENT.
     */
    @Test
    public void trainingStepsOpenTheirFragmentsAndRecordProgress() throws Exception {
        // openSteps has already marked the take-interview step complete, so index 1 is the current
        // step and index 2 is the first locked one.
        TraningActivity steps = openSteps(startApp());
        ViewGroup rows = steps.findViewById(R.id.courseActionlistView);
        assertEquals(5, rows.getChildCount());
        // View.performClick returns false when no click listener is set, so false shows the locked
        // icon ignores taps.
        assertFalse("a step after the current one is locked", icon(rows, 2).performClick());

        icon(rows, 0).performClick();
        // Fragment transactions commit asynchronously, so the looper must run before the fragment
        // manager reports the new fragment.
        idle();
        InterviewTraningTakeInterviewFragment interview = (InterviewTraningTakeInterviewFragment) shown(steps);
        WebView page = interview.getView().findViewById(R.id.webView);
        // The page is loaded through loadDataWithBaseURL, possibly after a delay, so this polls
        // until the shadow has recorded that call.
        waitFor("the training page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Take an interview"));

        icon(rows, 1).performClick();
        idle();
        InterviewTraningQualityFragment quality = (InterviewTraningQualityFragment) shown(steps);
        ContactsCompletionView chosen = quality.getView().findViewById(R.id.newQualityEditText);
        // Each call appends the tag plus a comma, so two calls leave two tokens in the view.
        type(chosen, "Teamwork");
        type(chosen, "Punctual");
        quality.getView().findViewById(R.id.doneQuality).performClick();
        idle();
        assertTrue("the make-a-car step opens next", shown(steps) instanceof InterviewTraningCarFragment);
        // Both typed qualities are stored as the user's qualities.
        assertEquals(2, new QualityDAO(app).getUserQualityList().size());
        InterviewTrainingDAO trainingDAO = new InterviewTrainingDAO(app);
        // Done alone marks the identify-qualities step COMPLETE locally, before any sync has run.
        assertEquals(AppConsents.INTERVIEW_TRAINING_COMPLETE,
                trainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY).getStatus());

        // After the sync, the server holds true for the two finished steps and false for
        // make-a-CAR, and the local status has moved from COMPLETE to SENT.
        sync(FullDayService.class);
        JsonObject progress = server.row("training_progress", "userId", "1");
        assertTrue(progress.get("takeInterviewFlag").getAsBoolean());
        assertTrue(progress.get("identifyQualitiesFlag").getAsBoolean());
        assertFalse(progress.get("makeCarFlag").getAsBoolean());
        assertEquals(AppConsents.INTERVIEW_TRAINING_SENT,
                trainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY).getStatus());
    }

    /**
     * Checks that a car is stored when its screen pauses, that a review request costs 2
     * server-side points, and that a later sync brings back the reviewed text.
     */
    @Test
    public void carIsSavedOnPauseAndItsReviewCostsPoints() throws Exception {
        openList(startApp()).findViewById(R.id.newCarView).performClick();
        ActivityController<CarActivity> controller = control(CarActivity.class);
        CarActivity screen = controller.get();
        write(screen, R.id.contextInputEditText, "our release was a week away when the lead developer left");
        write(screen, R.id.actionInputEditText, "I split his tasks and paired with the juniors daily");
        write(screen, R.id.resultInputEditText, "we shipped on time");
        type(screen.findViewById(R.id.newQualityEditText), "Teamwork");
        // The stored car is read right after the pause, so this test relies on the screen saving
        // its fields there.
        controller.pause().resume();
        ArrayList<Car> cars = new CarDAO(app).getAllCar();
        assertEquals(1, cars.size());
        // tags() normalises the stored tag text, so one token reads as "[Teamwork]".
        assertEquals("[Teamwork]", tags(cars.get(0).getQualityJson()));
        assertEquals("we shipped on time", cars.get(0).getResult());

        // request() confirms both dialogs, and the request is then made off the test thread, so
        // the status is polled.
        request(screen.findViewById(R.id.reviewCar));
        waitFor("the review request", () -> reviewStatus() == AppConsents.REVIEW_CAR_REQUESTED);
        // The server records 2 points spent for this review.
        assertEquals(2, spent());
        sync(HalfHourService.class);
        // Once the points are fetched, the device's remaining count (total minus consumed) is 10 −
        // 2 = 8.
        assertEquals(10 - 2, app.getUserPoint().getReferralCodeTotal() - app.getUserPoint().getReferralCodeConsume());
        // The upload also sent the car itself, so the server's row carries the result text written
        // above.
        assertNotNull(server.row("car_reviews", "carId", String.valueOf(cars.get(0).getCarId())));
        assertEquals("we shipped on time", server.row("cars", "carId", String.valueOf(cars.get(0).getCarId()))
                .get("result").getAsString());

        // The sync fetches the expert's review and confirms it.
        sync(HelfDayService.class);
        // The sync after the review sets the status to REVIEW_CAR_CONFIRM and replaces the result
        // with the reviewed wording.
        assertEquals(AppConsents.REVIEW_CAR_CONFIRM, reviewStatus());
        assertEquals("We shipped on time.", new CarDAO(app).getAllCar().get(0).getResult());
    }

    /**
     * Checks both refusal paths. In the first, the server declines and nothing is charged. In the
     * second, the device's own count blocks the request before anything is sent.
     */
    @Test
    public void carReviewIsRefusedWithTooFewPoints() throws Exception {
        openList(startApp()).findViewById(R.id.newCarView).performClick();
        CarActivity screen = open(CarActivity.class);
        write(screen, R.id.contextInputEditText, "a client was angry");
        write(screen, R.id.actionInputEditText, "I listened");
        write(screen, R.id.resultInputEditText, "he stayed");

        // Points spent elsewhere: the server refuses, nothing is paid.
        server.row("users", "userId", "1").addProperty("spent", 9);
        request(screen.findViewById(R.id.reviewCar));
        waitFor("the refusal", () -> app.getString(R.string.retry).equals(ShadowToast.getTextOfLatestToast()));
        // A refused request leaves the review status at 0, the server's spent count at 9 and the
        // local consumed count at 0.
        assertEquals(0, reviewStatus());
        assertEquals(9, spent());
        assertEquals(0, app.getUserPoint().getReferralCodeConsume());

        // When the device counts too few points left, no request is made.
        app.getUserPoint().setReferralCodeConsume(9);
        screen.findViewById(R.id.reviewCar).performClick();
        // Only the mode dialog's OK is clicked here; the next alert is the notice, formatted with
        // the review's cost of 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        String notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(String.format(screen.getResources().getString(R.string.less_refer_count_msg), 2), notice);
        // No car_reviews row exists, so no request reached the server.
        assertNull(server.row("car_reviews", "userId", "1"));
    }

    /**
     * Checks that an experience is stored with its tags on pause, that a make-car request costs 3
     * points, and that the sync stores the expert's car.
     */
    @Test
    public void experienceIsSavedWithTagsAndMadeIntoACar() throws Exception {
        ActivityController<ExperienceActivity> controller = newExperience(openList(startApp()));
        ExperienceActivity screen = controller.get();
        write(screen, R.id.experienceEditText, "Our shop's bills were often wrong. I built a price sheet "
                + "with fixed totals. Errors stopped within a month.");
        type(screen.findViewById(R.id.newQualityEditText), "Problem solving");
        type(screen.findViewById(R.id.newQualityEditText), "Patience");
        controller.pause().resume();
        ExperienceDAO experienceDAO = new ExperienceDAO(app);
        Experience experience = experienceDAO.getAllExperiences().get(0);
        assertEquals("[Problem solving, Patience]", tags(experience.getQualityJson()));
        // Tags typed on an experience are also stored as qualities.
        assertTrue(new QualityDAO(app).checkQuality("Patience"));

        request(screen.findViewById(R.id.makeCar));
        int id = experience.getExperienceId();
        // The request runs asynchronously, so the experience is re-read by id until its status
        // becomes MAKE_CAR_REQUESTED.
        waitFor("the make-car request", () -> experienceDAO.getExperience(id).getMakeCarStatus() == AppConsents.MAKE_CAR_REQUESTED);
        assertEquals(3, spent());

        // The fetched car is of expert type, with the experience's first sentence as context and
        // its last sentence as result.
        sync(HelfDayService.class);
        assertEquals(AppConsents.MAKE_CAR_CONFIRM, experienceDAO.getExperience(id).getMakeCarStatus());
        Car made = new CarDAO(app).getAllCar().get(0);
        assertEquals(AppConsents.CAR_TYPE_EXPERT, made.getCarType());
        assertEquals("Our shop's bills were often wrong.", made.getContext());
        assertEquals("Errors stopped within a month.", made.getResult());
        // Reopened from the list, the experience shows the car made from it.
        ExperienceActivity reopened = reopen(screen);
        // Once a car exists for the experience, makeCar shows a fragment listing that one car
        // instead of starting a new request.
        reopened.findViewById(R.id.makeCar).performClick();
        idle();
        View cars = reopened.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout).getView();
        assertEquals(1, ((ListView) cars.findViewById(R.id.carListView)).getAdapter().getCount());
    }

    /**
     * Checks that an experience rejected by the expert shows the note, stores no car, and answers
     * makeCar with a rejection alert that mentions three sentences.
     */
    @Test
    public void experienceTooShortForACarComesBackWithTheExpertsNote() throws Exception {
        ExperienceActivity screen = newExperience(openList(startApp())).get();
        write(screen, R.id.experienceEditText, "I fixed the shop's bills.");
        request(screen.findViewById(R.id.makeCar));
        ExperienceDAO experienceDAO = new ExperienceDAO(app);
        waitFor("the make-car request", () -> experienceDAO.getAllExperiences().get(0).getMakeCarStatus() == AppConsents.MAKE_CAR_REQUESTED);

        sync(HelfDayService.class);
        // getAllCar returns null rather than an empty list when no car is stored, which this test
        // and others rely on.
        assertEquals(AppConsents.MAKE_CAR_REJECT_CONFIRM, experienceDAO.getAllExperiences().get(0).getMakeCarStatus());
        assertNull(new CarDAO(app).getAllCar());
        ExperienceActivity reopened = reopen(screen);
        String note = ((TextView) reopened.findViewById(R.id.rejectMsg)).getText().toString();
        assertTrue(note, note.contains("three sentences"));
        // The rejection alert formats reject_experience_msg with 3.
        reopened.findViewById(R.id.makeCar).performClick();
        assertEquals(String.format(reopened.getResources().getString(R.string.reject_experience_msg), 3),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Checks that a car recorded for a quality is linked to it, can be edited from the make-car
     * screen, and on deletion takes its recording and the user's quality with it.
     */
    @Test
    public void qualityCarIsRecordedEditedAndDeleted() throws Exception {
        TraningActivity steps = openSteps(startApp());
        ViewGroup rows = steps.findViewById(R.id.courseActionlistView);
        icon(rows, 1).performClick();
        idle();
        View fragment = shown(steps).getView();
        ListView qualities = fragment.findViewById(R.id.qualityListView);
        View teamwork = row(qualities, "Teamwork");
        // The quality row is checked before recording.
        teamwork.findViewById(R.id.qualityItemCheckBox).performClick();
        idle();
        // The first click starts recording into the app's external CAR_FOLDER. The wait lasts
        // until exactly one .pcm file exists and holds data, and the second click stops the
        // recording.
        teamwork.findViewById(R.id.recordView).performClick();
        java.io.File folder = app.getExternalFilesDir(AppConsents.CAR_FOLDER);
        waitFor("the recording", () -> folder.listFiles((dir, name) -> name.endsWith(".pcm")).length == 1
                && folder.listFiles((dir, name) -> name.endsWith(".pcm"))[0].length() > 0);
        teamwork.findViewById(R.id.recordView).performClick();
        fragment.findViewById(R.id.doneQuality).performClick();
        idle();
        Car car = new CarDAO(app).getCar(new QualityDAO(app).getQuality("Teamwork").getCarId());
        // The file is longer than 44 bytes, the WAV header size checked in VoiceTest, so samples
        // were written.
        assertTrue(new java.io.File(car.getAudioPath()).length() > 44);
        // Robolectric's retriever knows no metadata for a file unless it is registered, so a 300
        // ms duration is added before the make-car screen reads this file.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(car.getAudioPath())),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "300");

        shown(steps).getView().findViewById(R.id.startMakeCar).performClick();
        TrainingMakeCarActivity made = open(TrainingMakeCarActivity.class);
        ViewGroup carRows = made.findViewById(R.id.carListView);
        assertEquals(1, carRows.getChildCount());
        // The only car row shows its play button.
        assertEquals(View.VISIBLE, carRows.getChildAt(0).findViewById(R.id.playCarButton).getVisibility());
        makeCar(carRows.getChildAt(0), "a teammate fell ill before the deadline");
        assertEquals("a teammate fell ill before the deadline", new CarDAO(app).getCar(car.getCarId()).getContext());

        // A fresh screen is opened so that the row reflects the edit. Its delete asks for
        // confirmation, and the positive button is clicked.
        made = open(TrainingMakeCarActivity.class);
        carRows = made.findViewById(R.id.carListView);
        carRows.getChildAt(0).findViewById(R.id.deleteCarButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, carRows.getChildCount());
        assertNull(new CarDAO(app).getCar(car.getCarId()));
        assertFalse("its recording is deleted with it", new java.io.File(car.getAudioPath()).exists());
        // Deleting the car also leaves the user's quality list null.
        assertNull(new QualityDAO(app).getUserQualityList());
    }

    /**
     * Checks that an empty car screen stores nothing and that a written one is linked to the
     * quality and completes the make-a-CAR step. Saving the qualities again must not add a second
     * car.
     */
    @Test
    public void carMadeForAQualityIsLinkedAndKeptOnce() throws Exception {
        TraningActivity steps = openSteps(startApp());
        choose(steps, "Teamwork");
        shown(steps).getView().findViewById(R.id.startMakeCar).performClick();
        InterviewTrainingDAO trainingDAO = new InterviewTrainingDAO(app);

        // An empty car screen left at once stores nothing and leaves the make-a-CAR step undone.
        makeCar(firstCar(), "");
        // Leaving with an empty context stores no car and leaves the step NOT_COMPLETE.
        assertNull(new CarDAO(app).getAllCar());
        assertEquals(AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE,
                trainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_CAR).getStatus());

        makeCar(firstCar(), "a teammate fell ill before the deadline");
        Car car = new CarDAO(app).getAllCar().get(0);
        // The quality's carId points to the car just stored.
        assertEquals(car.getCarId(), new QualityDAO(app).getQuality("Teamwork").getCarId());
        assertEquals(AppConsents.INTERVIEW_TRAINING_COMPLETE,
                trainingDAO.getInterviewTraning(AppConsents.INTERVIEW_TRAINING_MAKE_CAR).getStatus());
        assertEquals(View.VISIBLE, firstCar().findViewById(R.id.playCarButton).getVisibility());

        // Saving the qualities again keeps the one stored car.
        choose(steps, "Punctual");
        // The Done that saved Punctual kept the car count at one.
        assertEquals(1, new CarDAO(app).getAllCar().size());
    }

    /** The qualities step: one more quality typed, then Done. */
    private static void choose(TraningActivity steps, String quality) {
        // Index 1 is the qualities step; it is opened anew so that its fragment is current.
        icon(steps.findViewById(R.id.courseActionlistView), 1).performClick();
        idle();
        type(shown(steps).getView().findViewById(R.id.newQualityEditText), quality);
        shown(steps).getView().findViewById(R.id.doneQuality).performClick();
        idle();
    }

    /** The first row of the worked-example screen just started. */
    private View firstCar() throws InterruptedException {
        // Each call opens a new screen, so the row reflects the latest stored state.
        return open(TrainingMakeCarActivity.class).<ViewGroup>findViewById(R.id.carListView).getChildAt(0);
    }

    /** The row's Edit: the context written, then home. */
    private void makeCar(View row, String context) throws InterruptedException {
        // The car screen saves on pause, which Robolectric does not trigger on its own, so pause
        // is called after the home click.
        row.findViewById(R.id.editButton).performClick();
        ActivityController<CarActivity> edit = control(CarActivity.class);
        write(edit.get(), R.id.contextInputEditText, context);
        edit.get().findViewById(R.id.home).performClick();
        edit.pause();
    }

    /** Home's drawer to training, then its HR training button, the training interview taken. */
    private TraningActivity openSteps(HomeScreenActivity home) throws InterruptedException {
        // The result screen of the training interview marks the first step.
        new InterviewTrainingDAO(app).updateInterviewTraining(AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW,
                AppConsents.INTERVIEW_TRAINING_COMPLETE);
        // Opens the steps screen from the training home's HR training button.
        training(home).findViewById(R.id.hrTraning).performClick();
        return open(TraningActivity.class);
    }

    /** Home's drawer to training, Quick glance to the lists; the user's points fetched first. */
    private ListActivity openList(HomeScreenActivity home) throws InterruptedException {
        // Points are fetched first, so the device's count is current before any review or make-car
        // request.
        sync(HalfHourService.class);
        training(home).findViewById(R.id.quickGlance).performClick();
        ListActivity list = open(ListActivity.class);
        idle();
        return list;
    }

    /**
     * Taps the drawer's interview-training item through performIdentifierAction, as a user tap
     * would, and returns the training home that it opens.
     */
    private InterviewTrainingHomeActivity training(HomeScreenActivity home) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.interviewTrainingMenuItem, 0);
        return open(InterviewTrainingHomeActivity.class);
    }

    /**
     * buildIntentService plus handleIntent runs the service's work synchronously on the test
     * thread, with no worker thread, so the results can be asserted right after the call.
     */
    private void sync(Class<? extends android.app.IntentService> service) {
        Robolectric.buildIntentService(service, new Intent(app, service)).create().handleIntent();
    }

    /** The experience tab's add button. */
    private ActivityController<ExperienceActivity> newExperience(ListActivity list) throws InterruptedException {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Tab index 2 is the experience tab. The looper runs so the page switch completes before
        // its add button is looked up.
        idle();
        list.findViewById(R.id.addExperienceView).performClick();
        return control(ExperienceActivity.class);
    }

    /** Home button back to the experience list, then its first row. */
    private ExperienceActivity reopen(ExperienceActivity screen) throws InterruptedException {
        screen.findViewById(R.id.home).performClick();
        ListActivity list = open(ListActivity.class);
        idle();
        ListView rows = list.findViewById(R.id.experienceListView);
        // Clicks the first row at position 0 with id 0, which opens that experience.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return open(ExperienceActivity.class);
    }

    /** The review button, the mode dialog's OK, then the cost's OK. */
    private static void request(View button) {
        button.performClick();
        // The order matters: the mode dialog's OK comes first, then the alert with the cost, each
        // found as the latest one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The server's spent count for user 1, where a missing property counts as 0.
     */
    private int spent() {
        JsonObject user = server.row("users", "userId", "1");
        // Before any request, the fixture's row has no spent property.
        return user.has("spent") ? user.get("spent").getAsInt() : 0;
    }

    /**
     * Reads the first stored car only; the tests that use it store a single car.
     */
    private int reviewStatus() {
        return new CarDAO(app).getAllCar().get(0).getReviewStatus();
    }

    private <T extends Activity> ActivityController<T> control(Class<T> screen) throws InterruptedException {
        // setup() runs create, start, resume and visible on the activity built from the intent
        // that waitForStart returns.
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup();
    }

    private static View icon(ViewGroup rows, int step) {
        // The row's action icon is the only clickable part these tests use.
        return rows.getChildAt(step).findViewById(R.id.actionIcon);
    }

    private static androidx.fragment.app.Fragment shown(TraningActivity steps) {
        // The fragment currently placed in fragmentLayout, meaning the step being shown.
        return steps.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    private static View row(ListView list, String text) {
        // Only rows that are currently laid out are searched, so a quality that is not found
        // raises an AssertionError instead of returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.qualityTextView)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Sets the text directly, with no typing events.
     */
    private static void write(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types a tag and the split character, which makes it a token. */
    private static void type(ContactsCompletionView tags, String tag) {
        tags.requestFocus();
        tags.append(tag);
        tags.append(",");
    }

    /** The tags of a stored tag text. */
    private static String tags(String text) {
        // Splits on commas, trims each part and drops blanks; for example, "a,  b ,," becomes "[a,
        // b]".
        ArrayList<String> tags = new ArrayList<>();
        for (String tag : text.split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags.toString();
    }

}
