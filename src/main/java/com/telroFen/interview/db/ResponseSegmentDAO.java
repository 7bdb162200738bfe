/*
 * Stores and reads interview response segment records in a single SQLite table reached through
 * DBHelper. Each public method that touches the database runs the same cycle: open a readable or
 * writable handle into the shared field, run one insert, update, delete or select, then close the
 * helper in a finally block, so no connection stays open between calls. Reads turn each row into a
 * ResponseSegment by column position. The list queries return null rather than an empty list when
 * nothing matches. Errors are caught and logged: insert and update report them as negative codes,
 * and the other methods return null or nothing.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.ResponseSegment;

import java.util.ArrayList;

public class ResponseSegmentDAO {
    private String LOGGING_TAG = "ResponseSegmentDAO";
    private Context context;
    /**
     * Created once per DAO and used for every open and close; no database handle is taken in the
     * constructor.
     */
    private DBHelper dbHelper;
    /**
     * Holds the handle from the most recent open and is reassigned by every open, so it is only
     * valid between a method's open call and its close call.
     */
    private SQLiteDatabase sqLiteDatabase;

    public ResponseSegmentDAO(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }

    // Open connection for writing
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    // Open connection for reading
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    // close connection
    private void close() {
        dbHelper.close();
    }


    /**
     * Writes every field except the segment id and returns the new row id from insert. It returns
     * -1 for a null argument or when insert reports a failure, -10 when an SQLException is thrown,
     * and -11 for any other exception.
     */
    public long addResponseSegment(ResponseSegment responseSegment) {
        Log.d(LOGGING_TAG, " addResponseSegment()  =" + responseSegment);
        long result = -1;
        // A null argument skips the open and the close entirely and falls through to return -1.
        if (responseSegment != null) {
            try {
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.RESPONSE_SEGMENT_RESPONSE_ID, responseSegment.getResponseId());
                values.put(DBHelper.RESPONSE_SEGMENT_OPENING_ID, responseSegment.getOpeningId());
                values.put(DBHelper.RESPONSE_SEGMENT_QUESTION_ID,responseSegment.getQuestionId());
                values.put(DBHelper.RESPONSE_SEGMENT_NO, responseSegment.getSegmentNo());
                values.put(DBHelper.RESPONSE_SEGMENT_TYPE, responseSegment.getFileType());
                values.put(DBHelper.RESPONSE_SEGMENT_FILE_PATH, responseSegment.getFilePath());
                values.put(DBHelper.RESPONSE_SEGMENT_STATUS, responseSegment.getStatus());

                // insert signals a rejected row by returning -1 rather than throwing, so a -1
                // result can mean either a null argument or a failed insert.
                result = sqLiteDatabase.insert(DBHelper.TABLE_RESPONSE_SEGMENT, null,
                        values);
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
     * Sets only the status column on rows that match all five keys, and nothing is returned, so
     * callers can't tell how many rows changed. Example: (3, 7, 12, 2, "t", 1) builds SET status =
     * 1 WHERE response = 12 AND segment no = 2 AND opening = 3 AND question = 7 AND type = ?, with
     * "t" bound to the placeholder.
     */
    public void updateResponseSegmentWithStatus(int openingId,int questionId,int responseId,int segmentNo,String type,int status){
        Log.d(LOGGING_TAG, "markAllResponsRejected");
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " SET " + DBHelper.RESPONSE_SEGMENT_STATUS +
                    " = " + status +
                    " WHERE " + DBHelper.RESPONSE_SEGMENT_RESPONSE_ID +
                    " = " + responseId +
                    " AND " + DBHelper.RESPONSE_SEGMENT_NO +
                    " = " + segmentNo +
                    " AND " + DBHelper.RESPONSE_SEGMENT_OPENING_ID +
                    " = " + openingId +
                    " AND " + DBHelper.RESPONSE_SEGMENT_QUESTION_ID +
                    " = " + questionId +
                    " AND " + DBHelper.RESPONSE_SEGMENT_TYPE +
                    " = ?";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // The type goes in as a bound argument, while the integers are concatenated into the
            // text. String.valueOf turns a null type into the text "null", so a null type only
            // matches rows holding that literal text.
            sqLiteDatabase.execSQL(quarry, new Object[]{String.valueOf(type)});

        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }


    }



    /**
     * Rewrites all seven data columns of the row whose id equals the segment's id, including the
     * keys themselves. It returns the number of rows changed: 0 when no row has that id, -1 for a
     * null argument, and -10 or -11 on exceptions, as in addResponseSegment.
     */
    public long updateResponseSegment(ResponseSegment responseSegment) {
        Log.d(LOGGING_TAG, "updateResponseSegment ()= " + responseSegment);
        long result = -1;
        if (responseSegment != null) {
            try {
                writableOpen();

                ContentValues values = new ContentValues();
                values.put(DBHelper.RESPONSE_SEGMENT_RESPONSE_ID, responseSegment.getResponseId());
                values.put(DBHelper.RESPONSE_SEGMENT_OPENING_ID, responseSegment.getOpeningId());
                values.put(DBHelper.RESPONSE_SEGMENT_QUESTION_ID,responseSegment.getQuestionId());
                values.put(DBHelper.RESPONSE_SEGMENT_NO, responseSegment.getSegmentNo());
                values.put(DBHelper.RESPONSE_SEGMENT_TYPE, responseSegment.getFileType());
                values.put(DBHelper.RESPONSE_SEGMENT_FILE_PATH, responseSegment.getFilePath());
                values.put(DBHelper.RESPONSE_SEGMENT_STATUS, responseSegment.getStatus());

                // The id is passed as a string argument. For example, segment id 5 gives the where
                // clause "= ?" bound to "5".
                result = sqLiteDatabase.update(DBHelper.TABLE_RESPONSE_SEGMENT,
                                values,
                        DBHelper.RESPONSE_SEGMENT_ID + "= ?",
                                new String[]{String.valueOf(responseSegment.getSegmentId())});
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
     * Returns the row whose id column equals the argument, or null when there is no such row or
     * when any exception is thrown.
     */
    public ResponseSegment getResponseSegment(int responseSegmentID) {
        Log.d(LOGGING_TAG, " getResponseSegment responseSegmentId = " +
                responseSegmentID);
        ResponseSegment result = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " where " + DBHelper.RESPONSE_SEGMENT_ID + " = " +
                    responseSegmentID;

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {

                // moveToFirst is false for an empty result, which leaves result as null.
                if (cursor.moveToFirst()) {
                    ResponseSegment responseSegment = new ResponseSegment();
                    // The positional reads assume that SELECT * returns id, response id, opening
                    // id, question id, segment number, type, file path and status in that order.
                    // Changing the table's column order would silently misassign fields here and
                    // in every list query.
                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));
                    result = responseSegment;
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + result);
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }


    /**
     * Returns every row in the table, or null when the table is empty or a read fails. Callers
     * must handle null rather than expect an empty list.
     */
    public ArrayList<ResponseSegment> getAllResponseSegment() {
        Log.d(LOGGING_TAG, "getAllResponseSegment () ");
        ArrayList<ResponseSegment> result = null;
        Cursor cursor = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            // When moveToFirst fails no list is created, which is why an empty table yields null
            // instead of an empty list.
            if (cursor.moveToFirst()) {
                ArrayList<ResponseSegment> responseSegmentList = new ArrayList<>();
                // The loop is bounded by getCount and advances with moveToNext after each row.
                // With 3 rows it reads positions 0, 1 and 2, and the last moveToNext moves past
                // the end just as i reaches the bound.
                for (int i = 0; i < cursor.getCount(); i++) {
                    ResponseSegment responseSegment = new ResponseSegment();

                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));

                    responseSegmentList.add(responseSegment);

                    cursor.moveToNext();
                }

                Log.d(LOGGING_TAG, "result = " + responseSegmentList.toString());
                result = responseSegmentList;
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            // The cursor is closed before the helper. It is null-checked because readableOpen or
            // rawQuery may throw before it is assigned.
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;
    }


    /**
     * The argument is matched against the opening id column and returns all of that opening's
     * segments, or null when none exist or on error.
     */
    public ArrayList<ResponseSegment> getResponseSegmentWithOpeningID(int interViewID) {
        Log.d(LOGGING_TAG, "interViewID = " + interViewID );
        ArrayList<ResponseSegment> result = null;
        Cursor cursor = null;
        try {
            readableOpen();




            // The id is concatenated as an integer literal, so the query needs no bound arguments.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " where " + DBHelper.RESPONSE_SEGMENT_OPENING_ID + " = "
                    + interViewID ;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {
                ArrayList<ResponseSegment> responseArrayList = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ResponseSegment responseSegment = new ResponseSegment();

                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));



                    responseArrayList.add(responseSegment);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + responseArrayList.toString());
                result = responseArrayList;

            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;

    }

    /**
     * Narrows the opening query to one question. Both ids must match, and the result is null when
     * nothing matches.
     */
    public ArrayList<ResponseSegment> getResponseSegmentForQuestion(int openingId, int questionId) {
        Log.d(LOGGING_TAG, "interViewID = " + openingId );
        ArrayList<ResponseSegment> result = null;
        Cursor cursor = null;
        try {
            readableOpen();




            // Example: opening 3 and question 7 give the clause opening = 3 AND question = 7 over
            // the segment table.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " where " + DBHelper.RESPONSE_SEGMENT_OPENING_ID + " = "
                    + openingId + " AND " + DBHelper.RESPONSE_SEGMENT_QUESTION_ID + " = "
                    + questionId;

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {
                ArrayList<ResponseSegment> responseArrayList = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ResponseSegment responseSegment = new ResponseSegment();

                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));



                    responseArrayList.add(responseSegment);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + responseArrayList.toString());
                result = responseArrayList;

            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;

    }


    /**
     * Adds a file type filter to the opening and question match. The type is bound while the ids
     * are concatenated, as in updateResponseSegmentWithStatus.
     */
    public ArrayList<ResponseSegment> getResponseSegmentForQuestionWithType(int openingId, int questionId,String type) {
        Log.d(LOGGING_TAG, "interViewID = " + openingId );
        ArrayList<ResponseSegment> result = null;
        Cursor cursor = null;
        try {
            readableOpen();




            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " where " + DBHelper.RESPONSE_SEGMENT_OPENING_ID + " = "
                    + openingId + " AND " + DBHelper.RESPONSE_SEGMENT_QUESTION_ID + " = "
                    + questionId + " AND " + DBHelper.RESPONSE_SEGMENT_TYPE + " = ?";

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // As with the status update, a null type is bound as the text "null".
            cursor = sqLiteDatabase.rawQuery(quarry, new String[]{String.valueOf(type)});
            if (cursor.moveToFirst()) {
                ArrayList<ResponseSegment> responseArrayList = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ResponseSegment responseSegment = new ResponseSegment();

                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));



                    responseArrayList.add(responseSegment);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + responseArrayList.toString());
                result = responseArrayList;

            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;

    }

    /**
     * Selects by response id and file type only, ignoring opening and question, and returns null
     * when nothing matches or on error.
     */
    public ArrayList<ResponseSegment> getResponseSegmentForResponseWithType(int responseId,String type) {
        Log.d(LOGGING_TAG, "interViewID = " + responseId );
        ArrayList<ResponseSegment> result = null;
        Cursor cursor = null;
        try {
            readableOpen();




            // The single placeholder is the type, so the argument array has exactly one element.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_RESPONSE_SEGMENT +
                    " where " + DBHelper.RESPONSE_SEGMENT_RESPONSE_ID + " = "
                    + responseId + " AND "  + DBHelper.RESPONSE_SEGMENT_TYPE + " = ?";

            Log.d(LOGGING_TAG, "quarry = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, new String[]{String.valueOf(type)});
            if (cursor.moveToFirst()) {
                ArrayList<ResponseSegment> responseArrayList = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ResponseSegment responseSegment = new ResponseSegment();

                    responseSegment.setSegmentId(cursor.getInt(0));
                    responseSegment.setResponseId(cursor.getInt(1));
                    responseSegment.setOpeningId(cursor.getInt(2));
                    responseSegment.setQuestionId(cursor.getInt(3));
                    responseSegment.setSegmentNo(cursor.getInt(4));
                    responseSegment.setFileType(cursor.getString(5));
                    responseSegment.setFilePath(cursor.getString(6));
                    responseSegment.setStatus(cursor.getInt(7));



                    responseArrayList.add(responseSegment);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + responseArrayList.toString());
                result = responseArrayList;

            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;

    }

    /**
     * Removes every segment row for the given opening in one statement. An opening with no rows is
     * not an error.
     */
    public void deleteAllSegmentOfOpening(int openingId) {
        Log.d(LOGGING_TAG, "deleteAllExpireJobOpenings = ");
        try {
            writableOpen();
            String query = "DELETE FROM " + DBHelper.TABLE_RESPONSE_SEGMENT + " WHERE "
                    + DBHelper.RESPONSE_SEGMENT_OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "query = " + query);
            // execSQL returns no count, so the caller gets no indication of how many rows were
            // deleted or whether any were.
            sqLiteDatabase.execSQL(query);

        } catch (Exception exception) {
            Log.d(LOGGING_TAG, exception.getMessage());
        } finally {
            close();
        }
    }

    public void markAllResponsRejected(int id) {}
}
