package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.InterviewResponse;

import java.util.ArrayList;

/**
 * Data access object for the interview_response table: one row per answered question.
 */
public class InterviewResponseDAO {

	private String LOGGING_TAG = "InterviewResponseDAO";

	private DBHelper dbHelper;
	private Context context;
	private SQLiteDatabase sqLiteDatabase;

	public InterviewResponseDAO(Context context) {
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
	 * Every column except the id, which SQLite assigns on insert.
	 */
	private ContentValues makeValues(InterviewResponse interviewResponse) {
		ContentValues values = new ContentValues();
		values.put(DBHelper.INTERVIEW_RESPONSE_INTERVIEW_ID, interviewResponse.getInterviewId());
		values.put(DBHelper.INTERVIEW_RESPONSE_QUESTION_ID, interviewResponse.getQuestionId());
		values.put(DBHelper.INTERVIEW_RESPONSE_QUESTION_STATEMENT_ID, interviewResponse.getQuestionStatementId());
		values.put(DBHelper.INTERVIEW_RESPONSE_AUDIO_PATH, interviewResponse.getResponseAudioPath());
		values.put(DBHelper.INTERVIEW_RESPONSE_END_TIME, interviewResponse.getEndTime());
		values.put(DBHelper.INTERVIEW_RESPONSE_STATUS, interviewResponse.getStatus());
		values.put(DBHelper.INTERVIEW_RESPONSE_AUDIO_DURATION, interviewResponse.getAudioDuration());
		values.put(DBHelper.INTERVIEW_RESPONSE_VIDEO_URL, interviewResponse.getVideoUrl());
		return values;
	}

	/**
	 * Inserts the response with the status it carries (0 when never set) and returns the new row
	 * id: -1 for null input or a failed insert, -10 on SQLException, -11 on any other exception.
	 */
	public long addInterviewResponse(InterviewResponse interviewResponse) {
		Log.d(LOGGING_TAG, "addInterviewResponse = " + interviewResponse);
		long id = -1;
		if (interviewResponse == null)
			return id;
		try {
			writableOpen();
			id = sqLiteDatabase.insert(DBHelper.TABLE_INTERVIEW_RESPONSE, null, makeValues(interviewResponse));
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
	 * Rewrites every column of the row with getInterviewResponseId() and returns the number of
	 * rows changed (0 when no row has that id), with the same negative codes as insert.
	 */
	public long updateInterviewResponse(InterviewResponse interviewResponse) {
		Log.d(LOGGING_TAG, "updateInterviewResponse = " + interviewResponse);
		long rowUpdateId = -1;
		if (interviewResponse == null)
			return rowUpdateId;
		try {
			writableOpen();
			rowUpdateId = sqLiteDatabase.update(DBHelper.TABLE_INTERVIEW_RESPONSE, makeValues(interviewResponse),
					DBHelper.INTERVIEW_RESPONSE_ID + " = ?",
					new String[]{String.valueOf(interviewResponse.getInterviewResponseId())});
		} catch (SQLException e) {
			rowUpdateId = -10;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			rowUpdateId = -11;
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return rowUpdateId;
	}

	/**
	 * All responses of one interview in answering order. Returns null, not an empty list, when
	 * none match or the read fails.
	 */
	public ArrayList<InterviewResponse> getInterViewResponseWithInterViewID(int interviewId) {
		Log.d(LOGGING_TAG, "getInterViewResponseWithInterViewID () interviewId = " + interviewId);
		String quarry = "SELECT * FROM " + DBHelper.TABLE_INTERVIEW_RESPONSE
				+ " WHERE " + DBHelper.INTERVIEW_RESPONSE_INTERVIEW_ID + " = ?"
				+ " ORDER BY " + DBHelper.INTERVIEW_RESPONSE_ID + " ASC";
		return getResponses(quarry, new String[]{String.valueOf(interviewId)});
	}

	/**
	 * Like getInterViewResponseWithInterViewID, but only responses that still have a video: the
	 * video url is neither empty (audio responses) nor AppConsents.DELETE_STATUS (file gone).
	 */
	public ArrayList<InterviewResponse> getVideoInterViewResponseWithInterViewID(int interviewId) {
		Log.d(LOGGING_TAG, "getVideoInterViewResponseWithInterViewID () interviewId = " + interviewId);
		String quarry = "SELECT * FROM " + DBHelper.TABLE_INTERVIEW_RESPONSE
				+ " WHERE " + DBHelper.INTERVIEW_RESPONSE_INTERVIEW_ID + " = ?"
				+ " AND " + DBHelper.INTERVIEW_RESPONSE_VIDEO_URL + " != ''"
				+ " AND " + DBHelper.INTERVIEW_RESPONSE_VIDEO_URL + " != ?"
				+ " ORDER BY " + DBHelper.INTERVIEW_RESPONSE_ID + " ASC";
		return getResponses(quarry, new String[]{String.valueOf(interviewId), AppConsents.DELETE_STATUS});
	}

	/**
	 * Reads SELECT * rows by position, in the table's column order (video_url, added by
	 * version6, comes last).
	 */
	private ArrayList<InterviewResponse> getResponses(String quarry, String[] args) {
		Log.d(LOGGING_TAG, "quarry = " + quarry);
		ArrayList<InterviewResponse> result = null;
		try {
			readableOpen();
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, args);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ArrayList<>();
					for (int i = 0; i < cursor.getCount(); i++) {
						InterviewResponse interviewResponse = new InterviewResponse();
						interviewResponse.setInterviewResponseId(cursor.getInt(0));
						interviewResponse.setInterviewId(cursor.getInt(1));
						interviewResponse.setQuestionId(cursor.getInt(2));
						interviewResponse.setQuestionStatementId(cursor.getInt(3));
						interviewResponse.setResponseAudioPath(cursor.getString(4));
						interviewResponse.setEndTime(cursor.getLong(5));
						interviewResponse.setStatus(cursor.getInt(6));
						interviewResponse.setAudioDuration(cursor.getLong(7));
						interviewResponse.setVideoUrl(cursor.getString(8));
						result.add(interviewResponse);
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
}
