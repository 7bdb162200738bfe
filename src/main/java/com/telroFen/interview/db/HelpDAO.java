package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.HelpData;

/**
 * Data access for the help table, which keeps a shown count per screen name. Open and close are
 * public here, but each method already opens and closes the helper on its own.
 */
public class HelpDAO {
    private String LOGGING_TAG = HelpDAO.class.getSimpleName();
    private Context context;
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public HelpDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * This method will use in to open db object in writable mode.
     */
    public void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * This method will use in to open db object in readable mode.
     */
    public void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * This method will use to close db object.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * This method will add new help.
     *
     * @param help object of help to be inserted
     * @return new id of inserted help
     */
    public long addHelp(HelpData help) {
        Log.d(LOGGING_TAG, "help = " + help);
        long newHelpId = -1;
        if (help != null) {
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.HELP_SCREEN_NAME, help.getScreenName());
                contentValues.put(DBHelper.HELP_SCREEN_COUNT, help.getHelpCount());
                newHelpId = sqLiteDatabase.insert(DBHelper.TABLE_HELP, null, contentValues);
            } catch (SQLException sqlError) {
                newHelpId = -10;
                Log.d(LOGGING_TAG, sqlError.toString());
            } catch (Exception error) {
                newHelpId = -11;
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }
        }
        return newHelpId;
    }

    /**
     * This method will use to get help with screen name
     *
     * @param screenName name of the screen
     * @return help
     */
    public HelpData getHelp(String screenName) {
        Log.d(LOGGING_TAG, "getSystemQuestion HElp = " + screenName);
        HelpData helpData = null;
        // A null screen name returns null without touching the database.
        if (screenName != null) {
            try {
                readableOpen();
                // The screen name is bound through the placeholder, so its text is never parsed as
                // SQL.
                String quarry = "SELECT * FROM " + DBHelper.TABLE_HELP + " where " + DBHelper.HELP_SCREEN_NAME + " = ?";
                Cursor cursor = sqLiteDatabase.rawQuery(quarry, new String[]{screenName});
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        helpData = new HelpData();
                        // Positional reads assume the column order screen name, count. Only the
                        // first matching row is used.
                        helpData.setScreenName(cursor.getString(0));
                        helpData.setHelpCount(cursor.getInt(1));
                    }
                    cursor.close();
                }
                Log.d(LOGGING_TAG, "result = " + helpData);
            } catch (Exception error) {
                helpData = null;
                Log.e(LOGGING_TAG, "DATA BASE DELINE PERMISSION", error);
            } finally {
                close();
            }
        }
        return helpData;
    }

    /**
     * This method will update the help show count.
     *
     * @param helpData help of a screen
     */
    public long updateHelpCount(HelpData helpData) {
        // helpData must not be null. toString() is called before the try, so a null argument
        // throws to the caller instead of returning an error code.
        Log.d(LOGGING_TAG, "updateHelpCount " + helpData.toString());
        long row;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.HELP_SCREEN_COUNT, helpData.getHelpCount());
            // Returns the number of rows updated. 0 means no help row exists for this screen name,
            // and nothing is inserted in that case.
            row = sqLiteDatabase.update(DBHelper.TABLE_HELP, values, DBHelper.HELP_SCREEN_NAME + " = ?", new String[]{helpData.getScreenName()});
        } catch (SQLException sqlError) {
            row = -10;
            Log.d(LOGGING_TAG, sqlError.toString());
        } catch (Exception error) {
            row = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return row;
    }
}
