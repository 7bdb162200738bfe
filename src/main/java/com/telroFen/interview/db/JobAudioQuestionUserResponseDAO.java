/*
 * Stores and reads recorded answers to interview questions in one SQLite table reached through
 * DBHelper. Each answer row holds an audio path, a status, a time, a video path and two segment
 * counts. Every method opens the helper, runs one statement and closes the helper in finally, so
 * no connection stays open between calls. addUserResponse acts as an upsert: it looks the row up
 * by id and then inserts or updates it. Reads map cursor columns by position into
 * JobAudioQuestionUserResponse objects. Errors are only logged; the write methods report them as
 * -10 or -11.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.JobAudioQuestionUserResponse;

import java.util.ArrayList;

public class JobAudioQuestionUserResponseDAO {

	private String LOGGING_TAG = "JobAudioQuestionUserResponseDAO";
	private Context context;
	/**
	 * Handle replaced by writableOpen or readableOpen at the start of each operation; after
	 * close() it is stale, so every method reopens before it touches the database.
	 */
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * One helper per DAO instance; each method closes it in finally, so a database connection
	 * lives for a single call only.
	 */
	private DBHelper dbHelper;

	public JobAudioQuestionUserResponseDAO(Context context) {
		this.context = context;
		this.dbHelper = new DBHelper(context);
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
	 * Inserts a row from every field except the response id and returns what insert returns
	 * (SQLite gives -1 when the insert fails). It returns -10 on SQLException or -11 on any other
	 * exception. It is private and is reached only through addUserResponse.
	 */
	private long add(JobAudioQuestionUserResponse jobAudioQuestionUserResponse) {
		Log.d(LOGGING_TAG, " add " + jobAudioQuestionUserResponse);
		long id = 0;
		try {
			writableOpen();
			ContentValues values = new ContentValues();
			values.put(DBHelper.USER_RESPONSE_QUESTION_ID, jobAudioQuestionUserResponse.getOpeningQuestionId());
			values.put(DBHelper.OPENING_ID, jobAudioQuestionUserResponse.getOpeningId());
			values.put(DBHelper.USER_RESPONSE_PATH, jobAudioQuestionUserResponse.getUserResponsePath());
			values.put(DBHelper.USER_RESPONSE_STATUS, jobAudioQuestionUserResponse.getStatus());
			values.put(DBHelper.USER_RESPONSE_TIME, jobAudioQuestionUserResponse.getResponseTime());
			values.put(DBHelper.USER_RESPONSE_VIDEO, jobAudioQuestionUserResponse.getVideoResponsePath());
			values.put(DBHelper.USER_RESPONSE_VIDEO_SEGMENT_COUNT, jobAudioQuestionUserResponse.getVideoSegmentCount());
			values.put(DBHelper.USER_RESPONSE_AUDIO_SEGMENT_COUNT, jobAudioQuestionUserResponse.getAudioSegmentCount());
			id = sqLiteDatabase.insert(DBHelper.TABLE_USER_RESPONSE, null, values);
		} catch (SQLException e) {
			id = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			id = -11L;
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			// Runs on success and on failure alike, so the helper is closed even when the insert
			// throws.
			close();
		}

		return id;
	}

	/**
	 * Rewrites every column of the row whose id matches, including the id column itself. The
	 * result is the number of rows changed, not an id: 1 when the row exists and 0 when none
	 * matches. It returns -10 or -11 on exceptions.
	 */
	public long update(JobAudioQuestionUserResponse jobAudioQuestionUserResponse) {
		Log.d(LOGGING_TAG, "update" + jobAudioQuestionUserResponse);
		long id = 0;
		try {
			writableOpen();
			ContentValues values = new ContentValues();
			values.put(DBHelper.USER_RESPONSE_ID, jobAudioQuestionUserResponse.getUserResponseId());
			values.put(DBHelper.USER_RESPONSE_QUESTION_ID, jobAudioQuestionUserResponse.getOpeningQuestionId());
			values.put(DBHelper.OPENING_ID, jobAudioQuestionUserResponse.getOpeningId());
			values.put(DBHelper.USER_RESPONSE_PATH, jobAudioQuestionUserResponse.getUserResponsePath());
			values.put(DBHelper.USER_RESPONSE_STATUS, jobAudioQuestionUserResponse.getStatus());
			values.put(DBHelper.USER_RESPONSE_TIME, jobAudioQuestionUserResponse.getResponseTime());
			values.put(DBHelper.USER_RESPONSE_VIDEO, jobAudioQuestionUserResponse.getVideoResponsePath());
			values.put(DBHelper.USER_RESPONSE_VIDEO_SEGMENT_COUNT, jobAudioQuestionUserResponse.getVideoSegmentCount());
			values.put(DBHelper.USER_RESPONSE_AUDIO_SEGMENT_COUNT, jobAudioQuestionUserResponse.getAudioSegmentCount());
			// The id is bound to the "?" as text, so id 42 is passed as "42".
			id = sqLiteDatabase.update(DBHelper.TABLE_USER_RESPONSE, values, DBHelper.USER_RESPONSE_ID + "= ?",
					new String[] { String.valueOf(jobAudioQuestionUserResponse.getUserResponseId()) });
		} catch (SQLException e) {
			id = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			id = -11L;
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return id;
	}

	/**
	 * Returns the single row with this id, or null when no row matches. It also returns null when
	 * any exception is thrown, since the catch only logs. The int id is written into the SQL text,
	 * so id 7 gives a clause ending "= 7".
	 */
	public JobAudioQuestionUserResponse getUserResponse(int userResponseId) {
		Log.d(LOGGING_TAG, "questionId = " + userResponseId);
		JobAudioQuestionUserResponse jobAudioQuestionUserResponse = null;
		try {
			readableOpen();
			StringBuilder selectQuery = new StringBuilder();
			selectQuery.append("SELECT * FROM ");
			selectQuery.append(DBHelper.TABLE_USER_RESPONSE);
			selectQuery.append(" WHERE ");
			selectQuery.append(DBHelper.USER_RESPONSE_ID);
			selectQuery.append(" = ");
			selectQuery.append(userResponseId);

			String query = selectQuery.toString();
			Log.d(LOGGING_TAG, "query = " + query);

			Cursor cursor = sqLiteDatabase.rawQuery(query, null);
			// Only the first row is read. Positions 0–8 must follow the table's column order: id,
			// question id, opening id, audio path, status, time, video path, video segment count
			// and audio segment count.
			if (cursor.moveToFirst()) {
				JobAudioQuestionUserResponse result = new JobAudioQuestionUserResponse();
				result.setUserResponseId(cursor.getInt(0));
				result.setOpeningQuestionId(cursor.getInt(1));
				result.setOpeningId(cursor.getInt(2));
				result.setUserResponsePath(cursor.getString(3));
				result.setStatus(cursor.getString(4));
				result.setResponseTime(cursor.getLong(5));
				result.setVideoResponsePath(cursor.getString(6));
				result.setVideoSegmentCount(cursor.getInt(7));
				result.setAudioSegmentCount(cursor.getInt(8));
				Log.d(LOGGING_TAG, "result = " + result.toString());
				jobAudioQuestionUserResponse = result;
			}
			cursor.close();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return jobAudioQuestionUserResponse;
	}

	/**
	 * Upsert keyed on the response id: a found row leads to update, while an empty or failed
	 * lookup leads to add. The lookup and the write each open and close the helper separately. The
	 * results of add and update are dropped, so callers never see -10 or -11.
	 */
	public void addUserResponse(JobAudioQuestionUserResponse jobAudioQuestionUserResponse) {
		Log.d(LOGGING_TAG, "addUserResponse " + jobAudioQuestionUserResponse);

		if (getUserResponse(jobAudioQuestionUserResponse.getUserResponseId()) == null) {
			add(jobAudioQuestionUserResponse);
		} else {
			update(jobAudioQuestionUserResponse);
		}

	}

	/**
	 * Sets the status of every row for this opening to the rejected constant from AppConsents,
	 * written as a quoted SQL string literal. An opening with no rows changes nothing, and errors
	 * are only logged.
	 */
	public void markAllResponsRejected(int openingId) {
		Log.d(LOGGING_TAG, "markAllResponsRejected");
		try {
			writableOpen();

			StringBuilder updateQuery = new StringBuilder();

			updateQuery.append("UPDATE ");
			updateQuery.append(DBHelper.TABLE_USER_RESPONSE);
			updateQuery.append(" SET ");

			updateQuery.append(DBHelper.USER_RESPONSE_STATUS);
			updateQuery.append(" = ");
			updateQuery.append("'");
			updateQuery.append(AppConsents.JOB_QUESTION_RESPONSE_REJECTED);
			updateQuery.append("'");

			updateQuery.append(" WHERE ");
			updateQuery.append(DBHelper.OPENING_ID);
			updateQuery.append(" = ");
			updateQuery.append(openingId);

			String quarry = updateQuery.toString();
			Log.d(LOGGING_TAG, "quarry = " + quarry);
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
	 * Changes the status of one row chosen by id. The status is bound as an argument, so it may
	 * contain any text, while the int id is written inline. An id with no row updates nothing and
	 * gives no signal.
	 */
	public void updateStatus(int userResponseId, String status) {
		Log.d(LOGGING_TAG, "updateStatus");
		try {
			writableOpen();

			StringBuilder updateQuery = new StringBuilder();

			updateQuery.append("UPDATE ");
			updateQuery.append(DBHelper.TABLE_USER_RESPONSE);
			updateQuery.append(" SET ");

			// the status is bound as an argument
			updateQuery.append(DBHelper.USER_RESPONSE_STATUS);
			updateQuery.append(" = ?");

			updateQuery.append(" WHERE ");
			updateQuery.append(DBHelper.USER_RESPONSE_ID);
			updateQuery.append(" = ");
			updateQuery.append(userResponseId);

			String quarry = updateQuery.toString();
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			// The single element of the array fills the one "?", which stands for the status
			// value.
			sqLiteDatabase.execSQL(quarry, new Object[] { status });
		} catch (SQLException e) {
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
	}

	/**
	 * Removes every response row for this opening. The number of rows deleted is not reported, and
	 * errors are only logged.
	 */
	public void deleteAllResponse(int openingId) {
		Log.d(LOGGING_TAG, "markAllResponsRejected");
		try {
			writableOpen();

			StringBuilder deleteQuery = new StringBuilder();
			deleteQuery.append("DELETE FROM ");
			deleteQuery.append(DBHelper.TABLE_USER_RESPONSE);

			deleteQuery.append(" WHERE ");
			deleteQuery.append(DBHelper.OPENING_ID);
			deleteQuery.append(" = ");
			deleteQuery.append(openingId);

			String quarry = deleteQuery.toString();
			Log.d(LOGGING_TAG, "quarry = " + quarry);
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
	 * Returns rows for this opening whose status equals any of the given statuses. An empty array
	 * returns null before the database is opened. Null is also returned when nothing matches or an
	 * exception occurs, so callers must check for null rather than for an empty list.
	 */
	public ArrayList<JobAudioQuestionUserResponse> getAllUserResponseWithStatus(int openingId, String[] statuses) {
		Log.d(LOGGING_TAG, "getAllUserResponseWithStatus = ");
		if (statuses.length == 0) return null;

		// one placeholder per status, values are bound in the query
		String statusList = "";
		// Builds one placeholder per status, so three statuses give "?, ?, ?". This keeps the
		// placeholder count equal to the length of the statuses array bound below.
		for (int index = 0; index < statuses.length; index++) {
			if (index == 0) {
				statusList += "?";
			} else {
				statusList += ", ?";
			}
		}
		
		ArrayList<JobAudioQuestionUserResponse> jobAudioQuestionUserResponses = null;
		try {
			readableOpen();

			StringBuilder selectQuery = new StringBuilder();
			selectQuery.append("SELECT * FROM ");
			selectQuery.append(DBHelper.TABLE_USER_RESPONSE);

			selectQuery.append(" WHERE ");
			selectQuery.append(DBHelper.OPENING_ID);
			selectQuery.append(" = ");
			selectQuery.append(openingId);

			selectQuery.append(" AND ");
			selectQuery.append(DBHelper.USER_RESPONSE_STATUS);
			selectQuery.append(" IN ");

			selectQuery.append("( ");
			selectQuery.append(statusList);
			selectQuery.append(" ) ");

			String query = selectQuery.toString();
			Log.d(LOGGING_TAG, "query = " + query);

			// Binds the statuses array in order to the placeholders inside IN ( ... ).
			Cursor cursor = sqLiteDatabase.rawQuery(query, statuses);
			if (cursor.moveToFirst()) {
				ArrayList<JobAudioQuestionUserResponse> responses = new ArrayList<JobAudioQuestionUserResponse>();
				// moveToFirst has put the cursor on row 0, so each of the getCount passes reads
				// the current row and then advances, visiting every row once in order.
				for (int index = 0; index < cursor.getCount(); index++) {
					JobAudioQuestionUserResponse jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
					jobAudioQuestionUserResponse.setUserResponseId(cursor.getInt(0));
					jobAudioQuestionUserResponse.setOpeningQuestionId(cursor.getInt(1));
					jobAudioQuestionUserResponse.setOpeningId(cursor.getInt(2));
					jobAudioQuestionUserResponse.setUserResponsePath(cursor.getString(3));
					jobAudioQuestionUserResponse.setStatus(cursor.getString(4));
					jobAudioQuestionUserResponse.setResponseTime(cursor.getLong(5));
					jobAudioQuestionUserResponse.setVideoResponsePath(cursor.getString(6));
					jobAudioQuestionUserResponse.setVideoSegmentCount(cursor.getInt(7));
					jobAudioQuestionUserResponse.setAudioSegmentCount(cursor.getInt(8));
					responses.add(jobAudioQuestionUserResponse);
					cursor.moveToNext();
				}
				Log.d(LOGGING_TAG, "result = " + responses);
				jobAudioQuestionUserResponses = responses;
			}
			cursor.close();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}
		return jobAudioQuestionUserResponses;
	}

	/**
	 * Same mapping as the status query but without a status filter: every row for this opening. It
	 * returns null when the opening has no rows or an exception occurs.
	 */
	public ArrayList<JobAudioQuestionUserResponse> getAllUserResponse(int openingId) {
		Log.d(LOGGING_TAG, "getAllUserResponseWithStatus = ");
		ArrayList<JobAudioQuestionUserResponse> jobAudioQuestionUserResponses = null;
		try {
			readableOpen();

			StringBuilder selectQuery = new StringBuilder();
			selectQuery.append("SELECT * FROM ");
			selectQuery.append(DBHelper.TABLE_USER_RESPONSE);

			selectQuery.append(" WHERE ");
			selectQuery.append(DBHelper.OPENING_ID);
			selectQuery.append(" = ");
			selectQuery.append(openingId);

			String query = selectQuery.toString();
			Log.d(LOGGING_TAG, "query = " + query);

			Cursor cursor = sqLiteDatabase.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				ArrayList<JobAudioQuestionUserResponse> responses = new ArrayList<JobAudioQuestionUserResponse>();
				for (int index = 0; index < cursor.getCount(); index++) {
					JobAudioQuestionUserResponse jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
					jobAudioQuestionUserResponse.setUserResponseId(cursor.getInt(0));
					jobAudioQuestionUserResponse.setOpeningQuestionId(cursor.getInt(1));
					jobAudioQuestionUserResponse.setOpeningId(cursor.getInt(2));
					jobAudioQuestionUserResponse.setUserResponsePath(cursor.getString(3));
					jobAudioQuestionUserResponse.setStatus(cursor.getString(4));
					jobAudioQuestionUserResponse.setResponseTime(cursor.getLong(5));
					jobAudioQuestionUserResponse.setVideoResponsePath(cursor.getString(6));
					jobAudioQuestionUserResponse.setVideoSegmentCount(cursor.getInt(7));
					jobAudioQuestionUserResponse.setAudioSegmentCount(cursor.getInt(8));
					responses.add(jobAudioQuestionUserResponse);
					cursor.moveToNext();
				}
				Log.d(LOGGING_TAG, "result = " + responses);
				jobAudioQuestionUserResponses = responses;
			}
			cursor.close();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}
		return jobAudioQuestionUserResponses;
	}
	
	/**
	 * Returns every row in the table, whatever its opening, or null when the table is empty or an
	 * exception occurs.
	 */
	public ArrayList<JobAudioQuestionUserResponse> getAllUserResponse() {
		Log.d(LOGGING_TAG, "getAllUserResponse = ");
		ArrayList<JobAudioQuestionUserResponse> jobAudioQuestionUserResponses = null;
		try {
			readableOpen();

			StringBuilder selectQuery = new StringBuilder();
			selectQuery.append("SELECT * FROM ");
			selectQuery.append(DBHelper.TABLE_USER_RESPONSE);

			String query = selectQuery.toString();
			Log.d(LOGGING_TAG, "query = " + query);

			Cursor cursor = sqLiteDatabase.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				ArrayList<JobAudioQuestionUserResponse> responses = new ArrayList<JobAudioQuestionUserResponse>();
				for (int index = 0; index < cursor.getCount(); index++) {
					JobAudioQuestionUserResponse jobAudioQuestionUserResponse = new JobAudioQuestionUserResponse();
					jobAudioQuestionUserResponse.setUserResponseId(cursor.getInt(0));
					jobAudioQuestionUserResponse.setOpeningQuestionId(cursor.getInt(1));
					jobAudioQuestionUserResponse.setOpeningId(cursor.getInt(2));
					jobAudioQuestionUserResponse.setUserResponsePath(cursor.getString(3));
					jobAudioQuestionUserResponse.setStatus(cursor.getString(4));
					jobAudioQuestionUserResponse.setResponseTime(cursor.getLong(5));
					jobAudioQuestionUserResponse.setVideoResponsePath(cursor.getString(6));
					jobAudioQuestionUserResponse.setVideoSegmentCount(cursor.getInt(7));
					responses.add(jobAudioQuestionUserResponse);
					// Runs after the object is added, yet the listed object still gets the count,
					// since the list holds the same reference.
					jobAudioQuestionUserResponse.setAudioSegmentCount(cursor.getInt(8));
					cursor.moveToNext();
				}
				Log.d(LOGGING_TAG, "result = " + responses);
				jobAudioQuestionUserResponses = responses;
			}
			cursor.close();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}
		return jobAudioQuestionUserResponses;
	}
}
