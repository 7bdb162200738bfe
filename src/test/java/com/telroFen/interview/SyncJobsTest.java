/*
 * Exercises the four background services under Robolectric: scheduling at boot, the default-data
 * load on launch, and what each run pushes, pulls and records. The SERVICES table ties each
 * service class to the help-row tag its outcome is written under and to its repeat interval. The
 * tests iterate that table instead of naming the services one by one. Helpers build local rows
 * that count as unsent: answers, cars, and interviews with or without a recording. Other helpers
 * run a service synchronously and read back a tag's help count, which holds the true or false
 * outcome flag.
 */
package com.telroFen.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.telroFen.interview.backgroundtask.FullDayService;
import com.telroFen.interview.backgroundtask.HalfHourService;
import com.telroFen.interview.backgroundtask.HelfDayService;
import com.telroFen.interview.backgroundtask.QuickDataService;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.UserAnswer;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.HelpDAO;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.UserAnswerDAO;
import com.telroFen.interview.db.UserQuestionDAO;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Background sync: the boot receiver schedules the four services; each run pushes what is not
 * sent, pulls what the server stand-in holds for the user and records its outcome under its
 * help-row tag; offline a run only records the failure.
 */
public class SyncJobsTest extends AppTest {

    /**
     * Each row is {service class, help tag, alarm interval in milliseconds}. Order matters,
     * because the unreachable-server test loops over the first three rows only.
     */
    private static final Object[][] SERVICES = {
            {HalfHourService.class, AppConsents.halfHourServiceTimeStampTag, AppConsents.halfHourTimeStamp},
            {HelfDayService.class, AppConsents.halfDayServiceTimeStampTag, AppConsents.halfDayTimeStamp},
            {FullDayService.class, AppConsents.oneDayServiceTimeStampTag, AppConsents.oneDayTimeStamp},
            {QuickDataService.class, AppConsents.quickDataServiceTimeStampTag, AppConsents.quickDataTimeStamp},
    };

    @Test
    public void bootSchedulesTheFourServices() throws Exception {
        startApp();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager shadow = shadowOf(alarms);
        // A reboot drops the alarms the start flow set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Map<String, Long> scheduled = new TreeMap<>();
        // Each alarm must be an RTC wakeup that is already due. It is keyed by the class its
        // PendingIntent starts, so a missing or extra service, or a different interval, makes the
        // two maps differ.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadow.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertTrue("runs at once", alarm.triggerAtTime <= System.currentTimeMillis());
            scheduled.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(), alarm.interval);
        }
        Map<String, Long> expected = new TreeMap<>();
        for (Object[] service : SERVICES) {
            expected.put(((Class<?>) service[0]).getName(), (Long) service[2]);
        }
        assertEquals(expected, scheduled);
    }

    @Test
    public void launchLoadsTheDefaultDataOfBothLanguages() throws Exception {
        launch();
        Set<Integer> languages = new TreeSet<>();
        // Every default question statement needs its audio file under question/ in the external
        // files directory and must be marked as received.
        File files = app.getExternalFilesDir(null);
        for (Question question : new QuestionDAO(app).getAllQuestionObject()) {
            languages.add(question.getLanguageId());
            for (QuestionStatement statement : question.getQuestionStatementList()) {
                assertTrue(new File(files, "question/" + statement.getQuestionStatementAudioPath()).isFile());
                assertEquals("audio received", 1, statement.getAudioStatus());
            }
        }
        // Two distinct language ids show that both languages' defaults were loaded; the Hindi
        // digital-profile clip is checked on its own.
        assertEquals(2, languages.size());
        assertTrue(new File(files, "question/digital_profile/hi/3.mp3").isFile());
    }

    @Test
    public void servicesPushWhatIsUnsentPullTheUsersNewsAndRecordSuccess() throws Exception {
        startApp();
        String userId = Utility.getUserID(app);
        // Local rows that only a push can move: an unsent answer, an unsent car and an unsent user
        // question.
        int questionId = unsentAnswer();
        CarDAO cars = new CarDAO(app);
        int carId = (int) cars.addCar(car("We lost a client.", AppConsents.CAR_STATUS_NOT_SENT, 0));
        UserQuestionDAO questions = new UserQuestionDAO(app);
        questions.addUserQuestion(new UserQuestion(0, "Why sales?", "I like people.", 1, 1,
                AppConsents.USER_QUESTION_NOT_SENT_STATUS, Utility.getCurrentTime()));
        // On the stand-in: a notification for this user and the review of a car asked earlier.
        JsonObject note = new JsonObject();
        // A notification addressed to this user, which a pull should copy into the local
        // notification table.
        note.addProperty("notificationId", 9);
        note.addProperty("userId", userId);
        note.addProperty("notificationText", "Your review is ready.");
        note.addProperty("createDate", System.currentTimeMillis());
        note.addProperty("endDate", 4102444800000L);
        server.add("notifications", note);
        // A car already sent with a review requested, plus an answered review for it on the server
        // whose answer is marked confirm.
        int askedId = (int) cars.addCar(car("sales fell", AppConsents.CAR_STATUS_SENT, AppConsents.REVIEW_CAR_REQUESTED));
        JsonObject answer = new JsonObject();
        answer.addProperty("carId", askedId);
        answer.addProperty("context", "Sales fell.");
        answer.addProperty("action", "I called old clients.");
        answer.addProperty("result", "Sales grew.");
        answer.addProperty("status", "confirm");
        JsonObject review = new JsonObject();
        review.addProperty("userId", userId);
        review.addProperty("carId", askedId);
        review.addProperty("status", "answered");
        review.add("answer", answer);
        server.add("car_reviews", review);

        // Runs all four services, in SERVICES order.
        runAll();

        // Every service recorded success under its own tag.
        for (Object[] service : SERVICES) {
            assertEquals((String) service[1], AppConsents.BACKGROUND_TASK_FLAG_TRUE, flag((String) service[1]));
        }
        // Pushes are checked on both sides: the server rows hold the texts, and the local statuses
        // moved to sent. A null list of not-sent user questions means none remain.
        assertEquals("I lead the team.", server.row("user_answers", "userId", userId).get("userAnswerText").getAsString());
        assertEquals(AppConsents.USER_ANSWER_SENT, answerStatus(questionId));
        assertEquals("We lost a client.", server.row("cars", "carId", String.valueOf(carId)).get("context").getAsString());
        assertEquals(AppConsents.CAR_STATUS_SENT, cars.getCar(carId).getCarStatus());
        assertEquals("I like people.", server.row("user_questions", "userId", userId).get("questionAnswer").getAsString());
        assertNull(questions.getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS));
        // Pulls: the notification is stored locally, and the review's action and confirm status
        // land on the car. The review object is read again, expecting it to have moved from
        // answered to confirmed.
        assertEquals("Your review is ready.", new NotificationDAO(app).getNotification(9).getNotificationText());
        Car reviewed = cars.getCar(askedId);
        assertEquals("I called old clients.", reviewed.getAction());
        assertEquals(AppConsents.REVIEW_CAR_CONFIRM, reviewed.getReviewStatus());
        assertEquals("confirmed", review.get("status").getAsString());
    }

    @Test
    public void offlineRunsOnlyRecordTheFailure() throws Exception {
        startApp();
        int questionId = unsentAnswer();
        int carId = (int) new CarDAO(app).addCar(car("We lost a client.", AppConsents.CAR_STATUS_NOT_SENT, 0));
        // Clearing the active network makes the device offline for every service.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        runAll();

        // Offline, each tag holds the false flag, nothing reaches the server, local statuses are
        // unchanged and no notification is pulled.
        for (Object[] service : SERVICES) {
            assertEquals((String) service[1], AppConsents.BACKGROUND_TASK_FLAG_FLASE, flag((String) service[1]));
        }
        assertTrue(server.table("user_answers").isEmpty());
        assertTrue(server.table("cars").isEmpty());
        assertEquals(AppConsents.INTERVIEW_CURRENT, answerStatus(questionId));
        assertEquals(AppConsents.CAR_STATUS_NOT_SENT, new CarDAO(app).getCar(carId).getCarStatus());
        assertNull("nothing pulled", new NotificationDAO(app).getNotification(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusedAnswersStayUnsentAndAnUnreachableServerFailsTheRun() throws Exception {
        startApp();
        int questionId = unsentAnswer();
        // The answer endpoint replies BUSY. The answer stays current, yet the half-day run still
        // records success, so a refused answer does not fail the run.
        server.on("/app/major_user_answer.php", request -> "BUSY");
        run(HelfDayService.class);
        assertEquals(AppConsents.INTERVIEW_CURRENT, answerStatus(questionId));
        assertEquals(AppConsents.BACKGROUND_TASK_FLAG_TRUE, flag(AppConsents.halfDayServiceTimeStampTag));

        // With the server stopped, each of the first three services records failure;
        // QuickDataService is left out of this loop.
        server.stop();
        for (int i = 0; i < 3; i++) {
            run((Class<? extends IntentService>) SERVICES[i][0]);
            assertEquals((String) SERVICES[i][1], AppConsents.BACKGROUND_TASK_FLAG_FLASE, flag((String) SERVICES[i][1]));
        }
    }

    @Test
    public void interviewAudioGoesUpForTheSettingsShareOfInterviews() throws Exception {
        startApp();
        app.getSetting().setInterviewAudioFlag(67); // of three interviews, the two newest
        // End times 3, 2 and 1 order the interviews newest first. The newest has a recording, the
        // second's file is never written, and the oldest is sent without audio.
        int recorded = interview(3, true);
        int lost = interview(2, false);
        int plain = interview(1, true);
        run(HelfDayService.class);

        InterviewDAO interviews = new InterviewDAO(app);
        assertEquals(AppConsents.INTERVIEW_COMPLETE_SENT_WITH_AUDIO, interviews.getInterview(recorded).getStatus());
        assertEquals(AppConsents.INTERVIEW_RESPONSE_AUDIO_SENT, new InterviewResponseDAO(app)
                .getInterViewResponseWithInterViewID(recorded).get(0).getStatus());
        // A recording that is gone keeps its interview waiting for the next run.
        assertEquals(AppConsents.INTERVIEW_SENT, interviews.getInterview(lost).getStatus());
        assertEquals(AppConsents.INTERVIEW_COMPLETE_SENT, interviews.getInterview(plain).getStatus());
        // All three interviews reach the server, but there is only one audio upload, for the
        // recorded interview.
        assertEquals(3, server.table("interviews").size());
        assertEquals(1, server.table("interview_audio").size());
        assertEquals(recorded, server.table("interview_audio").get(0).getAsJsonObject().get("interviewId").getAsInt());
    }

    /** A finished interview of one answer, its recording written or not. */
    private int interview(long endTime, boolean recorded) throws Exception {
        Interview interview = new Interview();
        // The start time is one less than the end time. The id from addInterview names the wav
        // file, and 4000 zero bytes are written as the recording. The response points at that path
        // whether or not the file exists.
        interview.setStartTime(endTime - 1);
        interview.setEndTime(endTime);
        interview.setStatus(AppConsents.INTERVIEW_COMPLETE);
        interview.setLanguageId(1);
        interview.setCountryId(1);
        interview.setInterviewType("Audio");
        int id = (int) new InterviewDAO(app).addInterview(interview);
        File audio = new File(app.getExternalFilesDir("interview"), id + ".wav");
        if (recorded) {
            Files.write(audio.toPath(), new byte[4000]);
        }
        InterviewResponse response = new InterviewResponse();
        response.setInterviewId(id);
        response.setQuestionId(1);
        response.setQuestionStatementId(1);
        response.setResponseAudioPath(audio.getPath());
        response.setStatus(AppConsents.INTERVIEW_RESPONSE_AUDIO_NOT_SENT);
        new InterviewResponseDAO(app).addInterviewResponse(response);
        return id;
    }

    /** A practice answer typed but not sent yet; returns its question's id. */
    private int unsentAnswer() {
        // Uses the first stored question, so the default data from launch must already be present.
        int questionId = new QuestionDAO(app).getAllQuestionObject().get(0).getQuestionId();
        new UserAnswerDAO(app).addUserAnswer(new UserAnswer(0, questionId, "I lead the team.",
                Utility.getCurrentTime(), AppConsents.INTERVIEW_CURRENT, null));
        return questionId;
    }

    private int answerStatus(int questionId) {
        // Reads the status of the current answer to that question.
        return new UserAnswerDAO(app).getCurrentUserAnswer(questionId).getStatus();
    }

    private static Car car(String context, int status, int reviewStatus) {
        // Action, result, quality and audio are fixed. The status and review status passed in
        // decide whether a run pushes the car or fetches its review.
        Car car = new Car();
        car.setContext(context);
        car.setAction("I acted.");
        car.setResult("It worked.");
        car.setQualityJson("");
        car.setAudioPath("");
        car.setUpdateTime(Utility.getCurrentTime());
        car.setCarStatus(status);
        car.setReviewStatus(reviewStatus);
        return car;
    }

    @SuppressWarnings("unchecked")
    private void runAll() {
        for (Object[] service : SERVICES) {
            run((Class<? extends IntentService>) service[0]);
        }
    }

    private void run(Class<? extends IntentService> type) {
        // Creates the service and handles one intent on the test thread, so its effects are
        // visible as soon as run returns.
        Robolectric.buildIntentService(type, new Intent(app, type)).create().handleIntent();
    }

    private int flag(String tag) {
        // The help row's count for this tag holds the outcome flag of the service that writes
        // under it.
        return new HelpDAO(app).getHelp(tag).getHelpCount();
    }
}
