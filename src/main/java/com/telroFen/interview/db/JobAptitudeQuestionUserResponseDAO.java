/*
 * Stores a user's answers to job aptitude questions, one row per opening, test, section and
 * question, with the answer text, status, timings, attempt count, score and the question's display
 * text. The public entry point addJobAptitudeQuestionUserResponse looks up the row for those four
 * ids and either inserts a new row or bumps the stored attempt count and replaces the answer.
 * Every method opens the database through DBHelper and closes the helper before returning, so the
 * shared sqLiteDatabase field is only valid inside one call. The readers map cursor columns by
 * fixed position into JobAptitudeQuestionUserResponse objects and return null when nothing
 * matches.
 */
package com.telroFen.interview.db;

import static com.telroFen.interview.db.DBHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.JobAptitudeQuestionUserResponse;

import java.util.ArrayList;

public class JobAptitudeQuestionUserResponseDAO {
	
	
	
	private String LOGGING_TAG = "JobQuestionUserResponseDAO";
	
	/**
	 * The helper is created once per DAO; the database handle below is replaced by each open call
	 * and closed at the end of the same method.
	 */
	private DBHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context = null;

	public JobAptitudeQuestionUserResponseDAO(Context context) {
		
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

	private void close() {

		dbHelper.close();
	}

	/**
	 * Insert-or-update keyed on opening, test, section and question ids. The argument must not be
	 * null, since its getters are called before any try block. Return codes from add and update
	 * are discarded, so failures surface only in the log.
	 */
	public void addJobAptitudeQuestionUserResponse( JobAptitudeQuestionUserResponse jobQuestionUserRespone ) {
		
	
		Log.d(LOGGING_TAG, "addJobAptitudeQuestionUserResponse ");
		
		// The lookup opens and closes the database on its own; add or update below then opens it
		// again.
		JobAptitudeQuestionUserResponse userResponse =

		getUserResponse(jobQuestionUserRespone.getOpeningId(),
				           jobQuestionUserRespone.getTestId(),
				           jobQuestionUserRespone.getSectionId(),
				           jobQuestionUserRespone.getQuestionId());

		if( userResponse==null ) {

			add( jobQuestionUserRespone );
		} else {

			// On a repeat answer the stored count goes up by one, for example a stored attempt
			// count of 2 is written back as 3.
			userResponse.setAttemptCount(userResponse.getAttemptCount() + 1);

			// Only the answer text is taken from the incoming object; status, time, score, result
			// and the other stored fields keep their saved values, because the stored row is what
			// gets written back.
			userResponse.setUserResponse(jobQuestionUserRespone
					.getUserResponse());

			
			// The stored object carries the row id read by the lookup, which update uses as its
			// match key.
			update( userResponse );
		}

	}

	/**
	 * Writes every column except the response id, which the database is left to assign. Returns
	 * the new row id, -1 when insert fails, -10 on SQLException and -11 on any other exception.
	 */
	private long add( JobAptitudeQuestionUserResponse jobQuestionUserRespone ) {

		Log.d(LOGGING_TAG, "add obejct"+jobQuestionUserRespone);
		
		long id = -1;

		try {

			writableOpen();

			ContentValues values = new ContentValues();

			values.put(JOB_APTITUDE_OPENING_ID,
					   jobQuestionUserRespone.getOpeningId());

			values.put(JOB_APTITUDE_SECTION_ID,
					   jobQuestionUserRespone.getSectionId());

			values.put(JOB_APTITUDE_QUESTION_ID,
					   jobQuestionUserRespone.getQuestionId());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE,
					   jobQuestionUserRespone.getUserResponse());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE_STATUS,
					   jobQuestionUserRespone.getStatus());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE_TIME,
					   jobQuestionUserRespone.getUserResponseTime());

			values.put(JOB_APTITUDE_QUESTION_ATTEMPT_COUNT,
					   jobQuestionUserRespone.getAttemptCount());

			values.put(JOB_APTITUDE_TEST_ID,
					   jobQuestionUserRespone.getTestId());
			
			
			values.put(JOB_APTITUDE_CONSUME_TIME,
					jobQuestionUserRespone.getConsumeTime());
			values.put(JOB_APTITUDE_QUESTION_TEXT,
					jobQuestionUserRespone.getQuestionText());
			values.put(JOB_APTITUDE_SECTION_NAME,
					jobQuestionUserRespone.getSectionName());
			values.put(JOB_APTITUDE_TEST_NAME,
					jobQuestionUserRespone.getTestName());
			values.put(JOB_APTITUDE_ANSWER,
					jobQuestionUserRespone.getAnswer());
			values.put(JOB_APTITUDE_SCORE,
					jobQuestionUserRespone.getScore());
			
			values.put(JOB_APTITUDE_OPTION_STRING,
					jobQuestionUserRespone.getOptionString());
			values.put(JOB_APTITUDE_QUESTION_TYPE,
					jobQuestionUserRespone.getQuestionType());
			values.put(JOB_APTITUDE_RESULT,
					jobQuestionUserRespone.getResult());

			id = sqLiteDatabase.insert(TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE, null,
					values);

		} catch (SQLException e) {

			id = -10;
			Log.d(LOGGING_TAG, e.getMessage());
		} catch (Exception e) {
			id = -11;
			Log.d(LOGGING_TAG, e.getMessage());

		} finally {

			close();

		}

		return id;
	}



	
	/**
	 * Overwrites all columns of the row whose response id equals the object's id. Returns the
	 * number of rows changed, so 0 means that id was not found, or -10 and -11 for the two
	 * exception kinds.
	 */
	public long update(JobAptitudeQuestionUserResponse jobAptitudeQuestionUserResponse) {

		Log.d(LOGGING_TAG, "update"+jobAptitudeQuestionUserResponse );
		
		long id = -1;

		try {

			writableOpen();

			ContentValues values = new ContentValues();

			values.put(JOB_APTITUDE_OPENING_ID,
					jobAptitudeQuestionUserResponse.getOpeningId());

			values.put(JOB_APTITUDE_SECTION_ID,
					jobAptitudeQuestionUserResponse.getSectionId());

			values.put(JOB_APTITUDE_QUESTION_ID,
					jobAptitudeQuestionUserResponse.getQuestionId());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE,
					jobAptitudeQuestionUserResponse.getUserResponse());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE_STATUS,
					jobAptitudeQuestionUserResponse.getStatus());

			values.put(JOB_APTITUDE_QUESTION_USER_RESPONSE_TIME,
					jobAptitudeQuestionUserResponse.getUserResponseTime());

			values.put(JOB_APTITUDE_QUESTION_ATTEMPT_COUNT,
					jobAptitudeQuestionUserResponse.getAttemptCount());

			values.put(JOB_APTITUDE_TEST_ID,
					jobAptitudeQuestionUserResponse.getTestId());
			values.put(JOB_APTITUDE_CONSUME_TIME,
					jobAptitudeQuestionUserResponse.getConsumeTime());
			
			values.put(JOB_APTITUDE_QUESTION_TEXT,
					jobAptitudeQuestionUserResponse.getQuestionText());
			values.put(JOB_APTITUDE_SECTION_NAME,
					jobAptitudeQuestionUserResponse.getSectionName());
			values.put(JOB_APTITUDE_TEST_NAME,
					jobAptitudeQuestionUserResponse.getTestName());
			values.put(JOB_APTITUDE_ANSWER,
					jobAptitudeQuestionUserResponse.getAnswer());
			values.put(JOB_APTITUDE_SCORE,
					jobAptitudeQuestionUserResponse.getScore());
			
			values.put(JOB_APTITUDE_OPTION_STRING,
					jobAptitudeQuestionUserResponse.getOptionString());
			values.put(JOB_APTITUDE_QUESTION_TYPE,
					jobAptitudeQuestionUserResponse.getQuestionType());
			values.put(JOB_APTITUDE_RESULT,
					jobAptitudeQuestionUserResponse.getResult());

			// updating row
			id = sqLiteDatabase.update(TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE, values,
					JOB_APTITUDE_QUESTION_USER_RESPONSE_ID + "= ?", new String[] { String.valueOf(jobAptitudeQuestionUserResponse.getUserResponseId()) });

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
	 * Despite the parameter name, the value is matched against the response id column, not the
	 * question id column.
	 */
	public JobAptitudeQuestionUserResponse getUserResponse( int jobAptitudeQuestionId) {

		Log.d(LOGGING_TAG, "jobAptitudeQuestionId = "+jobAptitudeQuestionId) ;
		JobAptitudeQuestionUserResponse jobAptitudeQuestionUserResponse = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM "+ TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE +" WHERE "
					+ JOB_APTITUDE_QUESTION_USER_RESPONSE_ID + " = " + jobAptitudeQuestionId;

			Log.d(LOGGING_TAG, "query = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			// Only the first row is read. Columns are taken by position 0 to 17, so this mapping,
			// the one in the other getUserResponse and the one in
			// getAllJobAptitudeQuestionUserResponse must all follow the table's column order.
			if (cursor.moveToFirst()) {
				
				jobAptitudeQuestionUserResponse = new JobAptitudeQuestionUserResponse();
				jobAptitudeQuestionUserResponse.setUserResponseId(cursor.getInt(0));
				jobAptitudeQuestionUserResponse.setOpeningId(cursor.getInt(1));
				jobAptitudeQuestionUserResponse.setSectionId(cursor.getInt(2));
				jobAptitudeQuestionUserResponse.setQuestionId(cursor.getInt(3));
				jobAptitudeQuestionUserResponse.setUserResponse(cursor.getString(4));
				jobAptitudeQuestionUserResponse.setStatus(cursor.getInt(5));
				// Response time is read as a long and score as a double, matching the setters'
				// types; the rest are ints or strings.
				jobAptitudeQuestionUserResponse.setUserResponseTime(cursor.getLong(6));
				jobAptitudeQuestionUserResponse.setAttemptCount(cursor.getInt(7));
				jobAptitudeQuestionUserResponse.setTestId(cursor.getInt(8));
				jobAptitudeQuestionUserResponse.setConsumeTime(cursor.getInt(9));
				jobAptitudeQuestionUserResponse.setQuestionText(cursor.getString(10));
				jobAptitudeQuestionUserResponse.setSectionName(cursor.getString(11));
				jobAptitudeQuestionUserResponse.setTestName(cursor.getString(12));
				jobAptitudeQuestionUserResponse.setAnswer(cursor.getString(13));
				jobAptitudeQuestionUserResponse.setScore(cursor.getDouble(14));
				jobAptitudeQuestionUserResponse.setOptionString(cursor.getString(15));
				jobAptitudeQuestionUserResponse.setQuestionType(cursor.getString(16));
				jobAptitudeQuestionUserResponse.setResult(cursor.getString(17));

				Log.d(LOGGING_TAG, "result = " + jobAptitudeQuestionUserResponse);

			}
			// The cursor is closed inside the try, so this step is skipped when an earlier line
			// throws.
			cursor.close();

		} catch (Exception e) {
			// Any failure is logged and null is returned, the same result as finding no row.
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}

		return jobAptitudeQuestionUserResponse;
	}
	

	/**
	 * Finds the response matching all four ids at once; if more than one row matches, only the
	 * first is returned.
	 */
	public JobAptitudeQuestionUserResponse getUserResponse( int openingId, int testId, int sectionId, int questionSequenceId) {

		Log.d(LOGGING_TAG, "getUserResponse " 
									+" openingId = "+openingId
									+" testId = "+testId
									+" sectionId = "+sectionId
									+" questionId = "+questionSequenceId);
		
		JobAptitudeQuestionUserResponse jobAptitudeQuestionUserResponse = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM "+ TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE +" WHERE "
					+ JOB_APTITUDE_OPENING_ID + " = " + openingId+" AND "
					+ JOB_APTITUDE_SECTION_ID + " = " + sectionId+" AND "
					+ JOB_APTITUDE_QUESTION_ID + " = " + questionSequenceId+" AND "
					+ JOB_APTITUDE_TEST_ID + " = " + testId;

			Log.d(LOGGING_TAG, "query = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor.moveToFirst()) {
				
				jobAptitudeQuestionUserResponse = new JobAptitudeQuestionUserResponse();
				jobAptitudeQuestionUserResponse.setUserResponseId(cursor.getInt(0));
				jobAptitudeQuestionUserResponse.setOpeningId(cursor.getInt(1));
				jobAptitudeQuestionUserResponse.setSectionId(cursor.getInt(2));
				jobAptitudeQuestionUserResponse.setQuestionId(cursor.getInt(3));
				jobAptitudeQuestionUserResponse.setUserResponse(cursor.getString(4));
				jobAptitudeQuestionUserResponse.setStatus(cursor.getInt(5));
				jobAptitudeQuestionUserResponse.setUserResponseTime(cursor.getLong(6));
				jobAptitudeQuestionUserResponse.setAttemptCount(cursor.getInt(7));
				jobAptitudeQuestionUserResponse.setTestId(cursor.getInt(8));
				jobAptitudeQuestionUserResponse.setConsumeTime(cursor.getInt(9));
				jobAptitudeQuestionUserResponse.setQuestionText(cursor.getString(10));
				jobAptitudeQuestionUserResponse.setSectionName(cursor.getString(11));
				jobAptitudeQuestionUserResponse.setTestName(cursor.getString(12));
				jobAptitudeQuestionUserResponse.setAnswer(cursor.getString(13));
				jobAptitudeQuestionUserResponse.setScore(cursor.getDouble(14));
				jobAptitudeQuestionUserResponse.setOptionString(cursor.getString(15));
				jobAptitudeQuestionUserResponse.setQuestionType(cursor.getString(16));
				jobAptitudeQuestionUserResponse.setResult(cursor.getString(17));

				Log.d(LOGGING_TAG, "result = " + jobAptitudeQuestionUserResponse);

			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}

		return jobAptitudeQuestionUserResponse;
	}
	
	

	/**
	 * Lists every stored response for one opening, or null when there are none or the query fails.
	 */
	public ArrayList<JobAptitudeQuestionUserResponse> getAllJobAptitudeQuestionUserResponse( int openingId)
	{

		Log.d(LOGGING_TAG, "getAllJobQuestionUserResponse = ");

		ArrayList<JobAptitudeQuestionUserResponse> jobQuestionUserResponses = null;

		try {
			readableOpen();

			// Rows are sorted by response id first, so test, section and question order only apply
			// to rows sharing a response id.
			String quarry = "SELECT * FROM "+ TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE +" WHERE "
					+ JOB_APTITUDE_OPENING_ID + " = " + openingId+" ORDER BY "
					+ JOB_APTITUDE_QUESTION_USER_RESPONSE_ID + " , "
					+ JOB_APTITUDE_TEST_ID + " , "
					+ JOB_APTITUDE_SECTION_ID + " , "
					+ JOB_APTITUDE_QUESTION_ID ;

			Log.d(LOGGING_TAG, "query = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			JobAptitudeQuestionUserResponse jobQuestionUserRespone = null;
			if (cursor.moveToFirst())
			{
				jobQuestionUserResponses = new ArrayList<JobAptitudeQuestionUserResponse>();
				// Walks the cursor once per row from the first, copying each row with the same
				// positional mapping and advancing with moveToNext.
				for (int i = 0; i < cursor.getCount(); i++) {
					
					jobQuestionUserRespone = new JobAptitudeQuestionUserResponse();
					jobQuestionUserRespone.setUserResponseId(cursor.getInt(0));
					jobQuestionUserRespone.setOpeningId(cursor.getInt(1));
					jobQuestionUserRespone.setSectionId(cursor.getInt(2));
					jobQuestionUserRespone.setQuestionId(cursor.getInt(3));
					jobQuestionUserRespone.setUserResponse(cursor.getString(4));
					jobQuestionUserRespone.setStatus(cursor.getInt(5));
					jobQuestionUserRespone.setUserResponseTime(cursor.getLong(6));
					jobQuestionUserRespone.setAttemptCount(cursor.getInt(7));
					jobQuestionUserRespone.setTestId(cursor.getInt(8));
					jobQuestionUserRespone.setConsumeTime(cursor.getInt(9));
					jobQuestionUserRespone.setQuestionText(cursor.getString(10));
					jobQuestionUserRespone.setSectionName(cursor.getString(11));
					jobQuestionUserRespone.setTestName(cursor.getString(12));
					jobQuestionUserRespone.setAnswer(cursor.getString(13));
					jobQuestionUserRespone.setScore(cursor.getDouble(14));
					jobQuestionUserRespone.setOptionString(cursor.getString(15));
					jobQuestionUserRespone.setQuestionType(cursor.getString(16));
					jobQuestionUserRespone.setResult(cursor.getString(17));
					jobQuestionUserResponses.add( jobQuestionUserRespone );
					cursor.moveToNext();
				}

				Log.d(LOGGING_TAG, "result = " + jobQuestionUserResponses);

			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}

		return jobQuestionUserResponses;
	}
	
	
	

}
