/*
 * Stores and reads expert review rows in a SQLite table through DBHelper, keyed by interview id
 * and holding the review text, a review status and a notification status. Each public method opens
 * its own writable or readable handle into the shared sqLiteDatabase field and closes the helper
 * in a finally block, so callers never open or close anything themselves. Exceptions are caught
 * and logged rather than thrown. Failure shows up only in return values: -1 for rejected input,
 * -10 for SQLException and -11 for other exceptions on writes, false from the delete, and null
 * from reads.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.ExpertReview;

import java.util.ArrayList;

public class ExpertReviewDAO {
    private Context context;
    private DBHelper dbHelper;
    /**
     * Reassigned by writableOpen or readableOpen at the start of each public method and only valid
     * until the close in that method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    private String LOGGING_TAG = ExpertReviewDAO.class.getSimpleName();


    public ExpertReviewDAO(Context context) {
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
     * Returns the row id from insert, which is itself -1 when SQLite rejects the row; a null
     * review also gives -1 without touching the database, so -1 alone does not say which case
     * happened.
     */
    public long addExpertView(ExpertReview expertReview) {
        Log.d(LOGGING_TAG, " addExpertView()  =" + expertReview);

        long newId = -1;
        if (expertReview != null) {
            try {
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.EXPERT_REVIEW_INTERVIEW_ID, expertReview.getInterviewId());
                values.put(DBHelper.EXPERT_REVIEW_RESPONSE, expertReview.getInterviewExpertReview());
                values.put(DBHelper.EXPERT_REVIEW_STATUS, expertReview.getStatus());
                values.put(DBHelper.EXPERT_NOTIFICATION_STATUS, expertReview.getNotificationStatus());
                newId = sqLiteDatabase.insert(DBHelper.TABLE_EXPERT_REVIEW, null, values);
            } catch (SQLException sqlError) {
                // -10 and -11 sit below the -1 used by insert and the null guard, so callers can
                // tell a thrown database error or other exception apart from a plain rejection.
                newId = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                newId = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return newId;
    }

    /**
     * Unlike the update methods there is no positive-id check, so 0 or a negative id still runs
     * the statement. The result is true whenever execSQL finishes without throwing, even if no row
     * matched, and false on any exception.
     */
    public boolean deleteExpertReviewWithInterview(int interviewId) {
        Log.d(LOGGING_TAG, "deleteExpertReviewWithInterview");
        Log.d(LOGGING_TAG, "interviewId =" + interviewId);
        boolean isDeleted = false;
        try {
            writableOpen();
            String quarry = "DELETE FROM " + DBHelper.TABLE_EXPERT_REVIEW + " where " + DBHelper.EXPERT_REVIEW_INTERVIEW_ID + " = " + interviewId + ";";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
            isDeleted = true;
        } catch (SQLException sqlError) {
            Log.d(LOGGING_TAG, sqlError.toString());
        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        Log.d(LOGGING_TAG, "Not deleted()");
        return isDeleted;
    }

    /**
     * Changes only the status column of rows with this interview id and returns the number of rows
     * updated, so 0 means no row exists for that id. An id of 0 or below gives -1 without opening
     * the database.
     */
    public long updateExpertReview(int interviewId, int requestStatus) {
        Log.d(LOGGING_TAG, "updateExpertReview ()= " + interviewId);
        long row = -1;
        if (interviewId > 0) {
            try {
                writableOpen();

                ContentValues values = new ContentValues();
                values.put(DBHelper.EXPERT_REVIEW_STATUS, requestStatus);

                row = sqLiteDatabase.update(DBHelper.TABLE_EXPERT_REVIEW, values, DBHelper.EXPERT_REVIEW_INTERVIEW_ID + "= ?", new String[]{String.valueOf(interviewId)});
            } catch (SQLException sqlError) {
                row = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                row = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return row;
    }

    /**
     * Same flow as the status update above, but it writes the notification status column that
     * getExpertReviewForNotification filters on.
     */
    public long updateNotificationStatus(int interviewId, int notificationStatus) {
        Log.d(LOGGING_TAG, "updateNotificationStatus ()= " + interviewId);
        long row = -1;
        if (interviewId > 0) {
            try {
                writableOpen();

                ContentValues values = new ContentValues();
                values.put(DBHelper.EXPERT_NOTIFICATION_STATUS, notificationStatus);

                row = sqLiteDatabase.update(DBHelper.TABLE_EXPERT_REVIEW, values, DBHelper.EXPERT_REVIEW_INTERVIEW_ID + "= ?", new String[]{String.valueOf(interviewId)});
            } catch (SQLException sqlError) {
                row = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                row = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return row;
    }

    /**
     * Overwrites all four columns of the row whose interview id matches the review's own id, so
     * the key is rewritten with the same value. A missing row gives 0 and nothing is inserted; a
     * null review gives -1.
     */
    public long updateExpertReview(ExpertReview expertReview) {
        Log.d(LOGGING_TAG, "updateExpertReview ()= " + expertReview);
        long row = -1;
        if (expertReview != null) {
            try {
                writableOpen();

                ContentValues values = new ContentValues();
                values.put(DBHelper.EXPERT_REVIEW_INTERVIEW_ID, expertReview.getInterviewId());
                values.put(DBHelper.EXPERT_REVIEW_RESPONSE, expertReview.getInterviewExpertReview());
                values.put(DBHelper.EXPERT_REVIEW_STATUS, expertReview.getStatus());
                values.put(DBHelper.EXPERT_NOTIFICATION_STATUS, expertReview.getNotificationStatus());

                row = sqLiteDatabase.update(DBHelper.TABLE_EXPERT_REVIEW, values, DBHelper.EXPERT_REVIEW_INTERVIEW_ID + "= ?", new String[]{String.valueOf(expertReview.getInterviewId())});
            } catch (SQLException sqlError) {
                row = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                row = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return row;
    }

    /**
     * Maps columns by position: 0 is the interview id, 1 the review text, 2 the status and 3 the
     * notification status, so it depends on the table's column order in DBHelper. Only the first
     * matching row is used. The method returns null when no row matches or any exception occurs.
     */
    public ExpertReview getExpertReviewWithInterviewID(int interviewId) {
        Log.d(LOGGING_TAG, " getExpertReviewWithInterviewID interviewId = " + interviewId);
        ExpertReview expertReview = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERT_REVIEW + " where " + DBHelper.EXPERT_REVIEW_INTERVIEW_ID + " = " + interviewId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    expertReview = new ExpertReview();
                    expertReview.setInterviewId(cursor.getInt(0));
                    expertReview.setInterviewExpertReview(cursor.getString(1));
                    expertReview.setStatus(cursor.getInt(2));
                    expertReview.setNotificationStatus(cursor.getInt(3));
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + expertReview);
        } catch (Exception error) {
            expertReview = null;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return expertReview;
    }

    /**
     * The list is created only after moveToFirst succeeds, so no matching rows gives null rather
     * than an empty list, as does any exception; callers must check for null.
     */
    public ArrayList<ExpertReview> getExpertReviewWithStatus(int expertStatus) {
        Log.d(LOGGING_TAG, " getExpertReviewWithStatus status = " + expertStatus);
        ArrayList<ExpertReview> expertReviewArrayList = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERT_REVIEW + " where " + DBHelper.EXPERT_REVIEW_STATUS + " = " + expertStatus;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    expertReviewArrayList = new ArrayList<>();
                    // Reads exactly getCount() rows, advancing after each one. With 3 matches it
                    // reads rows 0, 1 and 2, and the final moveToNext moves past the end without a
                    // read.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        ExpertReview expertReview = new ExpertReview();
                        expertReview.setInterviewId(cursor.getInt(0));
                        expertReview.setInterviewExpertReview(cursor.getString(1));
                        expertReview.setStatus(cursor.getInt(2));
                        expertReview.setNotificationStatus(cursor.getInt(3));
                        expertReviewArrayList.add(expertReview);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + expertReviewArrayList);
        } catch (Exception error) {
            expertReviewArrayList = null;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return expertReviewArrayList;
    }


    /**
     * Selects reviews whose status is INTERVIEW_EXPERT_REVIEW_COMPLETED or
     * INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED and whose notification status equals NOTIFICATION_PUSH.
     * It uses the same column mapping and the same null-for-empty and null-on-error rule as
     * getExpertReviewWithStatus.
     */
    public ArrayList<ExpertReview> getExpertReviewForNotification() {
        Log.d(LOGGING_TAG, " getExpertReviewForNotification status = ");
        ArrayList<ExpertReview> expertReviewArrayList = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERT_REVIEW + " WHERE " + DBHelper.EXPERT_REVIEW_STATUS +
                    " IN  (" + AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED + " , " + AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED + " ) " +
                    "AND " + DBHelper.EXPERT_NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_PUSH;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    expertReviewArrayList = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        ExpertReview expertReview = new ExpertReview();
                        expertReview.setInterviewId(cursor.getInt(0));
                        expertReview.setInterviewExpertReview(cursor.getString(1));
                        expertReview.setStatus(cursor.getInt(2));
                        expertReview.setNotificationStatus(cursor.getInt(3));
                        expertReviewArrayList.add(expertReview);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + expertReviewArrayList);
        } catch (Exception error) {
            expertReviewArrayList = null;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return expertReviewArrayList;
    }

}
