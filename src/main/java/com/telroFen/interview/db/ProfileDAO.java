/*
 * Reads and writes the profile table. Each public method opens its own database handle through
 * DBHelper, does one insert, update or query, and closes the helper in finally. getProfile maps
 * only the first row returned, so the table is treated as holding one current profile. The write
 * methods return -1 for a null profile, -10 for an SQLException and -11 for any other exception.
 * getProfile returns null instead of a code.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Profile;

public class ProfileDAO {

    private String LOGGING_TAG = "ProfileDAO";
    private Context context;

    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;

    public ProfileDAO(Context context) {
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

    public long update(Profile profile) {
        Log.d(LOGGING_TAG, " update profile " + profile);
        // Apart from the error codes, this returns update's count of matched rows, and 0 means no
        // row matched the user id.
        long updated = -1;
        if (profile != null) {
            try {
                writableOpen();

                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.PROFILE_USER_ID, profile.getUserId());
                contentValues.put(DBHelper.PROFILE_JSON, profile.getProfileJson());
                contentValues.put(DBHelper.PROFILE_CV_PATH, profile.getCvPath());
                contentValues.put(DBHelper.PROFILE_STATUS, profile.getProfileStatus());
                contentValues.put(DBHelper.PROFILE_CV_STATUS, profile.getCvStatus());
                contentValues.put(DBHelper.PROFILE_IMAGE_PATH, profile.getProfileImagePath());
                contentValues.put(DBHelper.PROFILE_IMAGE_STATUS, profile.getProfileImageStatus());
                // The user id is written as a value and is also passed as the string argument for
                // the WHERE key.
                updated = sqLiteDatabase.update(DBHelper.TABLE_PROFILE, contentValues, DBHelper.USER_ID + "= ?", new String[]{profile.getUserId()});

            } catch (SQLException e) {
                updated = -10;
                Log.d(LOGGING_TAG, e.toString());
            } catch (Exception e) {
                updated = -11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return updated;
    }

    public Profile getProfile() {
        Log.d(LOGGING_TAG, "getUser() = ");
        Cursor cursor = null;
        Profile profile = null;
        try {
            readableOpen();
            // There is no WHERE or ORDER BY, so which row comes first is left to SQLite, and only
            // that row is mapped.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_PROFILE;

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    profile = new Profile();
                    // Positions 0 to 6 assume the table order user id, profile JSON, CV path,
                    // profile status, CV status, image path, image status.
                    profile.setUserId(cursor.getString(0));
                    profile.setProfileJson(cursor.getString(1));
                    profile.setCvPath(cursor.getString(2));
                    profile.setProfileStatus(cursor.getInt(3));
                    profile.setCvStatus(cursor.getInt(4));
                    profile.setProfileImagePath(cursor.getString(5));
                    profile.setProfileImageStatus(cursor.getInt(6));
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + profile);
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            // Discards a partly filled profile if a cursor read above threw, so callers get either
            // a fully mapped object or null.
            profile = null;
        } finally {
            close();
        }
        return profile;
    }

    public long addUser(Profile profile) {
        Log.d(LOGGING_TAG, " addUser profile = " + profile);
        // Apart from the error codes, this returns the insert's row id. insert itself returns -1
        // when the row cannot be added, for example on a constraint conflict.
        long rowId = -1;
        if (profile != null) {
            try {
                writableOpen();

                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.PROFILE_USER_ID, profile.getUserId());
                contentValues.put(DBHelper.PROFILE_JSON, profile.getProfileJson());
                contentValues.put(DBHelper.PROFILE_CV_PATH, profile.getCvPath());
                contentValues.put(DBHelper.PROFILE_STATUS, profile.getProfileStatus());
                contentValues.put(DBHelper.PROFILE_CV_STATUS, profile.getCvStatus());
                contentValues.put(DBHelper.PROFILE_IMAGE_PATH, profile.getProfileImagePath());
                contentValues.put(DBHelper.PROFILE_IMAGE_STATUS, profile.getProfileImageStatus());
                rowId = sqLiteDatabase.insert(DBHelper.TABLE_PROFILE, null, contentValues);
            } catch (SQLException e) {
                rowId = -10;
                Log.d(LOGGING_TAG, e.toString());
            } catch (Exception e) {
                rowId = -11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return rowId;
    }

}
