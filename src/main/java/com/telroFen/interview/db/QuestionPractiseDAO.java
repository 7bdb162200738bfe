/*
 * Stores practice records in a SQLite table, one row per question id holding a response path and
 * an integer status. Each public operation opens the database through the helper into the shared
 * sqLiteDatabase field, runs one insert, update, query or delete, and closes the helper in a
 * finally block, so no handle outlives a call. addQuestionPractise looks a record up by question
 * id and then either inserts or updates it, giving one row per question id. Failures are logged
 * and turned into negative codes, null results or nothing, never thrown to the caller.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.QuestionPractise;

import java.util.ArrayList;

public class QuestionPractiseDAO {

    private Context context;
    private DBHelper dbHelper;
    /**
     * Set by writableOpen or readableOpen at the start of each operation and valid only until
     * close runs in that operation's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    private String LOGGING_TAG = "QuestionPractiseDAO";

    public QuestionPractiseDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closing the helper closes the database it handed out, so sqLiteDatabase must not be used
     * again until the next open.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * Returns the new row id, or -1 for a null argument or an insert that fails without throwing,
     * -10 for a SQLException and -11 for any other exception. Callers reach it through
     * addQuestionPractise, which first checks that no row has this question id.
     */
    private long add(QuestionPractise questionPractise) {
        long result = -1;
        Log.d(LOGGING_TAG, "add question practise =" + questionPractise);
        if (questionPractise != null) {
            try {
                this.writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.QUESTION_PRACTISE_QUESTION_ID, questionPractise.getQuestionId());
                contentValues.put(DBHelper.QUESTION_PRACTISE_QUESTION_RESPONSE, questionPractise.getQuestionResponsePath());
                contentValues.put(DBHelper.QUESTION_PRACTISE_STATUS, questionPractise.getStatus());
                result = sqLiteDatabase.insert(DBHelper.TABLE_QUESTION_PRACTISE, null, contentValues);
            } catch (SQLException ex) {
                result = -10;
                Log.d(LOGGING_TAG, ex.toString());
            } catch (Exception ex) {
                result = -11;
                Log.d(LOGGING_TAG, ex.toString());
            } finally {
                // Runs on success and failure alike, so the database is closed even when the
                // insert throws.
                close();
            }
        }

        return result;
    }

    /**
     * Returns the number of rows changed, 0 when no row has this question id, and the same -1, -10
     * and -11 codes as add.
     */
    public long update(QuestionPractise questionPractise) {
        long result = -1;
        Log.d(LOGGING_TAG, " update " + questionPractise);
        if (questionPractise != null) {
            try {
                this.writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.QUESTION_PRACTISE_QUESTION_ID, questionPractise.getQuestionId());
                contentValues.put(DBHelper.QUESTION_PRACTISE_QUESTION_RESPONSE, questionPractise.getQuestionResponsePath());
                contentValues.put(DBHelper.QUESTION_PRACTISE_STATUS, questionPractise.getStatus());
                // The question id is both written into the values and used as the match, so the
                // key column is set to the value it already holds.
                result = sqLiteDatabase.update(DBHelper.TABLE_QUESTION_PRACTISE, contentValues,
                        "question_id= ?",
                        new String[]{String.valueOf(questionPractise.getQuestionId())});
            } catch (SQLException ex) {
                result = -10;
                Log.d(LOGGING_TAG, ex.toString());
            } catch (Exception ex) {
                result = -11;
                Log.d(LOGGING_TAG, ex.toString());
            } finally {
                close();
            }
        }

        return result;
    }

    /**
     * The affected-row count is dropped and errors are only logged, so callers cannot tell whether
     * any row changed.
     */
    public void updateAllSent() {
        Log.d(LOGGING_TAG, " updateAllSent ");

        try {
            this.writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.QUESTION_PRACTISE_STATUS,
                    AppConsents.QUESTION_PRACTISE_STATUS_SENT);

            // Empty where clause: every row is marked as sent.
            sqLiteDatabase.update(DBHelper.TABLE_QUESTION_PRACTISE, contentValues,
                    "",
                    null);
        } catch (SQLException ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }


    }


    /**
     * Returns null both when no row exists and when the query throws; addQuestionPractise takes
     * that null as the signal to insert.
     */
    public QuestionPractise getQuestionPractise(int questionId) {
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        QuestionPractise question = null;
        try {
            this.readableOpen();

            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_PRACTISE +
                    " WHERE " +
                    DBHelper.QUESTION_PRACTISE_QUESTION_ID +
                    " = "
                    + questionId;

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                // Only the first matching row is read; any further rows with the same question id
                // are ignored.
                if (cursor.moveToFirst()) {
                    question = new QuestionPractise();

                    // Columns are read by position, so this depends on the table order being
                    // question id, response path, status.
                    question.setQuestionId(cursor.getInt(0));
                    question.setQuestionResponsePath(cursor.getString(1));
                    question.setStatus(cursor.getInt(2));

                    Log.d(LOGGING_TAG, "result = " + question.toString());
                }

                cursor.close();
            }


        } catch (Exception ex) {
            question = null;
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            this.close();
        }

        return question;

    }

    /**
     * Removes every row whose status equals either of the two AppConsents constants and keeps rows
     * with any other status. Errors are logged and swallowed.
     */
    public void deleteUnUnUseData() {

        Log.d(LOGGING_TAG, "deleteUnUnUseData = ");

        try {
            this.writableOpen();
            String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_PRACTISE +
                    " WHERE " +
                    DBHelper.QUESTION_PRACTISE_STATUS +
                    " = "
                    + AppConsents.QUESTION_PRACTISE_STATUS_FILE_NOT_FIND
                    + " OR "
                    + DBHelper.QUESTION_PRACTISE_STATUS
                    + " = "
                    + AppConsents.QUESTION_PRACTISE_STATUS_SENT;

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            sqLiteDatabase.execSQL(quarry);

        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            this.close();
        }
    }


    /**
     * Returns true only for a positive result: an update changing 1 row gives 1 and true, while an
     * insert failure (-1), an update of 0 rows, or -10 and -11 all give false. Passing null
     * throws, since getQuestionId is called before any null check.
     */
    public boolean addQuestionPractise(QuestionPractise questionPractise) {
        Log.d(LOGGING_TAG, "addCountry " + questionPractise);

        long suc = -1;

        // The lookup opens and closes the database itself, so the check and the following write
        // run as two separate sessions.
        if (this.getQuestionPractise(questionPractise.getQuestionId()) == null) {
            suc = this.add(questionPractise);
        } else {
            suc = this.update(questionPractise);
        }

        return suc > 0;
    }


    /**
     * Yields null rather than an empty list when no row matches, and also when the query throws,
     * so callers must check for null.
     */
    public ArrayList<QuestionPractise> getAllQuestionPractiseWithStatus(int status) {
        ArrayList<QuestionPractise> result = null;
        Log.d(LOGGING_TAG, "getAllCountry = ");
        try {
            this.readableOpen();

            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_PRACTISE +
                    " WHERE " +
                    DBHelper.QUESTION_PRACTISE_STATUS +
                    " = "
                    + status;

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    QuestionPractise questionPractise = null;

                    result = new ArrayList<>();

                    // moveToFirst placed the cursor on row 0 and each pass advances one row, so 3
                    // matches are read at positions 0, 1 and 2.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        questionPractise = new QuestionPractise();

                        questionPractise.setQuestionId(cursor.getInt(0));
                        questionPractise.setQuestionResponsePath(cursor.getString(1));
                        questionPractise.setStatus(cursor.getInt(2));

                        result.add(questionPractise);

                        cursor.moveToNext();
                    }

                    Log.d(LOGGING_TAG, "result = " + result.toString());
                }

                cursor.close();
            }


        } catch (Exception ex) {
            result = null;
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            this.close();
        }

        return result;
    }

    /**
     * Uses the same positional mapping as getAllQuestionPractiseWithStatus with no filter; an
     * empty table also yields null.
     */
    public ArrayList<QuestionPractise> getAllQuestionPractise() {
        ArrayList<QuestionPractise> result = null;
        Log.d(LOGGING_TAG, "getAllQuestionPractise = ");
        try {
            this.readableOpen();

            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_PRACTISE;

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    QuestionPractise questionPractise = null;

                    result = new ArrayList<>();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        questionPractise = new QuestionPractise();

                        questionPractise.setQuestionId(cursor.getInt(0));
                        questionPractise.setQuestionResponsePath(cursor.getString(1));
                        questionPractise.setStatus(cursor.getInt(2));

                        result.add(questionPractise);

                        cursor.moveToNext();
                    }

                    Log.d(LOGGING_TAG, "result = " + result.toString());
                }

                cursor.close();
            }


        } catch (Exception ex) {
            result = null;
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            this.close();
        }

        return result;
    }
}
