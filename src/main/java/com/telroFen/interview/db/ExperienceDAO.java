/*
 * Reads and writes Experience rows in the experience table through DBHelper. Each method opens a
 * readable or writable database, runs one statement and closes the helper in finally, so callers
 * get plain objects or numbers and never an open cursor. Rows are mapped by column index 0 to 7:
 * id, text, quality JSON, update time, audio path, status, make-car status and reject message, so
 * the table's column order must match. Write methods return -10 on SQLException and -11 on other
 * exceptions. List queries return null, not an empty list, when nothing matches.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Experience;

import java.util.ArrayList;

public class ExperienceDAO {

	private DBHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context;
	private String LOGGING_TAG = "ExperienceDAO";

	public ExperienceDAO(Context context) {
		this.context =  context;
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
	 * Changes only the status column of the row with this id and returns the number of rows
	 * updated. That is 0 when no row has the id, or -10 or -11 on failure.
	 */
	public long updateStatus(int experienceId, int status) {
		Log.d(LOGGING_TAG, " updateStatus experienceId = " + experienceId);
		long result = 0;
		try {
			writableOpen();

			ContentValues values = new ContentValues();
			values.put(DBHelper.EXPERIENCE_STATUS, status);
			result = sqLiteDatabase.update(DBHelper.TABLE_EXPERIENCE, values, DBHelper.EXPERIENCE_ID + "= ?", new String[]{String.valueOf(experienceId)});
		} catch (SQLException e) {
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}
		return result;

	}

	/**
	 * Works like updateStatus but writes only the make-car status column. Its log line says
	 * "updateStatus" as well.
	 */
	public long updateMakecarStatus(int experienceId, int makecarStatus) {
		Log.d(LOGGING_TAG, " updateStatus experienceId = " + experienceId);
		long result = 0;
		try {
			writableOpen();

			ContentValues values = new ContentValues();
			values.put(DBHelper.EXPERIENCE_MAKE_CAR_STATUS, makecarStatus);
			result = sqLiteDatabase.update(DBHelper.TABLE_EXPERIENCE, values, DBHelper.EXPERIENCE_ID + "= ?", new String[]{String.valueOf(experienceId)});
		} catch (SQLException e) {
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}
		return result;

	}
	
	/**
	 * Moves, in one statement, every row whose make-car status equals MAKE_CAR_CONFIRM to
	 * MAKE_CAR_CONFIRM_NOTFICATON_PUSH. Rows in any other state are left alone. Errors are logged
	 * only, so callers get no result.
	 */
	public void markAllNotificationRead() {
		Log.d(LOGGING_TAG, "markAllNotificationRead");
		try {
			writableOpen();
			String updateSQL = "UPDATE " + DBHelper.TABLE_EXPERIENCE
					+ " SET " + DBHelper.EXPERIENCE_MAKE_CAR_STATUS + " = " + AppConsents.MAKE_CAR_CONFIRM_NOTFICATON_PUSH
					+ " WHERE " + DBHelper.EXPERIENCE_MAKE_CAR_STATUS + " = " + AppConsents.MAKE_CAR_CONFIRM;

			Log.d(LOGGING_TAG, "quarry = " + updateSQL);
			
			sqLiteDatabase.execSQL(updateSQL);

		}catch (SQLException e) {
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}
	}

	/**
	 * Does the same for rejections: rows at MAKE_CAR_REJECT_CONFIRM move to
	 * MAKE_CAR_REJECT_NOTFICATON_PUSH. The log tag text matches markAllNotificationRead.
	 */
	public void markAllRejectNotificationRead() {
		Log.d(LOGGING_TAG, "markAllNotificationRead");
		try {
			writableOpen();
			String updateSQL = "UPDATE " + DBHelper.TABLE_EXPERIENCE
					+ " SET " + DBHelper.EXPERIENCE_MAKE_CAR_STATUS + " = " + AppConsents.MAKE_CAR_REJECT_NOTFICATON_PUSH
					+ " WHERE " + DBHelper.EXPERIENCE_MAKE_CAR_STATUS + " = " + AppConsents.MAKE_CAR_REJECT_CONFIRM;

			Log.d(LOGGING_TAG, "quarry = " + updateSQL);

			sqLiteDatabase.execSQL(updateSQL);

		}catch (SQLException e) {
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}
	}

	/**
	 * Ids of 0 or below return false without opening the database. A true result only means the
	 * DELETE ran without throwing, even if no row had that id.
	 */
	public boolean deleteExperience(int experienceId) {
		Log.d(LOGGING_TAG, " deleteExperience " + experienceId);
		boolean result = false;
		if (experienceId > 0) {
			try {
				writableOpen();
				String quarry = "DELETE FROM " + DBHelper.TABLE_EXPERIENCE
						  + " where " + DBHelper.EXPERIENCE_ID + " = " + experienceId + ";";

				Log.d(LOGGING_TAG, "quarry = " + quarry);

				sqLiteDatabase.execSQL(quarry);
				result = true;

			} catch (Exception e) {
				Log.d(LOGGING_TAG, e.toString());
			} finally {
				close();
			}
		}
		return result;
	}

	/**
	 * Finds a row by exact equality on the update time column. When several rows share that time,
	 * only the first row the cursor returns is used. Returns null when none match or when any
	 * exception is caught.
	 */
	public Experience getExperienceWithUpdateTimeTime(long startTime ) {
		Log.d(LOGGING_TAG, "getCarWithStartTime  startTime  " + startTime );
		Experience experience = null;

		try {
			readableOpen();

			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " where " + DBHelper.EXPERIENCE_UPDATE_TIME  + " = " + startTime;

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if (cursor != null ) {
				if (cursor.moveToFirst()) {
					experience = new Experience();

					// Columns are read by position from SELECT *, so adding or reordering table
					// columns shifts every index below.
					experience.setExperienceId(cursor.getInt(0));
					experience.setExperienceText(cursor.getString(1));
					experience.setQualityJson(cursor.getString(2));
					experience.setUpdateTime(cursor.getLong(3));
					experience.setAudioPath(cursor.getString(4));
					experience.setStatus(cursor.getInt(5));
					experience.setMakeCarStatus(cursor.getInt(6));
					experience.setRejectMsg(cursor.getString(7));

					Log.d(LOGGING_TAG, "result = " + experience);
				}
				cursor.close();
			}

			Log.d(LOGGING_TAG, "result = " + experience);
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			experience = null;
		}finally {
			close();
		}


		return  experience;
	}

	/**
	 * Overwrites every column except the id on the row whose id matches
	 * experience.getExperienceId(). Returns the count of rows changed, which is 0 for an unknown
	 * id.
	 */
	public long update(Experience experience) {
		Log.d(LOGGING_TAG, "experience = " + experience);
		long result = -1L;

		try {
			writableOpen();

			ContentValues values = new ContentValues();
			values.put(DBHelper.EXPERIENCE_TEXT, experience.getExperienceText());
			values.put(DBHelper.EXPERIENCE_QUALITY_JSON, experience.getQualityJson());
			values.put(DBHelper.EXPERIENCE_UPDATE_TIME, experience.getUpdateTime());
			values.put(DBHelper.EXPERIENCE_AUDIO_PATH, experience.getAudioPath());
			values.put(DBHelper.EXPERIENCE_STATUS, experience.getStatus());
			values.put(DBHelper.EXPERIENCE_MAKE_CAR_STATUS, experience.getMakeCarStatus());
			values.put(DBHelper.EXPERIENCE_REJECT_MSG, experience.getRejectMsg());

			result = sqLiteDatabase.update(DBHelper.TABLE_EXPERIENCE, values, DBHelper.EXPERIENCE_ID + "= ?", new String[]{String.valueOf(experience.getExperienceId())});

		} catch (SQLException e) {
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}

		return result;
	}

	/**
	 * The id column is not put into the values, so whatever experienceId the object holds is not
	 * written by this insert. Returns the new row id, -1 if the insert fails, or -10 or -11 on
	 * exceptions.
	 */
	public long addExperience(Experience experience) {
		Log.d(LOGGING_TAG, "" + experience );
		long result = -1L;

		try {
			writableOpen();

			ContentValues values = new ContentValues();
			values.put(DBHelper.EXPERIENCE_TEXT, experience.getExperienceText());
			values.put(DBHelper.EXPERIENCE_QUALITY_JSON, experience.getQualityJson());
			values.put(DBHelper.EXPERIENCE_UPDATE_TIME, experience.getUpdateTime());
			values.put(DBHelper.EXPERIENCE_AUDIO_PATH, experience.getAudioPath());
			values.put(DBHelper.EXPERIENCE_STATUS, experience.getStatus());
			values.put(DBHelper.EXPERIENCE_MAKE_CAR_STATUS, experience.getMakeCarStatus());
			values.put(DBHelper.EXPERIENCE_REJECT_MSG, experience.getRejectMsg());

			result = sqLiteDatabase.insert(DBHelper.TABLE_EXPERIENCE, null, values);

		} catch (SQLException e) {
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		}finally {
			close();
		}

		return result;
	}


	/**
	 * Returns the first row with this id, or null when none exists or any exception is caught and
	 * logged.
	 */
	public Experience getExperience(int experienceId) {

		Log.d(LOGGING_TAG, "experience_id = " + experienceId);
		Experience experience = null;

		try {

			readableOpen();

			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " where " + DBHelper.EXPERIENCE_ID + " = " + experienceId;

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if (cursor.moveToFirst()) {

				experience = new Experience();

				experience.setExperienceId(cursor.getInt(0));
				experience.setExperienceText(cursor.getString(1));
				experience.setQualityJson(cursor.getString(2));
				experience.setUpdateTime(cursor.getLong(3));
				experience.setAudioPath(cursor.getString(4));
				experience.setStatus(cursor.getInt(5));
				experience.setMakeCarStatus(cursor.getInt(6));
				experience.setRejectMsg(cursor.getString(7));

				Log.d(LOGGING_TAG, "result = " + experience);
			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return experience;
	}


	/**
	 * Joins the given statuses into an SQL IN list. For example {2, 5} builds "2, 5", so the query
	 * ends with "IN ( 2, 5 ) ". An empty array returns null before the database is opened.
	 */
	public ArrayList<Experience> getExperienceAccodingMakeStatus(int[] experienceMakeCarStatus) {

		Log.d(LOGGING_TAG, "getExperienceAccodingMakeStatus = " + experienceMakeCarStatus);

		ArrayList<Experience> experiences = null;

		if (experienceMakeCarStatus.length == 0) {
			return null;
		}
		String criteria = "";
		// The first value is appended without a separator and each later one is prefixed with ",
		// ", so the list never starts or ends with a comma.
		for (int i = 0; i < experienceMakeCarStatus.length; i++) {
			if (i == 0) {
				criteria += experienceMakeCarStatus[i];
			} else {
				criteria += ", " + experienceMakeCarStatus[i];
			}
		}


		try {

			readableOpen();

			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " where " + DBHelper.EXPERIENCE_MAKE_CAR_STATUS + " IN " + "( " + criteria + " )" + " ";

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			// The list is only created when at least one row exists, so no match leaves
			// experiences as null.
			if (cursor.moveToFirst()) {

				experiences = new ArrayList<>();

				// Starts from the row selected by moveToFirst and reads getCount rows, calling
				// moveToNext after each one. For 3 matching rows, it reads positions 0, 1 and 2.
				for (int i = 0; i < cursor.getCount(); i++) {

					Experience experience = new Experience();

					experience.setExperienceId(cursor.getInt(0));
					experience.setExperienceText(cursor.getString(1));
					experience.setQualityJson(cursor.getString(2));
					experience.setUpdateTime(cursor.getLong(3));
					experience.setAudioPath(cursor.getString(4));
					experience.setStatus(cursor.getInt(5));
					experience.setMakeCarStatus(cursor.getInt(6));
					experience.setRejectMsg(cursor.getString(7));

					Log.d(LOGGING_TAG, "result = " + experience);

					experiences.add(experience);

					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return experiences;
	}

	/**
	 * Returns every row sorted by id in ascending order, or null when the table is empty or the
	 * query fails.
	 */
	public ArrayList<Experience> getAllExperiences() {
		Log.d(LOGGING_TAG, "getAllExperiences = ");
		ArrayList<Experience> experiences = null;

		try {

			readableOpen();

			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " ORDER BY " +  DBHelper.EXPERIENCE_ID ;

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if (cursor.moveToFirst()) {

				experiences = new ArrayList<>();

				for (int i = 0; i < cursor.getCount(); i++) {

					Experience experience = new Experience();

					experience.setExperienceId(cursor.getInt(0));
					experience.setExperienceText(cursor.getString(1));
					experience.setQualityJson(cursor.getString(2));
					experience.setUpdateTime(cursor.getLong(3));
					experience.setAudioPath(cursor.getString(4));
					experience.setStatus(cursor.getInt(5));
					experience.setMakeCarStatus(cursor.getInt(6));
					experience.setRejectMsg(cursor.getString(7));

					Log.d(LOGGING_TAG, "result = " + experience);

					experiences.add(experience);

					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return experiences;
	}

	/**
	 * Selects rows whose status is not EXPERIENCE_STATUS_SENT and whose audio path is exactly the
	 * empty string. In SQL a NULL audio path satisfies neither = '' nor != '', so such rows appear
	 * in neither this query nor getAllExperiencesWithAudio.
	 */
	public ArrayList<Experience> getAllExperiencesWithOutAudio() {
		Log.d(LOGGING_TAG, "getAllExperiences = ");
		ArrayList<Experience> experiences = null;

		try {

			readableOpen();

			// The status constant is concatenated straight into the SQL text, so it must be a
			// value SQLite can read as a literal.
			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " WHERE " +  DBHelper.EXPERIENCE_STATUS + " != " + AppConsents.EXPERIENCE_STATUS_SENT
					+ " AND " +  DBHelper.EXPERIENCE_AUDIO_PATH + " = ''";

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if (cursor.moveToFirst()) {

				experiences = new ArrayList<>();

				for (int i = 0; i < cursor.getCount(); i++) {

					Experience experience = new Experience();

					experience.setExperienceId(cursor.getInt(0));
					experience.setExperienceText(cursor.getString(1));
					experience.setQualityJson(cursor.getString(2));
					experience.setUpdateTime(cursor.getLong(3));
					experience.setAudioPath(cursor.getString(4));
					experience.setStatus(cursor.getInt(5));
					experience.setMakeCarStatus(cursor.getInt(6));
					experience.setRejectMsg(cursor.getString(7));

					Log.d(LOGGING_TAG, "result = " + experience);

					experiences.add(experience);

					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return experiences;
	}


	/**
	 * Is the counterpart of getAllExperiencesWithOutAudio: rows not yet sent whose audio path is a
	 * non-empty string. Returns null when none match.
	 */
	public ArrayList<Experience> getAllExperiencesWithAudio() {
		Log.d(LOGGING_TAG, "getAllExperiences = ");
		ArrayList<Experience> experiences = null;

		try {

			readableOpen();

			String quarry = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE
					+ " WHERE " +  DBHelper.EXPERIENCE_STATUS + " != "  + AppConsents.EXPERIENCE_STATUS_SENT
					+ " AND " +  DBHelper.EXPERIENCE_AUDIO_PATH + " != ''";

			Log.d(LOGGING_TAG, "quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if (cursor.moveToFirst()) {

				experiences = new ArrayList<>();

				for (int i = 0; i < cursor.getCount(); i++) {

					Experience experience = new Experience();

					experience.setExperienceId(cursor.getInt(0));
					experience.setExperienceText(cursor.getString(1));
					experience.setQualityJson(cursor.getString(2));
					experience.setUpdateTime(cursor.getLong(3));
					experience.setAudioPath(cursor.getString(4));
					experience.setStatus(cursor.getInt(5));
					experience.setMakeCarStatus(cursor.getInt(6));
					experience.setRejectMsg(cursor.getString(7));

					Log.d(LOGGING_TAG, "result = " + experience);

					experiences.add(experience);

					cursor.moveToNext();
				}
			}
			cursor.close();

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}

		return experiences;
	}






}
