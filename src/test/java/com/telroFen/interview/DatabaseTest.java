/*
 * Robolectric tests that open the app's SQLite database through DBHelper and the DAOs, write rows
 * and read them back. One test writes a version 3 database by hand with raw SQL, marks it as
 * version 3 and reopens it through DBHelper so the upgrade runs, then checks the migrated rows by
 * SQL and through the DAOs. The other tests insert rows through DAOs and check the read and write
 * rules that branch, the clean-up in Utility.deleteUnUseData and the day count of
 * Utility.compareDate. The assertions expect each test to start from an empty database, with row
 * ids numbered from 1 in insertion order.
 */
package com.telroFen.interview;

import static com.telroFen.interview.db.AppConsents.*;
import static com.telroFen.interview.db.DBHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateList;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.DBHelper;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.InterviewTemplateDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.db.UserPointDAO;
import com.telroFen.interview.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The database rules the jobs rest on: the schema of a fresh and of an upgraded install, the DAO
 * rules that branch, the clean-up of expired rows, and the day count of the expiry warning.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * 86,400,000 ms. Test dates are placed as whole days before or after now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * The Context that every DBHelper and DAO here is built with.
     */
    private final TelroFen app = (TelroFen) RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance, so every relative date in one test shares the same reference
     * point.
     */
    private final long now = System.currentTimeMillis();

    /**
     * longForQuery returns the first column of the first row as a long. It serves both count(*)
     * queries and integer status columns, and it throws when the query returns no row.
     */
    private static long count(SQLiteDatabase db, String sql) {
        return DatabaseUtils.longForQuery(db, sql, null);
    }

    /**
     * Same as count, but reads a text column.
     */
    private static String text(SQLiteDatabase db, String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    /**
     * Opening the database through DBHelper makes it create the schema. Reflection then reads
     * every public DBHelper field whose name starts with TABLE_ and does not end in BACKUP, and
     * each value must name exactly one sqlite_master entry. A new TABLE_ constant is therefore
     * checked without editing the test. field.get(null) only works for static fields.
     */
    @Test
    public void freshDatabaseHasEveryTableAndTheSeededTrainingSteps() throws Exception {
        SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        for (Field field : DBHelper.class.getFields()) {
            String name = field.getName();
            if (name.startsWith("TABLE_") && !name.endsWith("BACKUP")) {
                // The field name is the failure message, so a missing table is reported by its
                // constant.
                assertEquals(name, 1, count(db, "SELECT count(*) FROM sqlite_master WHERE name = '" + field.get(null) + "'"));
            }
        }
        db.close();
        // The create step seeds five training steps, all with the not-complete status.
        assertEquals(5, new InterviewTrainingDAO(app).getAllInterviewTraningAccodingStatus(INTERVIEW_TRAINING_NOT_COMPLETE).size());
    }

    /**
     * The version 3 file is written under DATABASE_NAME with openOrCreateDatabase rather than
     * through DBHelper. DBHelper's getWritableDatabase then finds version 3 and runs onUpgrade,
     * and the assertions check each migration step.
     */
    @Test
    public void upgradeFromVersion3MovesReviewsPointsAndProfileIntoTheNewSchema() {
        // The version 3 schema onUpgrade expects: the later tables missing, the base tables without
        // the columns the steps add, interview with the expert review in an eighth column and the
        // points at positions 14 to 17 of setting.
        SQLiteDatabase old = app.openOrCreateDatabase(DATABASE_NAME, 0, null);
        // Most tables come from the current CREATE statements. The base tables are made from those
        // statements by string replace, which either removes the columns added by later steps or
        // adds the old columns. Each replace must find its exact text: if a statement's wording
        // changes, the replace does nothing and the fixture no longer looks like version 3. The
        // inserts provide three interviews (review completed with text, review requested, plain
        // complete), a response, a statement, a user, a profile whose experience has one
        // responsibilities string, a help row and a setting with points 3, 1, 5 and 24.
        for (String sql : new String[]{SQL_CREATE_TABLE_ANSWER_HINT, SQL_CREATE_TABLE_LANGUAGE, SQL_CREATE_TABLE_PURPOSE,
                SQL_CREATE_TABLE_QUESTION, SQL_CREATE_TABLE_SECTION_ANSWER, SQL_CREATE_TABLE_SECTION_ANSWERS_HINT,
                SQL_CREATE_TABLE_USER_ANSWER, SQL_CREATE_TABLE_USER_LANGUAGE, SQL_CREATE_TABLE_USER_SECTION_ANSWER,
                SQL_CREATE_TABLE_USER_ANSWER_PRACTISE, SQL_CREATE_TABLE_USER_ANSWER_SECTION_PRACTISE,
                SQL_CREATE_TABLE_INTERVIEW_TEMPLATE, SQL_CREATE_TABLE_PROFILE, SQL_CREATE_TABLE_USER_QUESTION,
                SQL_CREATE_TABLE_HELP, SQL_CREATE_TABLE_NOTIFICATION, SQL_CREATE_TABLE_COUNTRY_LANGUAGE,
                SQL_CREATE_TABLE_COUNTRY, SQL_CREATE_QUESTION_PRACTISE, SQL_CREATE_SERVER_COMMUNICATION,
                SQL_CREATE_CV_TEMPLATE_TABLE, SQL_CREATE_CV_GENERATION_REQUEST_TABLE,
                SQL_CREATE_TABLE_INTERVIEW.replace("TEXT  )", "TEXT, expert_review TEXT)"),
                SQL_CREATE_TABLE_INTERVIEW_RESPONSE.replace(", audio_duration INTEGER", ""),
                SQL_CREATE_TABLE_QUESTION_STATEMENT.replace(", question_statement_status TEXT", ""),
                SQL_CREATE_TABLE_USER.replace(", user_gmail_id TEXT , user_status TEXT", ""),
                SQL_CREATE_TABLE_SETTING_BACKUP.replace("setting_backup", "setting").replace("new_version",
                        "referral_code, referral_code_consume, referral_code_total, review_response_time, new_version"),
                "INSERT INTO Interview VALUES (1, 10, 20, " + INTERVIEW_EXPERT_REVIEW_COMPLETED + ", 1, 1, NULL, 'Well done')",
                "INSERT INTO Interview VALUES (2, 10, 30, " + INTERVIEW_EXPERT_REVIEW_REQUESTED + ", 1, 1, NULL, '')",
                "INSERT INTO Interview VALUES (3, 10, 40, " + INTERVIEW_COMPLETE + ", 1, 1, NULL, '')",
                "INSERT INTO interview_response(interview_id, status) VALUES (3, 1)",
                "INSERT INTO question_statement VALUES (1, 1, 'Tell me about you', '', 0)",
                "INSERT INTO user(user_id, user_name) VALUES ('u1', 'Asha')",
                "INSERT INTO profile(user_id, profile_json) VALUES ('u1', '{\"userExperienceList\":[{\"responsibilities\":\"Led the team\"}]}')",
                "INSERT INTO help VALUES ('home', 2)",
                "INSERT INTO setting(setting_id, referral_code, referral_code_consume, referral_code_total,"
                        + " review_response_time, new_version) VALUES (1, 3, 1, 5, 24, 3)"}) {
            // Runs in array order, so every table exists before the inserts that use it.
            old.execSQL(sql);
        }
        // setVersion writes the SQLite user_version, which the helper compares with its own
        // version to decide whether to upgrade. Closing releases the file for DBHelper.
        old.setVersion(3);
        old.close();

        DBHelper dbHelper = new DBHelper(app);
        // onUpgrade runs inside this call.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Interview 1 had the completed status and 'Well done' in its eighth column. It moves into
        // expert_review with the acknowledged status and the same text. Interview 2 keeps its
        // requested status.
        assertEquals(INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED, count(db, "SELECT status FROM expert_review WHERE interview_id = 1"));
        assertEquals("Well done", text(db, "SELECT expert_review_response FROM expert_review WHERE interview_id = 1"));
        assertEquals(INTERVIEW_EXPERT_REVIEW_REQUESTED, count(db, "SELECT status FROM expert_review WHERE interview_id = 2"));
        // The added status column is filled with "created" for existing rows.
        assertEquals("created", text(db, "SELECT question_statement_status FROM question_statement"));
        // Existing help rows are deleted by the upgrade.
        assertEquals(0, count(db, "SELECT count(*) FROM help"));
        // The old single responsibilities string becomes a list, and its first entry holds the old
        // text.
        ProfileComplete profile = new Gson().fromJson(text(db, "SELECT profile_json FROM profile"), ProfileComplete.class);
        assertEquals("Led the team",
                profile.getUserExperienceList().get(0).getResponsibilityList().get(0).getExperienceResponsibility());
        // The helper is closed before the DAOs open their own connections.
        dbHelper.close();

        // Interviews 1 and 2, the ones that had a review status, end with COMPLETE_SENT_WITH_AUDIO
        // and the audio type. Interview 3 keeps its plain complete status.
        ArrayList<Interview> moved = new InterviewDAO(app).getAllInterviewWithStatus(INTERVIEW_COMPLETE_SENT_WITH_AUDIO);
        assertEquals(2, moved.size());
        assertEquals(INTERVIEW_TYPE_AUDIO, moved.get(0).getInterviewType());
        assertEquals(INTERVIEW_COMPLETE, new InterviewDAO(app).getInterview(3).getStatus());
        // The response row inserted without a video URL reads back as an empty string, not null.
        assertEquals("", new InterviewResponseDAO(app).getInterViewResponseWithInterViewID(3).get(0).getVideoUrl());
        // The user inserted without a status reads back as activated.
        assertEquals(USER_STATUS_ACTIVATE, new UserDAO(app).getUser().getUserStatus());
        Setting setting = new SettingDAO(app).getSetting();
        // The stored 3 is replaced by 16.
        assertEquals(16, setting.getNewVersion());
        assertEquals("hr@company.example", setting.getHrEmailId());
        UserPoint points = new UserPointDAO(app).getUserPoint();
        // The four point columns move out of setting, in order: acquired 3, consume 1, total 5,
        // response time 24. The make-car point has no old column and reads -1.
        assertEquals(Arrays.asList(3, 1, 5, 24, -1), Arrays.asList(points.getAcquiredPoint(), points.getReferralCodeConsume(),
                points.getReferralCodeTotal(), points.getReviewResponseTime(), points.getMakeCarPoint()));
        assertEquals(5, new InterviewTrainingDAO(app).getAllInterviewTraning().size());

        // Version 15 closes the mock interviews left started.
        OpeningDAO openingDAO = new OpeningDAO(app);
        // Added after the upgrade. Setting the open connection back to version 14 makes the next
        // open run the upgrade steps from 14 onward, so the read through openingDAO sees this
        // started mock interview closed.
        openingDAO.addOpening(opening(7, OPENING_MOCK_INTERVIEW_STARTED, now, now + DAY));
        dbHelper.getWritableDatabase().setVersion(14);
        dbHelper.close();
        assertEquals(OPENING_MOCK_INTERVIEW_CLOSE, openingDAO.getOpening(7).getOpeningStatus());
    }

    /**
     * Builds a country-language row from bare values. No DAO is involved.
     */
    private static CountryLanguage language(int languageId, int countryId, int mappingCountryId, int status) {
        CountryLanguage countryLanguage = new CountryLanguage();
        countryLanguage.setLanguageId(languageId);
        countryLanguage.setCountryId(countryId);
        countryLanguage.setMappingCountryId(mappingCountryId);
        countryLanguage.setStatus(status);
        return countryLanguage;
    }

    /**
     * English (language 1, country 91) starts as current and Hindi (language 2, country 977) as
     * enrolled, both mapped to country 91. Language 1 has default templates 1 and 2 and custom
     * template 3; language 2 has only default template 4. The sixth template argument matches the
     * current language's id.
     */
    @Test
    public void switchingTheCurrentLanguageSwitchesItsNewestDefaultTemplate() {
        CountryLanguageDAO dao = new CountryLanguageDAO(app);
        CountryLanguage english = language(1, 91, 91, COUNTRY_LANGUAGE_STATUS_CURRENT);
        CountryLanguage hindi = language(2, 977, 91, COUNTRY_LANGUAGE_STATUS_ENROLL);
        dao.addLanguage(english);
        dao.addLanguage(hindi);
        InterviewTemplateDAO templateDAO = new InterviewTemplateDAO(app);
        templateDAO.addInterviewTemplateList(new InterviewTemplateList(new ArrayList<>(Arrays.asList(
                new InterviewTemplate(1, "{}", 100, null, INTERVIEW_TEMPLATE_TYPE_DEFAULT, 1, 91),
                new InterviewTemplate(2, "{}", 200, null, INTERVIEW_TEMPLATE_TYPE_DEFAULT, 1, 91),
                new InterviewTemplate(3, "{}", 300, null, "custom", 1, 91),
                new InterviewTemplate(4, "{}", 50, null, INTERVIEW_TEMPLATE_TYPE_DEFAULT, 2, 91)))));
        // Of language 1's two defaults, template 2 is returned, not 1.
        assertEquals(2, Utility.getDefaultTemplate(app).getInterviewTemplateId());
        // The list for English includes the custom template: 1, 2 and 3.
        assertEquals(3, templateDAO.getAllInterviewTemplate(english).size());

        // The switch LanguageSettingActivity makes: the old pair enrolled, the chosen one current.
        english.setStatus(COUNTRY_LANGUAGE_STATUS_ENROLL);
        // The old row is demoted before the new one is promoted, so at most one row is current.
        dao.update(english);
        hindi.setStatus(COUNTRY_LANGUAGE_STATUS_CURRENT);
        dao.update(hindi);
        CountryLanguage current = dao.getCurrentLanguage();
        assertEquals(977, current.getCountryId());
        // Lookup by mapping country finds English's stored row, now enrolled.
        assertEquals(COUNTRY_LANGUAGE_STATUS_ENROLL, dao.getCountryLanguageWithMappingCountry(english).getStatus());
        // With language 2 current, its only default, template 4, is returned.
        assertEquals(4, Utility.getDefaultTemplate(app).getInterviewTemplateId());

        // A template sent again replaces the stored one.
        templateDAO.addInterviewTemplateList(new InterviewTemplateList(new ArrayList<>(Arrays.asList(
                new InterviewTemplate(4, "{}", 50, null, "custom", 2, 91)))));
        // Template 4 resent as "custom" replaces the stored default, so language 2 has no default
        // left and the result is null.
        assertNull(Utility.getDefaultTemplate(app));
    }

    /**
     * The application window runs from one day before createDate to endDate, and the privacy flag
     * starts open.
     */
    private static Opening opening(int id, int status, long createDate, long endDate) {
        Opening opening = new Opening();
        opening.setOpeningId(id);
        opening.setOpeningStatus(status);
        opening.setPrivacyFlag(OPENING_OPEN_STATUS);
        opening.setCreateDate(createDate);
        opening.setApplicationStartDate(createDate - DAY);
        opening.setApplicationEndDate(endDate);
        return opening;
    }

    /**
     * Opening 1 was created two days ago and is open until tomorrow. Opening 2 is started, but its
     * window closed yesterday. Opening 3 is new and was created yesterday. Status and privacy are
     * then changed locally on opening 1.
     */
    @Test
    public void openingsSentAgainKeepTheirLocalProgressAndListOnlyWhileOpen() {
        OpeningDAO dao = new OpeningDAO(app);
        dao.addOpening(opening(1, OPENING_NEW, now - 2 * DAY, now + DAY));
        dao.addOpening(opening(2, OPENING_INFO_INTERVIEW_STARTED, now - 3 * DAY, now - DAY));
        dao.addOpening(opening(3, OPENING_NEW, now - DAY, now + DAY));
        dao.updateStatus(1, OPENING_INFO_INTERVIEW_STARTED);
        dao.updatePrivacyFlag(1, OPENING_UNLOCK_STATUS);

        Opening again = opening(1, OPENING_NEW, now - 2 * DAY, now + DAY);
        again.setRole("Sales lead");
        // Opening 1 is sent again as new, with a role.
        dao.addOpening(again);
        Opening stored = dao.getOpening(1);
        // The resent copy updates the role but keeps the local status and privacy flag.
        assertEquals(Arrays.asList(OPENING_INFO_INTERVIEW_STARTED, OPENING_UNLOCK_STATUS, "Sales lead"),
                Arrays.asList(stored.getOpeningStatus(), stored.getPrivacyFlag(), stored.getRole()));

        // Only openings in the asked statuses whose application window is open.
        ArrayList<Opening> started = dao.getAllJobOpenings(new int[]{OPENING_INFO_INTERVIEW_STARTED});
        assertEquals(1, started.size());
        assertEquals(1, started.get(0).getOpeningId());
        // The create dates are now-2d, now-3d and now-1d, so opening 3's now-1d is the largest.
        assertEquals(now - DAY, dao.getMaxCreateDate());
    }

    /**
     * Start and create date are the same, and endDate sets the expiry.
     */
    private static Notification notification(int id, long createDate, long endDate) {
        Notification notification = new Notification();
        notification.setNotificationId(id);
        notification.setStartDate(createDate);
        notification.setCreateDate(createDate);
        notification.setEndDate(endDate);
        return notification;
    }

    private static Interview interview(int status, long startTime) {
        Interview interview = new Interview();
        interview.setStatus(status);
        interview.setStartTime(startTime);
        return interview;
    }

    /**
     * One car is stored per status. The list for SENT must contain only that car, identified by
     * its context text.
     */
    @Test
    public void carsListedByStatusAreOnlyThoseOfThatStatus() {
        CarDAO carDAO = new CarDAO(app);
        for (int status : new int[] {CAR_STATUS_NOT_SENT, CAR_STATUS_SENT}) {
            Car car = new Car();
            car.setContext("Context " + status);
            car.setCarStatus(status);
            carDAO.addCar(car);
        }
        ArrayList<Car> sent = carDAO.getAllCarWithStatus(CAR_STATUS_SENT);
        assertEquals(1, sent.size());
        assertEquals("Context " + CAR_STATUS_SENT, sent.get(0).getContext());
    }

    /**
     * "leadership" is added as bare text, then a served "Leadership" with a description is added.
     * The result is one row, and a lookup in lower case returns the served description. So the
     * text match ignores case and the served quality fills the existing row.
     */
    @Test
    public void aQualityFromTheServerFillsTheSameQualityTypedInAnotherCase() {
        QualityDAO qualityDAO = new QualityDAO(app);
        qualityDAO.addQuality("leadership");
        Quality served = new Quality();
        served.setQualityText("Leadership");
        served.setDescription("Guides a team.");
        qualityDAO.addQuality(served);
        assertEquals(1, qualityDAO.getAllQuality().size());
        assertEquals("Guides a team.", qualityDAO.getQuality("leadership").getDescription());
    }

    /**
     * The interviews get ids 1 to 3 in insertion order, and the notifications and openings have
     * explicit ids.
     */
    @Test
    public void cleanUpDeletesOnlyExpiredRows() {
        InterviewDAO interviewDAO = new InterviewDAO(app);
        // Only this one is removed: it is still current and started two days ago. The current one
        // started a minute ago and the completed one stay.
        interviewDAO.addInterview(interview(INTERVIEW_CURRENT, now - 2 * DAY));   // left unfinished
        interviewDAO.addInterview(interview(INTERVIEW_CURRENT, now - 60000));
        interviewDAO.addInterview(interview(INTERVIEW_COMPLETE, now - 2 * DAY));
        NotificationDAO notificationDAO = new NotificationDAO(app);
        // This notification ended yesterday and is deleted. Notification 2 ends tomorrow and
        // stays.
        notificationDAO.addNotification(notification(1, now - 3 * DAY, now - DAY));
        notificationDAO.addNotification(notification(2, now - DAY, now + DAY));
        OpeningDAO openingDAO = new OpeningDAO(app);
        // New with an ended window, so it is deleted.
        openingDAO.addOpening(opening(1, OPENING_NEW, now - 5 * DAY, now - DAY));
        // Also ended, but kept because of its further status.
        openingDAO.addOpening(opening(2, OPENING_MOCK_INTERVIEW_COMPLETE_SEND, now - 5 * DAY, now - DAY));
        openingDAO.addOpening(opening(3, OPENING_NEW, now - 2 * DAY, now + DAY));
        // Ended a second ago, but its create date is the largest of the four, and it is kept.
        openingDAO.addOpening(opening(4, OPENING_NEW, now - DAY, now - 1000));    // newest

        Utility.deleteUnUseData(app);

        assertNull(interviewDAO.getInterview(1));
        assertEquals(2, interviewDAO.getAllInterview().size());
        assertNull(notificationDAO.getNotification(1));
        assertEquals(2, notificationDAO.getAllNotification().get(0).getNotificationId());
        assertNull(openingDAO.getOpening(1));
        assertEquals(2, openingDAO.getOpening(2).getOpeningId());
        assertEquals(3, openingDAO.getOpening(3).getOpeningId());
        assertEquals(4, openingDAO.getOpening(4).getOpeningId());
    }

    /**
     * The result counts calendar days between two times, not 24-hour spans, and the argument order
     * does not matter.
     */
    @Test
    public void expiryWarningCountsCalendarDaysInEitherOrder() {
        Calendar calendar = Calendar.getInstance();
        // Set to one minute before midnight. set() leaves the milliseconds at their current value,
        // which is under one second, so the two-minute step still lands just after midnight.
        calendar.set(2024, Calendar.MARCH, 20, 23, 59, 0);
        long lateEvening = calendar.getTimeInMillis();
        long nextMorning = lateEvening + 2 * 60 * 1000;
        // Two minutes apart but on different calendar days, so the result is 1.
        assertEquals(1, Utility.compareDate(lateEvening, nextMorning));
        assertEquals(1, Utility.compareDate(nextMorning, lateEvening));
        // 23 hours earlier is 00:59 on the same day, so the result is 0.
        assertEquals(0, Utility.compareDate(lateEvening - 23 * 60 * 60 * 1000, lateEvening));
    }
}
