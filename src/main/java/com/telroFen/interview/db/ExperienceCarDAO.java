/*
 * Keeps each ExperienceCar as a single JSON string in a table row keyed by experience id. Every
 * public method opens the database through DBHelper, runs one statement and closes the helper
 * again. The shared sqLiteDatabase field is replaced on each open, so no connection is held
 * between calls. addExperienceCar checks for an existing row and then picks insert or update,
 * while getAllCar reads the stored JSON back and parses it with Gson.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class ExperienceCarDAO {

	private DBHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context;
	private String LOGGING_TAG = "ExperienceCarDAO";

	public ExperienceCarDAO(Context context) {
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
	 * Uses two open and close cycles, one for the existence check and one for the write. For
	 * example, if id 7 already has a row, update replaces its JSON, and otherwise add inserts a
	 * new row.
	 */
	public void addExperienceCar(ExperienceCar experienceCar) {
		boolean isEntryExist = checkExperienceCar(experienceCar.getExperienceId());

		if (!isEntryExist) {
			add(experienceCar);
		} else {
			update(experienceCar);
		}
	}

	/**
	 * Returns the new row id from insert, or -1 if experienceCar is null or the insert fails.
	 * Returns -10 on SQLException and -11 on any other exception.
	 */
	public long add(ExperienceCar experienceCar) {
		Log.d(LOGGING_TAG, "addSystemQuestionCar experienceCar =  " + experienceCar);
		long result = -1L;

		if (experienceCar != null) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(experienceCar);

			Log.d(LOGGING_TAG, "jsonString = " +jsonString);

			try {
				writableOpen();

				ContentValues values = new ContentValues();
				values.put(DBHelper.EXPERIENCE_CAR_EXPERIENCE_ID, experienceCar.getExperienceId());
				values.put(DBHelper.EXPERIENCE_CAR_JSON, jsonString);

				result = sqLiteDatabase.insert(DBHelper.TABLE_EXPERIENCE_CAR, null, values);

			} catch (SQLException e) {
				result = -10L;
				Log.d(LOGGING_TAG, e.toString());
			} catch (Exception e) {
				result = -11L;
				Log.d(LOGGING_TAG, e.toString());
			}finally {
				close();
			}

		}

		return result;
	}


	/**
	 * Returns null when no row matches, when the stored text is empty, or when any exception is
	 * caught.
	 */
	public ExperienceCar getAllCar(int experienceId) {
		Log.d(LOGGING_TAG, "  getAllCarQuestion  experienceId = " + experienceId);
		ExperienceCar experienceCar = null;
		String result = "";

		try {
			readableOpen();

			String quaryForCar = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE_CAR
					+ " WHERE " + DBHelper.EXPERIENCE_CAR_EXPERIENCE_ID + " = " + experienceId;

			Log.d(LOGGING_TAG, "quarry = " + quaryForCar);

			Cursor cursor = sqLiteDatabase.rawQuery(quaryForCar, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Takes column index 1 of the first matching row as the JSON, so the table's
					// second column must hold the serialized object.
					result = cursor.getString(1);
				}
				cursor.close();
			}

			Log.d(LOGGING_TAG, "result = " + result);

			// The helper is closed before parsing, so the database is not held during Gson work.
			// The catch block closes it too, because an exception can come before this line.
			close();

			if (result != null && !"".equals(result)) {
				Gson gson = new Gson();

				ExperienceCar parsedCar = gson.fromJson(result, ExperienceCar.class);

				// Copies the parsed cars into a new list and puts that list back on the parsed
				// object before returning it.
				ArrayList<Car> cars = parsedCar.getCarList();
				ArrayList<Car>  allCars =  new ArrayList<>();
				for(Car car : cars) {
					allCars.add(car);
				}
				parsedCar.setCarList(allCars);
				experienceCar = parsedCar;
			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
			close();
		}

		return experienceCar;
	}


	/**
	 * Returns true when at least one row has this id. Returns false when no row matches or when
	 * the query throws.
	 */
	public boolean checkExperienceCar(int experienceId) {

		boolean flag= false;

		try {
			readableOpen();

			String quaryForCar = "SELECT * FROM " + DBHelper.TABLE_EXPERIENCE_CAR
					+ " WHERE " + DBHelper.EXPERIENCE_CAR_EXPERIENCE_ID + " = " + experienceId;

			Log.d(LOGGING_TAG, "quarry = " + quaryForCar);

			Cursor cursor = sqLiteDatabase.rawQuery(quaryForCar, null);

			int rows = 0;

			if (cursor != null) {
				rows = cursor.getCount();
				if(rows > 0) {
					Log.d(LOGGING_TAG, "flag = " + flag);
					flag = true;
				}
				cursor.close();
			}

		} catch (Exception e) {
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return flag;
	}


	/**
	 * Does nothing for null. Failures are only logged and nothing is returned, so callers cannot
	 * tell whether a row changed. If no row has the id, the UPDATE changes nothing and no row is
	 * created.
	 */
	public void update(ExperienceCar experienceCar) {

		Log.d(LOGGING_TAG, " update status = " + experienceCar);

		if (experienceCar != null) {
			Gson gson = new Gson();
			String jsonString = gson.toJson(experienceCar);

			Log.d(LOGGING_TAG, "jsonString = " +jsonString);

			try {
				writableOpen();
				// The JSON is bound as a parameter so quotes inside it cannot break the statement.
				String updateSQL = "UPDATE " + DBHelper.TABLE_EXPERIENCE_CAR
						+ " SET " + DBHelper.EXPERIENCE_CAR_JSON + " = ?"
						+ " WHERE " + DBHelper.EXPERIENCE_CAR_EXPERIENCE_ID + " = " + experienceCar.getExperienceId();

				Log.d(LOGGING_TAG, "quarry = " + updateSQL);

				sqLiteDatabase.execSQL(updateSQL, new Object[]{jsonString});

			} catch (Exception e) {
				Log.d(LOGGING_TAG, e.toString());
			} finally {
				close();
			}

		}
	}



}
