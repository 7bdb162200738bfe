package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.UserAnswer;

import java.util.ArrayList;

/**
 * Stores and queries a user's answers to questions in the user_answer table. As in the setting
 * DAO, each public method opens the helper's database into the shared sqLiteDatabase field, runs
 * one statement, and closes the helper in finally. Writes return the platform's row count or row
 * id, or -10 for an SQLException and -11 for other exceptions. Reads return null when nothing
 * matches or the query throws. The queries filter by question id and status and sort by save_time
 * descending, so the first row read is always the newest match.
 */
public class UserAnswerDAO {
    private String LOGGING_TAG = "UserAnswerDAO";

    /**
     * Only valid between the open call and close() within a single public method.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;


    public UserAnswerDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    private void close() {
        dbHelper.close();
    }


    /**
     * Changes only the text, status and save time of the row matched by user_answer_id, leaving
     * question_id untouched. It returns the number of rows changed, so 0 means no row has that id.
     */
    public long update(UserAnswer userAnswer) {
        Log.d(LOGGING_TAG, "userAnswerId = " + userAnswer.toString());
        long result = 0;

        try {
            writableOpen();

            ContentValues contentValues = new ContentValues();
            contentValues.put("user_answer_text", userAnswer.getUserAnswerText());
            contentValues.put("status", userAnswer.getStatus());
            contentValues.put("save_time", userAnswer.getSaveTime());
            result = sqLiteDatabase.update("user_answer", contentValues, "user_answer_id= ?", new String[]{String.valueOf(userAnswer.getUserAnswerId())});

        } catch (SQLException e) {
            result = -10L;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11L;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }



    /**
     * Inserts a new answer without supplying user_answer_id, so that column's value comes from the
     * table definition. The result is insert's row id, with -1 from the platform when the insert
     * fails and -10 or -11 from the catches.
     */
    public long addUserAnswer(UserAnswer userAnswer) {
        Log.d(LOGGING_TAG, userAnswer.toString());
        long result = 0;

        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put("question_id", userAnswer.getQuestionId());
            contentValues.put("user_answer_text", userAnswer.getUserAnswerText());
            contentValues.put("save_time", userAnswer.getSaveTime());
            contentValues.put("status", userAnswer.getStatus());
            result = sqLiteDatabase.insert("user_answer", null, contentValues);

        } catch (SQLException e) {
            result = -10L;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11L;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }



    /**
     * Looks up one answer by its id. The int is concatenated straight into the SQL, and because it
     * is numeric no quoting is needed. It returns null when no row matches.
     */
    public UserAnswer getUserAnswer(int userAnswerId) {
        Log.d(LOGGING_TAG, "userAnswerId = " + userAnswerId);
        UserAnswer result = null;
        try {
            readableOpen();
            Cursor cursor;

            String quarry = "SELECT * FROM user_answer where user_answer_id = " + userAnswerId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    UserAnswer userAnswer = new UserAnswer();
                    // Indices 0 to 4 assume the column order id, question id, text, save time,
                    // status; the same mapping is repeated in every read method below.
                    userAnswer.setUserAnswerId(cursor.getInt(0));
                    userAnswer.setQuestionId(cursor.getInt(1));
                    userAnswer.setUserAnswerText(cursor.getString(2));
                    userAnswer.setSaveTime(cursor.getLong(3));
                    userAnswer.setStatus(cursor.getInt(4));
                    Log.d(LOGGING_TAG, "result = " + userAnswer);
                    result = userAnswer;
                }
                // The cursor is closed inside the try, while the helper is closed in finally.
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Returns the newest answer for the question whose status is either of the two accepted
     * states. For example, rows saved at 100 and 200, both with an accepted status, yield the one
     * saved at 200.
     */
    public UserAnswer getCurrentUserAnswer(int questionId) {
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        UserAnswer result = null;
        try {
            readableOpen();
            Cursor cursor;

            // The parentheses are needed: without them AND binds tighter than OR, and rows of any
            // question with the second status would also match.
            String quarry = "SELECT * FROM user_answer WHERE question_id = " + questionId + " AND (status = " + AppConsents.INTERVIEW_CURRENT + " OR status = " + AppConsents.USER_ANSWER_SENT + ") ORDER BY save_time DESC ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    UserAnswer userAnswer = new UserAnswer();
                    userAnswer.setUserAnswerId(cursor.getInt(0));
                    userAnswer.setQuestionId(cursor.getInt(1));
                    userAnswer.setUserAnswerText(cursor.getString(2));
                    userAnswer.setSaveTime(cursor.getLong(3));
                    userAnswer.setStatus(cursor.getInt(4));
                    result = userAnswer;
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + result);
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }


    /**
     * Returns only the most recent completed answer for the question, the same rows
     * getUserAnswerHistory lists but cut to the first one.
     */
    public UserAnswer getLastUserAnswerHistory(int questionId) {
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        UserAnswer result = null;
        try {
            readableOpen();
            Cursor cursor;
            String quarry = "SELECT * FROM user_answer WHERE question_id = " + questionId + " AND status = " + AppConsents.INTERVIEW_COMPLETE + " ORDER BY save_time DESC ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    UserAnswer userAnswer = new UserAnswer();
                    userAnswer.setUserAnswerId(cursor.getInt(0));
                    userAnswer.setQuestionId(cursor.getInt(1));
                    userAnswer.setUserAnswerText(cursor.getString(2));
                    userAnswer.setSaveTime(cursor.getLong(3));
                    userAnswer.setStatus(cursor.getInt(4));
                    Log.d(LOGGING_TAG, "result = " + userAnswer.toString());
                    result = userAnswer;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Returns every completed answer for the question, newest first. It returns null rather than
     * an empty list when there are none, so callers must check for null.
     */
    public ArrayList<UserAnswer> getUserAnswerHistory(int questionId) {
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        ArrayList<UserAnswer> result = null;
        try {
            readableOpen();
            Cursor cursor;
            String quarry = "SELECT * FROM user_answer WHERE question_id = " + questionId + " AND status = " + AppConsents.INTERVIEW_COMPLETE + " ORDER BY  save_time DESC ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ArrayList<UserAnswer> userAnswers = new ArrayList<>();

                    // moveToFirst already placed the cursor on row 0, so each pass reads the
                    // current row and then advances. With 3 rows, n = 0, 1 and 2 read rows 0 to 2,
                    // and the last moveToNext only moves past the end without a read.
                    for (int n = 0; n < cursor.getCount(); n++) {
                        UserAnswer userAnswer = new UserAnswer();
                        userAnswer.setUserAnswerId(cursor.getInt(0));
                        userAnswer.setQuestionId(cursor.getInt(1));
                        userAnswer.setUserAnswerText(cursor.getString(2));
                        userAnswer.setSaveTime(cursor.getLong(3));
                        userAnswer.setStatus(cursor.getInt(4));
                        userAnswers.add(userAnswer);
                        cursor.moveToNext();
                    }
                    result = userAnswers;
                    Log.d(LOGGING_TAG, "result = " + result);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }




}
