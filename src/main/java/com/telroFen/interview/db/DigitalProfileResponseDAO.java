/*
 * Keeps recorded answers keyed by question id, each with an audio path, a status string, a long
 * response time and a video path, through a DBHelper created once per DAO. addResponse is the
 * public write path: it reads the question id through getDigitalProfileResponse and then inserts
 * through the private add or rewrites the existing row through update. The readers return one
 * response, all responses, or those with a given status. The list readers return null, not an
 * empty list, when no row matches. Every method opens the database, runs one statement and closes
 * the helper in finally.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.DigitalProfileResponse;

import java.util.ArrayList;

/**
 * the digital profile response table data access object class
 */
public class DigitalProfileResponseDAO {

    /**
     * Log tag built from the class name.
     */
    private String LOGGING_TAG = DigitalProfileResponseDAO.class.getSimpleName();
    /**
     * Set by the open methods and valid only until close() runs in the same method.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;

    /**
     * default constructor
     *
     * @param context
     */
    public DigitalProfileResponseDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * @throws SQLException
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * @throws SQLException
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * clean up and close database connection
     */
    private void close() {
        // Ends the current handle; the next call reopens it.
        dbHelper.close();
    }

    /**
     * add method for store new user response information
     *
     * @param profileResponse
     * @return >0 if successfully added,-10 SQLException,-11 for Exception
     */
    private long add(DigitalProfileResponse profileResponse) {
        // There is no null check, so a null argument throws inside the try after the database is
        // opened and returns -11. Otherwise it returns the new row id, -1 when insert itself
        // fails, or -10 for an SQLException. Five columns are written, with the question id taken
        // from the object rather than generated.
        Log.d(LOGGING_TAG, " add " + profileResponse);
        long result = -1;
        try {
            long returnId = 0;
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.DIGITAL_PROFILE_QUESTION_ID, profileResponse.getQuestionId());
            values.put(DBHelper.DIGITAL_PROFILE_AUDIO_RESPONSE_PATH, profileResponse
                    .getAudioResponsePath());
            values.put(DBHelper.DIGITAL_PROFILE_RESPONSE_STATUS, profileResponse.getStatus());
            values.put(DBHelper.DIGITAL_PROFILE_RESPONSE_TIME, profileResponse.getResponseTime());
            values.put(DBHelper.DIGITAL_PROFILE_RESPONSE_VIDEO, profileResponse
                    .getVideoResponsePath());
            returnId = sqLiteDatabase.insert(DBHelper.TABLE_DIGITAL_PROFILE_USER_RESPONSE, null, values);
            result = returnId;
        } catch (SQLException e) {
            result = -10;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * update method for update user response
     *
     * @param profileResponse
     * @return number of updated rows, -10 SQLException, -11 for Exception
     */
    public long update(DigitalProfileResponse profileResponse) {
        // Rows are matched by question id, passed as a string selection argument; the question id
        // column is also rewritten with that same value. The result is the number of rows changed,
        // 0 when no row has the id. A null argument returns -11.
        Log.d(LOGGING_TAG, "update" + profileResponse);
        long result = -1;
        try {
            long returnId = 0;
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.DIGITAL_PROFILE_QUESTION_ID, profileResponse.getQuestionId());
            values.put(DBHelper.DIGITAL_PROFILE_AUDIO_RESPONSE_PATH, profileResponse
                    .getAudioResponsePath());
            values.put(DBHelper.USER_RESPONSE_STATUS, profileResponse.getStatus());
            values.put(DBHelper.USER_RESPONSE_TIME, profileResponse.getResponseTime());
            values.put(DBHelper.USER_RESPONSE_VIDEO, profileResponse.getVideoResponsePath());
            returnId = sqLiteDatabase.update(DBHelper.TABLE_DIGITAL_PROFILE_USER_RESPONSE, values,
                    DBHelper.DIGITAL_PROFILE_QUESTION_ID + "= ?", new String[]{String.valueOf
                            (profileResponse.getQuestionId())});
            result = returnId;
        } catch (SQLException e) {
            result = -10;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * getDigitalProfileResponse method get digital profile response
     *
     * @param questionId
     * @return DigitalProfileResponse or null
     */
    public DigitalProfileResponse getDigitalProfileResponse(int questionId) {
        // questionId is an int, so the concatenated clause holds only a number. Columns are read
        // by position: 0 question id, 1 audio path, 2 status as string, 3 response time as long, 4
        // video path. Only the first matching row is used. Both a miss and any exception give
        // null.
        Log.d(LOGGING_TAG, "questionId = " + questionId);
        DigitalProfileResponse profileResponse = null;

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_DIGITAL_PROFILE_USER_RESPONSE +
                    " WHERE " + DBHelper.DIGITAL_PROFILE_QUESTION_ID + " = " + questionId;
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {
                DigitalProfileResponse response = new DigitalProfileResponse();
                response.setQuestionId(cursor.getInt(0));
                response.setAudioResponsePath(cursor.getString(1));
                response.setStatus(cursor.getString(2));
                response.setResponseTime(cursor.getLong(3));
                response.setVideoResponsePath(cursor.getString(4));
                Log.d(LOGGING_TAG, "result = " + response.toString());
                profileResponse = response;
            }
            // Closed before the finally block closes the helper.
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }

        return profileResponse;
    }

    /**
     * addUserResponse method store or update user response information
     *
     * @param profileResponse
     */
    public void addResponse(DigitalProfileResponse profileResponse) {

        // Acts as an insert-or-update keyed by question id. For example, question 4 with no stored
        // row is inserted, and a second call for question 4 rewrites that row instead of adding
        // another. The codes from add and update are discarded, so the caller gets no result.
        // profileResponse must be non-null, because getQuestionId is called outside any try. A
        // lookup that fails with an exception also returns null, so an insert is attempted.
        Log.d(LOGGING_TAG, "addUserResponse " + profileResponse);

        DigitalProfileResponse userResponse = getDigitalProfileResponse(profileResponse
                .getQuestionId());

        if (userResponse == null) {
            add(profileResponse);
        } else {
            update(profileResponse);
        }
    }

    /**
     * getAllDigitalUserResponse method get all user response
     *
     * @return DigitalProfileResponse list
     */
    public ArrayList<DigitalProfileResponse> getAllDigitalUserResponse() {
        // Reads every row in the order SQLite returns them. moveToFirst puts the cursor on row
        // one, and the loop reads getCount() rows, calling moveToNext after each. It returns null
        // for an empty table or on error.
        Log.d(LOGGING_TAG, "getAllDigitalUserResponse = ");
        ArrayList<DigitalProfileResponse> profileResponse = null;

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_DIGITAL_PROFILE_USER_RESPONSE;
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {
                ArrayList<DigitalProfileResponse>
                        list = new ArrayList<DigitalProfileResponse>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    DigitalProfileResponse response = new DigitalProfileResponse();
                    response.setQuestionId(cursor.getInt(0));
                    response.setAudioResponsePath(cursor.getString(1));
                    response.setStatus(cursor.getString(2));
                    response.setResponseTime(cursor.getLong(3));
                    response.setVideoResponsePath(cursor.getString(4));
                    list.add(response);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + list);
                profileResponse = list;
            }
            cursor.close();

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return profileResponse;
    }

    /**
     * getDigitalUserResponseWithStatus method get all user responses with the given status
     *
     * @param status
     * @return DigitalProfileResponse list or null
     */
    public ArrayList<DigitalProfileResponse> getDigitalUserResponseWithStatus(String status) {
        // The status is bound as a selection argument and compared as exact text. String.valueOf
        // turns a null status into the text "null", so a null argument matches only rows whose
        // status is that literal text. Rows are mapped by position the same way as in
        // getAllDigitalUserResponse, and the result is null when none match.
        Log.d(LOGGING_TAG, "getDigitalUserResponseWithStatus = status = " + status);
        ArrayList<DigitalProfileResponse> profileResponse = null;

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_DIGITAL_PROFILE_USER_RESPONSE +
                    " WHERE " + DBHelper.DIGITAL_PROFILE_RESPONSE_STATUS + " = ?";
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, new String[]{String.valueOf(status)});
            if (cursor.moveToFirst()) {
                ArrayList<DigitalProfileResponse>
                        list = new ArrayList<DigitalProfileResponse>();

                for (int i = 0; i < cursor.getCount(); i++) {
                    DigitalProfileResponse response = new DigitalProfileResponse();
                    response.setQuestionId(cursor.getInt(0));
                    response.setAudioResponsePath(cursor.getString(1));
                    response.setStatus(cursor.getString(2));
                    response.setResponseTime(cursor.getLong(3));
                    response.setVideoResponsePath(cursor.getString(4));
                    list.add(response);
                    cursor.moveToNext();
                }

                Log.d(LOGGING_TAG, "result = " + list);
                profileResponse = list;
            }
            cursor.close();

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return profileResponse;
    }
}
