/*
 * Stores and reads user-written questions in one SQLite table reached through DBHelper. Each
 * public method opens the database (writable for update and insert, readable for queries), does
 * one operation, then closes the helper in its finally block, so no connection stays open between
 * calls and the sqLiteDatabase field is replaced on every open. Failures do not reach the caller:
 * the write methods return -10 for an SQLException and -11 for any other exception, and the read
 * methods return null. Rows are turned into UserQuestion objects by column position, from 0 (id)
 * to 6 (add time).
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.UserQuestion;

import java.util.ArrayList;

/**
 * Each call is self-contained: open, act, close. Calls do not rely on any state left behind by an
 * earlier call.
 */
public class UserQuestionDAO {
    private  DBHelper dbHelper;
    /**
     * Set by writableOpen or readableOpen at the start of each method; it is only valid until
     * close() runs in the same call.
     */
    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    private String LOGGING_TAG = "UserQuestionDAO";

    public UserQuestionDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    private  void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    private  void close() {
        dbHelper.close();
    }

    /**
     * Writes every field of userQuestion onto the row whose id equals
     * userQuestion.getQuestionId(). The return value is the number of rows changed, not an id: 1
     * when the row exists and 0 when no row has that id.
     */
    public long update(UserQuestion userQuestion) {
        Log.d(LOGGING_TAG, "update Question");
        // Stays at -11 if a non-SQL exception is caught below, so callers can tell that case apart
        // from -10.
        long id = -11;
        Log.d(LOGGING_TAG, "userQuestion = " + userQuestion);
        try {
            writableOpen();
            ContentValues initialValues = new ContentValues();
            initialValues.put(DBHelper.USER_QUESTION_ID, userQuestion.getQuestionId());
            initialValues.put(DBHelper.USER_QUESTION_TEXT, userQuestion.getQuestionStatement());
            initialValues.put(DBHelper.USER_QUESTION_ANSWER, userQuestion.getQuestionAnswer());
            initialValues.put(DBHelper.USER_QUESTION_LANGUAGE_ID, userQuestion.getLanguageId());
            initialValues.put(DBHelper.USER_QUESTION_COUNTRY_ID, userQuestion.getCountryId());
            initialValues.put(DBHelper.USER_QUESTION_STATUS, userQuestion.getStatus());
            initialValues.put(DBHelper.USER_QUESTION_ADD_TIME, userQuestion.getAddTime());
            // The id is passed as a bound argument; the same value is also written into the id
            // column, so the key does not change.
            id = sqLiteDatabase.update(DBHelper.TABLE_USER_QUESTION, initialValues, DBHelper.USER_QUESTION_ID + "= ?", new String[]{String.valueOf(userQuestion.getQuestionId())});
        } catch (SQLException ex) {
            Log.d(LOGGING_TAG, ex.toString());
            id = -10;
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }
        return id;
    }

    /**
     * Inserts a new row and returns SQLiteDatabase.insert's result: the new row id, or -1 when the
     * insert fails inside that call. -10 and -11 follow the same rules as in update.
     */
    public long addUserQuestion(UserQuestion userQuestion) {
        long id = -11;
        // userQuestion is used here before the try, so a null argument throws to the caller
        // instead of returning a sentinel.
        Log.d(LOGGING_TAG, userQuestion.toString());
        try {
            writableOpen();
            ContentValues initialValues = new ContentValues();
            // The id column is not set, so the table definition decides the new row's id.
            initialValues.put(DBHelper.USER_QUESTION_TEXT, userQuestion.getQuestionStatement());
            initialValues.put(DBHelper.USER_QUESTION_ANSWER, userQuestion.getQuestionAnswer());
            initialValues.put(DBHelper.USER_QUESTION_LANGUAGE_ID, userQuestion.getLanguageId());
            initialValues.put(DBHelper.USER_QUESTION_COUNTRY_ID, userQuestion.getCountryId());
            initialValues.put(DBHelper.USER_QUESTION_STATUS, userQuestion.getStatus());
            initialValues.put(DBHelper.USER_QUESTION_ADD_TIME, userQuestion.getAddTime());
            id = sqLiteDatabase.insert(DBHelper.TABLE_USER_QUESTION, null, initialValues);
        } catch (SQLException ex) {
            Log.d(LOGGING_TAG, ex.toString());
            id = -10;
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }
        return id;
    }

    /**
     * Returns the row with the given id, or null when no row matches or any exception is thrown
     * during the read.
     */
    public UserQuestion getUserQuestion(int userQuestionId) {
        Log.d(LOGGING_TAG, "userQuestionId = " + userQuestionId);
        UserQuestion result = null;
        try {
            readableOpen();
            // The id is an int, so concatenating it can only produce a number in the WHERE clause.
            String query = "SELECT * FROM " + DBHelper.TABLE_USER_QUESTION +" where "+DBHelper.USER_QUESTION_ID+" = "+userQuestionId;
            Log.d(LOGGING_TAG, "quarry = " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new UserQuestion();
                    // Columns are read by position, so the table's column order must be id, text,
                    // answer, language, country, status, add time.
                    result.setQuestionId(cursor.getInt(0));
                    result.setQuestionStatement(cursor.getString(1));
                    result.setQuestionAnswer(cursor.getString(2));
                    result.setLanguageId(cursor.getInt(3));
                    result.setCountryId(cursor.getInt(4));
                    result.setStatus(cursor.getInt(5));
                    result.setAddTime(cursor.getLong(6));
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + result.toString());
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
            result = null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Returns the row whose add time equals the table's largest add time. If several rows share
     * that time, only the first row of the cursor is used.
     */
    public UserQuestion getLatestUserQuestion() {
        Log.d(LOGGING_TAG, "getLatestUserQuestion = ");
        UserQuestion result = null;
        try {
            readableOpen();
            String query = "SELECT * FROM " + DBHelper.TABLE_USER_QUESTION +" where "+DBHelper.USER_QUESTION_ADD_TIME+" = (SELECT max("+DBHelper.USER_QUESTION_ADD_TIME+") from "+DBHelper.TABLE_USER_QUESTION+")";
            Log.d(LOGGING_TAG, "quarry = " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null) {
                // This is created before moveToFirst, so an empty table gives back an empty
                // UserQuestion, not null. With no rows, max() is NULL and no row compares equal to
                // it.
                result = new UserQuestion();
                if (cursor.moveToFirst()) {
                    result.setQuestionId(cursor.getInt(0));
                    result.setQuestionStatement(cursor.getString(1));
                    result.setQuestionAnswer(cursor.getString(2));
                    result.setLanguageId(cursor.getInt(3));
                    result.setCountryId(cursor.getInt(4));
                    result.setStatus(cursor.getInt(5));
                    result.setAddTime(cursor.getLong(6));
                    Log.d(LOGGING_TAG, "result = " + result.toString());
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
            result = null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Returns every row that matches both the language id and the mapping country id of
     * countryLanguage. It returns null, not an empty list, when nothing matches or a read fails.
     */
    public ArrayList<UserQuestion> getAllUserQuestionWithLanguageID(CountryLanguage countryLanguage) {
        Log.d(LOGGING_TAG, "getAllUserQuestionWithLanguageID");
        // countryLanguage is dereferenced before the try, so a null argument throws to the caller.
        Log.d(LOGGING_TAG, "countryLanguage = " +countryLanguage.toString());
        ArrayList<UserQuestion> result = null;
        int languageId = countryLanguage.getLanguageId();
        int mappingCountryId = countryLanguage.getMappingCountryId();
        Log.d(LOGGING_TAG, "languageId = " +languageId);
        try {
            readableOpen();
            String query = "SELECT * FROM " + DBHelper.TABLE_USER_QUESTION +" where "+DBHelper.USER_QUESTION_LANGUAGE_ID+" = "+languageId+" AND "+DBHelper.USER_QUESTION_COUNTRY_ID+" = "+mappingCountryId;
            Log.d(LOGGING_TAG, "quarry = " + query);
            Cursor cursor  = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    // The loop runs getCount() times and moves the cursor after each row. For
                    // example, 3 matches give rows 0, 1 and 2, and the last moveToNext leaves the
                    // cursor past the end.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        UserQuestion userQuestion = new UserQuestion();
                        userQuestion.setQuestionId(cursor.getInt(0));
                        userQuestion.setQuestionStatement(cursor.getString(1));
                        userQuestion.setQuestionAnswer(cursor.getString(2));
                        userQuestion.setLanguageId(cursor.getInt(3));
                        userQuestion.setCountryId(cursor.getInt(4));
                        userQuestion.setStatus(cursor.getInt(5));
                        userQuestion.setAddTime(cursor.getLong(6));
                        result.add(userQuestion);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + result.toString());
                }
                cursor.close();
            }

        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
            result = null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Returns every row with the given status. As with the language query, it returns null when
     * there is no match or an error occurs.
     */
    public ArrayList<UserQuestion> getAllUserQuestionWithStatus(int status) {
        Log.d(LOGGING_TAG, "getAllUserQuestionWithStatus");
        Log.d(LOGGING_TAG, "status = "+status);
        ArrayList<UserQuestion> result = null;
        try {
            readableOpen();
            String query = "SELECT * FROM " + DBHelper.TABLE_USER_QUESTION +" where "+DBHelper.USER_QUESTION_STATUS+" = "+status;
            Log.d(LOGGING_TAG, "quarry = " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query,null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        UserQuestion userQuestion = new UserQuestion();
                        userQuestion.setQuestionId(cursor.getInt(0));
                        userQuestion.setQuestionStatement(cursor.getString(1));
                        userQuestion.setQuestionAnswer(cursor.getString(2));
                        userQuestion.setLanguageId(cursor.getInt(3));
                        userQuestion.setCountryId(cursor.getInt(4));
                        userQuestion.setStatus(cursor.getInt(5));
                        userQuestion.setAddTime(cursor.getLong(6));
                        result.add(userQuestion);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + result.toString());
                }
                cursor.close();
            }

        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
            result = null;
        } finally {
            close();
        }
        return result;
    }
}
