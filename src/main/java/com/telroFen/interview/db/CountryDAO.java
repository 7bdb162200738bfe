/*
 * Reads and writes rows of the country table through a DBHelper created once per DAO. Each public
 * call opens the database, runs one statement and closes the helper in a finally block, so no
 * connection is held between calls. Query results are mapped into Country objects by column
 * position. addCountry looks the id up with getCountry and inserts through the private add only
 * when no row comes back, then reports success as a boolean. The read methods return null, not an
 * exception or an empty list, both when nothing matches and when any step fails.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Country;

import java.util.ArrayList;

/**
 * The country table data access object class
 */
public class CountryDAO {

    /**
     * Log tag built from the class name, used by every debug line below.
     */
    private String LOGGING_TAG = CountryDAO.class.getSimpleName();
    /**
     * Handle assigned by writableOpen or readableOpen just before each statement; it is only
     * usable until close() runs in the same method's finally block.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * One helper per DAO instance; every method reopens the database through it and closes it
     * again afterwards.
     */
    private DBHelper dbHelper;
    private Context context;

    /**
     * default constructor
     *
     * @param context
     */
    public CountryDAO(Context context) {
        this.context = context;
        // Only the helper is built here; no query runs until a method is called.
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
        // Closing the helper ends the handle held in sqLiteDatabase, so each method must open
        // again before its next statement.
        dbHelper.close();
    }

    /**
     * * add method for add data
     *
     * @param country
     * @return -1 if country is null,>0 if successfully added,-10 SQLException,-11
     * for Exception
     */
    private long add(Country country) {
        // Result codes: -1 when country is null or when insert itself fails (SQLiteDatabase.insert
        // returns -1 on error), -10 for an SQLException, -11 for any other exception, otherwise
        // the new row id, e.g. 12. The SQLException catch must stay before the Exception catch, or
        // it would be unreachable and fail to compile.
        Log.d(LOGGING_TAG, "add Country" + country);
        long result = -1;
        if (country != null) {
            try {
                long returnId = 0;
                // Opening inside the try means a failure to open is reported as -10 and still
                // reaches the finally block.
                writableOpen();
                ContentValues values = new ContentValues();
                // The country id is written explicitly from the object, not generated by the
                // table.
                values.put(DBHelper.COUNTRY_ID, country.getCountryId());
                values.put(DBHelper.COUNTRY_CODE, country.getCountryCode());
                values.put(DBHelper.COUNTRY_NAME, country.getCountryName());
                returnId = sqLiteDatabase.insert(DBHelper.TABLE_COUNTRY, null, values);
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
     * getCountry method get Country
     *
     * @param countryId
     * @return Country or null;
     */
    public Country getCountry(int countryId) {
        // countryId is an int, so the concatenated WHERE clause holds only a number. Columns are
        // read by position (0 id, 1 code, 2 name), so this depends on the column order the table
        // was created with, since SELECT * returns columns in that order. Only the first matching
        // row is used, and an exception gives null, the same as no match.
        Log.d(LOGGING_TAG, "getAllCountry = " + countryId);
        Country returnData = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_COUNTRY + " WHERE " + DBHelper
                    .COUNTRY_ID + " = " + countryId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Country information = new Country();
                    information.setCountryId(cursor.getInt(0));
                    information.setCountryCode(cursor.getString(1));
                    information.setCountryName(cursor.getString(2));
                    returnData = information;
                }
                // The cursor is closed here, before the finally block closes the helper.
                cursor.close();
            }

            Log.d(LOGGING_TAG, "getCountry result = " + returnData);
        } catch (Exception ex) {
            Log.d(LOGGING_TAG, ex.toString());
        } finally {
            close();
        }
        return returnData;
    }

    /**
     * addCountry method store data first time
     *
     * @param country
     * @return if added row greater 0 the it will return true otherwise will return false
     */
    public boolean addCountry(Country country) {
        // Inserts only when getCountry finds no row with the same id. For example, if id 7 already
        // exists, result stays -1 and the method returns false; if it is absent and add returns
        // row id 12, it returns true. Because getCountry also returns null when its query fails, a
        // failed lookup leads to an insert attempt. Only a positive row id counts as success; -1,
        // -10 and -11 all give false.
        Log.d(LOGGING_TAG, "addCountry " + country);
        long result = -1;
        if (country != null) {
            Country countryInfo = getCountry(country.getCountryId());
            if (countryInfo == null) {
                result = add(country);
            }
        }
        return result > 0 ? true : false;
    }

    /**
     * getAllCountry method get all stored country
     *
     * @return country list on ArrayList
     */
    public ArrayList<Country> getAllCountry() {
        // Returns null rather than an empty list when the table has no rows. moveToFirst places
        // the cursor on row one, and the loop reads exactly getCount() rows, calling moveToNext
        // after each one.
        Log.d(LOGGING_TAG, "getAllCountry = ");
        ArrayList<Country> returnData = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_COUNTRY;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ArrayList<Country> list = new ArrayList<Country>();

                    for (int i = 0; i < cursor.getCount(); i++) {
                        Country information = new Country();
                        information.setCountryId(cursor.getInt(0));
                        information.setCountryCode(cursor.getString(1));
                        information.setCountryName(cursor.getString(2));
                        list.add(information);
                        cursor.moveToNext();
                    }

                    returnData = list;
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
