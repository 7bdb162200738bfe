package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateList;

import java.util.ArrayList;

/**
 * Data access object for the interview_template table. The question list is kept only as the
 * JSON text in interview_question; readers parse it themselves, so templates read here have a
 * null interviewQuestionList.
 */
public class InterviewTemplateDAO {

	private String LOGGING_TAG = "InterviewTemplateDAO";

	private DBHelper dbHelper;
	private Context context;
	private SQLiteDatabase sqLiteDatabase;

	public InterviewTemplateDAO(Context context) {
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
	 * Stores every template of the list under its own id, replacing a stored template with the
	 * same id. Returns the number of rows written, or -1 for a null list, -10 on SQLException and
	 * -11 on any other exception; a failure rolls back the whole list.
	 */
	public long addInterviewTemplateList(InterviewTemplateList interviewTemplateList) {
		Log.d(LOGGING_TAG, "addInterviewTemplateList = " + interviewTemplateList);
		long count = -1;
		if (interviewTemplateList == null || interviewTemplateList.getTemplateList() == null)
			return count;
		try {
			writableOpen();
			sqLiteDatabase.beginTransaction();
			try {
				count = 0;
				for (InterviewTemplate interviewTemplate : interviewTemplateList.getTemplateList()) {
					ContentValues values = new ContentValues();
					values.put(DBHelper.INTERVIEW_TEMPLATE_ID, interviewTemplate.getInterviewTemplateId());
					values.put(DBHelper.INTERVIEW_TEMPLATE_QUESTION_LIST, interviewTemplate.getInterviewQuestionJson());
					values.put(DBHelper.INTERVIEW_TEMPLATE_CREATE_DATE, interviewTemplate.getCreateDate());
					values.put(DBHelper.INTERVIEW_TEMPLATE_TYPE, interviewTemplate.getType());
					values.put(DBHelper.INTERVIEW_TEMPLATE_LANGUAGE_ID, interviewTemplate.getLanguageId());
					values.put(DBHelper.INTERVIEW_TEMPLATE_COUNTRY_ID, interviewTemplate.getCountryId());
					if (sqLiteDatabase.insertWithOnConflict(DBHelper.TABLE_INTERVIEW_TEMPLATE, null, values,
							SQLiteDatabase.CONFLICT_REPLACE) != -1)
						count++;
				}
				sqLiteDatabase.setTransactionSuccessful();
			} finally {
				sqLiteDatabase.endTransaction();
			}
		} catch (SQLException e) {
			count = -10;
			Log.d(LOGGING_TAG, e.toString());
		} catch (Exception e) {
			count = -11;
			Log.d(LOGGING_TAG, e.toString());
		} finally {
			close();
		}
		return count;
	}

	/**
	 * Returns null when no template has this id or the read fails.
	 */
	public InterviewTemplate getInterviewTemplate(int interviewTemplateId) {
		Log.d(LOGGING_TAG, "getInterviewTemplate () interviewTemplateId = " + interviewTemplateId);
		ArrayList<InterviewTemplate> result = getTemplates(DBHelper.INTERVIEW_TEMPLATE_ID + " = ?",
				new String[]{String.valueOf(interviewTemplateId)});
		return result == null ? null : result.get(0);
	}

	/**
	 * The newest template of type AppConsents.INTERVIEW_TEMPLATE_TYPE_DEFAULT for the language id
	 * and mapping country id of countryLanguage. Null when there is none, the read fails or
	 * countryLanguage is null.
	 */
	public InterviewTemplate getDefaultInterviewTemplate(CountryLanguage countryLanguage) {
		Log.d(LOGGING_TAG, "getDefaultInterviewTemplate () countryLanguage = " + countryLanguage);
		if (countryLanguage == null)
			return null;
		ArrayList<InterviewTemplate> result = getTemplates(DBHelper.INTERVIEW_TEMPLATE_TYPE + " = ? AND "
						+ DBHelper.INTERVIEW_TEMPLATE_LANGUAGE_ID + " = ? AND "
						+ DBHelper.INTERVIEW_TEMPLATE_COUNTRY_ID + " = ?",
				new String[]{AppConsents.INTERVIEW_TEMPLATE_TYPE_DEFAULT,
						String.valueOf(countryLanguage.getLanguageId()),
						String.valueOf(countryLanguage.getMappingCountryId())});
		return result == null ? null : result.get(0);
	}

	/**
	 * All templates of every type for the language id and mapping country id of countryLanguage,
	 * newest first. Null, not an empty list, when none match, the read fails or countryLanguage
	 * is null.
	 */
	public ArrayList<InterviewTemplate> getAllInterviewTemplate(CountryLanguage countryLanguage) {
		Log.d(LOGGING_TAG, "getAllInterviewTemplate () countryLanguage = " + countryLanguage);
		if (countryLanguage == null)
			return null;
		return getTemplates(DBHelper.INTERVIEW_TEMPLATE_LANGUAGE_ID + " = ? AND "
						+ DBHelper.INTERVIEW_TEMPLATE_COUNTRY_ID + " = ?",
				new String[]{String.valueOf(countryLanguage.getLanguageId()),
						String.valueOf(countryLanguage.getMappingCountryId())});
	}

	/**
	 * Reads the matching rows, newest create_date first. Returns null when none match or the read
	 * fails.
	 */
	private ArrayList<InterviewTemplate> getTemplates(String selection, String[] selectionArgs) {
		ArrayList<InterviewTemplate> result = null;
		try {
			readableOpen();
			Cursor cursor = sqLiteDatabase.query(DBHelper.TABLE_INTERVIEW_TEMPLATE,
					new String[]{DBHelper.INTERVIEW_TEMPLATE_ID, DBHelper.INTERVIEW_TEMPLATE_QUESTION_LIST,
							DBHelper.INTERVIEW_TEMPLATE_CREATE_DATE, DBHelper.INTERVIEW_TEMPLATE_TYPE,
							DBHelper.INTERVIEW_TEMPLATE_LANGUAGE_ID, DBHelper.INTERVIEW_TEMPLATE_COUNTRY_ID},
					selection, selectionArgs, null, null, DBHelper.INTERVIEW_TEMPLATE_CREATE_DATE + " DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = new ArrayList<>();
					for (int i = 0; i < cursor.getCount(); i++) {
						InterviewTemplate interviewTemplate = new InterviewTemplate();
						interviewTemplate.setInterviewTemplateId(cursor.getInt(0));
						interviewTemplate.setInterviewQuestionJson(cursor.getString(1));
						interviewTemplate.setCreateDate(cursor.getLong(2));
						interviewTemplate.setType(cursor.getString(3));
						interviewTemplate.setLanguageId(cursor.getInt(4));
						interviewTemplate.setCountryId(cursor.getInt(5));
						result.add(interviewTemplate);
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
