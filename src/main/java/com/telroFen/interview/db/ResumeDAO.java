/*
 * Stores and reads resume generation requests in the DBHelper table TABLE_CV_GENERATION_REQUEST,
 * mapping ResumeItem fields to its columns. Each method that touches the table opens the database
 * through the shared DBHelper, keeps the handle in sqLiteDatabase, runs one insert, update, query
 * or delete, and closes the helper in a finally block, so no connection is kept between calls.
 * Read methods map each cursor row to a ResumeItem by column position and return null instead of a
 * list when an exception occurs. Once the database work starts, write methods turn exceptions into
 * negative codes, false, or a log entry rather than throwing.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.ResumeItem;

import java.util.ArrayList;

/**
 * Data access object class for resume
 */
public class ResumeDAO {

    private String LOGGING_TAG="ResumeDAO";
    private Context context;
    /**
     * Created once per DAO; its getWritableDatabase and getReadableDatabase supply the handle, and
     * its close() ends it.
     */
    private DBHelper dbHelper;
    /**
     * Assigned by writableOpen or readableOpen at the start of each operation and only usable
     * until that operation's finally block calls close().
     */
    private SQLiteDatabase sqLiteDatabase;

    public ResumeDAO(Context context) {
        this.context=context;
        dbHelper=new DBHelper(context);
    }

    // Opening a database to write into it.
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    // Opening a database to read from it.
    private void readableOpen()  throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the helper and with it the database it opened; each operation that opened the
     * database calls this in finally, so nothing stays open between calls.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * add resume in table cv_generation_request
     * @param resumeItem all the data to be added in the table
     * @return the unique database id
     */
    public long addResume(ResumeItem resumeItem) {
        Log.d(LOGGING_TAG, "addResume  "+resumeItem.toString());
        long id =0;
        try {

            writableOpen();

            ContentValues values = new ContentValues();
            values.put(DBHelper.CV_TEMPLATE_ID, resumeItem.getTemplateId());
            values.put(DBHelper.CV_NAME, resumeItem.getResumeName());
            values.put(DBHelper.CV_REQUEST_DATE, resumeItem.getRequestDate());
            values.put(DBHelper.CV_REQUEST_STATUS, resumeItem.getStatus());
            values.put(DBHelper.CV_REQUEST_TYPE, resumeItem.getRequestType());
            values.put(DBHelper.CV_PATH, resumeItem.getResumePath());
            values.put(DBHelper.CV_NOTIFICATION_STATUS, resumeItem.getNotificationStatus());

            // Returns the new row ID, or -1 if SQLite rejects the insert; CV_REQUEST_ID is not put
            // here, unlike in updateResume.
            id = sqLiteDatabase.insert(DBHelper.TABLE_CV_GENERATION_REQUEST, null, values);


        } catch (SQLException e) {
            // -10 marks an SQLException and -11 below marks any other exception, so callers can
            // tell both apart from insert's own -1.
            id=-10;
            Log.d(LOGGING_TAG, e.toString());

        } catch (Exception e) {
            id=-11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }

        return id;
    }

    /**
     * update all the notification status in table cv_generation_request for all notification as respective
     * notification seen
     */
    public void markAllNotificationRead() {
        Log.d(LOGGING_TAG, "markAllNotificationRead");
        try {
            writableOpen();

            // Moves every row still at NOTIFICATION_PUSH to NOTIFICATION_SEEN in one statement;
            // rows in any other state are untouched, and failures are only logged, so the caller
            // gets no signal.
            String quarry="UPDATE "+DBHelper.TABLE_CV_GENERATION_REQUEST+
                    " SET "+DBHelper.CV_NOTIFICATION_STATUS+" = "+AppConsents.NOTIFICATION_SEEN+
                    " WHERE "+DBHelper.CV_NOTIFICATION_STATUS+" = "+AppConsents.NOTIFICATION_PUSH;

            Log.d(LOGGING_TAG, "quarry = "+quarry);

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
     * update resume in table cv_generation_request with the primary key
     * @param resumeItem resume request to be updated in the table
     * @return number of updated rows, or a negative value in case of failure
     */
    public long updateResume(ResumeItem resumeItem) {
        Log.d(LOGGING_TAG, "updateResume  "+resumeItem.toString());
        long result =0;
        try {
            writableOpen();

            ContentValues updateValues = new ContentValues();

            // The request ID is written back with its own value, so the row keeps its key; every
            // other column is overwritten from resumeItem, so a partly filled item replaces stored
            // values.
            updateValues.put(DBHelper.CV_REQUEST_ID,resumeItem.getClientRequestId());
            updateValues.put(DBHelper.CV_TEMPLATE_ID, resumeItem.getTemplateId());
            updateValues.put(DBHelper.CV_NAME, resumeItem.getResumeName());
            updateValues.put(DBHelper.CV_REQUEST_DATE, resumeItem.getRequestDate());
            updateValues.put(DBHelper.CV_REQUEST_STATUS, resumeItem.getStatus());
            updateValues.put(DBHelper.CV_REQUEST_TYPE, resumeItem.getRequestType());
            updateValues.put(DBHelper.CV_PATH, resumeItem.getResumePath());
            updateValues.put(DBHelper.CV_NOTIFICATION_STATUS, resumeItem.getNotificationStatus());

            // Matches on CV_REQUEST_ID and returns the number of rows changed, 0 when no row has
            // that ID, and -10 or -11 on exceptions as in addResume.
            result = sqLiteDatabase.update(DBHelper.TABLE_CV_GENERATION_REQUEST, updateValues, DBHelper.CV_REQUEST_ID + "= ?",
                    new String[] { String.valueOf(resumeItem.getClientRequestId()) });

            Log.d(LOGGING_TAG, "hello updtew");

        } catch (SQLException e) {
            result=-10;
            Log.d(LOGGING_TAG, e.toString());

        } catch (Exception e) {
            result=-11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }

        return result;
    }

    /**
     *
     * @return all the available resume requests
     */
    public ArrayList<ResumeItem> getAllResumes() {
        Log.d(LOGGING_TAG,"getAllResumes = ");
        // Starts empty, so a table with no rows gives an empty list, while an exception replaces
        // it with null; callers must handle both.
        ArrayList<ResumeItem> resumeList= new ArrayList<>();
        try {
            readableOpen();
            // Newest request first, by CV_REQUEST_DATE descending.
            String quarry="SELECT * FROM "+DBHelper.TABLE_CV_GENERATION_REQUEST+" ORDER BY "+DBHelper.CV_REQUEST_DATE+" DESC ";

            Log.d(LOGGING_TAG, "query = "+quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if(cursor != null ) {
                if(cursor.moveToFirst()) {

                    // moveToFirst positions on row 0 and each pass reads one row then advances, so
                    // getCount passes cover every row; for example 3 rows give 3 items in query
                    // order.
                    for (int i=0;i<cursor.getCount();i++) {

                        ResumeItem resumeItem= new ResumeItem();

                        // Columns are read by position 0 to 7, so this mapping relies on the
                        // table's column order under SELECT *; reordering columns in DBHelper
                        // would shift every field.
                        resumeItem.setClientRequestId(cursor.getInt(0));
                        resumeItem.setTemplateId(cursor.getInt(1));
                        resumeItem.setResumeName(cursor.getString(2));
                        resumeItem.setRequestDate(cursor.getLong(3));
                        resumeItem.setStatus(cursor.getInt(4));
                        resumeItem.setRequestType(cursor.getInt(5));
                        resumeItem.setResumePath(cursor.getString(6));
                        resumeItem.setNotificationStatus(cursor.getInt(7));

                        resumeList.add(resumeItem);

                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = "+resumeList.toString());

                }

                cursor.close();
            }

        } catch (Exception e) {
            resumeList= null;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return resumeList;

    }

    /**
     *
     * @return all the received or confirmed resume requests whose notification is still pending
     */
    public ArrayList<ResumeItem> getAllResumesForNotification() {
        Log.d(LOGGING_TAG,"getAllResumes = ");
        ArrayList<ResumeItem> resumeList= new ArrayList<>();
        try {
            readableOpen();
            // Selects only rows still at NOTIFICATION_PUSH whose status is RECEIVED or CONFIRMED,
            // newest first; the row mapping below is the same positional mapping as in
            // getAllResumes.
            String quarry="SELECT * FROM "+DBHelper.TABLE_CV_GENERATION_REQUEST+" WHERE "+DBHelper.CV_NOTIFICATION_STATUS+" = "+AppConsents.NOTIFICATION_PUSH+
                    " AND "+DBHelper.CV_REQUEST_STATUS+" IN ("+ResumeItem.RECEIVED+" , "+ResumeItem.CONFIRMED+") ORDER BY "+DBHelper.CV_REQUEST_DATE+" DESC ";

            Log.d(LOGGING_TAG, "query = "+quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);



            if(cursor != null ) {
                if(cursor.moveToFirst()) {

                    for (int i=0;i<cursor.getCount();i++) {

                        ResumeItem resumeItem= new ResumeItem();

                        resumeItem.setClientRequestId(cursor.getInt(0));
                        resumeItem.setTemplateId(cursor.getInt(1));
                        resumeItem.setResumeName(cursor.getString(2));
                        resumeItem.setRequestDate(cursor.getLong(3));
                        resumeItem.setStatus(cursor.getInt(4));
                        resumeItem.setRequestType(cursor.getInt(5));
                        resumeItem.setResumePath(cursor.getString(6));
                        resumeItem.setNotificationStatus(cursor.getInt(7));

                        resumeList.add(resumeItem);

                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = "+resumeList);

                }

                cursor.close();
            }

        } catch (Exception e) {
            resumeList= null;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return resumeList;

    }

    /**
     *
     * @param status the resume request status
     * @return all the resume request having status in the list passed as input
     */
    public ArrayList<ResumeItem> getAllResumesForStatus(int[] status) {
        Log.d(LOGGING_TAG,"getAllResumesForStatus = ");
        ArrayList<ResumeItem> resumeList= new ArrayList<>();
        // An empty array returns an empty list without opening the database, which also avoids
        // building an IN clause with nothing in it.
        if(status.length == 0)
            return  resumeList;

        String list="";
        // Joins the codes with commas: {2, 5} becomes "2, 5" and the query ends in IN ( 2, 5 ).
        // The values are ints, so only digits and minus signs reach the SQL.
        for (int i =0;i<status.length;i++) {

            if(i==0)
                list=list+status[i];
            else
                list=list+", "+status[i];
        }
        Log.d(LOGGING_TAG,"getAllResumesForStatus = ");
        try {
            readableOpen();
            // No ORDER BY here, unlike the other reads, so row order is whatever SQLite returns.
            String quarry="SELECT * FROM "+DBHelper.TABLE_CV_GENERATION_REQUEST+" WHERE "+
                    DBHelper.CV_REQUEST_STATUS+" IN ( "+list+" ) ";

            Log.d(LOGGING_TAG, "query = "+quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if(cursor != null ) {
                if(cursor.moveToFirst()) {

                    for (int i=0;i<cursor.getCount();i++) {

                        ResumeItem resumeItem= new ResumeItem();

                        resumeItem.setClientRequestId(cursor.getInt(0));
                        resumeItem.setTemplateId(cursor.getInt(1));
                        resumeItem.setResumeName(cursor.getString(2));
                        resumeItem.setRequestDate(cursor.getLong(3));
                        resumeItem.setStatus(cursor.getInt(4));
                        resumeItem.setRequestType(cursor.getInt(5));
                        resumeItem.setResumePath(cursor.getString(6));
                        resumeItem.setNotificationStatus(cursor.getInt(7));

                        resumeList.add(resumeItem);

                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = "+resumeList);

                }

                cursor.close();
            }

        } catch (Exception e) {
            resumeList= null;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return resumeList;

    }

    /**
     * delete resume request by request date
     * @param requstId request date to be deleted
     * @return result of the deletion operation
     */
    public boolean deleteResume(long requstId) {
        Log.d(LOGGING_TAG, " deleteResume "+requstId);
        boolean result =false;

        // Zero or negative input returns false without opening the database.
        if(requstId > 0) {
            try {
                writableOpen();

                // Deletes by CV_REQUEST_DATE, not CV_REQUEST_ID, so every request stored with that
                // exact date value is removed.
                String quarry= "DELETE FROM "+DBHelper.TABLE_CV_GENERATION_REQUEST+
                        " where "+DBHelper.CV_REQUEST_DATE+" = "+requstId+";";

                Log.d(LOGGING_TAG, "quarry = "+quarry);

                sqLiteDatabase.execSQL(quarry);

                // true means the statement ran, not that a row matched; a date with no rows still
                // returns true.
                result=true;

            } catch (Exception e) {
                result=false;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }

        return result;
    }

}
