/*
 * Keeps answer hints in the section_answer_hint table through DBHelper. Each public method opens
 * the database, runs one statement and closes the helper in its finally block, so no connection
 * stays open between calls. addSectionAnswerHint is the sync entry point: it looks the hint up by
 * id, then inserts, updates or deletes it depending on whether the row exists and whether its
 * status is AppConsents.DELETE_STATUS. Write methods return a long in which negative values signal
 * failure: -1 by default, -10 for SQLException and -11 for any other exception.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.SectionAnswerHint;

import java.util.ArrayList;

public class SectionAnswerHintDAO
{
	private String LOGGING_TAG = "SectionAnswerHintDAO";

	private Context context;
	private DBHelper dbHelper;
	/**
	 * Reassigned by every writableOpen or readableOpen and used only until the same call's close.
	 */
	private SQLiteDatabase sqLiteDatabase;

	public SectionAnswerHintDAO(Context context)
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
		// Closing the helper also closes the database it handed out, which is why every method
		// opens it again.
		dbHelper.close();
	}

	public boolean addSectionAnswerHint(SectionAnswerHint mSectionAnswerHint)
	{
		Log.d(LOGGING_TAG, "addSectionAnswerHint");
		// The lookup opens and closes its own connection before add, update or delete opens
		// another one.
		SectionAnswerHint mSectionAnswer = getSectionAnswer(mSectionAnswerHint.getSectionAnswerHintId());
		long result = -1;
		if (mSectionAnswer == null)
		{

			String status = mSectionAnswerHint.getStatus();
			// A hint that is not stored yet and is marked for deletion needs no work, so result
			// stays -1 and the method returns false.
			if (AppConsents.DELETE_STATUS.equals(status))
			{
			} else
				result = add(mSectionAnswerHint);

		} else
		{
			if (mSectionAnswerHint.getStatus() != null && AppConsents.DELETE_STATUS.equals(mSectionAnswerHint.getStatus()))
			{
				// Result is forced to 1 so that a successful delete counts as success in the final
				// check.
				if (deleteSectionAnswerHint(mSectionAnswerHint.getSectionAnswerHintId()))
				{
					result = 1;
				}
			} else
				result = update(mSectionAnswerHint);

		}

		// insert returns the new row id or -1, and update returns the number of rows changed, so
		// an update matching no row gives 0 and returns false, as do the negative error codes.
		return (result > 0);
	}

	public long update(SectionAnswerHint mSectionAnswerHint)
	{
		Log.d(LOGGING_TAG, mSectionAnswerHint.toString());
		long result = -1;
		try
		{
			writableOpen();
			ContentValues values = new ContentValues();
			// The id is written as well, so the matched row's key is rewritten with the same
			// value.
			values.put("section_answer_hint_id", mSectionAnswerHint.getSectionAnswerHintId());
			values.put("section_answer_id", mSectionAnswerHint.getSectionAnswerId());
			values.put("section_answer_hint_text", mSectionAnswerHint.getSectionAnswerHintText());
			result = sqLiteDatabase.update("section_answer_hint", values,
					"section_answer_hint_id= ?",
					new String[] { String.valueOf(mSectionAnswerHint.getSectionAnswerHintId()) });

		} catch (SQLException e)
		{
			// -10 marks a database error and -11 any other exception; addSectionAnswerHint treats
			// both as failure.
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

	public long add(SectionAnswerHint mSectionAnswerHint)
	{
		Log.d(LOGGING_TAG, mSectionAnswerHint.toString());
		long result = -1;
		try
		{
			writableOpen();
			ContentValues values = new ContentValues();
			values.put("section_answer_hint_id", mSectionAnswerHint.getSectionAnswerHintId());
			values.put("section_answer_id", mSectionAnswerHint.getSectionAnswerId());
			values.put("section_answer_hint_text", mSectionAnswerHint.getSectionAnswerHintText());
			result = sqLiteDatabase.insert("section_answer_hint", null, values);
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

	public SectionAnswerHint getSectionAnswer(int section_answer_hint_id)
	{
		Log.d(LOGGING_TAG, "sectionAnswerHintId = " + section_answer_hint_id);
		SectionAnswerHint result = null;
		try
		{
			readableOpen();
			String quarry = "SELECT * FROM section_answer_hint where section_answer_hint_id = " + section_answer_hint_id;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					result = new SectionAnswerHint();
					// Columns are read by position, so this relies on the table's column order
					// being hint id, answer id, text.
					result.setSectionAnswerHintId(cursor.getInt(0));
					result.setSectionAnswerId(cursor.getInt(1));
					result.setSectionAnswerHintText(cursor.getString(2));

					Log.d(LOGGING_TAG, "result = " + result.toString());
				}
				cursor.close();
			}
		} catch (Exception e)
		{
			// A failed query is only logged and yields null, the same as "not found", so
			// addSectionAnswerHint would then try an insert.
			Log.d(LOGGING_TAG, e.toString());
		} finally
		{
			close();
		}

		return result;
	}

	public ArrayList<SectionAnswerHint> getSectionAnswerWithSectionAnswerID(int section_answer_id)
	{
		Log.d(LOGGING_TAG, "sectionAnswerId = " + section_answer_id);
		// Stays null, not an empty list, when no row matches or the query fails, so callers must
		// check for null.
		ArrayList<SectionAnswerHint> results = null;
		try
		{
			readableOpen();
			String quarry = "SELECT * FROM section_answer_hint where section_answer_id = " + section_answer_id;
			Log.d(LOGGING_TAG, "quarry = " + quarry);
			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					results = new ArrayList<SectionAnswerHint>();
					// moveToFirst already positioned the cursor on row 0, and moveToNext advances
					// once per built hint, so the loop reads exactly getCount rows.
					for (int i = 0; i < cursor.getCount(); i++)
					{

						SectionAnswerHint result = new SectionAnswerHint();
						result.setSectionAnswerHintId(cursor.getInt(0));
						result.setSectionAnswerId(cursor.getInt(1));
						result.setSectionAnswerHintText(cursor.getString(2));

						results.add(result);

						cursor.moveToNext();
					}
					Log.d(LOGGING_TAG, "result = " + results.toString());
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

	public boolean deleteSectionAnswerHint(int section_answer_hint_id)
	{
		Log.d(LOGGING_TAG, " deleteSectionAnswerHint " + section_answer_hint_id);
		boolean result = false;
		// Ids of zero or below are skipped without opening the database and give false.
		if (section_answer_hint_id > 0)
		{
			try
			{
				writableOpen();
				String quarry = "DELETE FROM section_answer_hint where section_answer_hint_id = " + section_answer_hint_id + ";";
				Log.d(LOGGING_TAG, "quarry = " + quarry);
				sqLiteDatabase.execSQL(quarry);
				// True whenever the statement runs without throwing, even if no row had that id.
				result = true;
			} catch (Exception e)
			{
				Log.d(LOGGING_TAG, e.toString());
			} finally
			{
				close();
			}
		}
		return result;
	}

}
