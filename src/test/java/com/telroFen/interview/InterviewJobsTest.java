/*
 * Drives the app's mock-interview screens end to end under Robolectric, starting each test from
 * Home through the training drawer and the help screen. Shared helpers chain the flow: help()
 * picks a kind, startInterview() starts its recording screen with window focus, answerAll()
 * records every question until the result screen is queued, and responses() reads the stored
 * answers back by the result's interview id. Background IntentServices are run synchronously by
 * service() to pull points and review outcomes from the test server. Assertions compare on-screen
 * text, the DAO rows and the server's tables.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.QuestionPractise;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.QuestionPractiseDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.view.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Mock interviews from Home: taking one (video), practising a question, replaying an interview,
 * and its quick and expert reviews from the server stand-in.
 */
@Config(shadows = AppTest.CameraRecorder.class)
public class InterviewJobsTest extends AppTest {

    /**
     * Runs before every test, so each test starts with the camera set up for the recording
     * screens.
     */
    @Before
    public void device() {
        camera();
    }

    @Test
    public void mockInterviewStoresOneResponsePerQuestionAndShowsTheResult() throws Exception {
        // The whole flow: Home, the video help, the started interview, each question answered, and
        // the result screen opened.
        InterviewResultActivity result = interview("Video");
        // The only English template for India: its questions, asked and answered in order.
        JsonArray questions = server.row("templates", "interviewTemplateId", "11").getAsJsonArray("interviewQuestionList");
        // The rows are compared with the template by index below, so the DAO must return them in
        // question order.
        List<InterviewResponse> responses = responses(result);
        assertEquals(questions.size(), responses.size());
        List<String> statements = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject question = questions.get(i).getAsJsonObject();
            InterviewResponse response = responses.get(i);
            assertEquals(question.get("questionId").getAsInt(), response.getQuestionId());
            assertEquals(question.get("questionStatementId").getAsInt(), response.getQuestionStatementId());
            // File.length() returns 0 for a missing path, so this check fails both when the audio
            // was not written and when it is 8000 bytes or less.
            assertTrue(new File(response.getResponseAudioPath()).length() > 8000);
            assertTrue(new File(response.getVideoUrl()).isFile());
            statements.add(statement(question.get("questionStatementId").getAsInt()));
        }
        ListView list = result.findViewById(R.id.questionListView);
        List<String> shown = new ArrayList<>();
        // getView with a null convertView inflates each row anew, so every row is read, including
        // rows that were never laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.questionText)).getText().toString());
        }
        assertEquals(statements, shown);
    }

    @Test
    public void practisedAnswerIsSaved() throws Exception {
        // Opens the question bank from the training screen's quick-glance entry.
        training(startApp()).findViewById(R.id.quickGlance).performClick();
        ListActivity bank = open(ListActivity.class);
        // Lets queued main-thread work run so the bank's adapter is filled before its first row is
        // read.
        idle();
        ListView list = bank.findViewById(R.id.quickGlanceListView);
        // Clicks practise on the first row, as the adapter draws it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.practiseButton).performClick();
        Activity practise = focused(InterviewQuestionPractiseActivity.class);
        View answer = practise.findViewById(R.id.user);
        // The answer button is enabled once the question has been asked.
        play("question asked", answer::isEnabled);
        // Keeps the recording running for a second and a half, so the saved answer is longer than
        // the size checked below.
        Thread.sleep(1500);
        answer.performClick();
        // The option panel appears after the answer is stopped; the saved row is read only after
        // that.
        play("options shown", () -> practise.findViewById(R.id.optionPanel).getVisibility() == View.VISIBLE);
        QuestionPractise saved = new QuestionPractiseDAO(app).getAllQuestionPractise().get(0);
        // The stored practice must belong to the question id the practise screen was started with;
        // 0 is returned when the extra is absent.
        assertEquals(practise.getIntent().getIntExtra(AppConsents.QUESTION_ID, 0), saved.getQuestionId());
        assertTrue(new File(saved.getQuestionResponsePath()).length() > 8000);
    }

    @Test
    public void replayWalksTheRecordedQuestions() throws Exception {
        InterviewResultActivity result = interview("Video");
        List<InterviewResponse> responses = responses(result);
        // Opens the replay of the interview from its result screen.
        result.findViewById(R.id.videoInterview).performClick();
        PlayInterviewActivity replay = open(PlayInterviewActivity.class);
        // The replay's VideoPlayer is shadowed as a VideoView, so the path it was given and its
        // prepared and completion listeners can be read and fired by hand.
        ShadowVideoView video = shadowOf((VideoPlayer) replay.findViewById(R.id.videoView));
        TextView question = replay.findViewById(R.id.questionText);
        for (int i = 0; i < responses.size(); i++) {
            shown(responses.get(i), video, question);
            // On the second question, the back-and-forth navigation is checked before the loop
            // moves on.
            if (i == 1) {
                // Previous from the second question goes back to the first, Next returns.
                ((View.OnClickListener) ReflectionHelpers.getField(replay, "previous")).onClick(null);
                shown(responses.get(0), video, question);
                // Completing the first answer again moves forward to the second.
                video.getOnCompletionListener().onCompletion(new MediaPlayer());
                shown(responses.get(1), video, question);
            }
            // Preparing and completing each video is what moves the replay to the next question.
            video.getOnPreparedListener().onPrepared(new MediaPlayer());
            video.getOnCompletionListener().onCompletion(new MediaPlayer());
        }
        // After the last answer completes, the replay reports it has no further question with a
        // toast.
        assertEquals(replay.getString(R.string.lastQuestion), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the video path is the answer's recorded file and the question text shows that
     * answer's statement; contentEquals compares the CharSequence from getText with the String.
     */
    private void shown(InterviewResponse response, ShadowVideoView video, TextView question) throws InterruptedException {
        String statement = statement(response.getQuestionStatementId());
        play("answer of " + statement + " shown", () -> response.getVideoUrl().equals(video.getVideoPath())
                && statement.contentEquals(question.getText()));
    }

    @Test
    public void helpVideoIsTheRawHelpVideoAndItsFallback() throws Exception {
        StartInterviewActivity start = help("Video");
        ShadowVideoView video = shadowOf((VideoView) start.findViewById(R.id.videoView));
        // The help video is played from the raw resource by an android.resource URI built from the
        // package name and the resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.help_video_interview, video.getVideoURIString());
        // An error from the player switches the help to the alternative raw video.
        video.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.help_video_interview_alt, video.getVideoURIString());
    }

    @Test
    public void requestedQuickReviewComesBackWithItsTips() throws Exception {
        InterviewResultActivity result = interview("Audio");
        // The half-hour service gives the new user points before the quick review is asked for.
        service(HalfHourService.class);
        QuickReviewResponseActivity review = quickReview(result);
        // A steady loud tone: fluent (positive attitude), flat (low temperament), loud (high energy).
        List<String> tips = new ArrayList<>();
        // Builds the expected tips by concatenating the three tip arrays in the same order as the
        // three layouts read below.
        for (int array : new int[]{R.array.attitude2PositiveTips, R.array.temperament2LowTips, R.array.energyHighTips}) {
            tips.addAll(Arrays.asList(review.getResources().getStringArray(array)));
        }
        List<String> shown = new ArrayList<>();
        for (int layout : new int[]{R.id.attitudeTipTextView, R.id.temperamentTipTextView, R.id.energyTipTextView}) {
            // texts() collects every TextView under the layout, depth first, so a layout of
            // several tips gives them in child order.
            shown.addAll(texts(review.findViewById(layout)));
        }
        assertEquals(tips, shown);
        // Its points are spent once, on the device and on the server alike.
        service(HalfHourService.class);
        // The total of 10 less the 2 the quick review consumed.
        assertEquals(10 - 2, points());
    }

    @Test
    public void silentAnswersAreRejectedAndTheirPointsComeBack() throws Exception {
        // Every AudioRecord read returns silence: the buffer is filled with zeros for the
        // requested length.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 0);
                try {
                    // Pacing each read at one millisecond for every 8 shorts keeps recording close
                    // to real time: a read of 1600 shorts blocks for 200 ms, and a tiny read still
                    // waits at least 1 ms.
                    Thread.sleep(Math.max(1, sizeInShorts / 8));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag rather than swallowing it, so the recording
                    // thread can still see the interruption.
                    Thread.currentThread().interrupt();
                }
                // Reports the full requested length as read.
                return sizeInShorts;
            }
        });
        InterviewResultActivity result = interview("Audio");
        service(HalfHourService.class);
        QuickReviewResponseActivity review = quickReview(result);
        TextView response = review.findViewById(R.id.responseText);
        // An answer of silence is not reviewed: the review screen shows the acknowledge-admin
        // message instead of tips.
        assertEquals(review.getString(R.string.acknowledgeAdmin), response.getText().toString());
        // Asks for the spent points back.
        review.findViewById(R.id.requestForPoint).performClick();
        waitFor("points asked back", () -> review.getString(R.string.quickReviewCancel).contentEquals(response.getText()));
        // The next half-hour run brings the points total back from the server.
        service(HalfHourService.class);
        // The full 10 again, so the refund cancelled the earlier charge.
        assertEquals(10, points());
    }

    @Test
    public void expertReviewFromTheServerIsShownAndAcknowledged() throws Exception {
        // Returns Home after the audio interview, which leaves it as the newest row in the
        // training history.
        interview("Audio").findViewById(R.id.home).performClick();
        // Without points the review is refused.
        reviewButton(open(InterviewTrainingHomeActivity.class)).performClick();
        // The refusal message is formatted with the 5 points an expert review costs, the amount
        // also subtracted below.
        assertEquals(String.format(app.getString(R.string.less_refer_count_msg), 5),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Gives the points needed for the review.
        service(HalfHourService.class);
        // A newly built training screen, since the one opened before the service ran is not
        // reused.
        reviewButton(Robolectric.buildActivity(InterviewTrainingHomeActivity.class).setup().get()).performClick();
        // Confirms the expert review request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the request to reach the server's expert_reviews table.
        waitFor("review requested", () -> !server.table("expert_reviews").isEmpty());
        // The half-day service acknowledges the request on the server and stores the status on the
        // device.
        service(HelfDayService.class);
        JsonObject stored = server.table("expert_reviews").get(0).getAsJsonObject();
        assertEquals("acknowledged", stored.get("status").getAsString());
        ExpertReview review = new ExpertReviewDAO(app).getExpertReviewWithInterviewID(stored.get("interviewId").getAsInt());
        assertEquals(AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED, review.getStatus());
        service(HalfHourService.class);
        // Only the expert review's 5 points are spent out of the 10.
        assertEquals(10 - 5, points());

        // Once acknowledged, the same history button opens the expert review screen instead of
        // asking again.
        reviewButton(Robolectric.buildActivity(InterviewTrainingHomeActivity.class).setup().get()).performClick();
        InterviewExpertReviewActivity shown = open(InterviewExpertReviewActivity.class);
        // The server's review notes for language 1 are what the screen shows.
        JsonObject notes = server.row("expert_review_notes", "languageId", "1");
        assertEquals(notes.get("expertComment").getAsString(),
                ((TextView) shown.findViewById(R.id.expertComments)).getText().toString());
        List<String> tips = new ArrayList<>();
        for (JsonElement tip : notes.getAsJsonArray("tips")) {
            tips.add(tip.getAsString());
        }
        assertEquals(tips, texts(shown.findViewById(R.id.tipsListLayout)));
    }

    @Test
    public void lowVolumePausesTheInterviewUntilResumed() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Mutes the music stream so the interview finds the volume too low when it starts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Activity screen = startInterview("Video");
        String warning = screen.getString(R.string.lowMediaVolumMsg);
        // Waits for the latest alert dialog to carry the low-volume message; other dialogs may
        // appear first, hence the null check.
        play("volume warning", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && warning.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // The interview itself raised the music volume above zero.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the warning leaves the interview paused behind a popup; its resume button
        // restarts it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.resumeButton).performClick();
        // After resuming, all 3 questions are answered and stored.
        assertEquals(3, responses(answerAll(screen)).size());
    }

    /** The available points (the total from the server less what the device spent). */
    private int points() {
        // Consumption is counted on the device, so a review charged but not yet synced already
        // lowers the result.
        return app.getUserPoint().getReferralCodeTotal() - app.getUserPoint().getReferralCodeConsume();
    }

    /** Asks the quick review on the result screen, confirms it and opens the answer. */
    private QuickReviewResponseActivity quickReview(InterviewResultActivity result) throws InterruptedException {
        result.findViewById(R.id.quickReviewInterView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return open(QuickReviewResponseActivity.class);
    }

    /** The expert review button of the newest interview in the history. */
    private static View reviewButton(InterviewTrainingHomeActivity training) {
        ListView history = training.findViewById(R.id.interviewList);
        return history.getAdapter().getView(0, null, history).findViewById(R.id.reviewInterview);
    }

    /** A run of the background service (the points the user has come with the half-hour one). */
    private void service(Class<? extends IntentService> type) {
        // The IntentService is built and its intent handled on the test thread, so the run has
        // finished when this returns.
        Robolectric.buildIntentService(type, new Intent(app, type)).create().handleIntent();
    }

    /** Home, drawer "interview training". */
    private InterviewTrainingHomeActivity training(HomeScreenActivity home) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.interviewTrainingMenuItem, 0);
        // Reaches the training screen by firing the drawer menu item directly.
        return open(InterviewTrainingHomeActivity.class);
    }

    /** A new user's "Audio" or "Video" mock interview from Home, answered: its result screen. */
    private InterviewResultActivity interview(String kind) throws InterruptedException {
        // The interview is run from a fresh app start through to its result screen.
        return answerAll(startInterview(kind));
    }

    /** Home, interview training, the mock interview of the kind: the help first, then started. */
    private Activity startInterview(String kind) throws InterruptedException {
        // The help screen's start button launches the recording screen.
        help(kind).findViewById(R.id.startInterview).performClick();
        // "Video" starts the video interview; any other kind starts the audio-only practise
        // screen.
        return focused(kind.equals("Video") ? VideoInterview.class : InterviewPractiseActivity.class);
    }

    /** Home, interview training, the kind of mock interview picked: its help shown. */
    private StartInterviewActivity help(String kind) throws InterruptedException {
        // Picks the mock interview from a freshly started app's training screen.
        training(startApp()).findViewById(R.id.interview).performClick();
        StartInterviewActivity start = open(StartInterviewActivity.class);
        ArrayList<View> button = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the phrase, ignoring case, so
        // "Video interview" finds the video button.
        start.getWindow().getDecorView().findViewsWithText(button, kind + " interview", View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no button carries the phrase, failing the test at this point.
        button.get(0).performClick();
        return start;
    }

    /** Hears and answers each question until the result screen opens and the interview closes. */
    private InterviewResultActivity answerAll(Activity screen) throws InterruptedException {
        View answer = screen.findViewById(R.id.user);
        // peekNextStartedActivity leaves the intent queued, so open() can still take the result
        // screen after the loop.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            // The condition also ends the wait when the result screen has been started, so the
            // wait after the last answer cannot hang.
            play("question asked", () -> answer.isEnabled() || shadowOf(app).peekNextStartedActivity() != null);
            if (answer.isEnabled()) {
                // Each answer is recorded for a second and a half before it is stopped.
                Thread.sleep(1500);
                answer.performClick();
                // Lets the stop and the next question's setup run before the loop checks again.
                idle();
            }
        }
        // The recording screen closes itself when it hands over to the result screen.
        assertTrue(screen.isFinishing());
        return open(InterviewResultActivity.class);
    }

    /** The started screen, its window in focus (the recording screens start their questions then). */
    private Activity focused(Class<? extends Activity> screen) throws InterruptedException {
        // Builds the screen from the intent it was started with and then gives its window focus,
        // since the questions begin only on focus.
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().windowFocusChanged(true).get();
    }

    private List<InterviewResponse> responses(InterviewResultActivity result) {
        // The interview id is read from the result screen's intent; 0 is used when it is absent.
        return new InterviewResponseDAO(app).getInterViewResponseWithInterViewID(
                result.getIntent().getIntExtra(AppConsents.INTERVIEW_ID, 0));
    }

    private String statement(int questionStatementId) {
        // Looks the statement up by id in the device database, as the screens show it.
        return new QuestionStatementDAO(app).getQuestionStatement(questionStatementId)
                .getQuestionStatementText();
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

}
