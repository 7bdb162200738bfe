/*
 * Manages country-language rows, each holding a language id, country id, mapping country id and an
 * int status, through a DBHelper created once per DAO. Every method opens the database, runs one
 * statement and closes the helper in finally. update and getCountryLanguage identify a row by the
 * pair of language id and country id, and getCountryLanguageWithMappingCountry uses language id
 * with mapping country id. getCurrentLanguage picks the row whose status equals
 * AppConsents.COUNTRY_LANGUAGE_STATUS_CURRENT. Writers return long codes (-1 for a null argument,
 * -10 for SQLException, -11 for other exceptions), and readers return null both on a miss and on
 * any error.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.CountryLanguage;

/**
 * The country language table data access object class
 */
public class CountryLanguageDAO {

    /**
     * Log tag built from the class name.
     */
    private String LOGGING_TAG = CountryLanguageDAO.class.getSimpleName();
    /**
     * Set by writableOpen or readableOpen at the start of each method and valid only until close()
     * runs in that method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * The single helper through which every method opens and then closes the database.
     */
    private DBHelper dbHelper;
    private Context context;

    /**
     * default constructor
     *
     * @param context
     */
    public CountryLanguageDAO(Context context) {
        this.context = context;
        // Building the helper runs no query; database work starts in the individual methods.
        dbHelper = new DBHelper(context);
    }

    /**
     * @throws SQLException
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * @throws SQLException
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * clean up and close database connection
     */
    private void close() {
        // Closes the helper, which ends the current sqLiteDatabase handle; the next method call
        // reopens it.
        dbHelper.close();
    }

    /**
     * update method for update countryLanguage
     *
     * @param countryLanguage
     * @return number of updated rows, -1 if countryLanguage is null, -10 SQLException, -11
     * for Exception
     */
    public long update(CountryLanguage countryLanguage) {
        // All four columns are written, including the two key columns, which are set to the same
        // values the WHERE clause matches, so the key of the row does not change. The key values
        // are passed as string selection arguments. The result is the number of rows changed. For
        // example, an existing pair of languageId 2 and countryId 91 gives 1, a missing pair gives
        // 0, and several rows sharing the pair are all updated and counted. A null argument
        // returns -1 without opening the database.
        Log.d(LOGGING_TAG, "update countryLanguage " + countryLanguage);
        long result = -1;
        if (countryLanguage != null) {
            try {
                long returnId = 0;
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.COUNTRY_LANGUAGE_LANGUAGE_ID, countryLanguage.getLanguageId());
                values.put(DBHelper.COUNTRY_LANGUAGE_COUNTRY_ID, countryLanguage.getCountryId());
                values.put(DBHelper.COUNTRY_LANGUAGE_MAP_COUNTRY_ID,
                        countryLanguage.getMappingCountryId());
                values.put(DBHelper.COUNTRY_LANGUAGE_STATUS, countryLanguage.getStatus());

                // The selection has two ? placeholders, filled in order from the array: language
                // id first, then country id.
                returnId = sqLiteDatabase.update(DBHelper.TABLE_COUNTRY_LANGUAGE, values,
                        DBHelper.COUNTRY_LANGUAGE_LANGUAGE_ID + "= ? AND " + DBHelper
                                .COUNTRY_LANGUAGE_COUNTRY_ID + " = ?",
                        new String[]{String.valueOf(countryLanguage.getLanguageId()),
                                String.valueOf(countryLanguage.getCountryId())});
                result = returnId;
            } catch (SQLException e) {
                result = -10;
                Log.d(LOGGING_TAG, e.toString());
            } catch (Exception e) {
                result = -11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return result;
    }

    /**
     * * add method for store new language/country information
     *
     * @param countryLanguage
     * @return -1 if countryLanguage is null,>0 if successfully added,-10 SQLException,-11
     * for Exception
     */
    public long addLanguage(CountryLanguage countryLanguage) {
        // Inserts without looking for an existing row with the same language and country pair, so
        // a caller that needs one row per pair must check with getCountryLanguage first. A
        // successful insert returns the new row id. A failed insert returns -1, the same code as a
        // null argument.
        Log.d(LOGGING_TAG, " addLanguage() " + countryLanguage);
        long result = -1;
        if (countryLanguage != null) {
            try {
                long returnId = 0;
                writableOpen();
                ContentValues values = new ContentValues();
                values.put(DBHelper.COUNTRY_LANGUAGE_LANGUAGE_ID, countryLanguage.getLanguageId());
                values.put(DBHelper.COUNTRY_LANGUAGE_COUNTRY_ID, countryLanguage.getCountryId());
                values.put(DBHelper.COUNTRY_LANGUAGE_MAP_COUNTRY_ID,
                        countryLanguage.getMappingCountryId());
                values.put(DBHelper.COUNTRY_LANGUAGE_STATUS, countryLanguage.getStatus());
                returnId = sqLiteDatabase.insert(DBHelper.TABLE_COUNTRY_LANGUAGE, null, values);
                result = returnId;
            } catch (SQLException e) {
                result = -10;
                Log.d(LOGGING_TAG, e.toString());
            } catch (Exception e) {
                result = -11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return result;
    }

    /**
     * getCountryLanguage method get CountryLanguage information bases on languageId and countryId
     *
     * @param countryLanguage
     * @return CountryLanguage or null;
     */
    public CountryLanguage getCountryLanguage(CountryLanguage countryLanguage) {
        // Only getLanguageId and getCountryId of the argument are used as the key, and the other
        // fields are ignored. The result is a new object filled from the row by position (0
        // language id, 1 country id, 2 mapping country id, 3 status), which relies on the table's
        // column order. Both ids are ints, so the concatenated clause contains only numbers. If
        // several rows match, the first row returned is used.
        Log.d(LOGGING_TAG, "getCountryLanguage () = " + countryLanguage);
        CountryLanguage returnData = null;
        if (countryLanguage != null) {
            try {
                readableOpen();
                String quarry = "SELECT * FROM " + DBHelper.TABLE_COUNTRY_LANGUAGE + " where " +
                        DBHelper.COUNTRY_LANGUAGE_LANGUAGE_ID + " = " + countryLanguage
                        .getLanguageId() + " AND " + DBHelper.COUNTRY_LANGUAGE_COUNTRY_ID + " = " +
                        countryLanguage.getCountryId();
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        CountryLanguage information = new CountryLanguage();
                        information.setLanguageId(cursor.getInt(0));
                        information.setCountryId(cursor.getInt(1));
                        information.setMappingCountryId(cursor.getInt(2));
                        information.setStatus(cursor.getInt(3));
                        returnData = information;
                    }
                    // The cursor is closed before the finally block closes the helper.
                    cursor.close();
                }

                Log.d(LOGGING_TAG, " getCountryLanguage result = " + returnData);
            } catch (Exception ex) {
                Log.d(LOGGING_TAG, ex.toString());
            } finally {
                close();
            }
        }

        return returnData;
    }

    /**
     * getCountryLanguageWithMappingCountry method get CountryLanguage using languageId and
     * mappingId
     *
     * @param countryLanguage
     * @return CountryLanguage or null;
     */
    public CountryLanguage getCountryLanguageWithMappingCountry(CountryLanguage countryLanguage) {
        // Same lookup as getCountryLanguage, but the key is the language id with the mapping
        // country id, so the argument's country id is ignored. The returned object carries the
        // stored country id, which may differ from the one in the argument.
        Log.d(LOGGING_TAG, "getCountryLanguageWithMappingCountry () = " + countryLanguage);
        CountryLanguage returnData = null;
        if (countryLanguage != null) {
            try {
                readableOpen();
                String quarry = "SELECT * FROM " + DBHelper.TABLE_COUNTRY_LANGUAGE + " where " +
                        DBHelper.COUNTRY_LANGUAGE_LANGUAGE_ID + " = " + countryLanguage
                        .getLanguageId() + " AND " + DBHelper.COUNTRY_LANGUAGE_MAP_COUNTRY_ID +
                        " = " + countryLanguage.getMappingCountryId();
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        CountryLanguage information = new CountryLanguage();
                        information.setLanguageId(cursor.getInt(0));
                        information.setCountryId(cursor.getInt(1));
                        information.setMappingCountryId(cursor.getInt(2));
                        information.setStatus(cursor.getInt(3));
                        returnData = information;
                    }
                    cursor.close();
                }

                Log.d(LOGGING_TAG, "getCountryLanguageWithMappingCountry result = " + countryLanguage);
            } catch (Exception ex) {
                Log.d(LOGGING_TAG, ex.toString());
            } finally {
                close();
            }
        }

        return returnData;
    }

    /**
     * getCurrentLanguage method get current language and country information
     *
     * @return CountryLanguage or null;
     */
    public CountryLanguage getCurrentLanguage() {
        // Takes no key. It finds the row whose status equals the current-status constant. If more
        // than one row has that status, only the first row SQLite returns is used, and with no
        // ORDER BY that order is not fixed. It returns null when no row has the status or when the
        // query fails.
        Log.d(LOGGING_TAG, "getCurrentLanguage () = ");
        CountryLanguage returnData = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_COUNTRY_LANGUAGE + " where " +
                    DBHelper.COUNTRY_LANGUAGE_STATUS + " = " + AppConsents
                    .COUNTRY_LANGUAGE_STATUS_CURRENT;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                // Columns are read by position in the same 0–3 order as the other readers.
                if (cursor.moveToFirst()) {
                    CountryLanguage information = new CountryLanguage();
                    information.setLanguageId(cursor.getInt(0));
                    information.setCountryId(cursor.getInt(1));
                    information.setMappingCountryId(cursor.getInt(2));
                    information.setStatus(cursor.getInt(3));
                    returnData = information;
                }
                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + returnData);
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }

        return returnData;
    }
}
