/*
 * Saves, lists and deletes feedback rows, each holding an opening id and feedback text, in a
 * SQLite table reached through DBHelper. Each public method opens its own readable or writable
 * handle into the shared sqLiteDatabase field and closes the helper in finally. Every exception is
 * caught and logged. Failure is reported only through return values: -1, -10 or -11 from add, null
 * from getAllFeedback and false from deleteFeedBack.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Feedback;

import java.util.ArrayList;

public class FeedbackDAO {

    private Context context;
    private DBHelper dbHelper = null;
    private SQLiteDatabase sqLiteDatabase = null;
    private String LOGGING_TAG = FeedbackDAO.class.getSimpleName();

    public FeedbackDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * This method will use in to open db object in writable mode.
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * This method will use in to open db object in readable mode.
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * This method will use to close db object.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * This method will add new feedback
     *
     * @param feedback object of feedback to be inserted
     * @return new id of inserted feedback
     */
    public long add(Feedback feedback) {
        Log.d(LOGGING_TAG, "add" + feedback);
        // Stays -1 when feedback is null; otherwise it takes the insert result, which is also -1
        // if SQLite rejects the row. The id column is not put in the values, so the new id is
        // known only from this return value.
        long newFeedbackId = -1;
        if (feedback != null) {
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.FEEDBACK_OPENING_ID, feedback.getOpeningId());
                contentValues.put(DBHelper.FEEDBACK_TEXT, feedback.getFeedbackText());
                newFeedbackId = sqLiteDatabase.insert(DBHelper.TABLE_FEEDBACK, null, contentValues);
            } catch (SQLException sqlError) {
                // -10 marks a thrown SQLException and -11 any other exception, keeping both apart
                // from the -1 cases above.
                newFeedbackId = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                newFeedbackId = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return newFeedbackId;
    }

    /**
     * This method will use to get feedback list.
     *
     * @return feedback list
     */
    public ArrayList<Feedback> getAllFeedback() {
        Log.d(LOGGING_TAG, "getAllFeedback = ");
        ArrayList<Feedback> feedbackArrayList = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_FEEDBACK;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    feedbackArrayList = new ArrayList<>();
                    // Reads getCount() rows by column position: 0 is the feedback id, 1 the
                    // opening id and 2 the text, following the table's column order. An empty
                    // table leaves the list null, not empty, so callers must check for null.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        Feedback feedback = new Feedback();
                        feedback.setId(cursor.getInt(0));
                        feedback.setOpeningId(cursor.getInt(1));
                        feedback.setFeedbackText(cursor.getString(2));
                        feedbackArrayList.add(feedback);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + feedbackArrayList);
        } catch (Exception error) {
            feedbackArrayList = null;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return feedbackArrayList;
    }

    /**
     * This method will use to delete feedback with feedback id.
     *
     * @param feedBackId feedback id
     * @return status of deletion
     */
    public boolean deleteFeedBack(int feedBackId) {
        Log.d(LOGGING_TAG, " deleteFeedBack " + feedBackId);
        boolean isDeleted = false;
        // Ids of 0 or below return false without opening the database. A true result only means
        // execSQL finished without throwing, not that a row with that id existed.
        if (feedBackId > 0) {
            try {
                writableOpen();
                String quarry = "DELETE FROM " + DBHelper.TABLE_FEEDBACK + " where " + DBHelper.FEEDBACK_ID + " = " + feedBackId + ";";
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                sqLiteDatabase.execSQL(quarry);
                isDeleted = true;
            } catch (Exception error) {
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return isDeleted;
    }
}
