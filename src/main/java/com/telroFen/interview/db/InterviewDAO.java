/*
 * Stores, updates, deletes and reads interview records in a local SQLite database through a helper
 * that supplies the connection. Every public method opens the database (writable for changes,
 * readable for queries), runs its statement or query, and closes the helper in a finally block, so
 * no connection outlives a call. Write methods return negative codes instead of throwing: -1 for
 * rejected input, -10 for an SQLException and -11 for any other exception. Query methods return
 * null on any exception. Rows are mapped to objects by column position, so the methods depend on
 * the Interview table's column order.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewHistory;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Data access object for telroFen interviews
 *
 */

public class InterviewDAO {

	//For Logging
	private String LOGGING_TAG = "InterviewDAO";

	/**
	 * Created once in the constructor and reused by every call; each call opens it and then closes
	 * it again.
	 */
	private DBHelper dbHelper;
	private Context context;
	/**
	 * Holds the handle from the most recent open call; each method uses it only between its own
	 * open and close, so it carries no state from one call to the next.
	 */
	private SQLiteDatabase sqLiteDatabase;

	public InterviewDAO(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	/**
	 * The first open through the helper may create or upgrade the database, so this can be slower
	 * than later opens and can throw.
	 */
	private void writableOpen() throws SQLException {
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

	private void readableOpen() throws SQLException {
		sqLiteDatabase = dbHelper.getReadableDatabase();
	}

	/**
	 * Closing the helper also closes the handle stored in sqLiteDatabase, so that field must not
	 * be used after this until the database is opened again.
	 */
	private void close() {
		dbHelper.close();
	}

	/**
	 *  add interview data to database
	 * @param interview model
	 * @return inserted row ID, or a negative error code
	 */
	public long addInterview(Interview interview) {
		Log.d(LOGGING_TAG,"addInterview = " + interview);
		// Assigned on every path: the insert result, -10, -11, or -1 for a null interview.
		long id;
		if(interview !=null){
			try {
				writableOpen();
				ContentValues values = new ContentValues();
				values.put("start_time", interview.getStartTime());
				values.put("end_time", interview.getEndTime());
				// The status getter's value is boxed as a Long before it is stored.
				values.put("status", Long.valueOf(interview.getStatus()));
				values.put("language_id", interview.getLanguageId());
				values.put("country_id",interview.getCountryId());
				values.put("interview_type",interview.getInterviewType());
				values.put("training_status", interview.getTrainingStatus());

				// Inserting Row
				id = sqLiteDatabase.insert("Interview", null, values);
			} catch (SQLException e) {
				// SQLiteDatabase.insert returns -1 itself when it cannot insert a row and does not
				// throw, so -1 from this method can mean a null argument or a rejected insert.
				// Only -10 and -11 come from thrown exceptions.
				id=-10;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				id=-11;
				Log.d(LOGGING_TAG, e.toString());
			}
			finally {
				close();
			}
		}
		else {
			// A null interview is rejected before the database is opened, so close() is not
			// reached on this path.
			id=-1;
		}
		return id;
	}

	/**
	 * Removes the interview row first and then its rows in interview_response, as two separate
	 * statements. result becomes true only after both statements have run without an exception.
	 */
	public boolean deleteInterview(int interviewId){
		Log.d(LOGGING_TAG,"deleteInterview()");
		Log.d(LOGGING_TAG,"interviewId =" + interviewId);
		boolean result= false;
		try {
			writableOpen();
			String quarry = "DELETE FROM Interview where interview_id = "
					+ interviewId + ";";
			Log.d(LOGGING_TAG,"quarry = "+quarry);
			// execSQL does not report how many rows were affected, so the method also returns true
			// when no interview has this id.
			sqLiteDatabase.execSQL(quarry);
			quarry = "DELETE FROM interview_response where interview_id = "
					+ interviewId + ";";
			Log.d(LOGGING_TAG,"quarry = "+quarry);
			sqLiteDatabase.execSQL(quarry);
			result = true;
		} catch (SQLException e) {
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		}
		finally {
			close();
		}
		Log.d(LOGGING_TAG,"Not deleted()");
		return result;
	}

	/**
	 * update selected interview in database
	 * @param interview model
	 * @return number of updated rows, or a negative error code
	 */
	public long updateInterview(Interview interview) {
		Log.d(LOGGING_TAG,"updateInterview = " + interview);
		// update returns the number of rows changed. A value of 0 means that no row has the
		// interview's id, which separates it from the negative error codes.
		long id;
		if(interview !=null){
			try {
				writableOpen();
				ContentValues values = new ContentValues();
				values.put("start_time", interview.getStartTime());
				values.put("end_time", interview.getEndTime());
				values.put("status", Long.valueOf(interview.getStatus()));
				values.put("language_id", interview.getLanguageId());
				values.put("country_id",interview.getCountryId());
				values.put("interview_type",interview.getInterviewType());
				values.put("training_status",interview.getTrainingStatus());

				// Updating Row
				id = sqLiteDatabase.update("Interview", values, "interview_id= ?",
						new String[] {String.valueOf(interview.getInterviewId())});
			} catch (SQLException e) {
				id=-10;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				id=-11;
				Log.d(LOGGING_TAG, e.toString());
			}
			finally {
				close();
			}
		}
		else {
			id=-1;
		}
		return id;
	}

	/**
	 * Changes only the status column of one interview. An id of zero or less returns -1 without
	 * opening the database. For example, updateInterview(0, 2) gives -1, and updateInterview(5, 2)
	 * gives 1 if row 5 exists.
	 */
	public long updateInterview(int interviewId ,int status) {
		Log.d(LOGGING_TAG, "updateInterview = " + interviewId);
		long id;
		if (interviewId > 0) {
			try {
				writableOpen();
				ContentValues values = new ContentValues();
				values.put("status",status);

				// Updating Row
				id = sqLiteDatabase.update("Interview", values, "interview_id= ?",
						new String[]{String.valueOf(interviewId)});
			} catch (SQLException e) {
				id = -10;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				id = -11;
				Log.d(LOGGING_TAG, e.toString());
			} finally {
				close();
			}
		} else {
			id = -1;
		}
		return id;
	}

	/**
	 * get interview by start time time stamp
	 * @param startTime
	 * @return interview object
	 */
	public Interview getInterViewWithStartTime(long startTime) {
		Log.d(LOGGING_TAG, "getLatestInterView  startTime  " + startTime);
		Interview result = null;
		try {
			readableOpen();
			String quarry = "SELECT * FROM Interview where start_time = " + startTime;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase
					.rawQuery(quarry, null);
			if (cursor != null) {
				// Only the first matching row is used when several interviews share the same start
				// time. With no match, result stays null.
				if (cursor.moveToFirst()) {
					result = new Interview();
					// Indices 0 to 7 follow the Interview table's column order returned by SELECT
					// *: id, start time, end time, status, language id, country id, type and
					// training status.
					result.setInterviewId(cursor.getInt(0));
					result.setStartTime(cursor.getLong(1));
					result.setEndTime(cursor.getLong(2));
					result.setStatus(cursor.getInt(3));
					result.setLanguageId(cursor.getInt(4));
					result.setCountryId(cursor.getInt(5));
					result.setInterviewType(cursor.getString(6));
					result.setTrainingStatus(cursor.getInt(7));
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG, "result = " + result);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			// Any exception gives the same null as "not found". The finally block still closes the
			// helper before the method returns.
			return null;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * get interview by interview id
	 * @param interviewId
	 * @return interview object
	 */
	public Interview getInterview(int interviewId) {
		Log.d(LOGGING_TAG,"interviewId = " + interviewId);
		Interview result = null;
		try {
			readableOpen();
			// Looks up a single row by its id and maps it the same way as the start-time lookup.
			String quarry = "SELECT * FROM Interview where interview_id = " + interviewId;
			Log.d(LOGGING_TAG,"quarry = "+quarry);
			Cursor cursor = sqLiteDatabase
					.rawQuery(quarry, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new Interview();
					result.setInterviewId(cursor.getInt(0));
					result.setStartTime(cursor.getLong(1));
					result.setEndTime(cursor.getLong(2));
					result.setStatus(cursor.getInt(3));
					result.setLanguageId(cursor.getInt(4));
					result.setCountryId(cursor.getInt(5));
					result.setInterviewType(cursor.getString(6));
					result.setTrainingStatus(cursor.getInt(7));
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG,"result = "+result);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			return null;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * get all interview data with interview status
	 * @param interviewStatus
	 * @return interview data list
	 */
	public ArrayList<Interview> getAllInterviewWithStatus(int interviewStatus) {
		Log.d(LOGGING_TAG, "getAllInterviewWithStatus() interviewStatus = " + interviewStatus);
		// Stays null when no row matches, not an empty list, so callers must check for null before
		// iterating.
		ArrayList<Interview> result = null;
		try {
			readableOpen();
			// Sorted so that the most recently ended interviews come first.
			String quarry = "SELECT * FROM Interview WHERE status = "
					+ interviewStatus +" ORDER BY end_time DESC ";
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase
					.rawQuery(quarry, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ArrayList<>();
					// moveToFirst has already placed the cursor on row 0. The loop reads one row
					// and then advances, getCount() times in all, so every row is read once.
					for (int i = 0; i <  cursor.getCount(); i++) {
						Interview interview = new Interview();
						interview.setInterviewId(cursor.getInt(0));
						interview.setStartTime(cursor.getLong(1));
						interview.setEndTime(cursor.getLong(2));
						interview.setStatus(cursor.getInt(3));
						interview.setLanguageId(cursor.getInt(4));
						interview.setCountryId(cursor.getInt(5));
						interview.setInterviewType(cursor.getString(6));
						interview.setTrainingStatus(cursor.getInt(7));
						result.add(interview);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG, "result = " + result);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			return null;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * get all current interviews started before the delete cutoff
	 * @return interview data list
	 */
	public ArrayList<Interview> getAllInterviewForDelete() {

		Log.d(LOGGING_TAG, "getAllInterviewForDelete() ");
		ArrayList<Interview> result = null;

		// With now = 1000 and oneDayTimeStamp = 100 the cutoff is 900. Only current interviews
		// started before 900 are returned, and one started exactly at 900 is left out by the
		// strict less-than.
		long currentTime = Utility.getCurrentTime();
		// Cutoff is one day before now
		long timeToDelete = currentTime - AppConsents.oneDayTimeStamp;

		try {
			readableOpen();
			// Both conditions must hold: the status equals the current-interview value, and the
			// start time is strictly earlier than the cutoff.
			String quarry = "SELECT * FROM Interview WHERE status = "+ AppConsents.INTERVIEW_CURRENT
					+" AND start_time < "+timeToDelete ;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase
					.rawQuery(quarry, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ArrayList<>();
					for (int i = 0; i <  cursor.getCount(); i++) {
						Interview interview = new Interview();
						interview.setInterviewId(cursor.getInt(0));
						interview.setStartTime(cursor.getLong(1));
						interview.setEndTime(cursor.getLong(2));
						interview.setStatus(cursor.getInt(3));
						interview.setLanguageId(cursor.getInt(4));
						interview.setCountryId(cursor.getInt(5));
						interview.setInterviewType(cursor.getString(6));
						interview.setTrainingStatus(cursor.getInt(7));
						result.add(interview);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG, "result = " + result);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			return null;
		} finally {
			close();
		}

		return result;
	}

	/**
	 * get all non-current interview data for home
	 * @param interviewHistories list the interview history rows are added to
	 */
	public void getAllInterviewForHome(ArrayList<InterviewHistory> interviewHistories) {
		// Appends to the caller's list instead of returning one, so the list must not be null. If
		// an exception occurs partway through, the rows added before it stay in the list.
		Log.d(LOGGING_TAG, "getAllInterviewForHome() = ");

		try {
			readableOpen();
			String quarry = "SELECT * FROM Interview WHERE status != " + AppConsents.INTERVIEW_CURRENT
					+ " ORDER BY end_time DESC ";
			// The left outer joins keep interviews that have no quick review, expert review or
			// language row, and those columns then come back as SQL NULL. An interview that
			// matches two quick-review rows appears twice, once for each match.
			quarry = "SELECT a.interview_id,a.start_time,a.interview_type,b." + DBHelper.QUICK_REVIEW_STATUS
					+ ",c." + DBHelper.EXPERT_REVIEW_STATUS
					+ ",d.languageName,a.training_status"
					+ " from Interview a"
					+ " left outer join " + DBHelper.TABLE_QUICK_REVIEW
					+ " b on a.interview_id= b." + DBHelper.QUICK_REVIEW_INTERVIEW_ID
					+ " left outer join " + DBHelper.TABLE_EXPERT_REVIEW
					+ " c on a.interview_id=c." + DBHelper.EXPERT_REVIEW_INTERVIEW_ID
					+ " left outer join language"
					+ " d on a.language_id= d.languageId"
					+ " where a.status != " + AppConsents.INTERVIEW_CURRENT
					+ " order by a.start_time desc";

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			// Column indices here follow the explicit select list: id, start time, type, quick
			// status, expert status, language name and training status.
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null) {
				Log.d(LOGGING_TAG, "cursor count  = " + cursor.getCount());
				if (cursor.moveToFirst()) {
					for (int i = 0; i <  cursor.getCount(); i++) {
						InterviewHistory interviewHistory=new InterviewHistory();
						// The start time, not the end time, is stored as the interview time,
						// matching the query's order by start_time.
						interviewHistory.setInterviewId(cursor.getInt(0));
						interviewHistory.setInterviewTime(cursor.getLong(1));
						interviewHistory.setInterviewType(cursor.getString(2));
						interviewHistory.setQuickReviewStatus(cursor.getString(3));
						interviewHistory.setExpertReviewStatus(cursor.getInt(4));
						interviewHistory.setLanguageName(cursor.getString(5));
						interviewHistory.setTrainingStatus(cursor.getInt(6));
						interviewHistories.add(interviewHistory);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG, "result = " + interviewHistories);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
	}

	/**
	 * get all interview data
	 * @return interview data list
	 */
	public ArrayList<Interview> getAllInterview() {
		// Returns every interview regardless of status, newest end time first, and returns null
		// when the table is empty.
		Log.d(LOGGING_TAG,"getAllInterview() = ");
		ArrayList<Interview> result = null;
		try {
			readableOpen();
			String quarry = "SELECT * FROM Interview ORDER BY end_time DESC ";
			Log.d(LOGGING_TAG,"quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ArrayList<>();
					for (int i = 0; i <  cursor.getCount(); i++) {
						Interview interview = new Interview();
						interview.setInterviewId(cursor.getInt(0));
						interview.setStartTime(cursor.getLong(1));
						interview.setEndTime(cursor.getLong(2));
						interview.setStatus(cursor.getInt(3));
						interview.setLanguageId(cursor.getInt(4));
						interview.setCountryId(cursor.getInt(5));
						interview.setInterviewType(cursor.getString(6));
						interview.setTrainingStatus(cursor.getInt(7));
						result.add(interview);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			Log.d(LOGGING_TAG,"result = "+result);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			// On an exception any partly built list is dropped and null is returned.
			return null;
		} finally {
			close();
		}
		return result;
	}

	/**
	 * change the status of sent interviews to complete sent
	 */
	public void updateNotCompleteInterviewToCompleteSent() {
		Log.d(LOGGING_TAG, "updateNotCompleteInterviewToCompleteSent() = ");

		try {
			writableOpen();
			// A single statement moves every row with the sent status to complete-sent and leaves
			// rows with other statuses unchanged.
			String quarry = "UPDATE Interview SET status = " + AppConsents.INTERVIEW_COMPLETE_SENT +
					" WHERE status = " + AppConsents.INTERVIEW_SENT;

			Log.d(LOGGING_TAG,"quarry = " + quarry);
			sqLiteDatabase.execSQL(quarry);

		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller gets no sign of whether the
			// update ran.
			Log.d(LOGGING_TAG, "Error while changing status to complete sent", e);
		} finally {
			close();
		}
	}
}
