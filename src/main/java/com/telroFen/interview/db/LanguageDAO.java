/*
 * Data-access object for the `language` table, keyed by `languageId`, with columns for name and
 * code. Every method opens the database through `DBHelper`, runs one statement, and closes the
 * helper in `finally`. `addLanguage` combines `getLanguage`, `add` and `updateLanguage` into an
 * insert-or-update, and each of those opens and closes the database on its own. Write methods
 * return a count or row id, or a negative code: -1 for a null argument, -10 for a SQL exception,
 * -11 for any other exception. Read methods return null on failure or when nothing is found.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Language;

import java.util.ArrayList;

public class LanguageDAO {
    private String LOGGING_TAG = LanguageDAO.class.getSimpleName();

    private DBHelper dbHelper;

    private Context context;

    /**
     * Set by the open methods and shared by all queries; only meaningful between an open call and
     * the following `close()`.
     */
    private SQLiteDatabase sqLiteDatabase;

    public LanguageDAO(Context context) {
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
     * Returns the number of rows changed. It is 0 when no row has this `languageId`, which
     * `addLanguage` treats the same as a failure.
     */
    public long updateLanguage(Language language) {
        long noOfRowUpdate = 0;
        Log.d(LOGGING_TAG, "updateLanguage = " + language);
        if (language != null) {
            try {
                writableOpen();
                ContentValues values = new ContentValues();
                // The key column is written too, but with the same value the `where` clause
                // matches on, so the row keeps its id.
                values.put("languageId", language.getLanguageId());
                values.put("languageName", language.getLanguageName());
                values.put("language_code", language.getLanguageCode());

                noOfRowUpdate = sqLiteDatabase.update("language", values,
                        "languageId= ?",
                        new String[]{String.valueOf(language.getLanguageId())});
            } catch (SQLException sQLException) {
                noOfRowUpdate = -10;
                Log.d(LOGGING_TAG, sQLException.toString());
            } catch (Exception exception) {
                noOfRowUpdate = -11;
                Log.d(LOGGING_TAG, exception.toString());
            } finally {
                close();
            }
        } else {
            noOfRowUpdate = -1;
        }

        return noOfRowUpdate;
    }

    /**
     * Inserts with the caller's own `languageId` rather than a generated one. It returns the new
     * row id, or -1 from `insert` if the insert is rejected.
     */
    public long add(Language language) {
        long rowInsert = 0;
        Log.d(LOGGING_TAG, "add language" + language);
        if (language != null) {
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put("languageId", language.getLanguageId());
                contentValues.put("languageName", language.getLanguageName());
                contentValues.put("language_code", language.getLanguageCode());
                rowInsert = sqLiteDatabase.insert("language", null, contentValues);
            } catch (SQLException sQLException) {
                rowInsert = -10;
                Log.d(LOGGING_TAG, sQLException.toString());
            } catch (Exception exception) {
                rowInsert = -11;
                Log.d(LOGGING_TAG, exception.toString());
            } finally {
                close();
            }
        } else {
            rowInsert = -1;
        }
        return rowInsert;
    }

    /**
     * Insert-or-update. If a row with this id already exists it is updated, otherwise it is
     * inserted. For example, with id 3 already stored, `getLanguage(3)` is non-null,
     * `updateLanguage` returns 1, and the result is true. This takes up to two separate open/close
     * cycles.
     */
    public boolean addLanguage(Language language) {
        Log.d(LOGGING_TAG, "addLanguage () " + language);

        long returnData = 0;

        // `getLanguage` also returns null when its query throws, in which case this falls through
        // to `add`.
        if (getLanguage(language.getLanguageId()) == null) {
            returnData = add(language);
        } else {
            returnData = updateLanguage(language);
        }

        // Both branches share one test: a positive row id from `add` or a positive update count
        // from `updateLanguage` means success. Zero or any negative code gives false.
        if (returnData > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns every language row, or null when the table is empty or the query fails.
     */
    public ArrayList<Language> getAllLanguage() {

        ArrayList<Language> result = null;

        Log.d(LOGGING_TAG, "getAllLanguage = ");
        try {
            readableOpen();
            String quarry = "SELECT * FROM language";
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    // The cursor starts on the first row after `moveToFirst`, so each iteration
                    // reads it and then steps forward; `getCount` bounds the loop.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        Language language = new Language();
                        // Columns are read by position: id, name, code.
                        language.setLanguageId(cursor.getInt(0));
                        language.setLanguageName(cursor.getString(1));
                        language.setLanguageCode(cursor.getString(2));
                        result.add(language);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + result);

        } catch (Exception exception) {
            result = null;
            Log.d(LOGGING_TAG, exception.toString());
        } finally {
            close();
        }
        return result;
    }


    /**
     * Returns the first row with this id, or null if there is none or an exception occurs.
     * `addLanguage` relies on that null to choose between inserting and updating.
     */
    public Language getLanguage(int languageId) {
        Language result = null;

        Log.d(LOGGING_TAG, "languageId = " + languageId);
        try {
            readableOpen();
            String quarry = "SELECT * FROM language where languageId = " + languageId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new Language();

                    result.setLanguageId(cursor.getInt(0));
                    result.setLanguageName(cursor.getString(1));
                    result.setLanguageCode(cursor.getString(2));
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + result);

        } catch (Exception exception) {
            result = null;
            Log.d(LOGGING_TAG, exception.toString());
        } finally {
            close();
        }
        return result;
    }
}
