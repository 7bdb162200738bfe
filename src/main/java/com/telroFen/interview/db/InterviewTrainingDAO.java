/*
 * Keeps one stored row per interview-training step, holding a step id, an integer status and a
 * result string. Each public method opens the database through DBHelper, does one insert, update
 * or query, and closes the helper in a finally block, so no connection outlives a call. Write
 * methods report failure through return codes rather than exceptions: -1 when nothing was done,
 * -10 for an SQLException and -11 for any other exception. initializeInterviewTraining uses the
 * lookup and the insert together to seed the five steps, and the list readers return rows in
 * ascending step order.
 */
package com.telroFen.interview.db;

import static com.telroFen.interview.db.AppConsents.*;
import static com.telroFen.interview.db.DBHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.InterviewTraining;

import java.util.ArrayList;

public class InterviewTrainingDAO {

	private String LOGGING_TAG = "InterviewResponseDAO";
	
	/**
	 * sqLiteDatabase is reassigned by writableOpen or readableOpen at the start of each method and
	 * is only used before that method's close() runs.
	 */
	private DBHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context = null;

	/**
	 * Only the helper is built here; no database is opened until a method is called.
	 */
	public InterviewTrainingDAO(Context context) {
		
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	// create database if not exist
	private void writableOpen() throws SQLException {

		sqLiteDatabase = dbHelper.getWritableDatabase();

	}

	private void readableOpen() throws SQLException {

		sqLiteDatabase = dbHelper.getReadableDatabase();
	}

	/**
	 * Closing the helper closes the database it handed out, so sqLiteDatabase must not be used
	 * after this until the next open call.
	 */
	private void close() {

		dbHelper.close();
	}

	/**
	 * Returns the new row id from insert, or -1 for a null argument or when insert itself fails,
	 * -10 on SQLException and -11 on any other exception.
	 */
	public long addInterviewTraining(InterviewTraining interviewTraining) {

		Log.d(LOGGING_TAG, " addInterviewTraining()  ="+interviewTraining);
		long id = -1;
		if (interviewTraining == null)
			return id;
		try {

			writableOpen();

			ContentValues values = new ContentValues();
			values.put(TRANING_STAP_ID, interviewTraining.getStepId());

			values.put(TRANING_STATUS, interviewTraining.getStatus());

			values.put(TRANING_RESULT, interviewTraining.getResult());

			// The table's own id is not set here; the step id goes into its own column, so calling
			// this twice for one step can leave two rows for it.
			id = sqLiteDatabase.insert(TABLE_INTERVIEW_TRANING, null, values);

		} catch (SQLException e) {

			id = -10;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			id = -11;
			Log.d(LOGGING_TAG, e.toString());

		} finally {

			close();

		}

		return id;
	}

	/**
	 * Despite the variable name, the value returned on success is the count of rows whose step id
	 * matched, so 0 means no such step exists yet; -1 is returned for a null argument.
	 */
	public long updateInterviewTraining(InterviewTraining interviewTraining) {

		Log.d(LOGGING_TAG, "updateInterviewResponse ()= "+interviewTraining );
		long rowUpadteId = -1;
		
		if( interviewTraining!=null)
		{
			try
			{
				writableOpen();

				ContentValues values = new ContentValues();

				values.put(TRANING_STATUS, interviewTraining.getStatus());

				values.put(TRANING_RESULT, interviewTraining.getResult());

				// The step id is only the match key; status and result are the only columns
				// rewritten.
				rowUpadteId = sqLiteDatabase.update(TABLE_INTERVIEW_TRANING,
						values, TRANING_STAP_ID + "= ?",
						new String[] { String.valueOf(interviewTraining.getStepId()) });
			}catch (SQLException e)
			{

				rowUpadteId = -10;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e)
			{
				rowUpadteId = -11;
				Log.d(LOGGING_TAG, e.toString());

			} finally {

				close();

			}
			
		}
		
		return rowUpadteId;

	}
	
	/**
	 * Same matching and return codes as the object version, but only the status column is written
	 * and the stored result is left as it was.
	 */
	public long updateInterviewTraining( int stepId, int status) {

		Log.d(LOGGING_TAG, "updateInterviewTraining ()= "+stepId+" status  ="+status );
		long rowUpadteId = -1;
		
	
			try
			{
				writableOpen();

				ContentValues values = new ContentValues();

				values.put(TRANING_STATUS, status);

				rowUpadteId = sqLiteDatabase.update(TABLE_INTERVIEW_TRANING,
						values, TRANING_STAP_ID + "= ?",
						new String[] { String.valueOf(stepId) });
			}catch (SQLException e)
			{

				rowUpadteId = -10;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e)
			{
				rowUpadteId = -11;
				Log.d(LOGGING_TAG, e.toString());

			} finally {

				close();

			}
			
		
		
		return rowUpadteId;

	}
	
	

	/**
	 * Idempotent seeding: each step is inserted as not complete with an empty result only when the
	 * lookup finds no row, so calling it on every start adds nothing once all five exist. Each
	 * lookup and insert opens and closes the database separately.
	 */
	public void initializeInterviewTraining() {

		InterviewTraining interviewTraining = null;
		if (getInterviewTraning(INTERVIEW_TRAINING_TAKE_INTERVIEW) == null) {

			interviewTraining = new InterviewTraining(
					INTERVIEW_TRAINING_TAKE_INTERVIEW,
					INTERVIEW_TRAINING_NOT_COMPLETE, "");
			addInterviewTraining(interviewTraining);
		}
		if (getInterviewTraning(INTERVIEW_TRAINING_IDENTIFY_QUALITY) == null) {

			interviewTraining = new InterviewTraining(
					INTERVIEW_TRAINING_IDENTIFY_QUALITY,
					INTERVIEW_TRAINING_NOT_COMPLETE, "");
			addInterviewTraining(interviewTraining);
		}
		if (getInterviewTraning(INTERVIEW_TRAINING_MAKE_CAR) == null) {

			interviewTraining = new InterviewTraining(
					INTERVIEW_TRAINING_MAKE_CAR,
					INTERVIEW_TRAINING_NOT_COMPLETE, "");
			addInterviewTraining(interviewTraining);
		}
		if (getInterviewTraning(INTERVIEW_TRAINING_MAKE_ANSWERE) == null) {

			interviewTraining = new InterviewTraining(
					INTERVIEW_TRAINING_MAKE_ANSWERE,
					INTERVIEW_TRAINING_NOT_COMPLETE, "");
			addInterviewTraining(interviewTraining);
		}
		if (getInterviewTraning(INTERVIEW_TRAINING_TAKE_PRACTICE) == null) {

			interviewTraining = new InterviewTraining(
					INTERVIEW_TRAINING_TAKE_PRACTICE,
					INTERVIEW_TRAINING_NOT_COMPLETE, "");
			addInterviewTraining(interviewTraining);
		}

	}

	/**
	 * Returns null both when no row has this step id and when the query throws, so callers cannot
	 * tell the two apart.
	 */
	public InterviewTraining getInterviewTraning(int interTraningStepId) {

		Log.d(LOGGING_TAG, "getInterviewTraning () ");
		InterviewTraining interviewTraining = null;
		Cursor cursor = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM " + TABLE_INTERVIEW_TRANING
					+ " WHERE " + TRANING_STAP_ID + " = " + interTraningStepId;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			cursor = sqLiteDatabase.rawQuery(quarry, null);
			// Only the first matching row is read; any further rows with the same step id are
			// ignored.
			if (cursor.moveToFirst()) {
				interviewTraining = new InterviewTraining();

				// Columns are read by position, which assumes the table's column order is step id,
				// status, result; reordering the schema silently swaps these values.
				interviewTraining.setStepId(cursor.getInt(0));
				interviewTraining.setStatus(cursor.getInt(1));
				interviewTraining.setResult(cursor.getString(2));

				Log.d(LOGGING_TAG, "result = " + interviewTraining.toString());

			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}

		return interviewTraining;

	}

	/**
	 * Yields null rather than an empty list when the table has no rows or the query fails, so
	 * callers must check for null before iterating.
	 */
	public ArrayList<InterviewTraining> getAllInterviewTraning() {

		Log.d(LOGGING_TAG, "getAllInterviewTraning () ");
		ArrayList<InterviewTraining> interviewTraninglist = null;
		InterviewTraining interviewTraining = null;
		Cursor cursor = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM " + TABLE_INTERVIEW_TRANING
					+ " ORDER BY " + TRANING_STAP_ID + " ASC";
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor.moveToFirst()) {
				interviewTraninglist = new ArrayList<InterviewTraining>();
				// The loop runs getCount() times from the first row, stepping with moveToNext
				// after each row is copied.
				for (int i = 0; i < cursor.getCount(); i++) {
					interviewTraining = new InterviewTraining();

					interviewTraining.setStepId(cursor.getInt(0));
					interviewTraining.setStatus(cursor.getInt(1));
					interviewTraining.setResult(cursor.getString(2));
					interviewTraninglist.add(interviewTraining);
					cursor.moveToNext();
				}

				Log.d(LOGGING_TAG, "result = " + interviewTraninglist.toString());

			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}

		return interviewTraninglist;

	}
	
	
	/**
	 * Same as the full listing but keeps only rows whose status equals the given value, for
	 * example only the not-complete steps; null again means no match.
	 */
	public ArrayList<InterviewTraining> getAllInterviewTraningAccodingStatus( int status ) {

		Log.d(LOGGING_TAG, "getAllInterviewTraningAccodingStatus () ");
		ArrayList<InterviewTraining> interviewTraninglist = null;
		InterviewTraining interviewTraining = null;
		Cursor cursor = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM " + TABLE_INTERVIEW_TRANING
					+ " WHERE "+TRANING_STATUS +" = "+status+" ORDER BY " + TRANING_STAP_ID + " ASC";
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor.moveToFirst()) {
				interviewTraninglist = new ArrayList<InterviewTraining>();
				for (int i = 0; i < cursor.getCount(); i++) {
					interviewTraining = new InterviewTraining();

					interviewTraining.setStepId(cursor.getInt(0));
					interviewTraining.setStatus(cursor.getInt(1));
					interviewTraining.setResult(cursor.getString(2));
					interviewTraninglist.add(interviewTraining);
					cursor.moveToNext();
				}

				Log.d(LOGGING_TAG, "result = " + interviewTraninglist.toString());

			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			close();
		}

		return interviewTraninglist;

	}

}
