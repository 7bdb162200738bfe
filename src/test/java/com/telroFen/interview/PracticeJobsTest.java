/*
 * Drives the question-practice screens under Robolectric and then checks what the taps left in the
 * local database (through the DAOs) and on the fake server (through server.rows). openQuestionBank
 * walks Home, the drawer item and the quick glance button to the question list. next() then builds
 * each screen the previous click started, from the intent waitForStart returns, because a click
 * only records the start and the test must create the activity itself. addQuestion opens the add
 * pop-up from that list and returns the practise screen for the new question. The tests share the
 * app context, the fake server and idle() from AppTest, and each test builds its data from a fresh
 * start.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionPractise;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserAnswerSection;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.QuestionPractiseDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserAnswerSectionDAO;
import com.telroFen.interview.db.UserQuestionDAO;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Question practice: the question bank (Hr tab), practising a question and the user's own
 * questions with their attached cars, from Home through the screens the user opens.
 */
public class PracticeJobsTest extends AppTest {

    /** Builds the screen of the class the app started last. */
    private <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // Must run after the click that starts the screen: the intent waitForStart returns carries
        // the extras the previous screen set, and setup() takes the activity through create, start
        // and resume so its views are bound before the caller reads them.
        return Robolectric.buildActivity(type, waitForStart(type)).setup().get();
    }

    /** Home, drawer "interview training", then its quick glance button: the question bank. */
    private ListActivity openQuestionBank() throws Exception {
        HomeScreenActivity home = startApp();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item's handler directly, so the drawer never has
        // to be opened.
        nav.getMenu().performIdentifierAction(R.id.interviewTrainingMenuItem, 0);
        InterviewTrainingHomeActivity training = next(InterviewTrainingHomeActivity.class);
        training.findViewById(R.id.quickGlance).performClick();
        ListActivity list = next(ListActivity.class);
        // Lets work the list screen posted finish before the caller reads the adapter, so the row
        // count is final.
        idle();
        return list;
    }

    private static ListView questionList(ListActivity list) {
        return list.findViewById(R.id.quickGlanceListView);
    }

    private static View row(ListView listView, int position) {
        // Asks the adapter for a freshly bound row with no view to recycle, because a ListView
        // under Robolectric may lay out no children at all; each call binds a new view for that
        // position.
        return listView.getAdapter().getView(position, null, listView);
    }

    /** Types a question into the add pop-up and confirms it: the practise screen opens. */
    private UserQuestionPractiseActivity addQuestion(ListActivity list, String text) throws InterruptedException {
        list.findViewById(R.id.newQuestionView).performClick();
        // The add pop-up is the most recent dialog shown; the assert below fails early if the
        // click did not open it.
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        ((EditText) popUp.findViewById(R.id.addQuestionEditText)).setText(text);
        // On a non-empty text the OK button stores the question and starts the practise screen
        // that next() builds.
        popUp.findViewById(R.id.okQuestion).performClick();
        return next(UserQuestionPractiseActivity.class);
    }

    @Test
    public void questionBankListsTheDefaultQuestionsAndAddsAUserQuestion() throws Exception {
        ListActivity list = openQuestionBank();
        // The English questions packed with the app, in their order.
        JsonArray defaults = new Gson().fromJson(new InputStreamReader(app.getAssets().open("default/en/interview.json")),
                JsonObject.class).getAsJsonArray("questionList");
        // One row per packaged question and nothing else, since no user question exists yet at
        // this point.
        ListView listView = questionList(list);
        assertEquals(defaults.size(), listView.getAdapter().getCount());
        for (int i = 0; i < defaults.size(); i++) {
            // A question may carry several statements; the row shows the first, so each row i is
            // compared with element 0 of question i's questionStatementList.
            String statement = defaults.get(i).getAsJsonObject().getAsJsonArray("questionStatementList").get(0)
                    .getAsJsonObject().get("questionStatementText").getAsString();
            assertEquals(statement, ((TextView) row(listView, i).findViewById(R.id.questionObjective)).getText().toString());
        }

        // The car and experience tabs add through their screens.
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        idle();
        list.findViewById(R.id.newCarView).performClick();
        // The new-car button must put CAR_ID 0 in the intent; the -1 default makes the assert fail
        // if the extra is missing.
        assertEquals(0, waitForStart(CarActivity.class).getIntExtra(AppConsents.CAR_ID, -1));
        tabs.getTabAt(2).select();
        idle();
        list.findViewById(R.id.addExperienceView).performClick();
        assertEquals(0, waitForStart(ExperienceActivity.class).getIntExtra("EXPERIENCE_ID", -1));
        // Back to tab 0 so that the newQuestionView used next belongs to the questions tab.
        tabs.getTabAt(0).select();
        idle();

        // A blank question is refused; a real one opens its practise screen.
        list.findViewById(R.id.newQuestionView).performClick();
        Dialog popUp = ShadowDialog.getLatestDialog();
        // OK is tapped with the text box still empty.
        popUp.findViewById(R.id.okQuestion).performClick();
        assertEquals(list.getString(R.string.someText), ShadowToast.getTextOfLatestToast());
        // The status query returns null, not an empty list, when no row matches, so null proves
        // the refused question was not stored.
        assertEquals(null, new UserQuestionDAO(app).getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS));
        UserQuestionPractiseActivity practise = addQuestion(list, "Why do you want this job?");
        assertEquals("Why do you want this job?",
                ((TextView) practise.findViewById(R.id.inputTag)).getText().toString());
        // A tap on play while the answer plays stops it, and recording is possible again.
        View play = practise.findViewById(R.id.play);
        // The first tap must leave the screen's private mediaPlayer field set, since it is read by
        // reflection and started next; starting it by hand makes the second tap meet a playing
        // player.
        play.performClick();
        ((MediaPlayer) ReflectionHelpers.getField(practise, "mediaPlayer")).start();
        play.performClick();
        // Once playback is stopped, the record button is enabled again.
        assertTrue(practise.findViewById(R.id.recorderStartStopButton).isEnabled());
        ((EditText) practise.findViewById(R.id.userInputEditText)).setText("I like the work.");
        // Home saves the typed text as the question's answer and returns to the list, as the
        // asserts on the last row show.
        practise.findViewById(R.id.home).performClick();

        // The list now ends with the user's question and its answer.
        list = next(ListActivity.class);
        idle();
        listView = questionList(list);
        // The user question is appended after the defaults, so it sits at index defaults.size():
        // with 10 defaults the count is 11 and the question is row 10.
        assertEquals(defaults.size() + 1, listView.getAdapter().getCount());
        View last = row(listView, defaults.size());
        assertEquals("Why do you want this job?", ((TextView) last.findViewById(R.id.questionObjective)).getText().toString());
        assertEquals("I like the work.", ((TextView) last.findViewById(R.id.userAnswer)).getText().toString());

        // Sends the questions still marked as not sent; the fake server then holds exactly one row
        // for this user with both the statement and the answer.
        Utility.uploadNewQuestion(app);
        List<JsonObject> sent = server.rows("user_questions", "userId", Utility.getUserID(app));
        assertEquals(1, sent.size());
        assertEquals("Why do you want this job?", sent.get(0).get("questionStatement").getAsString());
        assertEquals("I like the work.", sent.get(0).get("questionAnswer").getAsString());
    }

    @Test
    public void practisingAQuestionSavesHistoryRowsAndRecordsAnAnswer() throws Exception {
        ListActivity list = openQuestionBank();
        // The edit button of the first default row opens that question's practise screen.
        row(questionList(list), 0).findViewById(R.id.editButton).performClick();
        QuestionPractiseActivity practise = next(QuestionPractiseActivity.class);
        int questionId = practise.getIntent().getIntExtra(AppConsents.QUESTION_ID, 0);
        // The stored question supplies the hints and sections the screen should show, so the
        // asserts compare against the database, not against literals.
        Question question = new QuestionDAO(app).getQuestionObject(questionId);
        EditText input = practise.findViewById(R.id.userInputEditText);
        View save = practise.findViewById(R.id.save);

        input.setText("I study computer science.");
        // Save adds a history row for the main answer.
        save.performClick();
        ArrayList<UserAnswer> history = new UserAnswerDAO(app).getUserAnswerHistory(questionId);
        assertEquals(1, history.size());
        assertEquals("I study computer science.", history.get(0).getUserAnswerText());
        // The same text again adds no row.
        input.setText("I study computer science.");
        // Saving unchanged text is a no-op for history: the count stays at 1.
        save.performClick();
        assertEquals(1, new UserAnswerDAO(app).getUserAnswerHistory(questionId).size());
        // Hints: a long press appends one to the answer.
        practise.findViewById(R.id.sampleButton).performClick();
        idle();
        ListView hints = practise.findViewById(R.id.sampleListView);
        // The listener is called directly with a null view for position 0; it appends hint 0 to
        // the answer after a blank line.
        hints.getOnItemLongClickListener().onItemLongClick(hints, null, 0, 0);
        assertEquals("I study computer science.\n\n" + question.getAnswerHintList().get(0).getHintText(),
                input.getText().toString());

        // The first section: its own text and history row; the main answer is rebuilt from it.
        ListView sections = practise.findViewById(R.id.areaToCoverList);
        // Choosing a section switches the input to that section: the tag shows the section text,
        // and saves go to the section history instead of the answer history.
        sections.performItemClick(null, 0, 0);
        assertEquals(question.getSectionAnswerList().get(0).getSectionAnswerText(),
                ((TextView) practise.findViewById(R.id.inputTag)).getText().toString());
        input.setText("Final year student.");
        save.performClick();
        int sectionId = question.getSectionAnswerList().get(0).getSectionAnswerId();
        // Section history is keyed by both the question id and the section id.
        ArrayList<UserAnswerSection> sectionHistory = new UserAnswerSectionDAO(app).getUserAnswerSectionHistory(questionId, sectionId);
        assertEquals(1, sectionHistory.size());
        assertEquals("Final year student.", sectionHistory.get(0).getUserAnswerSectionText());
        // Tapping the objective returns to the main answer, which is rebuilt to include the
        // section's saved text.
        practise.findViewById(R.id.questionObjective).performClick();
        assertTrue(input.getText().toString().contains("Final year student."));

        // The history pop-up lists the saved answer.
        practise.findViewById(R.id.history).performClick();
        idle();
        ListView historyList = practise.findViewById(R.id.historyListView);
        // Still one entry, because the duplicate save above added no row.
        assertEquals(1, historyList.getAdapter().getCount());

        // Practise: record an answer, stop it, and the wav file is written.
        practise.findViewById(R.id.practiseButton).performClick();
        View record = practise.findViewById(R.id.recorderStartStopButton);
        // The practise button shows the record panel.
        assertEquals(View.VISIBLE, practise.findViewById(R.id.recordPanel).getVisibility());
        File dir = practise.getExternalFilesDir("userAnswer");
        record.performClick();
        // While recording, the .pcm files in the answer folder must pass 16000 bytes in total;
        // waitFor polls the condition under that label.
        waitFor("audio being recorded", () -> size(dir, ".pcm") > 16000);
        record.performClick();
        // Stopping the recording must produce .wav output above the same byte total before the
        // play button is checked.
        waitFor("the answer's wav file", () -> size(dir, ".wav") > 16000);
        assertEquals(View.VISIBLE, practise.findViewById(R.id.play).getVisibility());
    }

    /**
     * Sums the lengths of every file in dir whose name ends with the suffix; for example, .pcm
     * files of 10000 and 8000 bytes give 18000. listFiles returns null for a missing or unreadable
     * folder, which counts as 0.
     */
    private static long size(File dir, String ending) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(ending)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    @Test
    public void aCarAttachedToAUserQuestionStaysAttached() throws Exception {
        Car car = new Car();
        car.setContext("Our team missed a deadline.");
        car.setAction("I split the work into daily goals.");
        car.setResult("We delivered a week early.");
        car.setQualityJson("planning");
        car.setAudioPath("");
        // The car is written before any screen opens, so it is the only car and sits at position 0
        // in the car pop-up.
        new CarDAO(app).addCar(car);
        ListActivity list = openQuestionBank();
        UserQuestionPractiseActivity practise = addQuestion(list, "Tell me about a hard deadline.");
        LinearLayout attached = practise.findViewById(R.id.carListLayout);
        // A new user question starts with no cars attached.
        assertEquals(0, attached.getChildCount());

        // The car pop-up: a long press attaches the car.
        practise.findViewById(R.id.car).performClick();
        idle();
        ListView cars = practise.findViewById(R.id.carListView);
        // A long press on the row's item view attaches that car; the attached copy shows the car's
        // action text.
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.item).performLongClick();
        idle();
        assertEquals(1, attached.getChildCount());
        assertEquals("I split the work into daily goals.",
                ((TextView) attached.getChildAt(0).findViewById(R.id.actionTextView)).getText().toString());

        // Leaving and coming back keeps it attached.
        practise.findViewById(R.id.home).performClick();
        // Home returns to the list, where the user question just added is the last row.
        list = next(ListActivity.class);
        idle();
        ListView listView = questionList(list);
        row(listView, listView.getAdapter().getCount() - 1).findViewById(R.id.editButton).performClick();
        practise = next(UserQuestionPractiseActivity.class);
        attached = practise.findViewById(R.id.carListLayout);
        // The reopened screen reloads the attachment from storage.
        assertEquals(1, attached.getChildCount());

        // Removing it (long press, OK) and leaving detaches it for good.
        attached.getChildAt(0).performLongClick();
        // A long press on an attached car asks for confirmation; the positive button removes it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, attached.getChildCount());
        // Leaving stores the detached state; the screen is then rebuilt from a fresh intent with
        // the same USER_QUESTION_ID, so the count comes from storage, not from the old views.
        practise.onBackPressed();
        Intent reopen = new Intent(app, UserQuestionPractiseActivity.class)
                .putExtra(AppConsents.USER_QUESTION_ID, practise.getIntent().getIntExtra(AppConsents.USER_QUESTION_ID, 0));
        practise = Robolectric.buildActivity(UserQuestionPractiseActivity.class, reopen).setup().get();
        assertEquals(0, ((LinearLayout) practise.findViewById(R.id.carListLayout)).getChildCount());
    }

    @Test
    public void leavingThePractiseScreenKeepsTheDraftButNoHistory() throws Exception {
        ListActivity list = openQuestionBank();
        row(questionList(list), 0).findViewById(R.id.editButton).performClick();
        QuestionPractiseActivity practise = next(QuestionPractiseActivity.class);
        int questionId = practise.getIntent().getIntExtra(AppConsents.QUESTION_ID, 0);
        ((EditText) practise.findViewById(R.id.userInputEditText)).setText("A first draft.");
        // Back keeps the text as the current answer but does not make it a history row.
        practise.onBackPressed();
        list = next(ListActivity.class);
        assertEquals("A first draft.", new UserAnswerDAO(app).getCurrentUserAnswer(questionId).getUserAnswerText());
        // The history query returns null when there are no rows.
        assertEquals(null, new UserAnswerDAO(app).getUserAnswerHistory(questionId));

        // Back again: the draft is shown; an emptied box does not wipe it.
        row(questionList(list), 0).findViewById(R.id.editButton).performClick();
        practise = next(QuestionPractiseActivity.class);
        EditText input = practise.findViewById(R.id.userInputEditText);
        assertEquals("A first draft.", input.getText().toString());
        // A box holding only whitespace counts as empty, so leaving through the back button keeps
        // the earlier draft.
        input.setText(" ");
        practise.findViewById(R.id.back).performClick();
        assertEquals("A first draft.", new UserAnswerDAO(app).getCurrentUserAnswer(questionId).getUserAnswerText());
    }

    @Test
    public void userQuestionsAreSentAgainWhenEditedAndStayUnsentWhenRefused() throws Exception {
        startApp();
        UserQuestionDAO questions = new UserQuestionDAO(app);
        // Stored directly with the not-sent status, so the first upload has something to send.
        questions.addUserQuestion(new UserQuestion(0, "What motivates you?", "Learning.", 1, 1,
                AppConsents.USER_QUESTION_NOT_SENT_STATUS, Utility.getCurrentTime()));
        int id = questions.getLatestUserQuestion().getQuestionId();
        Utility.uploadNewQuestion(app);
        // After a successful upload, no question is left with the not-sent status.
        assertEquals(null, questions.getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS));

        editAnswer(id, "Learning new things.");
        // Saving an edited answer marks the question as not sent again.
        assertEquals(1, questions.getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS).size());
        Utility.uploadNewQuestion(app);
        List<JsonObject> sent = server.rows("user_questions", "userId", Utility.getUserID(app));
        // The server still has one row for the user, now with the new answer: the second upload
        // replaced the row instead of adding one.
        assertEquals(1, sent.size());
        assertEquals("Learning new things.", sent.get(0).get("questionAnswer").getAsString());

        editAnswer(id, "Helping people.");
        // From here the question-creation endpoint answers "busy"; the upload treats this as a
        // refusal, so the question stays unsent and the server keeps the previous answer.
        server.on("/app/user_question_creation.php", request -> "busy");
        Utility.uploadNewQuestion(app);
        assertEquals(1, questions.getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS).size());
        sent = server.rows("user_questions", "userId", Utility.getUserID(app));
        assertEquals("Learning new things.", sent.get(0).get("questionAnswer").getAsString());
    }

    /**
     * Opens the user-question practise screen for the id, types the answer and taps save, without
     * going through the list.
     */
    private void editAnswer(int userQuestionId, String answer) {
        UserQuestionPractiseActivity practise = Robolectric.buildActivity(UserQuestionPractiseActivity.class,
                new Intent(app, UserQuestionPractiseActivity.class).putExtra(AppConsents.USER_QUESTION_ID, userQuestionId))
                .setup().get();
        ((EditText) practise.findViewById(R.id.userInputEditText)).setText(answer);
        practise.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void practiceRecordingsAreUploadedAndMissingOnesMarked() throws Exception {
        startApp();
        File recording = new File(app.getExternalFilesDir("practise"), "101.wav");
        // Four bytes are enough: only the file's existence decides which status the upload sets.
        Files.write(recording.toPath(), new byte[] {1, 2, 3, 4});
        QuestionPractiseDAO practises = new QuestionPractiseDAO(app);
        practises.addQuestionPractise(new QuestionPractise(101, recording.getAbsolutePath(), AppConsents.NOT_SENT));
        // Question 102 points to a file that does not exist in the same folder.
        practises.addQuestionPractise(new QuestionPractise(102, recording.getParent() + "/gone.wav", AppConsents.NOT_SENT));
        // Afterwards, 101 must be marked sent and 102 marked as file not found, and only 101's
        // audio reaches the server.
        Utility.upLoadQuestionPractise(app, app);
        assertEquals(AppConsents.QUESTION_PRACTISE_STATUS_SENT, practises.getQuestionPractise(101).getStatus());
        assertEquals(AppConsents.QUESTION_PRACTISE_STATUS_FILE_NOT_FIND, practises.getQuestionPractise(102).getStatus());
        List<JsonObject> received = server.rows("practice_audio", "userId", Utility.getUserID(app));
        assertEquals(1, received.size());
        assertEquals(101, received.get(0).get("questionId").getAsInt());
    }
}
