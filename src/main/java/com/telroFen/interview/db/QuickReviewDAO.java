/*
 * Stores and reads quick review rows in a SQLite table reached through DBHelper. Every public
 * method opens the database at its start, through writableOpen or readableOpen, and calls close in
 * its finally block, so no connection stays open between calls. The sqLiteDatabase field is set by
 * the open step and used only within that same call. Writes return a row id or row count, or a
 * negative code. Reads map columns 0 to 4 by position into QuickReview objects and give null when
 * there are no rows or any exception is caught.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.QuickReview;

import java.util.ArrayList;

public class QuickReviewDAO {

    private String LOGGING_TAG = "QuickReviewDAO";
    private Context context;
    /**
     * Assigned anew by writableOpen or readableOpen at the start of each public method, and used
     * only until close runs in that method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Created once in the constructor and kept for the object's life. Each public method reaches
     * the database through it and closes it again before returning.
     */
    private DBHelper dbHelper;

    public QuickReviewDAO(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);

    }

    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the helper rather than the sqLiteDatabase field, so the field keeps a reference that
     * must not be used until the next open call reassigns it.
     */
    private void close() {
        dbHelper.close();
    }


    /**
     * Writes all five columns of the review as a new row and returns the id that insert reports.
     * SQLiteDatabase.insert also returns -1 when the row is not written, the same value this
     * method uses for a null review.
     */
    public long addQuickReview(QuickReview quickReview) {
        Log.d(LOGGING_TAG," addQuickReview()  =" + quickReview);
        // -1: no review given, -10: database error, -11: other error
        long insertId = -1L;
        if (quickReview != null) {

            try {
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.QUICK_REVIEW_INTERVIEW_ID, quickReview.getInterviewId());
                values.put(DBHelper.QUICK_REVIEW_ID, quickReview.getQuickReviewId());
                values.put(DBHelper.QUICK_REVIEW_RESPONSE, quickReview.getResponse());
                values.put(DBHelper.QUICK_REVIEW_STATUS, quickReview.getStatus());
                values.put(DBHelper.QUICK_REVIEW_NOTIFICATION_STATUS, quickReview.getNotificationStatus());
                insertId = sqLiteDatabase.insert(DBHelper.TABLE_QUICK_REVIEW, null, values);
            } catch (SQLException sqlE) {
                insertId = -10L;
                Log.d(LOGGING_TAG, sqlE.toString());
            } catch (Exception e) {
                insertId = -11L;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }

        }
        return insertId;
    }


    /**
     * Finds rows by interview id and rewrites all five columns, the interview id included, from
     * the given review. The result is the number of rows changed: 0 when no row has that interview
     * id, otherwise a count, or one of -1, -10 and -11 as in addQuickReview.
     */
    public long updateQuickReview(QuickReview quickReview) {
        Log.d(LOGGING_TAG, "updateQuickReview ()= " + quickReview);
        long result = -1L;
        if (quickReview != null) {

            try {
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.QUICK_REVIEW_INTERVIEW_ID, quickReview.getInterviewId());
                values.put(DBHelper.QUICK_REVIEW_ID, quickReview.getQuickReviewId());
                values.put(DBHelper.QUICK_REVIEW_RESPONSE, quickReview.getResponse());
                values.put(DBHelper.QUICK_REVIEW_STATUS, quickReview.getStatus());
                values.put(DBHelper.QUICK_REVIEW_NOTIFICATION_STATUS,quickReview.getNotificationStatus());
                result = sqLiteDatabase.update(DBHelper.TABLE_QUICK_REVIEW, values,
                        DBHelper.QUICK_REVIEW_INTERVIEW_ID + "= ?", new String[]{String.valueOf(quickReview.getInterviewId())});
            } catch (SQLException sqlE) {
                result = -10L;
                Log.d(LOGGING_TAG, sqlE.toString());
            } catch (Exception e) {
                result = -11L;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();

            }

        }
        return result;
    }


    /**
     * Changes only the notification status column. The given id is matched against the
     * interview-id column, not the quick-review-id column. An id of 0 or less returns -1 without
     * opening the database.
     */
    public long updateNotificationStats(int quickReviewId,int updateStatus) {
        Log.d(LOGGING_TAG, "updateQuickReview ()= " + quickReviewId);
        long result = -1L;
        if (quickReviewId > 0) {
            try {
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.QUICK_REVIEW_NOTIFICATION_STATUS,updateStatus);
                // The result is the count of rows updated, so it is 0 when no row matches, for
                // example an id of 7 when no row has 7 in that column.
                result = sqLiteDatabase.update(DBHelper.TABLE_QUICK_REVIEW, values,
                        DBHelper.QUICK_REVIEW_INTERVIEW_ID + "= ?", new String[]{String.valueOf(quickReviewId)});
            } catch (SQLException sqlE) {
                result = -10L;
                Log.d(LOGGING_TAG, sqlE.toString());
            } catch (Exception e) {
                result = -11L;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();

            }

        }
        return result;
    }

    /**
     * Returns only the first matching row, or null when none match or an exception is caught. The
     * id is an int, so concatenating it into the SQL yields only a numeric literal.
     */
    public QuickReview getQuickReviewWithInterviewID(int interviewId) {
        QuickReview quickReview = null;
        Log.d(LOGGING_TAG, " getQuickReviewWithInterviewID interviewId = " + interviewId);
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUICK_REVIEW + " where " + DBHelper.QUICK_REVIEW_INTERVIEW_ID + " = " + interviewId ;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor c = sqLiteDatabase.rawQuery(quarry, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    quickReview = new QuickReview();
                    // The positional indices assume that SELECT * returns the columns in this
                    // order: interview id, quick review id, response, status, notification status.
                    // Reordering the table columns would misassign these fields.
                    quickReview.setInterviewId(c.getInt(0));
                    quickReview.setQuickReviewId((c.getInt(1)));
                    quickReview.setResponse(c.getString(2));
                    quickReview.setStatus(c.getString(3));
                    quickReview.setNotificationStatus(c.getInt(4));

                }
                c.close();
            }
            Log.d(LOGGING_TAG, "result = " + quickReview);

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();

        }
        return quickReview;
    }

    /**
     * Same lookup and column mapping as getQuickReviewWithInterviewID, but matched on the
     * quick-review-id column.
     */
    public QuickReview getQuickReviewWithQuickId(int quickReview) {
        QuickReview quickView = null;
        Log.d(LOGGING_TAG, " getQuickReviewWithInterviewID quickViewId = " + quickReview);
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUICK_REVIEW + " where " + DBHelper.QUICK_REVIEW_ID + " = " + quickReview ;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor c = sqLiteDatabase.rawQuery(quarry, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    quickView = new QuickReview();
                    quickView.setInterviewId(c.getInt(0));
                    quickView.setQuickReviewId((c.getInt(1)));
                    quickView.setResponse(c.getString(2));
                    quickView.setStatus(c.getString(3));
                    quickView.setNotificationStatus(c.getInt(4));

                }
                c.close();
            }
            Log.d(LOGGING_TAG, "result = " + quickView);

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();

        }
        return quickView;
    }

    /**
     * execSQL reports no row count, so true means only that the DELETE ran without an exception.
     * It is true even when no row had that interview id. Any exception leaves the result false.
     */
    public boolean deleteQuickReviewWithInterview(int interviewID) {
        Log.d(LOGGING_TAG, "deleteQuickReviewWithInterview");
        boolean deleted = false;
        Log.d(LOGGING_TAG, "deleteInterview()");
        Log.d(LOGGING_TAG, "interviewId =" + interviewID);
        try {
            writableOpen();
            String quarry = "DELETE FROM " + DBHelper.TABLE_QUICK_REVIEW + " where " + DBHelper.QUICK_REVIEW_INTERVIEW_ID + " = " + interviewID + ";";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
            deleted = true;
        } catch (SQLException sqlE) {
            Log.d(LOGGING_TAG, sqlE.toString());

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }


        Log.d(LOGGING_TAG, "Not deleted()");
        return deleted;
    }


    /**
     * The array holds status values matched against the status column, and it must not be null,
     * since its length is read before the try. An empty array returns null without touching the
     * database.
     */
    public ArrayList<QuickReview> getQuickReviewWithStatus(String[] quickReviewId) {
        ArrayList<QuickReview> quickReviews = null;
        Log.d(LOGGING_TAG, " getQuickReviewWithStatus status = " + quickReviewId);
        if(quickReviewId.length == 0){
            return  null;
        }
        String tarriStaments = "";

        // one placeholder per status, bound below
        for (int i = 0; i < quickReviewId.length ; i++){
            // For three statuses this builds "?,?,?". Each array element binds to one placeholder,
            // so the counts always match.
            if(i ==0 ){
                tarriStaments = tarriStaments + "?";
            }else{
                tarriStaments = tarriStaments + ",?";
            }
        }

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUICK_REVIEW + " where " + DBHelper.QUICK_REVIEW_STATUS + " IN ( " + tarriStaments + " ) ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // The same array supplies the bind values. For example, ["A","B"] runs status IN ( ?,?
            // ) with A and B bound in order.
            Cursor c = sqLiteDatabase.rawQuery(quarry, quickReviewId);

            if (c != null) {
                if (c.moveToFirst()) {
                    quickReviews = new ArrayList<>();
                    // Runs getCount times after moveToFirst and advances the cursor once per pass,
                    // so each matching row becomes one object in cursor order. With no rows, the
                    // list is never created and null is returned instead of an empty list.
                    for (int i = 0; i < c.getCount() ; i++ ) {
                        QuickReview quickReview = new QuickReview();
                        quickReview.setInterviewId(c.getInt(0));
                        quickReview.setQuickReviewId((c.getInt(1)));
                        quickReview.setResponse(c.getString(2));
                        quickReview.setStatus(c.getString(3));
                        quickReview.setNotificationStatus(c.getInt(4));
                        quickReviews.add(quickReview);
                        c.moveToNext();
                    }

                }
                c.close();
            }
            Log.d(LOGGING_TAG, "result = " + quickReviews);

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
        return quickReviews;
    }

    /**
     * Sets one status on every listed review, matched by quick review id. The list must not be
     * null. An empty list returns before opening the database. Errors are only logged, and the
     * caller gets no result or row count.
     */
    public void updateQuickReviewsStatus(ArrayList<QuickReview> quickReviews , String quickStatus) {
        Log.d(LOGGING_TAG, " updateQuickReviewsStatus quickReviews = " + quickReviews + "status = " + quickStatus);
        if(quickReviews.size() == 0){
            return  ;
        }
        String tarriStaments = "";

        // Each id is wrapped in single quotes and separated by commas. For ids 4 and 9, the loop
        // gives '4','9 and the closing quote below completes it as '4','9'.
        for (int i = 0; i < quickReviews.size() ; i++){
            if(i ==0 ){
                tarriStaments = tarriStaments + "'" + quickReviews.get(i).getQuickReviewId();
            }else{
                tarriStaments = tarriStaments + "','" + quickReviews.get(i).getQuickReviewId();
            }
        }
        tarriStaments = tarriStaments + "'";

        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_QUICK_REVIEW + " SET " + DBHelper.QUICK_REVIEW_STATUS +" = ? " +
                    "where " + DBHelper.QUICK_REVIEW_ID + " IN ( " + tarriStaments + " ) ";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // Only the new status is bound as a parameter. The ids are already part of the SQL
            // text.
            sqLiteDatabase.execSQL(quarry, new Object[]{quickStatus});
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }




    }

    /**
     * Like updateQuickReviewsStatus, but a listed row changes only if its current status equals
     * conditionStatus. Listed rows with any other status are left as they are.
     */
    public void revertQuickReviewsStatus(ArrayList<QuickReview> quickReviews , String quickStatus , String conditionStatus) {
        Log.d(LOGGING_TAG, " revertQuickReviewsStatus quickReviews = " + quickReviews + "status = " + quickStatus + " condistionStatus =" + conditionStatus);
        if(quickReviews.size() == 0){
            return  ;
        }
        String tarriStaments = "";

        for (int i = 0; i < quickReviews.size() ; i++){
            if(i ==0 ){
                tarriStaments = tarriStaments + "'" + quickReviews.get(i).getQuickReviewId();
            }else{
                tarriStaments = tarriStaments + "','" + quickReviews.get(i).getQuickReviewId();
            }
        }
        tarriStaments = tarriStaments + "'";

        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_QUICK_REVIEW + " SET " + DBHelper.QUICK_REVIEW_STATUS +" = " +
                    "? " + "where " + DBHelper.QUICK_REVIEW_ID + " IN ( " + tarriStaments + " ) "
                     + "AND " + DBHelper.QUICK_REVIEW_STATUS + " = ?" ;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // The bind order follows the placeholders: the first ? takes the new status and the
            // second takes the condition status.
            sqLiteDatabase.execSQL(quarry, new Object[]{quickStatus, conditionStatus});
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }




    }



    /**
     * Selects rows whose status is one of the three AppConsents review values and whose
     * notification status equals NOTIFICATION_PUSH. The status constants are quoted as text, while
     * the push value is concatenated without quotes. Null is returned when no row matches or an
     * exception is caught.
     */
    public ArrayList<QuickReview> getQuickReviewForNotification() {
        ArrayList<QuickReview> quickReviews = null;
        Log.d(LOGGING_TAG, " getQuickReviewForNotification status = ");


        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_QUICK_REVIEW + " WHERE " + DBHelper.QUICK_REVIEW_STATUS + " IN ( " +
                    "'" + AppConsents.QUICK_REVIEW_RECEIVED + "'" + " , " +
                    "'" + AppConsents.QUICK_REVIEW_CONFIRM + "'" + " , " +
                    "'" + AppConsents.QUICK_REVIEW_REJECT + "'" + " ) " +
                    " AND "  + DBHelper.QUICK_REVIEW_NOTIFICATION_STATUS + "  = " + AppConsents.NOTIFICATION_PUSH;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor c = sqLiteDatabase.rawQuery(quarry, null);

            if (c != null) {
                if (c.moveToFirst()) {
                    quickReviews = new ArrayList<>();
                    // Same row mapping and cursor loop as getQuickReviewWithStatus.
                    for (int i = 0; i < c.getCount() ; i++ ) {
                        QuickReview quickReview = new QuickReview();
                        quickReview.setInterviewId(c.getInt(0));
                        quickReview.setQuickReviewId((c.getInt(1)));
                        quickReview.setResponse(c.getString(2));
                        quickReview.setStatus(c.getString(3));
                        quickReview.setNotificationStatus(c.getInt(4));
                        quickReviews.add(quickReview);
                        c.moveToNext();
                    }

                }
                c.close();
            }
            Log.d(LOGGING_TAG, "result = " + quickReviews);

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return null;
        } finally {
            close();
        }
        return quickReviews;

    }

}
