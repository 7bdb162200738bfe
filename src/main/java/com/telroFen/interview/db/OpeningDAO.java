/*
 * Stores and reads job openings in a local SQLite table through a DBHelper, turning Opening
 * objects into rows and back, and builds mixed job-fair and opening entries for list screens. Each
 * method that reaches the database opens it through writableOpen or readableOpen, which put the
 * handle into the shared sqLiteDatabase field, runs one or more statements, then calls close in a
 * finally block, so no connection stays open between calls. Row readers map columns by position 0
 * to 33 from SELECT *, so they all depend on the column order DBHelper gives the opening table.
 * addOpening is the upsert entry point: it calls getOpening, then the private add or update.
 * Exceptions raised while the database is open are logged and, depending on the method, become
 * negative codes, null or an empty string instead of being thrown.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.util.Utility;

import java.util.ArrayList;

/**
 * Keeps no rows in memory; each instance owns one DBHelper and reuses it for every call, opening
 * and closing the database again each time.
 */
public class OpeningDAO {

    /**
     * Tag for every debug line, including the full SQL text that most queries log before running.
     */
    private String LOGGING_TAG = OpeningDAO.class.getSimpleName();
    /**
     * Created once in the constructor; every open and every close in this class goes through this
     * helper.
     */
    private DBHelper dbHelper = null;
    /**
     * Set by writableOpen or readableOpen and used only by the method that just opened it; after
     * close it is stale until the next open, which is why each method opens first.
     */
    private SQLiteDatabase sqLiteDatabase;
    private Context context = null;

    /**
     * The context goes straight to DBHelper; the database itself is opened later, by each method,
     * through writableOpen or readableOpen.
     */
    public OpeningDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Open a writable DB for transactions
     *
     * @throws SQLException
     */
    private void writableOpen() throws SQLException {
        // Replaces the shared handle; every write method calls this at the start of its try block
        // so the handle is fresh after the previous call closed it.
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * Open a Readable DB for transactions
     *
     * @throws SQLException
     */
    private void readableOpen() throws SQLException {
        // Read methods use this; the handle goes into the same shared field that writes use, so
        // reads and writes follow the same open and close cycle.
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    private void close() {
        // Closes through the helper rather than through the handle, releasing the database the
        // helper handed out; callers reach this from finally, so it runs after success and after a
        // caught exception alike.
        dbHelper.close();
    }

    /**
     * Inserts one new row with all 34 columns copied from the opening, including its id, and is
     * reached only through addOpening after it found no row with that id. Returns what insert
     * returns (the new row id, or -1 when the insert fails), -1 without touching the database when
     * opening is null, -10 for an SQLException and -11 for any other exception.
     */
    private long add(Opening opening) {
        Log.d(LOGGING_TAG, " " + opening);
        // Starts at -1 so a null opening gives the same code as a rejected insert.
        long status = -1;
        if (opening != null) {
            try {
                // Opened inside try so that a failure to open is also caught and mapped to -10 or
                // -11, and finally still calls close.
                writableOpen();
                ContentValues values = new ContentValues();
                // The id is copied from the Opening, so the row key is set here rather than
                // generated by the insert; addOpening checks for an existing row first, so this
                // path is meant for new ids only.
                values.put(DBHelper.OPENING_ID, opening.getOpeningId());
                values.put(DBHelper.OPENING_LOCATION, opening.getLocation());
                values.put(DBHelper.OPENING_ROLE, opening.getRole());
                values.put(DBHelper.OPENING_MAX_SALARY, opening.getSalaryMax());
                values.put(DBHelper.OPENING_MIN_SALARY, opening.getSalaryMin());
                values.put(DBHelper.OPENING_COMPANY_NAME, opening.getCompanyName());
                values.put(DBHelper.OPENING_TYPE, opening.getType());
                values.put(DBHelper.OPENING_DESIGNATION, opening.getDesignation());
                values.put(DBHelper.OPENING_PASSCODE, opening.getPasscode());
                values.put(DBHelper.OPENING_INDUSTRY_TYPE, opening.getIndustryType());
                values.put(DBHelper.OPENING_CREATE_DATE, opening.getCreateDate());
                values.put(DBHelper.OPENING_APP_START_DATE, opening.getApplicationStartDate());
                values.put(DBHelper.OPENING_APP_END_DATE, opening.getApplicationEndDate());
                values.put(DBHelper.OPENING_INTERVIEW_DATE, opening.getInterviewDate());
                values.put(DBHelper.OPENING_STATUS, opening.getOpeningStatus());
                values.put(DBHelper.OPENING_DETAIL_JSON, opening.getOpeningJson());
                values.put(DBHelper.OPENING_LOGO, opening.getLogoPath());
                values.put(DBHelper.AUDIO_STATUS, opening.getAudioStatus());
                values.put(DBHelper.MIN_EXPERIENCE, opening.getMinExperience());
                values.put(DBHelper.MAX_EXPERIENCE, opening.getMaxExperience());
                values.put(DBHelper.OPENING_NOTIFICATION_STATUS, opening.getNotificationStatus());
                values.put(DBHelper.OPENING_FUNCTIONAL_AREA, opening.getFunctionalArea());
                values.put(DBHelper.OPENING_INTERVIEW_TYPE, opening.getInterviewType());
                values.put(DBHelper.OPENING_REFERENCE_CODE, opening.getReferenceCode());
                values.put(DBHelper.OPENING_REFER_BY, opening.getReferBy());
                values.put(DBHelper.OPENING_SELECTION_STATUS, opening.getSelectionStatus());
                values.put(DBHelper.OPENING_EXPERT_COMMENT, opening.getExpertComment());
                values.put(DBHelper.OPENING_SELECTION_NOTIFICATION_STATUS, opening.getSelectionNotificationStatus());
                values.put(DBHelper.OPENING_PRIVACY_FLAG, opening.getPrivacyFlag());
                values.put(DBHelper.OPENING_WRITTEN_TEST_FLAG, opening.getWrittenTestFlag());
                values.put(DBHelper.OPENING_WRITTEN_TEST_JSON, opening.getWrittenTestJson());
                values.put(DBHelper.OPENING_JOB_FAIR_FLAG, opening.getJobFairFlag());
                values.put(DBHelper.OPENING_JOB_FAIR_ID, opening.getJobFairId());
                values.put(DBHelper.OPENING_VIDEO_JD, opening.getVideoJd());
                // null is passed as the null-column hack, so the ContentValues must not be empty;
                // the 34 puts above always fill it.
                status = sqLiteDatabase.insert(DBHelper.TABLE_JOB_OPENING, null, values);

            } catch (SQLException s) {
                // -10 and -11 let a caller tell a database error from any other failure; both lie
                // below -1, the value insert itself returns on failure.
                status = -10;
                Log.d(LOGGING_TAG, s.getMessage());
            } catch (Exception e) {
                status = -11;
                Log.d(LOGGING_TAG, e.getMessage());
            } finally {
                // Runs after the insert, after either catch, but not for a null opening, which
                // never opened the database.
                close();
            }
        }

        return status;
    }

    /**
     * Rewrites every column of the row whose id equals opening.getOpeningId(), with the same 34
     * puts as add, and returns the number of rows changed: 1 when the row exists, 0 when no row
     * has that id (nothing is inserted), -1 for a null opening, -10 or -11 on exceptions. Because
     * all columns are overwritten, any field the Opening carries replaces the stored value;
     * addOpening copies the stored status and privacy flag onto the object first so those two
     * survive.
     */
    public long update(Opening opening) {
        Log.d(LOGGING_TAG, "update" + opening);
        long status = -1;
        if (opening != null) {
            try {
                writableOpen();
                ContentValues values = new ContentValues();
                // Putting the id into the values writes it back unchanged onto the matched row;
                // the row itself is chosen by the where clause below.
                values.put(DBHelper.OPENING_ID, opening.getOpeningId());
                values.put(DBHelper.OPENING_LOCATION, opening.getLocation());
                values.put(DBHelper.OPENING_ROLE, opening.getRole());
                values.put(DBHelper.OPENING_MAX_SALARY, opening.getSalaryMax());
                values.put(DBHelper.OPENING_MIN_SALARY, opening.getSalaryMin());
                values.put(DBHelper.OPENING_COMPANY_NAME, opening.getCompanyName());
                values.put(DBHelper.OPENING_TYPE, opening.getType());
                values.put(DBHelper.OPENING_DESIGNATION, opening.getDesignation());
                values.put(DBHelper.OPENING_PASSCODE, opening.getPasscode());
                values.put(DBHelper.OPENING_INDUSTRY_TYPE, opening.getIndustryType());
                values.put(DBHelper.OPENING_CREATE_DATE, opening.getCreateDate());
                values.put(DBHelper.OPENING_APP_START_DATE, opening.getApplicationStartDate());
                values.put(DBHelper.OPENING_APP_END_DATE, opening.getApplicationEndDate());
                values.put(DBHelper.OPENING_INTERVIEW_DATE, opening.getInterviewDate());
                values.put(DBHelper.OPENING_STATUS, opening.getOpeningStatus());
                values.put(DBHelper.OPENING_DETAIL_JSON, opening.getOpeningJson());
                values.put(DBHelper.OPENING_LOGO, opening.getLogoPath());
                values.put(DBHelper.AUDIO_STATUS, opening.getAudioStatus());
                values.put(DBHelper.MIN_EXPERIENCE, opening.getMinExperience());
                values.put(DBHelper.MAX_EXPERIENCE, opening.getMaxExperience());
                values.put(DBHelper.OPENING_NOTIFICATION_STATUS, opening.getNotificationStatus());
                values.put(DBHelper.OPENING_FUNCTIONAL_AREA, opening.getFunctionalArea());
                values.put(DBHelper.OPENING_INTERVIEW_TYPE, opening.getInterviewType());
                values.put(DBHelper.OPENING_REFERENCE_CODE, opening.getReferenceCode());
                values.put(DBHelper.OPENING_REFER_BY, opening.getReferBy());
                values.put(DBHelper.OPENING_SELECTION_STATUS, opening.getSelectionStatus());
                values.put(DBHelper.OPENING_EXPERT_COMMENT, opening.getExpertComment());
                values.put(DBHelper.OPENING_SELECTION_NOTIFICATION_STATUS, opening.getSelectionNotificationStatus());
                values.put(DBHelper.OPENING_PRIVACY_FLAG, opening.getPrivacyFlag());
                values.put(DBHelper.OPENING_WRITTEN_TEST_FLAG, opening.getWrittenTestFlag());
                values.put(DBHelper.OPENING_WRITTEN_TEST_JSON, opening.getWrittenTestJson());
                values.put(DBHelper.OPENING_JOB_FAIR_FLAG, opening.getJobFairFlag());
                values.put(DBHelper.OPENING_JOB_FAIR_ID, opening.getJobFairId());
                values.put(DBHelper.OPENING_VIDEO_JD, opening.getVideoJd());
                // The id is bound through the ? placeholder, so the where text stays the same on
                // every call and only the argument changes.
                status = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening.getOpeningId())});
            } catch (SQLException s) {
                status = -10;
                Log.d(LOGGING_TAG, s.getMessage());
            } catch (Exception e) {
                status = -11;
                Log.d(LOGGING_TAG, e.getMessage());
            } finally {
                close();

            }
        }
        return status;
    }

    /**
     * Changes only the status column of one opening and returns the count of rows updated: 1 on a
     * match, 0 when no row has the id, -10 or -11 on exceptions; all other columns keep their
     * values. The status written here is what the IN filters of the list methods and the status
     * tests of getOpeningForResponse and getOpeningForProfileCheck compare against.
     */
    public long updateStatus(int opening_id, int status) {
        Log.d(LOGGING_TAG, " updateStatus() openingID = " + opening_id + "  status = " + status);
        // Every path overwrites this with the row count or an error code, so callers never receive
        // -1 from this method.
        long updateStatus = -1;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            // Writing the id with its own value leaves it as it was; only the status actually
            // changes.
            values.put(DBHelper.OPENING_ID, opening_id);
            values.put(DBHelper.OPENING_STATUS, status);
            // Example: updateStatus(42, 3) on a table that holds opening 42 sets its status to 3
            // and returns 1; on a table without 42 it returns 0 and changes nothing.
            int dataCount = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening_id)});
            updateStatus = dataCount;
        } catch (SQLException s) {
            updateStatus = -10;
            Log.d(LOGGING_TAG, s.getMessage());
        } catch (Exception e) {
            updateStatus = -11;
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return updateStatus;
    }


    /**
     * Same single-column pattern as updateStatus, for the privacy flag, stored as text. The
     * privacy-filtered queries of getAllJobOpeningsWithJobType, getAllJobOpeningsWithJobId,
     * getAllJobFireListWithJobType, getAllAttemptJob and getAllNewJobs accept only the open and
     * unlock values, so any other flag keeps the opening out of those queries. Returns rows
     * changed, 0 for an unknown id, or -10/-11.
     */
    public long updatePrivacyFlag(int opening_id, String  flag) {
        Log.d(LOGGING_TAG, " updateStatus() openingID = " + opening_id + "  status = " + flag);
        long updateStatus = -1;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.OPENING_ID, opening_id);
            values.put(DBHelper.OPENING_PRIVACY_FLAG, flag);
            int dataCount = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening_id)});
            updateStatus = dataCount;
        } catch (SQLException s) {
            updateStatus = -10;
            Log.d(LOGGING_TAG, s.getMessage());
        } catch (Exception e) {
            updateStatus = -11;
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return updateStatus;
    }

    /**
     * Sets the selection notification status of one opening. getSelectionJobNotification lists
     * rows whose value equals AppConsents.NOTIFICATION_PUSH, and markAllSelectionNotificationRead
     * writes NOTIFICATION_SEEN into this same column, so this method can put a single row into
     * that list or take it out. Returns rows changed, 0 for an unknown id, or -10/-11.
     */
    public long updateSelectionNotificationStatus(int opening_id, int status) {
        Log.d(LOGGING_TAG, " updateStatus() openingID = " + opening_id + "  status = " + status);
        long updateStatus = -1;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.OPENING_ID, opening_id);
            values.put(DBHelper.OPENING_SELECTION_NOTIFICATION_STATUS, status);
            int dataCount = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening_id)});
            updateStatus = dataCount;
        } catch (SQLException s) {
            updateStatus = -10;
            Log.d(LOGGING_TAG, s.getMessage());
        } catch (Exception e) {
            updateStatus = -11;
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return updateStatus;
    }


    /**
     * Stores the referrer text for one opening; ContentValues passes it as a bound value, so any
     * characters are written as they are. Returns rows changed, 0 for an unknown id, or -10/-11 on
     * exceptions.
     */
    public long updateReferBy(int opening_id, String status) {
        Log.d(LOGGING_TAG, " updateReferBy() openingID = " + opening_id + "  referBy = " + status);
        long updateStatus = -1;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.OPENING_ID, opening_id);
            values.put(DBHelper.OPENING_REFER_BY, status);
            int dataCount = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening_id)});
            updateStatus = dataCount;
        } catch (SQLException s) {
            updateStatus = -10;
            Log.d(LOGGING_TAG, s.getMessage());
        } catch (Exception e) {
            updateStatus = -11;
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return updateStatus;
    }

    /**
     * Writes only the audio status column; no query in this class filters on it, and it is read
     * back only at index 17 by the readers that build full Opening objects.
     */
    public long updateAudioStatus(int opening_id, int status) {
        Log.d(LOGGING_TAG, " updateStatus() openingID = " + opening_id + "  audioStatus = " + status);
        long updateStatus = -1;
        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.OPENING_ID, opening_id);
            values.put(DBHelper.AUDIO_STATUS, status);
            int dataCount = sqLiteDatabase.update(DBHelper.TABLE_JOB_OPENING, values, DBHelper.OPENING_ID + "= ?", new String[]{String.valueOf(opening_id)});
            updateStatus = dataCount;
        } catch (SQLException s) {
            updateStatus = -10;
            Log.d(LOGGING_TAG, s.getMessage());
        } catch (Exception e) {
            updateStatus = -11;
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }

        return updateStatus;
    }

    /**
     * Replaces only the detail JSON of one opening with a raw UPDATE: the JSON is passed as a bind
     * argument, so quotes and other characters inside it are stored as data, while the integer id
     * is joined into the statement text. It returns nothing, so a missing id and a caught failure
     * look the same to the caller; only the log shows which happened.
     */
    public void updateOpeningJson(int openingId, String openingJson) {
        Log.d(LOGGING_TAG, "updateOpeningJson openingId = " + openingId);
        try {
            writableOpen();
            // For openingId 7 the text ends in WHERE followed by the id column, = and 7, and
            // openingJson is the one bind argument that fills the ?.
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_DETAIL_JSON + " = ? WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            // execSQL does not report how many rows it changed, which is why this method gives no
            // count back.
            sqLiteDatabase.execSQL(quarry, new Object[]{openingJson});

        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Reads the row with the given id into a new Opening, or returns null when no row matches or
     * an exception is caught; addOpening uses that null to choose between insert and update. Only
     * the first row of the cursor is read.
     */
    public Opening getOpening(int openingId) {
        Log.d(LOGGING_TAG, "openingId = " + openingId);
        Opening result = null;
        try {
            readableOpen();
            // The id is an int, so joining it into the text gives a plain numeric test, such as =
            // 15 for id 15.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                // moveToFirst returns false on an empty result, which leaves result null.
                if (cursor.moveToFirst()) {
                    result = new Opening();
                    // Indices follow the table's column order: 0 is the id, 10 to 13 are the
                    // create, application start, application end and interview dates read as
                    // longs, 14 the status, 15 the detail JSON and 33 the video JD. Adding or
                    // reordering a column in DBHelper shifts every later index here and in each
                    // other reader in this class.
                    result.setOpeningId(cursor.getInt(0));
                    result.setLocation(cursor.getString(1));
                    result.setRole(cursor.getString(2));
                    result.setSalaryMax(cursor.getInt(3));
                    result.setSalaryMin(cursor.getInt(4));
                    result.setCompanyName(cursor.getString(5));
                    result.setType(cursor.getString(6));
                    result.setDesignation(cursor.getString(7));
                    result.setPasscode(cursor.getString(8));
                    result.setIndustryType(cursor.getString(9));
                    result.setCreateDate(cursor.getLong(10));
                    result.setApplicationStartDate(cursor.getLong(11));
                    result.setApplicationEndDate(cursor.getLong(12));
                    result.setInterviewDate(cursor.getLong(13));
                    result.setOpeningStatus(cursor.getInt(14));
                    result.setOpeningJson(cursor.getString(15));
                    result.setLogoPath(cursor.getString(16));
                    result.setAudioStatus(cursor.getInt(17));
                    result.setMinExperience(cursor.getInt(18));
                    result.setMaxExperience(cursor.getInt(19));
                    result.setNotificationStatus(cursor.getInt(20));
                    result.setFunctionalArea(cursor.getString(21));
                    result.setInterviewType(cursor.getString(22));
                    result.setReferenceCode(cursor.getString(23));
                    result.setReferBy(cursor.getString(24));
                    result.setSelectionStatus(cursor.getString(25));
                    result.setExpertComment(cursor.getString(26));
                    result.setSelectionNotificationStatus(cursor.getInt(27));
                    result.setPrivacyFlag(cursor.getString(28));
                    result.setWrittenTestFlag(cursor.getInt(29));
                    result.setWrittenTestJson(cursor.getString(30));
                    result.setJobFairFlag(cursor.getInt(31));
                    result.setJobFairId(cursor.getInt(32));
                    result.setVideoJd(cursor.getString(33));
                    Log.d(LOGGING_TAG, "result = " + result);
                }
                // The cursor is closed before finally closes the database; the catch below also
                // covers a failure while reading columns.
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Same as getOpening but matches on the reference code column, which is passed as a bind
     * argument and compared as text. Returns null when nothing matches or an exception is caught,
     * and reads only the first match when several openings share a code.
     */
    public Opening getOpeningByReferenceCode(String referenceCode) {
        Log.d(LOGGING_TAG, "referenceCode = " + referenceCode);
        Opening result = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_REFERENCE_CODE + " = ?";
            Log.d(LOGGING_TAG, "query = " + quarry);
            // String.valueOf turns a null referenceCode into the text null, so a null argument
            // searches for that four-letter text and not for NULL column values.
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, new String[]{String.valueOf(referenceCode)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new Opening();
                    result.setOpeningId(cursor.getInt(0));
                    result.setLocation(cursor.getString(1));
                    result.setRole(cursor.getString(2));
                    result.setSalaryMax(cursor.getInt(3));
                    result.setSalaryMin(cursor.getInt(4));
                    result.setCompanyName(cursor.getString(5));
                    result.setType(cursor.getString(6));
                    result.setDesignation(cursor.getString(7));
                    result.setPasscode(cursor.getString(8));
                    result.setIndustryType(cursor.getString(9));
                    result.setCreateDate(cursor.getLong(10));
                    result.setApplicationStartDate(cursor.getLong(11));
                    result.setApplicationEndDate(cursor.getLong(12));
                    result.setInterviewDate(cursor.getLong(13));
                    result.setOpeningStatus(cursor.getInt(14));
                    result.setOpeningJson(cursor.getString(15));
                    result.setLogoPath(cursor.getString(16));
                    result.setAudioStatus(cursor.getInt(17));
                    result.setMinExperience(cursor.getInt(18));
                    result.setMaxExperience(cursor.getInt(19));
                    result.setNotificationStatus(cursor.getInt(20));
                    result.setFunctionalArea(cursor.getString(21));
                    result.setInterviewType(cursor.getString(22));
                    result.setReferenceCode(cursor.getString(23));
                    result.setReferBy(cursor.getString(24));
                    result.setSelectionStatus(cursor.getString(25));
                    result.setExpertComment(cursor.getString(26));
                    result.setSelectionNotificationStatus(cursor.getInt(27));
                    result.setPrivacyFlag(cursor.getString(28));
                    result.setWrittenTestFlag(cursor.getInt(29));
                    result.setWrittenTestJson(cursor.getString(30));
                    result.setJobFairFlag(cursor.getInt(31));
                    result.setJobFairId(cursor.getInt(32));
                    result.setVideoJd(cursor.getString(33));
                    Log.d(LOGGING_TAG, "result = " + result);
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Upsert by opening id: getOpening looks the id up, add inserts when it is absent, and
     * otherwise update overwrites the row after the stored status and privacy flag are copied onto
     * openingNew. Those two columns therefore keep their local values across refreshes, while
     * every other column takes the incoming value. openingNew must be non-null, because its id is
     * read before any check, and the caller's object is changed. The lookup and the write each
     * open and close the database on their own, so the two steps do not run as one transaction.
     */
    public void addOpening(Opening openingNew) {
        Log.d(LOGGING_TAG, "addUserResponse " + openingNew);
        Opening openingPrevious = getOpening(openingNew.getOpeningId());
        if (openingPrevious == null) {
            // new add
            add(openingNew);
        } else {
            // Example: a stored row with status 5 and an incoming Opening with status 0 ends up
            // with status 5, along with the stored privacy flag and all of the other incoming
            // fields.
            openingNew.setOpeningStatus(openingPrevious.getOpeningStatus());
            openingNew.setPrivacyFlag(openingPrevious.getPrivacyFlag());
            // update
            update(openingNew);
        }
    }

    /**
     * Returns openings whose status is one of the given values and whose application window
     * contains the current time, ordered by status descending. Returns null for an empty status
     * array and also when nothing matches or an exception is caught, never an empty list. No
     * functional area, privacy or job fair filter is applied.
     */
    public ArrayList<Opening> getAllJobOpenings(int[] userJobTypeList) {
        Log.d(LOGGING_TAG, "getAllJobQuestionUserResponse = ");
        ArrayList<Opening> result = null;
        String valuesAll = "";
        // Checked before the IN list is built, because IN with nothing between the brackets is not
        // valid SQL.
        if (userJobTypeList.length == 0) {
            return result;
        }
        // Builds the IN list text: {2, 5, 7} becomes 2, 5, 7, and a single element gives just that
        // number with no separator.
        for (int i = 0; i < userJobTypeList.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobTypeList[i];
            } else {
                valuesAll = valuesAll + ", " + userJobTypeList[i];
            }
        }
        try {
            readableOpen();
            // Both bounds are strict, so an opening whose start or end equals the current time is
            // left out. getCurrentTime is read separately for each bound while the text is built.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS +
                    " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            // When moveToFirst fails, result stays null; otherwise the loop runs getCount times,
            // copying a row and then stepping with moveToNext.
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
            }
            // Closed whether or not rows were found, before finally closes the database.
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Builds one list from two queries run back to back on the same open database. The first takes
     * every opening with one of the four mock interview statuses, with no area, date or privacy
     * filter. The second takes openings in the given functional areas whose status is in
     * userJobStatus, whose window contains now and whose privacy flag is the open or unlock value,
     * ordered by status descending. Mock interview rows therefore come first. Returns an empty
     * list for a null or empty area list or an empty status array, and null when an exception is
     * caught, so callers must handle both.
     */
    public ArrayList<Opening> getAllJobOpeningsWithJobType(ArrayList<String> userJobTypeList, int[] userJobStatus) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        // Starts as an empty list, unlike getAllJobOpenings, so early exits and queries that find
        // nothing both return an empty list.
        ArrayList<Opening> result = new ArrayList<>();
        String valuesAll = "";
        String valuesArrayAll = "";

        Log.d(LOGGING_TAG, "userJobTypeList = " + userJobTypeList);
        // Both checks run before any SQL is built, because an empty list here would leave an IN
        // clause with nothing between the brackets.
        if (userJobTypeList == null || userJobTypeList.size() == 0) {
            return result;
        }
        if (userJobStatus.length == 0) {
            return result;
        }
        // Status list example: {1, 4} becomes 1, 4, joined as bare numbers.
        for (int i = 0; i < userJobStatus.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobStatus[i];
            } else {
                valuesAll = valuesAll + ", " + userJobStatus[i];
            }
        }
        // Area list example: areas IT and Q'A become 'IT', 'Q''A', with each value wrapped in
        // single quotes.
        for (int i = 0; i < userJobTypeList.size(); i++) {
            // quotes are doubled so the value stays inside the SQL string literal
            String jobType = String.valueOf(userJobTypeList.get(i)).replace("'", "''");
            if (i == 0) {
                valuesArrayAll = valuesArrayAll + "'" + jobType + "'";
            } else {
                valuesArrayAll = valuesArrayAll + ", '" + jobType + "'";
            }
        }
        try {
            readableOpen();
            // get all jobs attempts by users
            String mockInterviewStatus = AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND
                    + " , " +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND;
            // The four status constants are joined as bare numbers; the rows this query finds are
            // added to result before the second query adds its own.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS +
                    " IN ( " + mockInterviewStatus + " ) ";
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            // Both branches close this cursor, so the variable can be pointed at the second
            // query's cursor below without leaving the first one open.
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                // Copies each row with the same positional mapping as getOpening, stepping with
                // moveToNext after each one.
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // A row that matches both queries appears twice in the result, because this query does
            // not exclude the mock interview statuses; that happens when userJobStatus contains
            // one of them and the row also passes the area, window and privacy tests.
            quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_FUNCTIONAL_AREA +
                    " IN ( " + valuesArrayAll + " ) " + " AND " + DBHelper.OPENING_STATUS + " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_PRIVACY_FLAG +
                    " IN ( '" + AppConsents.OPENING_OPEN_STATUS + "' , '" + AppConsents.OPENING_UNLOCK_STATUS + "' ) " + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            // When this query finds nothing, result keeps only the first query's rows.
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            // The return inside catch still runs finally, so the database is closed before null
            // reaches the caller, and rows already gathered by the first query are dropped.
            return null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Lists openings marked for a push notification whose application window contains the current
     * time, ordered by status descending; returns null when none match or an exception is caught.
     * markAllNotificationRead marks every started opening as seen, so right after it runs this
     * query finds nothing until a row is written with the push value or an unstarted push row
     * reaches its start time.
     */
    public ArrayList<Opening> getJobNotification() {
        Log.d(LOGGING_TAG, "getNotificationJob = ");
        ArrayList<Opening> result = null;

        try {
            readableOpen();
            // The push constant is joined as a number and compared with the notification status
            // column that add, update and markAllNotificationRead write.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_NOTIFICATION_STATUS + " = " +
                    AppConsents.NOTIFICATION_PUSH + " AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            // result stays null when nothing matches, so callers check for null rather than for an
            // empty list.
            if (cursor.moveToFirst()) {
                result = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Lists every opening whose selection notification status equals the push value, with no date
     * window and no ordering, so openings past their end date still appear until they are marked
     * seen or deleted; null when none match or an exception is caught.
     */
    public ArrayList<Opening> getSelectionJobNotification() {
        Log.d(LOGGING_TAG, "getSelectionJobNotification = ");
        ArrayList<Opening> result = null;

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " +
                    DBHelper.OPENING_SELECTION_NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_PUSH;

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                // Logs the match count before reading; when moveToFirst fails, result stays null.
                Log.d(LOGGING_TAG, "cursor cont =" + cursor.getCount());
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {

                        Opening opening = new Opening();
                        opening.setOpeningId(cursor.getInt(0));
                        opening.setLocation(cursor.getString(1));
                        opening.setRole(cursor.getString(2));
                        opening.setSalaryMax(cursor.getInt(3));
                        opening.setSalaryMin(cursor.getInt(4));
                        opening.setCompanyName(cursor.getString(5));
                        opening.setType(cursor.getString(6));
                        opening.setDesignation(cursor.getString(7));
                        opening.setPasscode(cursor.getString(8));
                        opening.setIndustryType(cursor.getString(9));
                        opening.setCreateDate(cursor.getLong(10));
                        opening.setApplicationStartDate(cursor.getLong(11));
                        opening.setApplicationEndDate(cursor.getLong(12));
                        opening.setInterviewDate(cursor.getLong(13));
                        opening.setOpeningStatus(cursor.getInt(14));
                        opening.setOpeningJson(cursor.getString(15));
                        opening.setLogoPath(cursor.getString(16));
                        opening.setAudioStatus(cursor.getInt(17));
                        opening.setMinExperience(cursor.getInt(18));
                        opening.setMaxExperience(cursor.getInt(19));
                        opening.setNotificationStatus(cursor.getInt(20));
                        opening.setFunctionalArea(cursor.getString(21));
                        opening.setInterviewType(cursor.getString(22));
                        opening.setReferenceCode(cursor.getString(23));
                        opening.setReferBy(cursor.getString(24));
                        opening.setSelectionStatus(cursor.getString(25));
                        opening.setExpertComment(cursor.getString(26));
                        opening.setSelectionNotificationStatus(cursor.getInt(27));
                        opening.setPrivacyFlag(cursor.getString(28));
                        opening.setWrittenTestFlag(cursor.getInt(29));
                        opening.setWrittenTestJson(cursor.getString(30));
                        opening.setJobFairFlag(cursor.getInt(31));
                        opening.setJobFairId(cursor.getInt(32));
                        opening.setVideoJd(cursor.getString(33));
                        result.add(opening);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = " + result);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Sets the notification status to the seen value on every opening whose application start is
     * before now, whatever its current notification status and even when its end date has passed.
     * Openings that have not started keep their status, so they can still appear in
     * getJobNotification once they start.
     */
    public void markAllNotificationRead() {
        Log.d(LOGGING_TAG, "markAllNotificationRead");
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_SEEN +
                    " WHERE " + DBHelper.OPENING_APP_START_DATE + " < " + Utility.getCurrentTime();
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Moves every opening still in the background-send mock interview status to the
     * complete-not-send status in one UPDATE and leaves all other statuses alone. Both values
     * belong to the four mock statuses that the list methods read in their first query, so the
     * reset rows stay in those lists, only with the new status.
     */
    public void resetBackgroundUploadOpening() {
        Log.d(LOGGING_TAG, "resetBackgroundUploadOpening");
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_STATUS + " = " + AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND +
                    " WHERE " + DBHelper.OPENING_STATUS + " = " + AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Touches only the row whose id equals openingId: its selection notification status becomes
     * the seen value, which takes it out of getSelectionJobNotification. The id is joined into the
     * text as a number, and an unknown id changes nothing, with no signal to the caller.
     */
    public void markAllSelectionNotificationRead(int openingId) {
        Log.d(LOGGING_TAG, "markAllNotificationRead openingId = " + openingId);
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_SELECTION_NOTIFICATION_STATUS + " = " + AppConsents.NOTIFICATION_SEEN +
                    " WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Writes the written-test flag of one opening; the flag and the id are both ints joined into
     * the statement, so no bind arguments are used, and nothing is returned.
     */
    public void updateOpeningAptitudeFlag(int openingId, int writtenTestFlag) {
        Log.d(LOGGING_TAG, "markAllNotificationRead openingId = " + openingId);
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_WRITTEN_TEST_FLAG + " = " +
                    writtenTestFlag +
                    " WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }

    /**
     * Stores the written-test JSON of one opening as a bind argument, like updateOpeningJson, so
     * its text is stored as data; a null writtenTestJson stores NULL, and an unknown id changes
     * nothing without any signal.
     */
    public void updateOpeningAptitudeJson(int openingId, String writtenTestJson) {
        Log.d(LOGGING_TAG, "markAllNotificationRead openingId = " + openingId);
        try {
            writableOpen();
            String quarry = "UPDATE " + DBHelper.TABLE_JOB_OPENING + " SET " + DBHelper.OPENING_WRITTEN_TEST_JSON + " = ?"
                    + " WHERE " + DBHelper.OPENING_ID + " = " + openingId;
            Log.d(LOGGING_TAG, "quarry = " + quarry);
            sqLiteDatabase.execSQL(quarry, new Object[]{writtenTestJson});
        } catch (SQLException s) {
            Log.d(LOGGING_TAG, s.toString());
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
    }
    /**
     * Returns the largest create date in the opening table, or 0 when an exception is caught. The
     * aggregate always yields exactly one row, and on an empty table that row holds NULL, which is
     * read back through getLong. deleteAllExpireJobOpenings keeps the rows that carry this same
     * maximum.
     */
    public long getMaxCreateDate() {
        Log.d(LOGGING_TAG, "getMaxCreateDate() ");
        long maxCreateDate = 0;
        try {
            readableOpen();
            String quarry = "SELECT max(" + DBHelper.OPENING_CREATE_DATE + ") as " + DBHelper.OPENING_CREATE_DATE + " FROM " + DBHelper.TABLE_JOB_OPENING;

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {
                // The as alias in the query names the result column after the create date column;
                // without it the column would be named after the max expression, and
                // getColumnIndex would not find this name.
                long lastCreateDate = cursor.getLong(cursor.getColumnIndex(DBHelper.OPENING_CREATE_DATE));
                Log.d(LOGGING_TAG, "lastCreateDate = " + lastCreateDate);
                maxCreateDate = lastCreateDate;
            }
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
        return maxCreateDate;
    }

    /**
     *  Deletes job openings whose application end date has passed, except the most recently created one.
     * */
    public void deleteAllExpireJobOpenings() {
        // A row is deleted only when all three conditions hold: its application end date is before
        // now, its create date differs from the table's maximum create date, and its status is not
        // one of the four mock interview statuses. Every row that shares the maximum create date
        // stays, not just one, and mock interview rows stay even after they expire, so the first
        // queries of the list methods still find them.
        Log.d(LOGGING_TAG, "deleteAllExpireJobOpenings = ");
        try {
            writableOpen();
            String mockInterviewStatus =
                    "'" + AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE + "',"
                            + "'" + AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND + "',"
                            + "'" + AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND + "',"
                            + "'" + AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND + "'";
            // Example: four ended rows with create dates 100, 200, 300 and 300 and no mock status
            // leave the two rows dated 300 behind. Here the mock statuses are quoted as text,
            // while the list methods join them as bare numbers.
            String quarry = "DELETE FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_APP_END_DATE +
                    " < " + Utility.getCurrentTime() +
                    " AND " + DBHelper.OPENING_CREATE_DATE +
                    " NOT IN (SELECT MAX ( " + DBHelper.OPENING_CREATE_DATE + " )" +
                    "  FROM " + DBHelper.TABLE_JOB_OPENING + " )" +
                    " AND " + DBHelper.OPENING_STATUS + " not IN ( " + mockInterviewStatus + " )";
            Log.d(LOGGING_TAG, "query = " + quarry);
            sqLiteDatabase.execSQL(quarry);
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
        } finally {
            close();
        }
    }

    /**
     * Deletes the openings whose ids appear in the array with one statement and returns true once
     * that statement runs without an exception, even when no id matched; an empty array skips the
     * database and returns false. Example: {3, 8} deletes the rows whose id column is 3 or 8.
     */
    public boolean deleteOpening(int[] userJobTypeList) {
        Log.d(LOGGING_TAG, " deleteOpening " + userJobTypeList);
        boolean ret = false;
        String valuesAll = "";

        for (int i = 0; i < userJobTypeList.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobTypeList[i];
            } else {
                valuesAll = valuesAll + ", " + userJobTypeList[i];
            }
        }

        // The IN text is built above even for an empty array; this check keeps that empty text out
        // of the SQL.
        if (userJobTypeList.length > 0) {

            try {
                writableOpen();
                String quarry = "DELETE FROM " + DBHelper.TABLE_JOB_OPENING + " where " + DBHelper.OPENING_ID + " IN ( " + valuesAll + " ) ";
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                sqLiteDatabase.execSQL(quarry);
                ret = true;
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return ret;
    }
    /**
     * Returns the ids of openings in the complete-send mock interview status whose selection
     * status is still NULL, joined with commas and no spaces; rows 4, 9 and 12 give 4,9,12. An
     * empty string means either no match or a caught exception. The query has no ORDER BY, so the
     * ids come in the order SQLite returns them.
     */
    public String getOpeningForResponse() {
        Log.d(LOGGING_TAG, "getNotificationJob = ");
        String result = "";

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE "
                    + DBHelper.OPENING_STATUS + " = " + AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                    + " AND " + DBHelper.OPENING_SELECTION_STATUS + " is null";

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {

                Log.d(LOGGING_TAG, "cursor.getCount() = " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    // The last row is added without a trailing comma, so a single match gives just
                    // its id.
                    if (i == cursor.getCount() - 1) {
                        result = result + cursor.getInt(0);
                        Log.d(LOGGING_TAG, " i " + i + " cursor.getInt(0) " + cursor.getInt(0));
                    } else {
                        result = result + cursor.getInt(0) + ",";
                    }
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            // The return still runs finally, and any ids gathered before the failure are dropped
            // in favour of an empty string.
            return "";
        } finally {
            close();
        }
        return result;
    }

    /**
     * Same id-list format as getOpeningForResponse, here for openings in the
     * info-interview-started status whose interview date is still after the current time; empty
     * string when none match or an exception is caught.
     */
    public String getOpeningForProfileCheck() {
        Log.d(LOGGING_TAG, "getNotificationJob = ");
        String result = "";

        try {
            readableOpen();
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE "
                    + DBHelper.OPENING_STATUS + " = " + AppConsents.OPENING_INFO_INTERVIEW_STARTED
                    + " AND " + DBHelper.OPENING_INTERVIEW_DATE + " > " + Utility.getCurrentTime();

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor.moveToFirst()) {

                Log.d(LOGGING_TAG, "cursor.getCount() = " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (i == cursor.getCount() - 1) {
                        result = result + cursor.getInt(0);
                        Log.d(LOGGING_TAG, " i " + i + " cursor.getInt(0) " + cursor.getInt(0));
                    } else {
                        result = result + cursor.getInt(0) + ",";
                    }
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
            }
            cursor.close();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            return "";
        } finally {
            close();
        }
        return result;
    }

    /**
     * Works like getAllJobOpeningsWithJobType but for one job fair: the first query takes mock
     * interview rows with that job fair id, and the second takes rows with that job fair id whose
     * status is in userJobStatus, whose window contains now and whose privacy flag is open or
     * unlock, with no functional area filter. Returns an empty list for an empty status array and
     * null when an exception is caught; a row that matches both queries is listed twice.
     */
    public ArrayList<Opening> getAllJobOpeningsWithJobId(int jobFairId, int[] userJobStatus) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        Log.d(LOGGING_TAG, "jobFairId = " + jobFairId);
        ArrayList<Opening> result = new ArrayList<>();
        String valuesAll = "";
        // Without this check the second query would contain an IN clause with nothing between the
        // brackets.
        if (userJobStatus.length == 0) {
            return result;
        }
        for (int i = 0; i < userJobStatus.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobStatus[i];
            } else {
                valuesAll = valuesAll + ", " + userJobStatus[i];
            }
        }
        try {
            readableOpen();
            // get all jobs attempts by users
            String mockInterviewStatus = AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND
                    + " , " +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND;
            // jobFairId is joined as an int, so the same fair id selects the rows of both queries.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS +
                    " IN ( " + mockInterviewStatus + " )" + " AND " + DBHelper.OPENING_JOB_FAIR_ID + " = " + jobFairId;
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // ORDER BY applies only within this second query; the first query's rows stay ahead of
            // these in result.
            quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS + " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_JOB_FAIR_ID +
                    " = " + jobFairId
                    + " AND " + DBHelper.OPENING_PRIVACY_FLAG +
                    " IN ( '" + AppConsents.OPENING_OPEN_STATUS + "' , '" + AppConsents.OPENING_UNLOCK_STATUS + "' ) "
                    + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    Opening opening = new Opening();
                    opening.setOpeningId(cursor.getInt(0));
                    opening.setLocation(cursor.getString(1));
                    opening.setRole(cursor.getString(2));
                    opening.setSalaryMax(cursor.getInt(3));
                    opening.setSalaryMin(cursor.getInt(4));
                    opening.setCompanyName(cursor.getString(5));
                    opening.setType(cursor.getString(6));
                    opening.setDesignation(cursor.getString(7));
                    opening.setPasscode(cursor.getString(8));
                    opening.setIndustryType(cursor.getString(9));
                    opening.setCreateDate(cursor.getLong(10));
                    opening.setApplicationStartDate(cursor.getLong(11));
                    opening.setApplicationEndDate(cursor.getLong(12));
                    opening.setInterviewDate(cursor.getLong(13));
                    opening.setOpeningStatus(cursor.getInt(14));
                    opening.setOpeningJson(cursor.getString(15));
                    opening.setLogoPath(cursor.getString(16));
                    opening.setAudioStatus(cursor.getInt(17));
                    opening.setMinExperience(cursor.getInt(18));
                    opening.setMaxExperience(cursor.getInt(19));
                    opening.setNotificationStatus(cursor.getInt(20));
                    opening.setFunctionalArea(cursor.getString(21));
                    opening.setInterviewType(cursor.getString(22));
                    opening.setReferenceCode(cursor.getString(23));
                    opening.setReferBy(cursor.getString(24));
                    opening.setSelectionStatus(cursor.getString(25));
                    opening.setExpertComment(cursor.getString(26));
                    opening.setSelectionNotificationStatus(cursor.getInt(27));
                    opening.setPrivacyFlag(cursor.getString(28));
                    opening.setWrittenTestFlag(cursor.getInt(29));
                    opening.setWrittenTestJson(cursor.getString(30));
                    opening.setJobFairFlag(cursor.getInt(31));
                    opening.setJobFairId(cursor.getInt(32));
                    opening.setVideoJd(cursor.getString(33));
                    result.add(opening);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            // Rows already gathered are dropped and null is returned; finally still closes the
            // database.
            return null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Builds a mixed display list of JobFairListData entries from three queries, in this order:
     * running job fairs (start before now, end after now) tagged with the job fair item type;
     * openings with a mock interview status and job fair flag 0; then openings in the given areas
     * with a status from userJobStatus, an active window, an open or unlock privacy flag and job
     * fair flag 0. A null or empty area list or an empty status array returns an empty list before
     * any query, so no job fairs are listed either; a caught exception returns null.
     */
    public ArrayList<JobFairListData> getAllJobFireListWithJobType(ArrayList<String> userJobTypeList, int[] userJobStatus) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        ArrayList<JobFairListData> result = new ArrayList<>();
        String valuesAll = "";
        String valuesArrayAll = "";

        Log.d(LOGGING_TAG, "userJobTypeList = " + userJobTypeList);
        if (userJobTypeList == null || userJobTypeList.size() == 0) {
            return result;
        }
        // Checked before the database is opened, so an empty status array also skips the job fair
        // query.
        if (userJobStatus.length == 0) {
            return result;
        }
        for (int i = 0; i < userJobStatus.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobStatus[i];
            } else {
                valuesAll = valuesAll + ", " + userJobStatus[i];
            }
        }
        for (int i = 0; i < userJobTypeList.size(); i++) {
            // quotes are doubled so the value stays inside the SQL string literal
            String jobType = String.valueOf(userJobTypeList.get(i)).replace("'", "''");
            if (i == 0) {
                valuesArrayAll = valuesArrayAll + "'" + jobType + "'";
            } else {
                valuesArrayAll = valuesArrayAll + ", '" + jobType + "'";
            }
        }
        try {
            readableOpen();

            // get all running job fairs
            String quarry = "SELECT " + DBHelper.JOB_FAIR_ID + ", " + DBHelper.JOB_FAIR_NAME + ", " + DBHelper.JOB_FAIR_COMPANY_LIST
                    + ", " + DBHelper.JOB_FAIR_LOGO_PATH + ", " + DBHelper.JOB_FAIR_END_DATE
                    + "  FROM " + DBHelper.TABLE_JOB_FAIR + " WHERE " + DBHelper.JOB_FAIR_END_DATE
                    + " > " + Utility.getCurrentTime() + " AND " + DBHelper.JOB_FAIR_START_DATE
                    + " < "  + Utility.getCurrentTime();

            // The job fair columns are named in the SELECT in a fixed order, so indices 0 to 4
            // below are id, name, company list, logo path and end date whatever the job fair
            // table's layout.
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    JobFairListData jobFairListData = new JobFairListData();
                    // Tags the entry as a job fair, which separates it from the opening entries
                    // added later with LIST_ITEM_TYPE_OPENING.
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_JOB_FAIR);
                    jobFairListData.setJobFairId(cursor.getInt(0));
                    jobFairListData.setJobFairName(cursor.getString(1));
                    jobFairListData.setJobFairCompanyList(cursor.getString(2));
                    jobFairListData.setJobFairLogoPath(cursor.getString(3));
                    Log.d(LOGGING_TAG, "end date is  " + cursor.getLong(4));
                    jobFairListData.setJobFairEndDate(cursor.getLong(4));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // get all jobs attempts by users
            String mockInterviewStatus = AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND
                    + " , " +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND;
            // Job fair flag 0 leaves openings that belong to a fair out of both opening queries of
            // this method.
            quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS +
                    " IN ( " + mockInterviewStatus + " )" + " AND " + DBHelper.OPENING_JOB_FAIR_FLAG + " = 0";
            Log.d(LOGGING_TAG, "query = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    // Opening entries copy only twelve columns by position: id (0), location (1),
                    // max salary (3), company name (5), the designation column (7) into
                    // setOpeningTital, industry type (9), application end date (12), status (14),
                    // logo path (16), min and max experience (18, 19) and reference code (23).
                    // These indices depend on the opening table's column order, as the full-row
                    // readers do.
                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_OPENING);
                    jobFairListData.setOpeningId(cursor.getInt(0));
                    jobFairListData.setOpeningLocation(cursor.getString(1));
                    jobFairListData.setOpeningMaxSalary(cursor.getInt(3));
                    jobFairListData.setOpeningComapnyName(cursor.getString(5));
                    jobFairListData.setOpeningTital(cursor.getString(7));
                    jobFairListData.setOpeningIndustryType(cursor.getString(9));
                    jobFairListData.setOpeningEndDate(cursor.getLong(12));
                    jobFairListData.setOpeningStatus(cursor.getInt(14));
                    jobFairListData.setOpeningLogoPath(cursor.getString(16));
                    jobFairListData.setOpeningMinExperience(cursor.getInt(18));
                    jobFairListData.setOpeningMaxExperience(cursor.getInt(19));
                    jobFairListData.setOpeningReferenceCode(cursor.getString(23));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // A row with a mock interview status that also appears in userJobStatus and passes
            // these filters is added a second time after its entry from the previous query.
            quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_FUNCTIONAL_AREA +
                    " IN ( " + valuesArrayAll + " ) " + " AND " + DBHelper.OPENING_STATUS + " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime()
                    + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_PRIVACY_FLAG +
                    " IN ( '" + AppConsents.OPENING_OPEN_STATUS + "' , '" + AppConsents.OPENING_UNLOCK_STATUS + "' )"
                    + " AND " + DBHelper.OPENING_JOB_FAIR_FLAG + " = 0" + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_OPENING);
                    jobFairListData.setOpeningId(cursor.getInt(0));
                    jobFairListData.setOpeningLocation(cursor.getString(1));
                    jobFairListData.setOpeningMaxSalary(cursor.getInt(3));
                    jobFairListData.setOpeningComapnyName(cursor.getString(5));
                    jobFairListData.setOpeningTital(cursor.getString(7));
                    jobFairListData.setOpeningIndustryType(cursor.getString(9));
                    jobFairListData.setOpeningEndDate(cursor.getLong(12));
                    jobFairListData.setOpeningStatus(cursor.getInt(14));
                    jobFairListData.setOpeningLogoPath(cursor.getString(16));
                    jobFairListData.setOpeningMinExperience(cursor.getInt(18));
                    jobFairListData.setOpeningMaxExperience(cursor.getInt(19));
                    jobFairListData.setOpeningReferenceCode(cursor.getString(23));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            // The return inside catch drops every entry gathered so far, job fairs included, and
            // finally still closes the database.
            return null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Runs the same two opening queries as the second and third steps of
     * getAllJobFireListWithJobType, without the job fair query, with a fixed set of six progress
     * statuses in place of a caller-supplied array. Returns an empty list for a null or empty area
     * list and null when an exception is caught.
     */
    public ArrayList<JobFairListData> getAllAttemptJob(ArrayList<String> userJobTypeList) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        ArrayList<JobFairListData> result = new ArrayList<>();
        // These six constants form the status IN list of the second query, so openings in other
        // statuses reach this list only through the first, mock interview query, if at all.
        int[] userJobStatus = {AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE, AppConsents.OPENING_INFO_INTERVIEW_COMPLETE,
                AppConsents.OPENING_INFO_INTERVIEW_STARTED, AppConsents.OPENING_MOCK_INTERVIEW_CLOSE,
                AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE, AppConsents.OPENING_MOCK_INTERVIEW_STARTED};
        String valuesAll = "";
        String valuesArrayAll = "";

        Log.d(LOGGING_TAG, "userJobTypeList = " + userJobTypeList);
        if (userJobTypeList == null || userJobTypeList.size() == 0) {
            return result;
        }
        if (userJobStatus.length == 0) {
            return result;
        }
        for (int i = 0; i < userJobStatus.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobStatus[i];
            } else {
                valuesAll = valuesAll + ", " + userJobStatus[i];
            }
        }
        for (int i = 0; i < userJobTypeList.size(); i++) {
            // quotes are doubled so the value stays inside the SQL string literal
            String jobType = String.valueOf(userJobTypeList.get(i)).replace("'", "''");
            if (i == 0) {
                valuesArrayAll = valuesArrayAll + "'" + jobType + "'";
            } else {
                valuesArrayAll = valuesArrayAll + ", '" + jobType + "'";
            }
        }
        try {
            readableOpen();
            // get all jobs attempts by users
            String mockInterviewStatus = AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND
                    + " , " +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                    + "," +
                    AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND;
            // Mock interview rows are listed without area, window or privacy filters, but job fair
            // flag 0 still leaves out openings that belong to a fair.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_STATUS +
                    " IN ( " + mockInterviewStatus + " )" + " AND " + DBHelper.OPENING_JOB_FAIR_FLAG + " = 0";
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_OPENING);
                    jobFairListData.setOpeningId(cursor.getInt(0));
                    jobFairListData.setOpeningLocation(cursor.getString(1));
                    jobFairListData.setOpeningMaxSalary(cursor.getInt(3));
                    jobFairListData.setOpeningComapnyName(cursor.getString(5));
                    jobFairListData.setOpeningTital(cursor.getString(7));
                    jobFairListData.setOpeningIndustryType(cursor.getString(9));
                    jobFairListData.setOpeningEndDate(cursor.getLong(12));
                    jobFairListData.setOpeningStatus(cursor.getInt(14));
                    jobFairListData.setOpeningLogoPath(cursor.getString(16));
                    jobFairListData.setOpeningMinExperience(cursor.getInt(18));
                    jobFairListData.setOpeningMaxExperience(cursor.getInt(19));
                    jobFairListData.setOpeningReferenceCode(cursor.getString(23));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }

            // Same filters as the third query of getAllJobFireListWithJobType, with the fixed six
            // statuses in the IN list.
            quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_FUNCTIONAL_AREA +
                    " IN ( " + valuesArrayAll + " ) " + " AND " + DBHelper.OPENING_STATUS + " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime()
                    + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_PRIVACY_FLAG +
                    " IN ( '" + AppConsents.OPENING_OPEN_STATUS + "' , '" + AppConsents.OPENING_UNLOCK_STATUS + "' )"
                    + " AND " + DBHelper.OPENING_JOB_FAIR_FLAG + " = 0" + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_OPENING);
                    jobFairListData.setOpeningId(cursor.getInt(0));
                    jobFairListData.setOpeningLocation(cursor.getString(1));
                    jobFairListData.setOpeningMaxSalary(cursor.getInt(3));
                    jobFairListData.setOpeningComapnyName(cursor.getString(5));
                    jobFairListData.setOpeningTital(cursor.getString(7));
                    jobFairListData.setOpeningIndustryType(cursor.getString(9));
                    jobFairListData.setOpeningEndDate(cursor.getLong(12));
                    jobFairListData.setOpeningStatus(cursor.getInt(14));
                    jobFairListData.setOpeningLogoPath(cursor.getString(16));
                    jobFairListData.setOpeningMinExperience(cursor.getInt(18));
                    jobFairListData.setOpeningMaxExperience(cursor.getInt(19));
                    jobFairListData.setOpeningReferenceCode(cursor.getString(23));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            return null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * A single query: openings in the given areas with status OPENING_NEW, an active application
     * window, an open or unlock privacy flag and job fair flag 0, mapped to opening-type
     * JobFairListData entries. Returns an empty list for a null or empty area list or when nothing
     * matches, and null when an exception is caught.
     */
    public ArrayList<JobFairListData> getAllNewJobs(ArrayList<String> userJobTypeList) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        ArrayList<JobFairListData> result = new ArrayList<>();
        // A one-element array, so the status IN list is just this constant.
        int[] userJobStatus = {AppConsents.OPENING_NEW};
        String valuesAll = "";
        String valuesArrayAll = "";

        Log.d(LOGGING_TAG, "userJobTypeList = " + userJobTypeList);
        if (userJobTypeList == null || userJobTypeList.size() == 0) {
            return result;
        }
        if (userJobStatus.length == 0) {
            return result;
        }
        for (int i = 0; i < userJobStatus.length; i++) {
            if (i == 0) {
                valuesAll = valuesAll + userJobStatus[i];
            } else {
                valuesAll = valuesAll + ", " + userJobStatus[i];
            }
        }
        for (int i = 0; i < userJobTypeList.size(); i++) {
            // quotes are doubled so the value stays inside the SQL string literal
            String jobType = String.valueOf(userJobTypeList.get(i)).replace("'", "''");
            if (i == 0) {
                valuesArrayAll = valuesArrayAll + "'" + jobType + "'";
            } else {
                valuesArrayAll = valuesArrayAll + ", '" + jobType + "'";
            }
        }
        try {
            readableOpen();
            // The ORDER BY on status has no effect on ordering here, since every row shares the
            // one status; rows come in the order SQLite returns them.
            String quarry = "SELECT * FROM " + DBHelper.TABLE_JOB_OPENING + " WHERE " + DBHelper.OPENING_FUNCTIONAL_AREA +
                    " IN ( " + valuesArrayAll + " ) " + " AND " + DBHelper.OPENING_STATUS + " IN ( " + valuesAll + " )  AND " + DBHelper.OPENING_APP_START_DATE +
                    " < " + Utility.getCurrentTime()
                    + " AND " + DBHelper.OPENING_APP_END_DATE +
                    " > " + Utility.getCurrentTime() + " AND " + DBHelper.OPENING_PRIVACY_FLAG +
                    " IN ( '" + AppConsents.OPENING_OPEN_STATUS + "' , '" + AppConsents.OPENING_UNLOCK_STATUS + "' )"
                    + " AND " + DBHelper.OPENING_JOB_FAIR_FLAG + " = 0" + " ORDER BY " + DBHelper.OPENING_STATUS + " DESC ";

            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    // Uses the same twelve-column positional mapping as the opening entries in
                    // getAllJobFireListWithJobType.
                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_OPENING);
                    jobFairListData.setOpeningId(cursor.getInt(0));
                    jobFairListData.setOpeningLocation(cursor.getString(1));
                    jobFairListData.setOpeningMaxSalary(cursor.getInt(3));
                    jobFairListData.setOpeningComapnyName(cursor.getString(5));
                    jobFairListData.setOpeningTital(cursor.getString(7));
                    jobFairListData.setOpeningIndustryType(cursor.getString(9));
                    jobFairListData.setOpeningEndDate(cursor.getLong(12));
                    jobFairListData.setOpeningStatus(cursor.getInt(14));
                    jobFairListData.setOpeningLogoPath(cursor.getString(16));
                    jobFairListData.setOpeningMinExperience(cursor.getInt(18));
                    jobFairListData.setOpeningMaxExperience(cursor.getInt(19));
                    jobFairListData.setOpeningReferenceCode(cursor.getString(23));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            return null;
        } finally {
            close();
        }
        return result;
    }

    /**
     * Lists only the job fairs running now, those whose start is before the current time and whose
     * end is after it, as job-fair-type entries with the same five columns as
     * getAllJobFireListWithJobType. Returns an empty list when none are running and null when an
     * exception is caught.
     */
    public  ArrayList<JobFairListData> getAllJobFair(ArrayList<String> userJobTypeList) {
        Log.d(LOGGING_TAG, "getAllJobOpeningsWithJobType = ");
        ArrayList<JobFairListData> result = new ArrayList<>();

        try {
            readableOpen();

            // get all running job fairs
            String quarry = "SELECT " + DBHelper.JOB_FAIR_ID + ", " + DBHelper.JOB_FAIR_NAME + ", " + DBHelper.JOB_FAIR_COMPANY_LIST
                    + ", " + DBHelper.JOB_FAIR_LOGO_PATH + ", " + DBHelper.JOB_FAIR_END_DATE
                    + "  FROM " + DBHelper.TABLE_JOB_FAIR + " WHERE " + DBHelper.JOB_FAIR_END_DATE
                    + " > " + Utility.getCurrentTime() + " AND " + DBHelper.JOB_FAIR_START_DATE
                    + " < "  + Utility.getCurrentTime();

            // The strict bounds leave out a fair whose start or end equals the current time.
            Log.d(LOGGING_TAG, "query = " + quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.d(LOGGING_TAG, "cursor filter count " + cursor.getCount());
                for (int i = 0; i < cursor.getCount(); i++) {

                    JobFairListData jobFairListData = new JobFairListData();
                    jobFairListData.setType(AppConsents.LIST_ITEM_TYPE_JOB_FAIR);
                    jobFairListData.setJobFairId(cursor.getInt(0));
                    jobFairListData.setJobFairName(cursor.getString(1));
                    jobFairListData.setJobFairCompanyList(cursor.getString(2));
                    jobFairListData.setJobFairLogoPath(cursor.getString(3));
                    Log.d(LOGGING_TAG, "end date is  " + cursor.getLong(4));
                    jobFairListData.setJobFairEndDate(cursor.getLong(4));
                    result.add(jobFairListData);
                    cursor.moveToNext();
                }
                Log.d(LOGGING_TAG, "result = " + result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.getMessage());
            return null;
        } finally {
            close();
        }
        return result;
    }
}
