/*
 * Stores the digital profile: a string user id, a profile JSON text and an int status, in a single
 * table reached through a DBHelper created once per DAO. addUser inserts a row, update rewrites
 * JSON and status for the row with a matching user id, updateStatus sets the status on every row,
 * and getProfile reads only the first row. Every method opens the database, runs one statement and
 * closes the helper in finally. Writers report failures as long codes or log lines instead of
 * throwing.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.DigitalProfile;

/**
 * the digital profile data access object class
 */
public class DigitalProfileDAO {

    /**
     * Fixed log tag, not built from the class name.
     */
    private String LOGGING_TAG = "ProfileDAO";
    /**
     * Assigned by the open methods and used only until close() runs in the same method.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;

    /**
     * default constructor
     *
     * @param context
     */
    public DigitalProfileDAO(Context context) {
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
        // Ends the current handle; every method opens again before its next statement.
        dbHelper.close();
    }

    /**
     * update method for update profile
     *
     * @param profile
     * @return number of updated rows, -1 if profile is null, -10 SQLException, -11 for Exception
     */
    public long update(DigitalProfile profile) {
        // The user id is only the key and is not rewritten; only the JSON and status columns
        // change. It is passed as a string selection argument. The return value is the count of
        // matching rows, so 0 means no profile has that user id. A null profile returns -1 without
        // opening the database.
        Log.d(LOGGING_TAG, " update profile " + profile);
        long result = -1;
        if (profile != null) {
            try {
                long returnId = 0;
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.DIGITAL_PROFILE_JSON, profile.getProfileJson());
                values.put(DBHelper.DIGITAL_PROFILE_STATUS, profile.getProfileStatus());
                returnId = sqLiteDatabase.update(DBHelper.TABLE_DIGITAL_PROFILE, values,
                        DBHelper.DIGITAL_PROFILE_USER_ID + "= ?", new String[]{profile
                                .getUserId()});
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
        }
        return result;
    }

    /**
     * getProfile 1st profile information
     *
     * @return DigitalProfile information
     */
    public DigitalProfile getProfile() {
        // Has no WHERE clause, so with several profile rows it returns whichever one SQLite yields
        // first. Columns are read by position (0 user id as string, 1 JSON, 2 status as int) and
        // depend on the table's column order. It returns null for an empty table or on any
        // exception.
        Log.d(LOGGING_TAG, "getUser() = ");
        DigitalProfile returnData = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_DIGITAL_PROFILE;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    DigitalProfile information = new DigitalProfile();
                    information.setUserId(cursor.getString(0));
                    information.setProfileJson(cursor.getString(1));
                    information.setProfileStatus(cursor.getInt(2));
                    returnData = information;
                }
                cursor.close();
            }

            Log.d(LOGGING_TAG, "result = " + returnData);
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }
        return returnData;
    }

    /**
     * add method for add Digital profile information
     *
     * @param profile
     * @return row id if successfully stored, -1 if profile is null or insert failed, -10
     * SQLException, -11 for Exception
     */
    public long addUser(DigitalProfile profile) {
        // Inserts without checking for an existing row with the same user id. It returns the new
        // row id, -1 for a null profile or a failed insert, -10 for SQLException and -11 for any
        // other exception.
        Log.d(LOGGING_TAG, " addUser profile = " + profile);
        long result = -1;

        if (profile != null) {
            try {
                long returnId = 0;
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.DIGITAL_PROFILE_USER_ID, profile.getUserId());
                values.put(DBHelper.DIGITAL_PROFILE_JSON, profile.getProfileJson());
                values.put(DBHelper.DIGITAL_PROFILE_STATUS, profile.getProfileStatus());
                returnId = sqLiteDatabase.insert(DBHelper.TABLE_DIGITAL_PROFILE, null, values);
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
        }
        return result;
    }

    /**
     * updateStatus method update profile with  status
     *
     * @param status
     */
    public void updateStatus(int status) {
        // Has no WHERE clause, so every profile row gets the new status. status is an int, so the
        // concatenated statement contains only a number. execSQL returns nothing, and failures are
        // only logged, so the caller cannot tell whether the update happened.
        Log.d(LOGGING_TAG, "resetBackgroundUploadOpening");
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_DIGITAL_PROFILE + " SET " + DBHelper
                    .DIGITAL_PROFILE_STATUS + " = " + status;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }
}
