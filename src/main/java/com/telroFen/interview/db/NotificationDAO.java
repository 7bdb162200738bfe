/*
 * Data access for the notification table. Each public method opens a database through its own
 * DBHelper, runs one insert, update, delete or query, and closes the helper in a finally block, so
 * no connection stays open between calls. Writes open through writableOpen and reads through
 * readableOpen, and both store the handle in the shared sqLiteDatabase field. That handle is valid
 * only until the same call's close. Most filters use an active window, where the end date is after
 * and the start date is before Utility.getCurrentTime(), together with the status constants from
 * AppConsents. Database failures are logged, not rethrown, and reach callers as negative codes,
 * false, null or 0.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Notification;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

public class NotificationDAO {

    private String LOGGING_TAG = "NotificationDAO";
    private Context context;

    /**
     * Handle from the most recent open. Every public method reassigns it and it is closed along
     * with the helper, so it must not be used after close().
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;

    public NotificationDAO(Context context) {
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
     * Closes the helper and any database it opened. Every public method calls this in finally, so
     * the next call opens again.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * Add notification to db
     *
     * @param notification Add notification object to db
     * @return rowId of db
     */
    public long addNotification(Notification notification) {
        Log.d(LOGGING_TAG, " addNotification = " + notification);
        // Return codes: -1 when notification is null or when insert itself reports failure, -10
        // for an SQLException, and -11 for any other exception. Otherwise the value is the new row
        // id.
        long rowId = -1;
        if (notification != null) {
            try {
                writableOpen();

                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.NOTIFICATION_ID, notification.getNotificationId());
                contentValues.put(DBHelper.NOTIFICATION_TEXT, notification.getNotificationText());
                contentValues.put(DBHelper.NOTIFICATION_IMAGE_URL, notification.getImageUrl());
                contentValues.put(DBHelper.NOTIFICATION_START_DATE, notification.getStartDate());
                contentValues.put(DBHelper.NOTIFICATION_CREATE_DATE, notification.getCreateDate());
                contentValues.put(DBHelper.NOTIFICATION_END_DATE, notification.getEndDate());
                contentValues.put(DBHelper.NOTIFICATION_STATUS, notification.getStatus());

                rowId = sqLiteDatabase.insert(DBHelper.TABLE_NOTIFICATION, null, contentValues);

            } catch (SQLException e) {
                rowId = -10;
                Log.d(LOGGING_TAG, e.toString());
            } catch (Exception e) {
                rowId = -11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                // Runs on success and on both failure paths, so the helper is closed before rowId
                // is returned.
                close();
            }
        }
        return rowId;
    }

    /**
     * mark read all notification
     */
    public void markAllNotificationRead() {
        Log.d(LOGGING_TAG, "markAllNotificationRead");
        try {
            writableOpen();

            // Sets every active notification to READ whatever its current status. The window
            // bounds are strict, so a row whose start or end equals the current time is not
            // changed. For example, with a current time of 1000, a row from 900 to 1100 is
            // updated, while a row ending at 1000 is not.
            String quarry = "UPDATE " + DBHelper.TABLE_NOTIFICATION + " SET " + DBHelper.NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_STATUS_READ
                    + " WHERE " + DBHelper.NOTIFICATION_END_DATE + " > " + Utility.getCurrentTime()
                    + " AND " + DBHelper.NOTIFICATION_START_DATE + " < " + Utility.getCurrentTime();
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            // execSQL returns nothing, so this method reports no count of changed rows, and errors
            // are only logged.
            sqLiteDatabase.execSQL(quarry);

        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * mark all active unread notifications with the notify status
     */
    public void markAllNotificationNotify() {
        Log.d(LOGGING_TAG, "markAllNotificationRead");
        try {
            writableOpen();

            // Only active rows that are still NOT_READ move to NOTIFY, so rows already READ or
            // NOTIFY keep their status. getNotificationForHome later picks from these NOTIFY rows.
            String quarry = "UPDATE " + DBHelper.TABLE_NOTIFICATION + " SET " + DBHelper.NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_STATUS_NOTIFY
                    + " WHERE " + DBHelper.NOTIFICATION_END_DATE + " > " + Utility.getCurrentTime()
                    + " AND " + DBHelper.NOTIFICATION_START_DATE + " < " + Utility.getCurrentTime()
                    + " AND " + DBHelper.NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_STATUS_NOT_READ;
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            sqLiteDatabase.execSQL(quarry);

        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Update notification to db
     *
     * @param notification Update notification object to db
     * @return number of rows updated
     */
    public long update(Notification notification) {
        Log.d(LOGGING_TAG, " update notification = " + notification);
        // Returns -1 for a null notification, -10 for an SQLException and -11 for any other
        // exception. Otherwise it returns update's count of matched rows, which is 0 when no row
        // has this id.
        long updated = -1;
        if (notification != null) {
            try {
                writableOpen();

                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.NOTIFICATION_ID, notification.getNotificationId());
                contentValues.put(DBHelper.NOTIFICATION_TEXT, notification.getNotificationText());
                contentValues.put(DBHelper.NOTIFICATION_IMAGE_URL, notification.getImageUrl());
                contentValues.put(DBHelper.NOTIFICATION_START_DATE, notification.getStartDate());
                contentValues.put(DBHelper.NOTIFICATION_CREATE_DATE, notification.getCreateDate());
                contentValues.put(DBHelper.NOTIFICATION_END_DATE, notification.getEndDate());
                contentValues.put(DBHelper.NOTIFICATION_STATUS, notification.getStatus());

                // The notification id is both the WHERE key and one of the written values, so it
                // is rewritten unchanged. Every other column, status included, is overwritten from
                // the object.
                updated = sqLiteDatabase.update(DBHelper.TABLE_NOTIFICATION, contentValues, DBHelper.NOTIFICATION_ID + "= ?", new String[]{String.valueOf(notification.getNotificationId())});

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

    /**
     * get all notification list from db
     *
     * @return array list of notification
     */
    public ArrayList<Notification> getAllNotification() {
        Log.d(LOGGING_TAG, "getAllNotification () = ");
        Cursor cursor = null;
        // Stays null when the query returns no rows or throws, so callers must check for null
        // rather than for an empty list.
        ArrayList<Notification> arrayList = null;
        try {
            readableOpen();
            // Selects notifications whose window contains the current time. There is no status
            // filter and no ordering.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_NOTIFICATION
                    + " WHERE " + DBHelper.NOTIFICATION_END_DATE + " > " + Utility.getCurrentTime()
                    + " AND " + DBHelper.NOTIFICATION_START_DATE + " < " + Utility.getCurrentTime();

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    arrayList = new ArrayList<>();
                    Notification notification;
                    // moveToFirst has already placed the cursor on row one, so each pass reads the
                    // current row and then advances. getCount bounds the number of passes.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        notification = new Notification();
                        // Columns are read by position from 0 to 6. SELECT * returns them in table
                        // order, so this mapping holds only while that order is id, text, image
                        // URL, start date, create date, end date, status.
                        notification.setNotificationId(cursor.getInt(0));
                        notification.setNotificationText(cursor.getString(1));
                        notification.setImageUrl(cursor.getString(2));
                        notification.setStartDate(cursor.getLong(3));
                        notification.setCreateDate(cursor.getLong(4));
                        notification.setEndDate(cursor.getLong(5));
                        notification.setStatus(cursor.getInt(6));
                        arrayList.add(notification);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + arrayList.toString());
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return arrayList;
    }

    /**
     * delete notification
     *
     * @param notificationArray array from notification Id
     * @return true if the delete ran, false otherwise
     */
    public boolean deleteNotification(int[] notificationArray) {
        Log.d(LOGGING_TAG, " deleteResume " + notificationArray);
        boolean isDeleted = false;
        // Builds the IN list, with a comma before every element except the first. For example, {3,
        // 7, 9} becomes "3, 7, 9". The array must be non-null because its length is read outside
        // the try block.
        String notificationList = "";
        for (int i = 0; i < notificationArray.length; i++) {
            if (i == 0) {
                notificationList += notificationArray[i];
            } else {
                notificationList += ", " + notificationArray[i];
            }
        }

        // An empty array returns false without opening the database.
        if (notificationArray.length > 0) {
            try {

                writableOpen();
                String quarry = "DELETE FROM " + DBHelper.TABLE_NOTIFICATION
                        + " where " + DBHelper.NOTIFICATION_ID + " IN ( " + notificationList + " ) ";
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                sqLiteDatabase.execSQL(quarry);
                // True means the statement ran without throwing. It does not mean that any listed
                // id existed.
                isDeleted = true;
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return isDeleted;
    }

    /**
     * get notification for home view
     *
     * @return return notification
     */
    public Notification getNotificationForHome() {
        Log.d(LOGGING_TAG, "getNotificationForHome = ");
        Cursor cursor = null;
        Notification notification = null;
        try {
            readableOpen();
            // Picks NOTIFY rows, newest create date first, with no date window, so a NOTIFY row
            // past its end date can still be returned. Only the first row is read.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_NOTIFICATION
                    + " WHERE " + DBHelper.NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_STATUS_NOTIFY
                    + " ORDER BY " + DBHelper.NOTIFICATION_CREATE_DATE + "  DESC ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The result stays null when no NOTIFY row exists or the query fails.
                    notification = new Notification();
                    notification.setNotificationId(cursor.getInt(0));
                    notification.setNotificationText(cursor.getString(1));
                    notification.setImageUrl(cursor.getString(2));
                    notification.setStartDate(cursor.getLong(3));
                    notification.setCreateDate(cursor.getLong(4));
                    notification.setEndDate(cursor.getLong(5));
                    notification.setStatus(cursor.getInt(6));
                    Log.d(LOGGING_TAG, "result = " + notification.toString());
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return notification;
    }

    /**
     * get notification for notification view
     *
     * @return list of notification
     */
    public ArrayList<Notification> getNotificationForNotification() {
        Log.d(LOGGING_TAG, "getNotificationForNotification = ");
        Cursor cursor = null;
        ArrayList<Notification> arrayList = null;
        Notification notification;
        try {
            readableOpen();
            // Unlike getNotificationForHome, this requires NOT_READ status and the active window.
            // Results are ordered newest created first, and the list is null when nothing matches.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_NOTIFICATION
                    + " WHERE " + DBHelper.NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_STATUS_NOT_READ
                    + " AND " + DBHelper.NOTIFICATION_END_DATE + " > " + Utility.getCurrentTime()
                    + " AND " + DBHelper.NOTIFICATION_START_DATE + " < " + Utility.getCurrentTime()
                    + " ORDER BY " + DBHelper.NOTIFICATION_CREATE_DATE + "  DESC ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        notification = new Notification();
                        notification.setNotificationId(cursor.getInt(0));
                        notification.setNotificationText(cursor.getString(1));
                        notification.setImageUrl(cursor.getString(2));
                        notification.setStartDate(cursor.getLong(3));
                        notification.setCreateDate(cursor.getLong(4));
                        notification.setEndDate(cursor.getLong(5));
                        notification.setStatus(cursor.getInt(6));
                        Log.d(LOGGING_TAG, "result = " + notification.toString());
                        arrayList.add(notification);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return arrayList;
    }

    /**
     * get notifications by id
     *
     * @param notificationId notificationId
     * @return notification
     */
    public Notification getNotification(int notificationId) {
        Log.d(LOGGING_TAG, "getNotification = " + notificationId);
        Cursor cursor = null;
        Notification notification = null;
        try {
            readableOpen();
            // The int id is concatenated into the SQL text. If several rows share the id, only the
            // first returned row is mapped, and the result is null when none match.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_NOTIFICATION
                    + " where " + DBHelper.NOTIFICATION_ID + " = " + notificationId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    notification = new Notification();
                    notification.setNotificationId(cursor.getInt(0));
                    notification.setNotificationText(cursor.getString(1));
                    notification.setImageUrl(cursor.getString(2));
                    notification.setStartDate(cursor.getLong(3));
                    notification.setCreateDate(cursor.getLong(4));
                    notification.setEndDate(cursor.getLong(5));
                    notification.setStatus(cursor.getInt(6));
                    Log.d(LOGGING_TAG, "result = " + notification.toString());
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return notification;
    }

    /**
     * get last create date
     *
     * @return last create date
     */
    public long getLastCreateDate() {
        Log.d(LOGGING_TAG, "getLastCreateDateTemplate = ");
        Cursor cursor = null;
        // Stays 0 when the query fails or the cursor has no row.
        long lastCreateDate = 0;
        try {
            readableOpen();
            // MAX collapses the whole table into one row. The alias reuses the create date column
            // name so that getColumnIndex can find the value under that name.
            String quarry = "SELECT max(" + DBHelper.NOTIFICATION_CREATE_DATE + ") as " + DBHelper.NOTIFICATION_CREATE_DATE + " FROM " + DBHelper.TABLE_NOTIFICATION;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // For create dates 100, 250 and 180, this reads 250.
                    lastCreateDate = cursor.getLong(cursor.getColumnIndex(DBHelper.NOTIFICATION_CREATE_DATE));
                    Log.d(LOGGING_TAG, "lastCreateDate = " + lastCreateDate);
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return lastCreateDate;
    }

    /**
     * get all expired notification list from db
     *
     * @return array list of notification
     */
    public ArrayList<Notification> getAllExpireNotification() {
        Log.d(LOGGING_TAG, "getAllNotification () = ");
        Cursor cursor = null;
        ArrayList<Notification> arrayList = null;
        try {
            readableOpen();
            // Expired means an end date strictly before now, and the start date is not checked. A
            // row ending exactly now is neither expired here nor active in the other queries.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_NOTIFICATION
                    + " WHERE " + DBHelper.NOTIFICATION_END_DATE + " < " + Utility.getCurrentTime();

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    arrayList = new ArrayList<>();
                    Notification notification;
                    for (int i = 0; i < cursor.getCount(); i++) {
                        notification = new Notification();
                        notification.setNotificationId(cursor.getInt(0));
                        notification.setNotificationText(cursor.getString(1));
                        notification.setImageUrl(cursor.getString(2));
                        notification.setStartDate(cursor.getLong(3));
                        notification.setCreateDate(cursor.getLong(4));
                        notification.setEndDate(cursor.getLong(5));
                        notification.setStatus(cursor.getInt(6));
                        arrayList.add(notification);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + arrayList.toString());
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return arrayList;
    }

}
