/*
 * Stores and loads UserAnswerSection rows in the user_answer_section table through a DBHelper,
 * with one short database session per call. Each public method opens the database through
 * writableOpen or readableOpen, which keeps the handle in the shared sqLiteDatabase field. It then
 * runs a single insert, update or query and closes the helper in a finally block. Reads build SQL
 * text from the int arguments and AppConsents status values and copy columns by position into new
 * UserAnswerSection objects. They return null both when nothing matches and when an exception is
 * caught, while writes return SQLite's own result or the negative codes.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.UserAnswerSection;

import java.util.ArrayList;

public class UserAnswerSectionDAO {

    /**
     * Tag for every debug log line in this class, taken from its simple name.
     */
    private String LOGGING_TAG = UserAnswerSectionDAO.class.getSimpleName();

    private DBHelper dbHelper;

    /**
     * Set at the start of each public method by writableOpen or readableOpen and used only until
     * close() runs in that method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;

    private Context context;

    /**
     * Only the DBHelper is built here; no database is opened until a public method runs.
     */
    public UserAnswerSectionDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * A failure to open the database arrives as an SQLException subclass, which the write methods
     * map to -10.
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * Query methods catch every Exception from this call and return null.
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the helper and the database handle held in sqLiteDatabase, so the next call must
     * reopen it first; every public method calls this from finally.
     */
    private void close() {
        dbHelper.close();
    }


    // Returns -10 on a database error and -11 on any other error
    public long update(UserAnswerSection userAnswerSection) {
        // The argument is dereferenced here, before the try, so a null userAnswerSection throws
        // NullPointerException to the caller instead of returning a code.
        Log.d(LOGGING_TAG, "userAnswerSectionId = " + userAnswerSection.toString());
        try {
            writableOpen();
            // Only the text, status and save time are written; question_id and section_answer_id
            // keep their stored values.
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_answer_section_text", userAnswerSection.getUserAnswerSectionText());
            contentValues.put("status", userAnswerSection.getStatus());
            contentValues.put("save_time", userAnswerSection.getSaveTime());

            // The row id is bound as a string argument, and the result is the count of changed
            // rows: for id 7 it is 1 if that row exists and 0 if it does not.
            return sqLiteDatabase.update("user_answer_section",
                    contentValues,
                    "user_answer_section_id= ?",
                    new String[]{String.valueOf(userAnswerSection.getUserAnswerSectionId())});

        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
            return -10;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return -11;
        } finally {
            close();
        }
    }

    /**
     * Inserts a new row with every column except user_answer_section_id, which is not supplied
     * here, and returns the new row id. SQLiteDatabase.insert itself returns -1 when SQLite
     * rejects the row, so callers can see -1 as well as -10 or -11.
     */
    public long addUserSectionAnswer(UserAnswerSection userAnswerSection) {
        Log.d(LOGGING_TAG, userAnswerSection.toString());
        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("question_id", userAnswerSection.getQuestionId());
            contentValues.put("user_answer_section_text", userAnswerSection.getUserAnswerSectionText());
            contentValues.put("section_answer_id", userAnswerSection.getSectionAnswerId());
            contentValues.put("save_time", userAnswerSection.getSaveTime());
            contentValues.put("status", userAnswerSection.getStatus());

            return sqLiteDatabase.insert("user_answer_section", null, contentValues);
        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
            return -10;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return -11;
        } finally {
            close();
        }
    }

    /**
     * Looks up one row by user_answer_section_id and returns null when no row has that id or when
     * an exception is caught.
     */
    public UserAnswerSection getUserAnswerSection(int sectionId) {
        Log.d(LOGGING_TAG, "userAnswerSectionId = " + sectionId);
        try {
            readableOpen();
            // The id is an int, so the text holds only digits: sectionId 12 gives "... where
            // user_answer_section_id = 12".
            String quarry = "SELECT * FROM user_answer_section"
                    + " where user_answer_section_id"
                    + " = " + sectionId;
            Log.d(LOGGING_TAG, "query = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            UserAnswerSection userAnswerSection = null;
            if (cursor != null) {
                // moveToFirst is false on an empty result, which leaves userAnswerSection null.
                if (cursor.moveToFirst()) {
                    userAnswerSection = new UserAnswerSection();
                    // Columns are read by position, so the table must keep this order: 0 id, 1
                    // question_id, 2 section_answer_id, 3 answer text, 4 save_time, 5 status.
                    userAnswerSection.setUserAnswerSectionId(cursor.getInt(0));
                    userAnswerSection.setQuestionId(cursor.getInt(1));
                    userAnswerSection.setSectionAnswerId(cursor.getInt(2));
                    userAnswerSection.setUserAnswerSectionText(cursor.getString(3));
                    userAnswerSection.setSaveTime(cursor.getLong(4));
                    userAnswerSection.setStatus(cursor.getInt(5));
                    Log.d(LOGGING_TAG, "result = " + userAnswerSection);
                }
                cursor.close();
            }
            return userAnswerSection;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }

    /**
     * Returns the most recently saved row for this question and section whose status is
     * AppConsents.INTERVIEW_CURRENT or AppConsents.USER_ANSWER_SENT. It returns null if there is
     * no such row or an exception is caught.
     */
    public UserAnswerSection getCurrentUserAnswerSection(int currentQuestionId, int currentSectionId) {
        Log.d(LOGGING_TAG, "questionId = " + currentQuestionId + "sectionId = " + currentSectionId);
        try {
            readableOpen();
            // The OR pair is bracketed so that it sits inside the AND chain; without the brackets,
            // any row with the second status would match whatever its question and section. For
            // question 3 and section 5, the WHERE clause reads "question_id = 3 AND
            // section_answer_id = 5 AND (status = ... OR status = ...)".
            String query = "SELECT * FROM user_answer_section"
                    + " where question_id = " + currentQuestionId
                    + " AND "
                    + "section_answer_id = " + currentSectionId
                    + " AND "
                    + "(status = " + AppConsents.INTERVIEW_CURRENT
                    + " OR "
                    + "status = " + AppConsents.USER_ANSWER_SENT
                    + ")"
                    + " ORDER BY save_time DESC ;";

            Log.d(LOGGING_TAG, "query = " + query);

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            UserAnswerSection userAnswerSection = null;
            if (cursor != null) {
                // Only the first row is used; with ORDER BY save_time DESC that is the newest, and
                // rows with equal save_time come back in no fixed order.
                if (cursor.moveToFirst()) {
                    userAnswerSection = new UserAnswerSection();
                    userAnswerSection.setUserAnswerSectionId(cursor.getInt(0));
                    userAnswerSection.setQuestionId(cursor.getInt(1));
                    userAnswerSection.setSectionAnswerId(cursor.getInt(2));
                    userAnswerSection.setUserAnswerSectionText(cursor.getString(3));
                    userAnswerSection.setSaveTime(cursor.getLong(4));
                    userAnswerSection.setStatus(cursor.getInt(5));

                    Log.d(LOGGING_TAG, "result = " + userAnswerSection);
                }
                cursor.close();
            }
            return userAnswerSection;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }

    /**
     * Runs the same lookup as getCurrentUserAnswerSection but accepts only
     * AppConsents.INTERVIEW_COMPLETE, so it yields the newest finished answer for the question and
     * section, or null.
     */
    public UserAnswerSection getLastUserAnswerSectionHistory(int currentQuestionId, int currentSectionId) {
        Log.d(LOGGING_TAG, "questionId = " + currentQuestionId + "sectionId = " + currentSectionId);
        try {
            readableOpen();
            String query = "SELECT * FROM user_answer_section"
                    + " where question_id = " + currentQuestionId
                    + " AND "
                    + "section_answer_id = " + currentSectionId
                    + " AND "
                    + "status = " + AppConsents.INTERVIEW_COMPLETE
                    + " ORDER BY save_time DESC ;";

            Log.d(LOGGING_TAG, "query = " + query);

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            UserAnswerSection userAnswerSection = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    userAnswerSection = new UserAnswerSection();
                    userAnswerSection.setUserAnswerSectionId(cursor.getInt(0));
                    userAnswerSection.setQuestionId(cursor.getInt(1));
                    userAnswerSection.setSectionAnswerId(cursor.getInt(2));
                    userAnswerSection.setUserAnswerSectionText(cursor.getString(3));
                    userAnswerSection.setSaveTime(cursor.getLong(4));
                    userAnswerSection.setStatus(cursor.getInt(5));

                    Log.d(LOGGING_TAG, "result = " + userAnswerSection.toString());
                }
                cursor.close();
            }
            return userAnswerSection;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }

    /**
     * Returns every INTERVIEW_COMPLETE row for the question and section, with the newest save_time
     * first. The result is null, not an empty list, when nothing matches or an exception is
     * caught, so callers must check for null.
     */
    public ArrayList<UserAnswerSection> getUserAnswerSectionHistory(int questionId, int sectionId) {
        Log.d(LOGGING_TAG, "questionId = " + questionId + "sectionId = " + sectionId);
        try {
            readableOpen();
            String query = "SELECT * FROM user_answer_section"
                    + " where question_id = " + questionId
                    + " AND "
                    + "section_answer_id = " + sectionId
                    + " AND "
                    + "status = " + AppConsents.INTERVIEW_COMPLETE
                    + " ORDER BY save_time DESC ;";

            Log.d(LOGGING_TAG, "query = " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            ArrayList<UserAnswerSection> answerSections = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    answerSections = new ArrayList<>();
                    // Reads exactly getCount rows, starting at the row that moveToFirst selected
                    // and advancing after each one. With 3 rows it reads positions 0, 1 and 2, and
                    // the last moveToNext only steps past the end.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        UserAnswerSection userAnswerSection = new UserAnswerSection();
                        userAnswerSection.setUserAnswerSectionId(cursor.getInt(0));
                        userAnswerSection.setQuestionId(cursor.getInt(1));
                        userAnswerSection.setSectionAnswerId(cursor.getInt(2));
                        userAnswerSection.setUserAnswerSectionText(cursor.getString(3));
                        userAnswerSection.setSaveTime(cursor.getLong(4));
                        userAnswerSection.setStatus(cursor.getInt(5));
                        answerSections.add(userAnswerSection);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + answerSections.toString());
                }
                cursor.close();
            }
            return answerSections;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }

    /**
     * Returns all rows for the section across every question and status, newest first, or null
     * when there are none or an exception is caught.
     */
    public ArrayList<UserAnswerSection> getUserAnswerSectionAccordingSection(int currentSectionId) {
        Log.d(LOGGING_TAG, "section Id = " + currentSectionId);
        try {
            readableOpen();
            String query = "SELECT * FROM user_answer_section"
                    + " where section_answer_id = " + currentSectionId
                    + " ORDER BY save_time DESC ;";

            Log.d(LOGGING_TAG, "query = " + query);

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            ArrayList<UserAnswerSection> userAnswerSections = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    userAnswerSections = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        UserAnswerSection userAnswerSection = new UserAnswerSection();
                        userAnswerSection.setUserAnswerSectionId(cursor.getInt(0));
                        userAnswerSection.setQuestionId(cursor.getInt(1));
                        userAnswerSection.setSectionAnswerId(cursor.getInt(2));
                        userAnswerSection.setUserAnswerSectionText(cursor.getString(3));
                        userAnswerSection.setSaveTime(cursor.getLong(4));
                        userAnswerSection.setStatus(cursor.getInt(5));
                        userAnswerSections.add(userAnswerSection);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + userAnswerSections.toString());

                }
                cursor.close();
            }
            return userAnswerSections;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }


}
