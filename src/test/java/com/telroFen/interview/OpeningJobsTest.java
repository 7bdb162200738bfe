/*
 * Exercises the job screens end to end under Robolectric, each test starting with home(), which
 * runs the start flow and then the daily sync service so the openings and job fairs are in the
 * device database. Screens are either reached by clicks and opened with open(), or built directly
 * with screen() carrying an opening id the way the app starts them. Status changes are read back
 * through the shared OpeningDAO field, and what was sent is read from the server's tables. The
 * tests cover filtering, applying with a picked CV, the audio and text opening interview with its
 * upload and retry, the written test, app links and job fairs.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.data.JobAptitudeQuestionUserResponse;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.JobListItem;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.JobAptitudeQuestionUserResponseDAO;
import com.telroFen.interview.db.JobAudioQuestionUserResponseDAO;
import com.telroFen.interview.db.JobQuestionUserResponseDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;

/**
 * The jobs screens: openings, applying, the opening interview, the written test, app links and job
 * fairs, each from Home after the start flow, against the server stand-in.
 */
public class OpeningJobsTest extends AppTest {

    /**
     * Set by home(); each test calls home() first, since this stays null until then.
     */
    private OpeningDAO openings;

    /** The start flow to Home, then the daily sync it launches, which stores the openings and job fairs. */
    private void home() throws InterruptedException {
        // Runs the app's start flow up to Home.
        startApp();
        // Runs the daily sync synchronously so its openings and job fairs are stored before any
        // screen reads them.
        Robolectric.buildIntentService(FullDayService.class, new Intent(app, FullDayService.class)).create().handleIntent();
        openings = new OpeningDAO(app);
        // Opening 101 must exist after the sync; later tests rely on it.
        assertNotNull(openings.getOpening(101));
    }

    /** A screen of an opening, started as the app starts it. */
    private <T extends Activity> T screen(Class<T> type, int openingId) {
        // Passes the opening id under JOB_ID, the extra the opening screens read.
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra(AppConsents.JOB_ID, openingId)).setup().get();
    }

    /** The view is laid out on the screen with all of its height. */
    private static void assertOnScreen(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect is false when the view is entirely clipped or has no area on
        // screen.
        assertTrue(view.getGlobalVisibleRect(shown));
        // Requires the visible height to equal the full height: a row 200 px tall with only 120 px
        // visible fails.
        assertTrue(view.getHeight() > 0 && shown.height() == view.getHeight());
    }

    /** A row of a list as its adapter draws it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row, so rows off screen can be read
        // and clicked too.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void openingsFilterByFunctionalAreaAndOpenADetail() throws Exception {
        home();
        OpeningListingActivity listing = Robolectric.buildActivity(OpeningListingActivity.class).setup().get();
        ListView list = listing.findViewById(R.id.openingListView);
        // Every area was chosen at the start: the running job fair and the three open openings.
        assertEquals(4, list.getAdapter().getCount());
        // The first row and the alert toggle must be wholly on screen, not pushed off by the
        // layout.
        assertOnScreen(list.getChildAt(0));
        assertOnScreen(listing.findViewById(R.id.jobAlertToggle));
        // "Not interested", confirmed, drops an opening.
        assertEquals(103, ((JobFairListData) list.getAdapter().getItem(3)).getOpeningId());
        // Clicks the not-interested button on the row as drawn.
        row(list, 3).findViewById(R.id.notInterested).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the confirmation's database change and the list refresh run.
        idle();
        assertEquals(3, list.getAdapter().getCount());
        // The dropped opening stays in the database with a rejected status rather than being
        // deleted.
        assertEquals(AppConsents.OPENING_REJECTED, openings.getOpening(103).getOpeningStatus());
        View alert = listing.findViewById(R.id.jobAlertToggle);
        // Clicking the job alert toggle clears the list until areas are chosen again.
        alert.performClick();
        assertEquals(0, ((ListView) listing.findViewById(R.id.openingListView)).getAdapter().getCount());

        // A second click opens the functional-area popup.
        alert.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView areas = popup.findViewById(R.id.functionalAreasList);
        // Clicks every area row whose job type string is Sales, as its drawn row view, leaving the
        // others unselected.
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if ("Sales".equals(((JobListItem) areas.getAdapter().getItem(i)).getJobTypeString())) {
                row(areas, i).performClick();
            }
        }
        popup.findViewById(R.id.jobOkButton).performClick();
        // Confirming the areas shows a progress dialog while the openings are fetched; it is
        // captured now so its dismissal can be waited for.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("openings downloaded", () -> !progress.isShowing());

        // The job fair, then the Sales opening; other areas, the closed opening and the fair's openings are left out.
        list = listing.findViewById(R.id.openingListView);
        assertEquals(2, list.getAdapter().getCount());
        // The job fair stays first, with the Sales opening after it.
        assertEquals(1, ((JobFairListData) list.getAdapter().getItem(0)).getJobFairId());
        assertEquals(101, ((JobFairListData) list.getAdapter().getItem(1)).getOpeningId());
        assertEquals("Sales Executive", ((TextView) row(list, 1).findViewById(R.id.jobTitle)).getText().toString());

        // Opens the detail of the Sales opening from its row.
        row(list, 1).findViewById(R.id.openingItemView).performClick();
        OpeningDetailActivity detail = open(OpeningDetailActivity.class);
        assertEquals("Acme Retail", ((TextView) detail.findViewById(R.id.companyName)).getText().toString());
        ViewGroup video = detail.findViewById(R.id.youtubeView);
        // The video container's first child is a TextView showing the opening's video key.
        assertEquals("acmeSalesJd", ((TextView) video.getChildAt(0)).getText().toString());
    }

    /** Picks the file in the file-picker stand-in the screen opened and hands its result back. */
    private static void pick(Activity screen, File file) {
        // Takes the pending start-for-result request, removing it from the queue, so each pick
        // handles the newest request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        // The picker's layout is read by position: the first child of the content root holds the
        // file list first and the buttons last.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView files = (ListView) root.getChildAt(0);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Items are compared with File.equals, so the file must be given by the same path the
            // picker lists; if none matches nothing is picked.
            if (file.equals(files.getAdapter().getItem(i))) {
                files.performItemClick(row(files, i), i, i);
            }
        }
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // The last button in the button row confirms the choice.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Delivers the picker's result code and intent to the screen as its activity result for
        // the original request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void applyingSendsTheProfileFieldsAndAPickedCv() throws Exception {
        home();
        File dir = Environment.getExternalStorageDirectory();
        // The picker lists external storage, so both files are written there.
        dir.mkdirs();
        File cv = new File(dir, "asha_cv.pdf");
        File idProof = new File(dir, "asha_id.pdf");
        // Both files begin with the PDF header bytes.
        Files.write(cv.toPath(), "%PDF cv".getBytes());
        Files.write(idProof.toPath(), "%PDF id".getBytes());

        screen(OpeningDetailActivity.class, 101).findViewById(R.id.apply).performClick();
        OpeningInterviewInstructionActivity apply = open(OpeningInterviewInstructionActivity.class);
        // With no earlier CV on the server, the screen offers a CV picker.
        waitFor("no earlier CV found", () -> apply.findViewById(R.id.selectCvView).getVisibility() == View.VISIBLE);
        ((EditText) apply.findViewById(R.id.openingProfileNameTextView)).setText("Asha Verma");
        ((EditText) apply.findViewById(R.id.openingProfilePhoneTextView)).setText("9876543210");
        ((EditText) apply.findViewById(R.id.openingProfileEmailTextView)).setText("asha@mail.example");

        apply.findViewById(R.id.applyInterview).performClick();
        // Applying without a CV is stopped with a toast before anything is sent.
        assertEquals(apply.getString(R.string.please_attach_cv), ShadowToast.getTextOfLatestToast());

        // The CV, then the required document (not taken as the CV).
        apply.findViewById(R.id.cvBrowseButtton).performClick();
        pick(apply, cv);
        ((ViewGroup) apply.findViewById(R.id.requiredDocumentLayout)).getChildAt(0).performClick();
        pick(apply, idProof);
        // Picking the document did not replace the CV's name.
        assertEquals("asha_cv.pdf", ((TextView) apply.findViewById(R.id.cvFileNameTextView)).getText().toString());
        apply.findViewById(R.id.applyInterview).performClick();
        // The start-interview button appears once the application is accepted.
        waitFor("application taken", () -> apply.findViewById(R.id.startInterview).getVisibility() == View.VISIBLE);

        assertEquals(AppConsents.OPENING_INFO_INTERVIEW_STARTED, openings.getOpening(101).getOpeningStatus());
        // The server's application row for opening 101 holds the CV status, its name and the
        // profile as a JSON string.
        JsonObject request = server.row("opening_requests", "openingId", "101");
        assertEquals("WITH_CV", request.get("cvStatus").getAsString());
        assertEquals("asha_cv.pdf", request.get("cvName").getAsString());
        String profile = request.get("profileJson").getAsString();
        // The profile string is the failure message, so a failing run shows what was sent.
        assertTrue(profile, profile.contains("Asha Verma") && profile.contains("9876543210") && profile.contains("asha@mail.example"));
        // The picked document was sent as document 11 for opening 101.
        assertEquals(11, server.row("opening_documents", "openingId", "101").get("documentId").getAsInt());
    }

    /** The apply screen of an opening, once its check for an earlier CV is done. */
    private OpeningInterviewInstructionActivity applyScreen(int openingId) throws InterruptedException {
        OpeningInterviewInstructionActivity apply = screen(OpeningInterviewInstructionActivity.class, openingId);
        // The CV-checking view is hidden once the lookup of an earlier CV has finished.
        waitFor("CV check", () -> apply.findViewById(R.id.cvCheckingView).getVisibility() == View.GONE);
        return apply;
    }

    @Test
    public void anEarlierCvIsOfferedAgainAndAnOpeningTakesOneApplication() throws Exception {
        home();
        // Seeds the server with an earlier application by this user for opening 102, whose CV the
        // screen can offer again.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", Utility.getUserID(app));
        earlier.addProperty("openingId", 102);
        earlier.addProperty("cv", server.fileUrl("old_cv.pdf"));
        earlier.addProperty("cvName", "old_cv.pdf");
        server.add("opening_requests", earlier);

        OpeningInterviewInstructionActivity apply = applyScreen(105);
        // An earlier CV from another application is offered on the apply screen for opening 105.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.previousCvView).getVisibility());
        ((EditText) apply.findViewById(R.id.openingProfileNameTextView)).setText("Asha Verma");
        ((EditText) apply.findViewById(R.id.openingProfilePhoneTextView)).setText("9876543210");
        ((EditText) apply.findViewById(R.id.openingProfileEmailTextView)).setText("asha@mail.example");
        // Applies with no CV picked, so the earlier one is used.
        apply.findViewById(R.id.applyInterview).performClick();
        waitFor("application taken", () -> openings.getOpening(105).getOpeningStatus() == AppConsents.OPENING_INFO_INTERVIEW_STARTED);
        JsonObject request = server.row("opening_requests", "openingId", "105");
        // The request refers to the attached CV instead of carrying a file.
        assertEquals("ALREADY_ATTACHED", request.get("cvStatus").getAsString());
        assertFalse(request.has("cv"));

        // The profile typed once is filled in again; the server takes one application an opening.
        OpeningInterviewInstructionActivity again = applyScreen(102);
        // The phone number entered for opening 105 is filled in again on the next apply screen.
        assertEquals("9876543210", ((EditText) again.findViewById(R.id.openingProfilePhoneTextView)).getText().toString());
        again.findViewById(R.id.applyInterview).performClick();
        // Opening 102 already has the seeded application, so the server refuses it with an
        // already-applied toast.
        waitFor("refused", () -> again.getString(R.string.job_allrady_apply).equals(ShadowToast.getTextOfLatestToast()));
        // A refused application leaves the opening's status at new.
        assertEquals(AppConsents.OPENING_NEW, openings.getOpening(102).getOpeningStatus());
    }

    @Test
    public void anOpeningInterviewStoresAndUploadsOneResponsePerQuestion() throws Exception {
        home();
        // Applied to (as the apply screen leaves them): an interview before its date doesn't start.
        openings.updateStatus(103, AppConsents.OPENING_INFO_INTERVIEW_STARTED);
        screen(OpeningInterviewInstructionActivity.class, 103).findViewById(R.id.startInterview).performClick();
        // Opening 103's interview is not open yet, so starting it only shows a toast.
        assertEquals(app.getString(R.string.interviewNotOpen), ShadowToast.getTextOfLatestToast());
        openings.updateStatus(106, AppConsents.OPENING_INFO_INTERVIEW_STARTED);
        screen(OpeningInterviewInstructionActivity.class, 106).findViewById(R.id.startInterview).performClick();
        // Opening 106 first asks its text question.
        OpeningTextQuestionActivity questions = open(OpeningTextQuestionActivity.class);
        ((EditText) questions.findViewById(8)).setText("A printer that would not join the office network.");
        questions.findViewById(R.id.next).performClick();
        // Moving past the text questions records the aptitude step as complete.
        assertEquals(AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE, openings.getOpening(106).getOpeningStatus());

        // The audio interview's instruction screen comes next; its start button must be wholly on
        // screen.
        View start = open(OpeningAudioQuestionInstructionActivity.class).findViewById(R.id.startInterview);
        assertOnScreen(start);
        start.performClick();
        OpeningInterviewQuestionActivity interview = Robolectric.buildActivity(OpeningInterviewQuestionActivity.class,
                waitForStart(OpeningInterviewQuestionActivity.class)).setup().windowFocusChanged(true).get();
        View answered = interview.findViewById(R.id.user);
        for (int question = 1; question <= 2; question++) {
            // Each question enables the answer button once it has been asked.
            play("recording answer " + question, answered::isEnabled);
            // Each answer is recorded for 300 ms before it is stopped.
            Thread.sleep(300);   // a moment of speech
            answered.performClick();
        }
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the polling drops other
        // started screens and keeps only the result screen's intent.
        play("result screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(OpeningResultActivity.class.getName())) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        assertTrue("the finished interview closes behind its result screen", interview.isFinishing());
        // Both audio answers are stored for opening 106 with the created status before anything is
        // sent.
        assertEquals(2, new JobAudioQuestionUserResponseDAO(app)
                .getAllUserResponseWithStatus(106, new String[]{AppConsents.JOB_QUESTION_RESPONSE_CREATED}).size());

        // Sent when the result screen opens; while the server can't be reached, the screen offers a retry.
        int port = Uri.parse(server.address()).getPort();
        server.stop();
        // The result screen sends the interview as it opens, and the server is down.
        OpeningResultActivity result = Robolectric.buildActivity(OpeningResultActivity.class, started.get(0)).setup().get();
        // The latest dialog is the upload progress, captured before it closes.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor("upload failed", () -> !uploading.isShowing());
        // The failed upload leaves the opening marked as completed but not sent.
        assertEquals(AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND, openings.getOpening(106).getOpeningStatus());
        // A background send that can't reach the server leaves it not sent, so it is tried again.
        assertThrows(IOException.class, () -> Utility.sendJobInterviewBackground(app));
        assertEquals(AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND, openings.getOpening(106).getOpeningStatus());
        // The field is reassigned, so the assertions below read the restarted server's tables.
        server = StubServer.start(port);
        result.findViewById(R.id.retry).performClick();
        // A successful retry marks the interview as sent.
        waitFor("interview sent", () -> openings.getOpening(106).getOpeningStatus() == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND);
        assertEquals(result.getString(R.string.submit_sussfull),
                ((TextView) result.findViewById(R.id.info_instruction)).getText().toString());
        // The one text answer goes in a single answers row for opening 106.
        assertEquals(1, server.row("opening_answers", "openingId", "106").getAsJsonArray("userResponseList").size());
        List<JsonObject> recordings = server.rows("opening_recordings", "openingId", "106");
        // The two recordings are uploaded one per question, in question order.
        assertEquals(2, recordings.size());
        assertEquals(1, recordings.get(0).get("questionId").getAsInt());
        assertEquals(2, recordings.get(1).get("questionId").getAsInt());

        // Opening 102 is interviewed on video: its screen shows the answer button too.
        camera();
        assertOnScreen(screen(OpeningVideoInterview.class, 102).findViewById(R.id.user));
    }

    @Test
    public void aWrittenTestScoresItsSectionsAndStoresOneRowPerQuestion() throws Exception {
        home();
        // Marks opening 101 as applied, so its interview can start.
        openings.updateStatus(101, AppConsents.OPENING_INFO_INTERVIEW_STARTED);   // applied to
        screen(OpeningInterviewInstructionActivity.class, 101).findViewById(R.id.startInterview).performClick();
        OpeningTextQuestionActivity questions = open(OpeningTextQuestionActivity.class);
        ((EditText) questions.findViewById(1)).setText("Andheri, Mumbai");
        // Picks the answer option tagged "2 2 0" in the question list.
        questions.findViewById(R.id.questionListLayout).findViewWithTag("2 2 0").performClick();
        questions.findViewById(R.id.next).performClick();
        List<String> answers = new ArrayList<>();
        // The text answers are stored one per question, in order: the typed text and then the
        // chosen option.
        new JobQuestionUserResponseDAO(app).getAllJobQuestionUserResponse(101).forEach(a -> answers.add(a.getUserResponse()));
        assertEquals(Arrays.asList("Andheri, Mumbai", "Yes"), answers);

        WrittenTestActivity test = open(WrittenTestActivity.class);
        // Starting the test and then its first section shows the first question.
        test.findViewById(R.id.startTestView).performClick();
        idle();
        test.findViewById(R.id.startSectionView).performClick();
        answer(test, R.id.option2);                 // MCQ: 60 (the answer is 90)
        // The two options clicked in turn are stored as "18,12,", as the expected rows show.
        answer(test, R.id.option3, R.id.option4);   // multiple answer: 12 and 18
        idle();
        // The true/false question is answered, but not yet submitted.
        test.findViewById(R.id.option1).performClick();             // true/false: True
        // Running the main looper three minutes ahead passes the section's two-minute limit.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);           // the section's two minutes run out
        test.findViewById(R.id.submitQuestionView).performClick();  // so its last question is skipped
        // Starts the second section.
        test.findViewById(R.id.startSectionView).performClick();
        answer(test, R.id.option1);                 // fill the blank: avidly
        idle();
        ((EditText) test.findViewById(R.id.answerEditText)).setText("Listen first, then fix it.");
        // Submitting the second section's last question ends the test and opens the audio
        // instructions.
        test.findViewById(R.id.submitQuestionView).performClick();
        open(OpeningAudioQuestionInstructionActivity.class);
        assertEquals(AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE, openings.getOpening(101).getOpeningStatus());

        ArrayList<JobAptitudeQuestionUserResponse> rows = new JobAptitudeQuestionUserResponseDAO(app).getAllJobAptitudeQuestionUserResponse(101);
        // One row for each answered question; the question skipped when time ran out is not
        // stored.
        assertEquals(5, rows.size());   // not the skipped question 6
        // Each row is written as question id, section, response, result and score; the array is
        // indexed by question id less one, so an id above 5 fails with an out-of-bounds exception.
        String[] expected = {"1 1 60 wrong 0", "2 1 18,12, right 1", "3 1 True right 1", "4 2 avidly wrong 0",
                "5 2 Listen first, then fix it. wrong 0"};
        // Rows are matched by question id, not by position, so their order does not matter.
        for (JobAptitudeQuestionUserResponse row : rows) {
            assertEquals(expected[row.getQuestionId() - 1], row.getQuestionId() + " " + row.getSectionId() + " "
                    + row.getUserResponse() + " " + row.getResult() + " " + (int) row.getScore());
        }
    }

    /** Clicks the options of the question on screen and submits it. */
    private static void answer(WrittenTestActivity test, int... options) {
        // Lets the question on screen be set up before its options are clicked.
        idle();
        for (int option : options) {
            test.findViewById(option).performClick();
        }
        test.findViewById(R.id.submitQuestionView).performClick();
    }

    /** A shared opening link: the opening's reference code, then the sharing user's after '#'. */
    private static Intent link(String code) {
        // %23 in the code is the URL encoding of '#', so "ACME104%23R1" reaches the app as
        // "ACME104#R1".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.careers.example/wa/joblink.html?job=" + code));
    }

    @Test
    public void anAppLinkOpensItsOpeningAndAnUnknownCodeIsRefused() throws Exception {
        home();
        // A link without the '#' part is refused at once: the screen finishes on creation and
        // shows a damaged-link toast.
        assertTrue("damaged link", Robolectric.buildActivity(OpeningAppLinkActivity.class, link("ACME104")).create().get().isFinishing());
        assertEquals(app.getString(R.string.demageLink), ShadowToast.getTextOfLatestToast());
        // A well-formed link with a code the server doesn't know is looked up and refused.
        OpeningAppLinkActivity unknown = Robolectric.buildActivity(OpeningAppLinkActivity.class, link("NOPE99%23R1")).setup().get();
        waitFor("lookup refused", () -> unknown.getString(R.string.retry).equals(ShadowToast.getTextOfLatestToast()));
        // The refused lookup leaves a retry button and stores no opening.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.retryButton).getVisibility());
        assertNull(openings.getOpeningByReferenceCode("NOPE99"));

        // A closed opening, reached only through its link.
        assertNull(openings.getOpening(104));
        OpeningAppLinkActivity link = Robolectric.buildActivity(OpeningAppLinkActivity.class, link("ACME104%23R1")).setup().get();
        // The start button appears when the server has returned the opening.
        waitFor("opening found", () -> link.findViewById(R.id.startButton).getVisibility() == View.VISIBLE);
        assertEquals("Regional Sales Manager", ((TextView) link.findViewById(R.id.designtion)).getText().toString());
        link.findViewById(R.id.startButton).performClick();
        // Starting from the link opens the detail of opening 104.
        assertEquals(104, open(OpeningDetailActivity.class).getIntent().getIntExtra(AppConsents.JOB_ID, 0));
        Opening opening = openings.getOpening(104);
        // The part after '#' is stored as who referred the opening.
        assertEquals("R1", opening.getReferBy());
        // The opening reached through its link is stored unlocked.
        assertEquals(AppConsents.OPENING_UNLOCK_STATUS, opening.getPrivacyFlag());
    }

    @Test
    public void aJobFairListsItsOpenings() throws Exception {
        home();
        HomeScreenActivity home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.homePageBottomNavigationView)).setSelectedItemId(R.id.jobFairMenuItem);
        // Lets the tab's fragment load the job fairs.
        idle();
        ((View) home.findViewById(R.id.jobFairNameTextView).getParent()).performClick();
        JobFairDetailActivity fair = open(JobFairDetailActivity.class);
        // The fair lists the names of its companies joined with a comma and a space.
        assertEquals("Acme Retail, Bright Soft", ((TextView) fair.findViewById(R.id.companiesTextView)).getText().toString());
        ListView list = fair.findViewById(R.id.openingListView);
        // The fair shows only its own two openings, 105 and 106, in that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(105, ((Opening) list.getAdapter().getItem(0)).getOpeningId());
        assertEquals(106, ((Opening) list.getAdapter().getItem(1)).getOpeningId());
        // Applying from the fair's second row opens the detail of opening 106.
        row(list, 1).findViewById(R.id.apply).performClick();
        assertEquals(106, open(OpeningDetailActivity.class).getIntent().getIntExtra(AppConsents.JOB_ID, 0));
    }
}
