/*
 * Persists the user's point and referral counters in DBHelper.TABLE_USER_POINT, a table the code
 * handles as one row with no key. addUserPoint inserts that row, update overwrites all sixteen
 * counters on every row present, and getUserPoint reads the first row back by column position.
 * Each public method opens the database into the shared sqLiteDatabase field and closes the helper
 * in finally.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.UserPoint;

public class UserPointDAO {

    private String LOGGING_TAG = UserPointDAO.class.getSimpleName();

    private DBHelper dbHelper;

    private SQLiteDatabase sqLiteDatabase;

    private Context context;

    /**
     * Only the DBHelper is built here; the database opens inside each public method.
     */
    public UserPointDAO(Context context) {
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
    public long update(UserPoint userPoint) {
        // String concatenation accepts a null userPoint, so a null argument fails only at the
        // first getter inside the try and returns -11.
        Log.d(LOGGING_TAG, "update userPoint = " + userPoint);
        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            // The sixteen values are put in the same order that getUserPoint reads positions 0 to
            // 15, but here they are matched by column name, not by position.
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_COUNT, userPoint.getReferCodeCount());
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_CONSUME, userPoint.getReferralCodeConsume());
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_TOTAL, userPoint.getReferralCodeTotal());
            contentValues.put(DBHelper.USER_POINT_REVIEW_RESPONSE_TIME, userPoint.getReviewResponseTime());
            contentValues.put(DBHelper.USER_POINT_QUICK_REVIEW_COUNT, userPoint.getQuickReviewCount());
            contentValues.put(DBHelper.USER_POINT_PURCHASED_POINT, userPoint.getPurchasedPoint());
            contentValues.put(DBHelper.USER_POINT_ACQUIRED_POINT, userPoint.getAcquiredPoint());
            contentValues.put(DBHelper.USER_POINT_ALLOCATED_POINT, userPoint.getAllocatedPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_POINT, userPoint.getMakeCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_AUDIO_CAR_POINT, userPoint.getMakeAudioCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_RESPONSE_TIME, userPoint.getMakeCarTime());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_POINT, userPoint.getReviewCarPoint());
            contentValues.put(DBHelper.USER_POINT_REVIEW_AUDIO_CAR_POINT, userPoint.getReviewAudioCarPoint());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_RESPONSE_TIME, userPoint.getReviewCarTime());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_REJECT_POINT, userPoint.getReviewRejectCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_REJECT_POINT, userPoint.getMakeCarRejectPoint());


            // A null where clause and null arguments make SQLite update every row in the table, so
            // the result is the row count. With one stored row the result is 1; with none it is 0
            // and nothing is saved, so addUserPoint must have run first.
            return sqLiteDatabase.update(DBHelper.TABLE_USER_POINT,
                    contentValues,
                    null,
                    null);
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
     * Inserts a row with all sixteen counters and returns its row id, or -1 from
     * SQLiteDatabase.insert when SQLite rejects the row. Each call adds another row, while
     * getUserPoint reads only the first row the query returns.
     */
    public long addUserPoint(UserPoint userPoint) {
        Log.d(LOGGING_TAG, "userPoint = " + userPoint);

        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_COUNT, userPoint.getReferCodeCount());
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_CONSUME, userPoint.getReferralCodeConsume());
            contentValues.put(DBHelper.USER_POINT_REFERRAL_CODE_TOTAL, userPoint.getReferralCodeTotal());
            contentValues.put(DBHelper.USER_POINT_REVIEW_RESPONSE_TIME, userPoint.getReviewResponseTime());
            contentValues.put(DBHelper.USER_POINT_QUICK_REVIEW_COUNT, userPoint.getQuickReviewCount());
            contentValues.put(DBHelper.USER_POINT_PURCHASED_POINT, userPoint.getPurchasedPoint());
            contentValues.put(DBHelper.USER_POINT_ACQUIRED_POINT, userPoint.getAcquiredPoint());
            contentValues.put(DBHelper.USER_POINT_ALLOCATED_POINT, userPoint.getAllocatedPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_POINT, userPoint.getMakeCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_AUDIO_CAR_POINT, userPoint.getMakeAudioCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_RESPONSE_TIME, userPoint.getMakeCarTime());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_POINT, userPoint.getReviewCarPoint());
            contentValues.put(DBHelper.USER_POINT_REVIEW_AUDIO_CAR_POINT, userPoint.getReviewAudioCarPoint());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_RESPONSE_TIME, userPoint.getReviewCarTime());
            contentValues.put(DBHelper.USER_POINT_REVIEW_CAR_REJECT_POINT, userPoint.getReviewRejectCarPoint());
            contentValues.put(DBHelper.USER_POINT_MAKE_CAR_REJECT_POINT, userPoint.getMakeCarRejectPoint());

            return sqLiteDatabase.insert(DBHelper.TABLE_USER_POINT, null, contentValues);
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
     * Returns the first row of the point table as a UserPoint, or null when the table is empty or
     * an exception is caught.
     */
    public UserPoint getUserPoint() {
        // Declared before the try so that the finally block can close the cursor on both the
        // normal path and the exception path.
        Cursor cursor = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_USER_POINT;
            Log.d(LOGGING_TAG, "quarry = " + quarry);

            cursor = sqLiteDatabase.rawQuery(quarry, null);
            UserPoint userPoint = null;
            // The null test runs first, so moveToFirst is never called on a null cursor; on an
            // empty table moveToFirst is false and userPoint stays null.
            if (cursor != null && cursor.moveToFirst()) {
                userPoint = new UserPoint();
                // Each column is read with getInt by position, from 0 to 15, so the table's column
                // order must match these setters.
                userPoint.setReferCodeCount(cursor.getInt(0));
                userPoint.setReferralCodeConsume(cursor.getInt(1));
                userPoint.setReferralCodeTotal(cursor.getInt(2));
                userPoint.setReviewResponseTime(cursor.getInt(3));
                userPoint.setQuickReviewCount(cursor.getInt(4));
                userPoint.setPurchasedPoint(cursor.getInt(5));
                userPoint.setAcquiredPoint(cursor.getInt(6));
                userPoint.setAllocatedPoint(cursor.getInt(7));
                userPoint.setMakeCarPoint(cursor.getInt(8));
                userPoint.setMakeAudioCarPoint(cursor.getInt(9));
                userPoint.setMakeCarTime(cursor.getInt(10));
                userPoint.setReviewCarPoint(cursor.getInt(11));
                userPoint.setReviewAudioCarPoint(cursor.getInt(12));
                userPoint.setReviewCarTime(cursor.getInt(13));
                userPoint.setReviewRejectCarPoint(cursor.getInt(14));
                userPoint.setMakeCarRejectPoint(cursor.getInt(15));
                Log.d(LOGGING_TAG, "result = " + userPoint.toString());
            }
            return userPoint;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            // Closes the cursor and then the helper on every exit, including when a getInt call
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
    }
}
