/*
 * Data-access object for stored answers to job questions. Each public method opens the database
 * through `DBHelper`, runs one insert or query, and closes the helper in its `finally` block. The
 * shared `sqLiteDatabase` field is only valid between those open and close calls. Rows are read
 * back into `JobQuestionUserResponse` objects by column position. Failures are reported through
 * return values, never thrown: negative codes from `add`, and null from the readers.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.JobQuestionUserResponse;

import java.util.ArrayList;

public class JobQuestionUserResponseDAO {

    private String LOGGING_TAG = JobQuestionUserResponseDAO.class.getSimpleName();
    /**
     * Reassigned by every open call and not usable after `close()`, so each method must open
     * before touching it.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;

    public JobQuestionUserResponseDAO(Context context) {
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
     * Returns the new row id on success. It returns -1 when `insert` itself reports a failure, -10
     * for a SQL exception thrown while opening or inserting, and -11 for any other exception.
     */
    public long add(JobQuestionUserResponse jobQuestionUserResponse) {
        long rowInsert = 0;
        Log.d(LOGGING_TAG, " " + jobQuestionUserResponse);
        try {
            writableOpen();
            // The response id is not put here, so the database assigns it; only the opening,
            // question, text, status and time are stored.
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.OPENING_ID, jobQuestionUserResponse.getOpeningId());
            contentValues.put(DBHelper.JOB_QUESTION_ID, jobQuestionUserResponse.getQuestionId());
            contentValues.put(DBHelper.JOB_QUESTION_USER_RESPONSE, jobQuestionUserResponse.getUserResponse());
            contentValues.put(DBHelper.JOB_QUESTION_USER_RESPONSE_STATUS, jobQuestionUserResponse.getStatus());
            contentValues.put(DBHelper.JOB_QUESTION_USER_RESPONSE_TIME, jobQuestionUserResponse.getUserResponseTime());
            rowInsert = sqLiteDatabase.insert(DBHelper.TABLE_JOB_QUESTION_USER_RESPONSE, null, contentValues);
        } catch (SQLException sQLException) {
            rowInsert = -10;
            Log.d(LOGGING_TAG, sQLException.getMessage());
        } catch (Exception exception) {
            rowInsert = -11;
            Log.d(LOGGING_TAG, exception.getMessage());
        } finally {
            // Runs on success and on both error paths, so the helper is closed even when the
            // insert fails.
            close();
        }
        return rowInsert;
    }


    /**
     * Looks up by question id alone and returns only the first matching row. It returns null both
     * when nothing matches and when any exception occurs.
     */
    public JobQuestionUserResponse getUserResponse(int jobQuestionId) {
        JobQuestionUserResponse result = null;
        Log.d(LOGGING_TAG, "jobQuestionId = " + jobQuestionId);
        try {
            readableOpen();
            String selectQuery = "SELECT * FROM " + DBHelper.TABLE_JOB_QUESTION_USER_RESPONSE + " WHERE " + DBHelper.JOB_QUESTION_ID + " = " + jobQuestionId;
            Log.d(LOGGING_TAG, "query = " + selectQuery);
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                result = new JobQuestionUserResponse();

                // Reads by position, which relies on the table's column order: response id,
                // opening id, question id, response text, status, time.
                result.setUserResponseId(cursor.getInt(0));
                result.setOpeningId(cursor.getInt(1));
                result.setQuestionId(cursor.getInt(2));
                result.setUserResponse(cursor.getString(3));
                result.setStatus(cursor.getInt(4));
                result.setUserResponseTime(cursor.getLong(5));

                Log.d(LOGGING_TAG, "result = " + result);
            }
            cursor.close();

        } catch (Exception exception) {
            result = null;
            Log.d(LOGGING_TAG, exception.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Collects every response for one opening. The result is null rather than an empty list when
     * no rows match or an error occurs, so callers must check for null.
     */
    public ArrayList<JobQuestionUserResponse> getAllJobQuestionUserResponse(int openingId) {

        ArrayList<JobQuestionUserResponse> result = null;

        Log.d(LOGGING_TAG, "getAllJobQuestionUserResponse = ");
        try {
            readableOpen();
            String selectQuery = "SELECT * FROM " + DBHelper.TABLE_JOB_QUESTION_USER_RESPONSE + " WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "query = " + selectQuery);
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                // The cursor already sits on the first row from `moveToFirst`, so each pass reads
                // the current row and then advances. For example, 3 matching rows give 3 passes
                // and 3 list entries.
                for (int i = 0; i < cursor.getCount(); i++) {
                    JobQuestionUserResponse jobQuestionUserResponse = new JobQuestionUserResponse();
                    jobQuestionUserResponse.setUserResponseId(cursor.getInt(0));
                    jobQuestionUserResponse.setOpeningId(cursor.getInt(1));
                    jobQuestionUserResponse.setQuestionId(cursor.getInt(2));
                    jobQuestionUserResponse.setUserResponse(cursor.getString(3));
                    jobQuestionUserResponse.setStatus(cursor.getInt(4));
                    jobQuestionUserResponse.setUserResponseTime(cursor.getLong(5));
                    result.add(jobQuestionUserResponse);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
            }
            cursor.close();

        } catch (Exception exception) {
            result = null;
            Log.d(LOGGING_TAG, exception.getMessage());
        } finally {
            close();
        }
        return result;
    }
}
