/*
 * Persists question statements, each with its own statement id, a parent question id, text, an
 * audio path, an audio status and a text status, in the question_statement table. As with practice
 * records, every public method opens the database through the helper into a shared field, runs one
 * statement and closes the helper in a finally block. addQuestionStatement looks a statement up by
 * its id and then inserts or updates it. The per-question list skips statements whose status
 * equals the delete status constant.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.QuestionStatement;

import java.util.ArrayList;

public class QuestionStatementDAO {

    private Context context;
    private DBHelper dbHelper;
    /**
     * Valid only between an open call and the close in that same method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    private String LOGGING_TAG = "QuestionStatementDAO";

    public QuestionStatementDAO(Context context) {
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
     * Matches on statement id and returns how many rows changed, 0 when none matched; -1 for a
     * null argument, -10 for a SQLException and -11 for any other exception.
     */
    public long upDateQuestionStatement(QuestionStatement questionStatement) {
        long result = -1;
        Log.d(LOGGING_TAG, " upDateQuestionStatement  = " + questionStatement);
        if (questionStatement != null) {
            try {
                this.writableOpen();
                ContentValues contentValues = new ContentValues();
                // Table and column names are written as literals here, so any schema rename has to
                // be mirrored in these strings.
                contentValues.put("question_statement_id", questionStatement.getQuestionStatementId());
                contentValues.put("question_id", questionStatement.getQuestionId());
                contentValues.put("question_statement_text", questionStatement.getQuestionStatementText());
                contentValues.put("question_statement_audio_path", questionStatement.getQuestionStatementAudioPath());
                contentValues.put("question_statement_audio_status", questionStatement.getAudioStatus());
                contentValues.put("question_statement_status", questionStatement.getStatus());
                result = sqLiteDatabase.update("question_statement", contentValues,
                        "question_statement_id= ?",
                        new String[]{String.valueOf(questionStatement.getQuestionStatementId())});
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
     * Stores the caller's statement id as given rather than letting the database generate one, and
     * returns the row id or the same negative codes as the update.
     */
    public long add(QuestionStatement questionStatement) {
        long result = -1;
        Log.d(LOGGING_TAG, " add questionStatement = " + questionStatement);
        if (questionStatement != null) {
            try {
                this.writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put("question_statement_id", questionStatement.getQuestionStatementId());
                contentValues.put("question_id", questionStatement.getQuestionId());
                contentValues.put("question_statement_text", questionStatement.getQuestionStatementText());
                contentValues.put("question_statement_audio_path", questionStatement.getQuestionStatementAudioPath());
                contentValues.put("question_statement_audio_status", questionStatement.getAudioStatus());
                contentValues.put("question_statement_status", questionStatement.getStatus());
                result = sqLiteDatabase.insert("question_statement", null, contentValues);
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
     * Returns true only for a positive result, so a failed insert (-1), an update of 0 rows, or
     * -10 and -11 all give false. Passing null throws, since the statement id is read before any
     * null check.
     */
    public boolean addQuestionStatement(QuestionStatement questionStatement) {
        Log.d(LOGGING_TAG, "addQuestionStatement ()" + questionStatement);

        long r = -1;
        if (this.getQuestionStatement(questionStatement.getQuestionStatementId()) == null) {
            r = this.add(questionStatement);
        } else {
            r = this.upDateQuestionStatement(questionStatement);
        }

        return r > 0;
    }

    /**
     * Returns null when the id is absent or the query throws; unlike the list query it does not
     * skip rows with the delete status.
     */
    public QuestionStatement getQuestionStatement(int questionStatementId) {
        Log.d(LOGGING_TAG, "questionStatementId = " + questionStatementId);
        QuestionStatement questionStatement = null;
        try {
            this.readableOpen();

            String quarry = "SELECT * FROM question_statement where question_statement_id = " + questionStatementId;

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    questionStatement = new QuestionStatement();

                    // Positional reads depend on the column order statement id, question id, text,
                    // audio path, audio status, status; status is read as text while audio status
                    // is an integer.
                    questionStatement.setQuestionStatementId(cursor.getInt(0));
                    questionStatement.setQuestionId(cursor.getInt(1));
                    questionStatement.setQuestionStatementText(cursor.getString(2));
                    questionStatement.setQuestionStatementAudioPath(cursor.getString(3));
                    questionStatement.setAudioStatus(cursor.getInt(4));
                    questionStatement.setStatus(cursor.getString(5));
                }

                cursor.close();
            }

            Log.d(LOGGING_TAG, "result = " + questionStatement);


        } catch (Exception ex) {
            questionStatement = null;
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            this.close();
        }

        return questionStatement;
    }


    public ArrayList<QuestionStatement> getQuestionStatementWithQuestionId(int questionId) {
        ArrayList<QuestionStatement> result = null;
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        try {
            this.readableOpen();

            // The delete status is wrapped in single quotes, so it is compared as text, matching
            // how status is read with getString.
            String quarry = "SELECT * FROM question_statement where question_id = " + questionId
                    + " AND question_statement_status != '" + AppConsents.DELETE_STATUS + "'";

            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                // No matching row or a thrown query yields null rather than an empty list, so
                // callers must check for null.
                if (cursor.moveToFirst()) {
                    QuestionStatement questionStatement = null;

                    result = new ArrayList<>();

                    // moveToFirst placed the cursor on row 0 and each pass advances one row, so 2
                    // matches produce a list of 2 in cursor order.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        questionStatement = new QuestionStatement();

                        questionStatement.setQuestionStatementId(cursor.getInt(0));
                        questionStatement.setQuestionId(cursor.getInt(1));
                        questionStatement.setQuestionStatementText(cursor.getString(2));
                        questionStatement.setQuestionStatementAudioPath(cursor.getString(3));
                        questionStatement.setAudioStatus(cursor.getInt(4));
                        questionStatement.setStatus(cursor.getString(5));

                        result.add(questionStatement);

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
