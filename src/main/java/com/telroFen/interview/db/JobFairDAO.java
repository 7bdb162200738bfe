/*
 * Keeps job fair records in one SQLite table through DBHelper. addJobFair upserts a fair by its
 * id, and getJobFair and getAllJobFair map rows to JobFair objects by column position.
 * getMaxCreateDate returns the newest stored create date. Like the other DAO, each method opens
 * the helper, runs one statement and closes the helper in finally. Errors are logged and
 * swallowed: reads give null or 0, and writes return -10 or -11.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.JobFair;

import java.util.ArrayList;

public class JobFairDAO {

	private String LOGGING_TAG = "JobFairDAO";
	private Context context;
	private SQLiteDatabase sqLiteDatabase;
	private DBHelper dbHelper;

	public JobFairDAO(Context context) {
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
	 * A null fair is ignored. An existing id leads to update; otherwise the fair is inserted,
	 * which also happens when the lookup itself fails and returns null.
	 */
	public void addJobFair(JobFair jobFair) {
		Log.d(LOGGING_TAG, "addJobFair jobFair " + jobFair);
		if (jobFair != null) {
			if (getJobFair(jobFair.getJobFairId()) == null) {
				add(jobFair);
			} else {
				update(jobFair);
			}
		}
	}

	/**
	 * Writes the fair id explicitly along with the other columns, so the stored row carries the
	 * object's id. It returns the insert result, -1 for null input, or -10 or -11 on exceptions.
	 */
	private long add(JobFair jobFair) {
		Log.d(LOGGING_TAG, " add = " + jobFair);
		long id = -1L;
		if (jobFair != null) {
			try {
				writableOpen();
				ContentValues values = new ContentValues();
				values.put(DBHelper.JOB_FAIR_ID, jobFair.getJobFairId());
				values.put(DBHelper.JOB_FAIR_NAME, jobFair.getName());
				values.put(DBHelper.JOB_FAIR_DESCRIPTION, jobFair.getDescription());
				values.put(DBHelper.JOB_FAIR_COMPANY_LIST, jobFair.getCompanyList());
				values.put(DBHelper.JOB_FAIR_FUNCTIONAL_AREA, jobFair.getFunctionalArea());
				values.put(DBHelper.JOB_FAIR_LOGO_PATH, jobFair.getLogoPath());
				values.put(DBHelper.JOB_FAIR_CREATE_DATE, jobFair.getCreateDate());
				values.put(DBHelper.JOB_FAIR_START_DATE, jobFair.getStartDate());
				values.put(DBHelper.JOB_FAIR_END_DATE, jobFair.getEndDate());
				values.put(DBHelper.JOB_FAIR_REFERENCE_CODE, jobFair.getReferenceCode());
				values.put(DBHelper.JOB_FAIR_STATUS, jobFair.getStatus());

				id = sqLiteDatabase.insert(DBHelper.TABLE_JOB_FAIR, null, values);

			} catch (SQLException e) {
				id = -10L;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				id = -11L;
				Log.d(LOGGING_TAG, e.toString());
			} finally {
				close();
			}
		}
		return id;
	}

	/**
	 * Writes every column except the id, which serves only as the match key. It returns the number
	 * of rows changed: 0 when no fair has that id and -1 for null input.
	 */
	public long update(JobFair jobFair) {
		Log.d(LOGGING_TAG, " update JobFair = " + jobFair);
		long id = -1L;
		if (jobFair != null) {
			try {
				writableOpen();
				ContentValues values = new ContentValues();
				values.put(DBHelper.JOB_FAIR_NAME, jobFair.getName());
				values.put(DBHelper.JOB_FAIR_DESCRIPTION, jobFair.getDescription());
				values.put(DBHelper.JOB_FAIR_COMPANY_LIST, jobFair.getCompanyList());
				values.put(DBHelper.JOB_FAIR_FUNCTIONAL_AREA, jobFair.getFunctionalArea());
				values.put(DBHelper.JOB_FAIR_LOGO_PATH, jobFair.getLogoPath());
				values.put(DBHelper.JOB_FAIR_CREATE_DATE, jobFair.getCreateDate());
				values.put(DBHelper.JOB_FAIR_START_DATE, jobFair.getStartDate());
				values.put(DBHelper.JOB_FAIR_END_DATE, jobFair.getEndDate());
				values.put(DBHelper.JOB_FAIR_REFERENCE_CODE, jobFair.getReferenceCode());
				values.put(DBHelper.JOB_FAIR_STATUS, jobFair.getStatus());

				id = sqLiteDatabase.update(DBHelper.TABLE_JOB_FAIR, values, DBHelper.JOB_FAIR_ID + "= ?",
						new String[] { String.valueOf(jobFair.getJobFairId()) });

			} catch (SQLException e) {
				id = -10L;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				id = -11L;
				Log.d(LOGGING_TAG, e.toString());
			} finally {
				close();
			}
		}
		return id;
	}

	/**
	 * Returns one fair by id, or null when the id is missing or an exception is thrown.
	 */
	public JobFair getJobFair(int jobFairId) {
		Log.d(LOGGING_TAG, "getJobFair = ");
		JobFair jobFairs = null;
		try {
			readableOpen();

			StringBuilder selectQuarry = new StringBuilder();
			selectQuarry.append("SELECT * FROM ");
			selectQuarry.append(DBHelper.TABLE_JOB_FAIR);

			selectQuarry.append(" WHERE ");
			selectQuarry.append(DBHelper.JOB_FAIR_ID);
			selectQuarry.append(" = ");
			selectQuarry.append(jobFairId);

			String quarry = selectQuarry.toString();
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null) {
				JobFair jobFair = null;
				// Positions 0–10 must follow the table's column order: id, name, description,
				// company list, functional area, logo path, create, start and end dates read as
				// longs, reference code, and an int status.
				if (cursor.moveToFirst()) {
					jobFair = new JobFair();
					jobFair.setJobFairId(cursor.getInt(0));
					jobFair.setName(cursor.getString(1));
					jobFair.setDescription(cursor.getString(2));
					jobFair.setCompanyList(cursor.getString(3));
					jobFair.setFunctionalArea(cursor.getString(4));
					jobFair.setLogoPath(cursor.getString(5));
					jobFair.setCreateDate(cursor.getLong(6));
					jobFair.setStartDate(cursor.getLong(7));
					jobFair.setEndDate(cursor.getLong(8));
					jobFair.setReferenceCode(cursor.getString(9));
					jobFair.setStatus(cursor.getInt(10));
					Log.d(LOGGING_TAG, "result = " + jobFair);
				}
				cursor.close();
				jobFairs = jobFair;
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return jobFairs;
	}

	/**
	 * Returns every stored fair in cursor order, or null when the table is empty or an exception
	 * occurs, never an empty list.
	 */
	public ArrayList<JobFair> getAllJobFair() {
		Log.d(LOGGING_TAG, "getAllJobFair = ");
		ArrayList<JobFair> jobFairs = null;
		try {
			readableOpen();
			StringBuilder selectQuarry = new StringBuilder();
			selectQuarry.append("SELECT * FROM ");
			selectQuarry.append(DBHelper.TABLE_JOB_FAIR);

			String quarry = selectQuarry.toString();
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null) {
				ArrayList<JobFair> result = null;
				if (cursor.moveToFirst()) {
					result = new ArrayList<JobFair>();
					for (int index = 0; index < cursor.getCount(); index++) {
						JobFair jobFair = new JobFair();
						jobFair.setJobFairId(cursor.getInt(0));
						jobFair.setName(cursor.getString(1));
						jobFair.setDescription(cursor.getString(2));
						jobFair.setCompanyList(cursor.getString(3));
						jobFair.setFunctionalArea(cursor.getString(4));
						jobFair.setLogoPath(cursor.getString(5));
						jobFair.setCreateDate(cursor.getLong(6));
						jobFair.setStartDate(cursor.getLong(7));
						jobFair.setEndDate(cursor.getLong(8));
						jobFair.setReferenceCode(cursor.getString(9));
						jobFair.setStatus(cursor.getInt(10));
						Log.d(LOGGING_TAG, "result = " + jobFair);
						result.add(jobFair);
						cursor.moveToNext();
					}
				}
				cursor.close();
				jobFairs = result;
			}
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return jobFairs;
	}

	/**
	 * Returns the largest stored create date, or 0 when an exception occurs. The aggregate yields
	 * one row even for an empty table, so moveToFirst succeeds. The alias gives the result the
	 * create-date column name, which lets getColumnIndex find it.
	 */
	public long getMaxCreateDate() {
		Log.d(LOGGING_TAG, "getMaxCreateDate() ");
		long maxDate = 0;
		try {
			readableOpen();

			String maxQuery = "SELECT max(" + DBHelper.JOB_FAIR_CREATE_DATE + ") as "
					+ DBHelper.JOB_FAIR_CREATE_DATE + " FROM " + DBHelper.TABLE_JOB_FAIR;

			Log.d(LOGGING_TAG, "query = " + maxQuery);

			Cursor cursor = sqLiteDatabase.rawQuery(maxQuery, null);
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(DBHelper.JOB_FAIR_CREATE_DATE);
				long value = cursor.getLong(index);
				Log.d(LOGGING_TAG, "lastCreateDate = " + value);
				maxDate = value;
			}
			cursor.close();
		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.getMessage());
		} finally {
			close();
		}
		return maxDate;
	}
}
