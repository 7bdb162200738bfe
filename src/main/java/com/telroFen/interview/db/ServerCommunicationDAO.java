/*
 * Stores records of server requests, with their URL, request and response data, time and status,
 * in DBHelper's server communication table. Every method opens the database, runs one statement
 * and closes the helper in finally. Single rows are identified by their request time for update
 * and delete, while the status selects rows for listing and bulk deletion. Insert and update
 * return a long that is -10 on SQLException and -11 on any other exception.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.ServerCommunicationResponseError;

import java.util.ArrayList;

public class ServerCommunicationDAO
{
	private String LOGGING_TAG = "ServerCommunicationDAO";

	private Context context;
	private DBHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;

	public ServerCommunicationDAO(Context context)
	{
		this.context = context;
		dbHelper = new DBHelper(context);
	}

	private void writableOpen() throws SQLException
	{
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

	private void readableOpen() throws SQLException
	{
		sqLiteDatabase = dbHelper.getReadableDatabase();
	}

	private void close()
	{
		dbHelper.close();

	}

	public long addServerError(ServerCommunicationResponseError error)
	{
		Log.d(LOGGING_TAG, "addServerError() " + error.toString());

		long result = -1;
		try
		{
			writableOpen();
			ContentValues values = new ContentValues();
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_DATA, error.getRequestData());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_STATUS, error.getStatus());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_TIME, error.getRequestTime());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_URL, error.getRequestUrl());
			values.put(DBHelper.SERVER_COMMUNICATION_RESPONSE_DATA, error.getResponseData());
			// Returns the new row id, or -1 if the insert fails without throwing.
			result = sqLiteDatabase.insert(DBHelper.TABLE_SERVER_COMMUNICATION, null, values);
		} catch (SQLException e)
		{
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e)
		{
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}

		return result;
	}
	
	public boolean deleteError(ServerCommunicationResponseError error)
	{
		Log.d(LOGGING_TAG, " deleteError " + error);
		try
		{
			writableOpen();
			// Rows are matched on request time alone, so every stored row sharing that time is
			// removed.
			String quarry = "DELETE FROM " + DBHelper.TABLE_SERVER_COMMUNICATION + " where "
					+ DBHelper.SERVER_COMMUNICATION_REQUEST_TIME + " = " + error.getRequestTime() + ";";
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			sqLiteDatabase.execSQL(quarry);
			// The finally block still closes the helper before this true reaches the caller.
			return true;
		} catch (Exception e)
		{
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}
		return false;
	}

	public long updateServerError(ServerCommunicationResponseError error)
	{
		Log.d(LOGGING_TAG, error.toString());

		long result = -1;
		try
		{
			writableOpen();
			ContentValues values = new ContentValues();
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_DATA, error.getRequestData());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_STATUS, error.getStatus());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_TIME, error.getRequestTime());
			values.put(DBHelper.SERVER_COMMUNICATION_REQUEST_URL, error.getRequestUrl());
			values.put(DBHelper.SERVER_COMMUNICATION_RESPONSE_DATA, error.getResponseData());

			// Returns the number of rows whose request time matches, which is 0 when none does;
			// the time in values rewrites the key with the same value.
			result = sqLiteDatabase.update(DBHelper.TABLE_SERVER_COMMUNICATION, values,
					DBHelper.SERVER_COMMUNICATION_REQUEST_TIME + "= ?",
					new String[] { String.valueOf(error.getRequestTime()) });

		} catch (SQLException e)
		{
			result = -10L;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e)
		{
			result = -11L;
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}

		return result;
	}

	public ArrayList<ServerCommunicationResponseError> getAllServerErrorAccordingStatus(int status)
	{
		Log.d(LOGGING_TAG, "getAllServerErrorAccordingStatus = ");
		// Stays null when no row has this status or the query fails.
		ArrayList<ServerCommunicationResponseError> results = null;
		try
		{
			readableOpen();
			String quarry = "SELECT * FROM " + DBHelper.TABLE_SERVER_COMMUNICATION + " WHERE "
					+ DBHelper.SERVER_COMMUNICATION_REQUEST_STATUS + " = " + status;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					results = new ArrayList<ServerCommunicationResponseError>();
					for (int i = 0; i < cursor.getCount(); i++)
					{
						Interview result = new Interview();
						ServerCommunicationResponseError error = new ServerCommunicationResponseError();

						// Read by position, so this relies on the table's columns being in the
						// order data, URL, response, time, status; the order of the put calls
						// above does not affect it.
						error.setRequestData(cursor.getString(0));
						error.setRequestUrl(cursor.getString(1));
						error.setResponseData(cursor.getString(2));
						error.setRequestTime(cursor.getLong(3));
						error.setStatus(cursor.getInt(4));
						results.add(error);

						cursor.moveToNext();
					}
					Log.d(LOGGING_TAG, "result = " + results);
				}
				cursor.close();
			}
		} catch (Exception e)
		{
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}

		return results;
	}

	public boolean deleteErrorWithStatus(int status)
	{
		Log.d(LOGGING_TAG, " deleteErrorWithStatus " + status);
		try
		{
			writableOpen();
			String quarry = "DELETE FROM " + DBHelper.TABLE_SERVER_COMMUNICATION + " where "
					+ DBHelper.SERVER_COMMUNICATION_REQUEST_STATUS + " = " + status + ";";
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			sqLiteDatabase.execSQL(quarry);
			return true;
		} catch (Exception e)
		{
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}
		return false;
	}
}
