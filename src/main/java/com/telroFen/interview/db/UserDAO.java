/*
 * Keeps the app's user record in DBHelper.TABLE_USER, naming its columns through DBHelper
 * constants. Each public method opens the database into the shared sqLiteDatabase field, runs one
 * insert, update or full-table read, and closes the helper in finally. getUser returns only the
 * first row the table gives back, so the code treats the table as holding one user.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.User;

public class UserDAO {

    private String LOGGING_TAG = UserDAO.class.getSimpleName();

    private DBHelper dbHelper;

    private SQLiteDatabase sqLiteDatabase;

    private Context context;

    /**
     * Only the DBHelper is built here; the database opens inside each public method.
     */
    public UserDAO(Context context) {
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
     * Closes the helper and its open database; every public method calls this from finally.
     */
    private void close() {
        dbHelper.close();
    }

    // Returns -10 on a database error and -11 on any other error
    public long update(User user) {
        // user is dereferenced before the try, so a null argument throws to the caller rather than
        // returning a code.
        Log.d(LOGGING_TAG, user.toString());
        try {
            writableOpen();
            // All nine columns are written, including USER_ID, which is also the match key, so the
            // id is rewritten with the same value.
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.USER_ID, user.getUserId());
            contentValues.put(DBHelper.USER_FB_ID, user.getUserFbId());
            contentValues.put(DBHelper.USER_EMAIL_ID, user.getUserEmailId());
            contentValues.put(DBHelper.USER_PHONE_NUMBER, user.getPhoneNumber());
            contentValues.put(DBHelper.USER_NAME, user.getUserName());
            contentValues.put(DBHelper.USER_REFERENCE_CODE, user.getReferenceCode());
            contentValues.put(DBHelper.USER_GMAIL_ID, user.getUserGmailId());
            contentValues.put(DBHelper.USER_STATUS, user.getUserStatus());
            contentValues.put(DBHelper.USER_DEVICE_ID, user.getUserDeviceId());


            // Returns the number of rows whose USER_ID equals user.getUserId(); 0 means no stored
            // user had that id.
            return sqLiteDatabase.update(DBHelper.TABLE_USER,
                    contentValues,
                    DBHelper.USER_ID + "= ?",
                    new String[]{user.getUserId()});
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
     * Reads the first row of the user table and returns null when the table is empty or an
     * exception is caught.
     */
    public User getUser() {
        Log.d(LOGGING_TAG, "getUser() = ");
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_USER;
            Log.d(LOGGING_TAG, "quarry = " + quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            User user = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    user = new User();
                    // Columns are read by position, so the table must order them as USER_ID,
                    // USER_NAME, USER_FB_ID, USER_EMAIL_ID, USER_PHONE_NUMBER,
                    // USER_REFERENCE_CODE, USER_GMAIL_ID, USER_STATUS, USER_DEVICE_ID. The
                    // different put order in addUser does not matter, because ContentValues
                    // matches by name.
                    user.setUserId(cursor.getString(0));
                    user.setUserName(cursor.getString(1));
                    user.setUserFbId(cursor.getString(2));
                    user.setUserEmailId(cursor.getString(3));
                    user.setPhoneNumber(cursor.getString(4));
                    user.setReferenceCode(cursor.getString(5));
                    user.setUserGmailId(cursor.getString(6));
                    user.setUserStatus(cursor.getString(7));
                    user.setUserDeviceId(cursor.getString(8));

                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + user);

            return user;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
    }

    /**
     * Inserts the user as a new row and returns its row id. SQLiteDatabase.insert returns -1
     * itself when SQLite rejects the row, for example on a constraint conflict, so -1 is distinct
     * from -10 and -11.
     */
    public long addUser(User user) {
        Log.d(LOGGING_TAG, user.toString());

        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.USER_ID, user.getUserId());
            contentValues.put(DBHelper.USER_FB_ID, user.getUserFbId());
            contentValues.put(DBHelper.USER_EMAIL_ID, user.getUserEmailId());
            contentValues.put(DBHelper.USER_PHONE_NUMBER, user.getPhoneNumber());
            contentValues.put(DBHelper.USER_NAME, user.getUserName());
            contentValues.put(DBHelper.USER_REFERENCE_CODE, user.getReferenceCode());
            contentValues.put(DBHelper.USER_GMAIL_ID, user.getUserGmailId());
            contentValues.put(DBHelper.USER_STATUS, user.getUserStatus());
            contentValues.put(DBHelper.USER_DEVICE_ID, user.getUserDeviceId());

            return sqLiteDatabase.insert(DBHelper.TABLE_USER, null, contentValues);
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
}
