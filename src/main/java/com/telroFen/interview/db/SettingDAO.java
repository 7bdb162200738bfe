/*
 * Reads and writes application settings in the setting table, mapping each Setting field to one
 * column. Each public method opens the helper's database into the shared sqLiteDatabase field,
 * runs one statement, and closes the helper in a finally block, so that field is only meaningful
 * during a single call. Writes return the platform's row count or row id, or -10 for an
 * SQLException and -11 for any other exception. update and addSetting write the same column list,
 * and getSetting reads those columns back by position, so the three must stay in step with the
 * table layout.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Setting;

public class SettingDAO {
    /**
     * Tag passed to every Log.d call in this class.
     */
    private String LOGGING_TAG = "SettingDAO";


    /**
     * Assigned by writableOpen or readableOpen at the start of each public method and left stale
     * after close(), so it must not be used outside a call that opened it.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Created once per DAO and reused: close() closes it after every call, and the next open call
     * reopens it.
     */
    private DBHelper dbHelper;
    private Context context;


    /**
     * Only builds the helper; no database is opened until a public method runs.
     */
    public SettingDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Has to run before any write here, because it is what fills the shared sqLiteDatabase field.
     */
    private void writableOpen() throws SQLException{
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    private void readableOpen() throws SQLException{
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes through the helper rather than the database handle, so read and write paths end the
     * same way.
     */
    private void close(){
        dbHelper.close();
    }

    /**
     * Overwrites every listed column of the row whose id equals setting.getSettingId(), the id
     * column included. The result is the number of rows changed: for example 1 when a row with id
     * 1 exists and 0 when none does, so a 0 means nothing was stored and addSetting is the way to
     * create the row.
     */
    public long update(Setting setting) {
        Log.d(LOGGING_TAG,"update setting = " + setting.toString());
        long result = 0;
        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.SETTING_ID, setting.getSettingId());
            contentValues.put(DBHelper.SETTING_LAST_UPDATE_TIME, setting.getLastUpdateDate());
            contentValues.put(DBHelper.SETTING_LAST_INSTALL_DATE, setting.getLastInstallDate());
            contentValues.put(DBHelper.SETTING_VERSION_CODE, setting.getVersionCode());
            contentValues.put(DBHelper.SETTING_VERSION_NAME, setting.getVersionName());
            contentValues.put(DBHelper.SETTING_VERSION_LAST_DATE, setting.getVersionLastDate());
            contentValues.put(DBHelper.SETTING_LAST_WARRING_DATE, setting.getLastWarringTime());
            contentValues.put(DBHelper.SETTING_INTERVIEW_AUDIO_FLAG, setting.getInterviewAudioFlag());
            contentValues.put(DBHelper.SETTING_PRACTICE_AUDIO_FLAG,setting.getPracticeAudioFlag());
            contentValues.put(DBHelper.SETTING_INTERNET_APP_FLAG,setting.getInternetAppFlag());
            contentValues.put(DBHelper.SETTING_APP_LINK_URL,setting.getApplinkUrl());
            contentValues.put(DBHelper.SETTING_TERMS_CONDITIONS_URL,setting.getTermsConditionsUrl());
            contentValues.put(DBHelper.SETTING_FAQ_URL,setting.getFaqUrl());
            contentValues.put(DBHelper.SETTING_EXPERT_TIPS_URL,setting.getExpertTipsUrl());
            contentValues.put(DBHelper.SETTING_NEW_VERSION,setting.getNewVersion());
            contentValues.put(DBHelper.SETTING_UPDATE_FLAG,setting.getUpdateFlag());
            contentValues.put(DBHelper.SETTING_MAX_AUDIO_SIZE,setting.getMaxAudioSize());
            contentValues.put(DBHelper.SETTING_AD_LOADING_FLAG,setting.getAdLoadingFlag());
            contentValues.put(DBHelper.SETTING_HELP_URL,setting.getHelpUrl());
            contentValues.put(DBHelper.SETTING_QUALITY_TAG,setting.getQualityTags());
            contentValues.put(DBHelper.SETTING_LINK_JSON,setting.getLinkJson());
            contentValues.put(DBHelper.SETTING_FUNCTIONAL_AREAS,setting.getFunctionalAreas());
            contentValues.put(DBHelper.SETTING_USER_FUNCTIONAL_AREAS,setting.getUserFunctionalAreas());
            contentValues.put(DBHelper.SETTING_CAR_AUDIO_MAX_SIZE,setting.getCarAudioSize());
            contentValues.put(DBHelper.SETTING_EXPERIENCE_AUDIO_MAX_SIZE,setting.getExperienceAudioSize());
            contentValues.put(DBHelper.SETTING_JOB_APP_LINK_URL,setting.getJobAppLinkUrl());
            contentValues.put(DBHelper.SETTING_JOB_RESPONSE_SEGMENT_SIZE,setting.getJobResponseSegmentSize());
            contentValues.put(DBHelper.SETTING_HR_EMAIL_ID,setting.getHrEmailId());
            // The id is passed as a bound argument rather than concatenated, so the where clause
            // stays the fixed text "settingId= ?" with the value supplied separately.
            result = sqLiteDatabase.update(DBHelper.TABLE_SETTING, contentValues, DBHelper.SETTING_ID + "= ?", new String[]{String.valueOf(setting.getSettingId())});

        } catch (SQLException e) {
            // -10 and -11 are negative, so they cannot be confused with a row count of 0 or more;
            // they only tell SQL failures apart from other exceptions.
            result = -10L;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11L;
            Log.d(LOGGING_TAG, e.toString());
        }
        finally {
            // Runs after result is set on every path, including both catch branches, so the helper
            // is closed before the value is returned.
            close();
        }
        return result;
    }

    /**
     * Copies the functional-areas column into the user-functional-areas column in every row of the
     * table, since the statement has no WHERE clause. After the statement runs it returns -1, and
     * it returns -10 or -11 on failure, so here -1 is the normal outcome rather than an error.
     */
    public long updateUserFunctionArea(){
        Log.d(LOGGING_TAG,"updateUserFunctionArea");
        try {
            writableOpen();
            // Copy the functional areas into the user's functional areas
            String queryV7 ="UPDATE "+DBHelper.TABLE_SETTING+" SET "+DBHelper.SETTING_USER_FUNCTIONAL_AREAS+" = "+DBHelper.SETTING_FUNCTIONAL_AREAS;
            Log.d(LOGGING_TAG,"queryV7 = "+queryV7);
            // execSQL gives back no row count, which is why the success path returns a fixed value
            // instead of a count.
            sqLiteDatabase.execSQL(queryV7);
        } catch (SQLException e) {
            Log.d(LOGGING_TAG, e.toString());
            return -10L;
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
            return -11L;
        }
        finally {
            close();
        }
        return -1L;
    }

    /**
     * Inserts a new row with the same columns as update, including an explicit id taken from the
     * Setting. The result is the row id from insert, which the platform reports as -1 when the row
     * cannot be inserted, in addition to the -10 and -11 codes set below.
     */
    public long addSetting(Setting setting) {
        Log.d(LOGGING_TAG,setting.toString());
        long result = 0;
        try {
            writableOpen();
            ContentValues contentValues = new ContentValues();
            contentValues.put(DBHelper.SETTING_ID, setting.getSettingId());
            contentValues.put(DBHelper.SETTING_LAST_UPDATE_TIME, setting.getLastUpdateDate());
            contentValues.put(DBHelper.SETTING_LAST_INSTALL_DATE, setting.getLastInstallDate());
            contentValues.put(DBHelper.SETTING_VERSION_CODE, setting.getVersionCode());
            contentValues.put(DBHelper.SETTING_VERSION_NAME, setting.getVersionName());
            contentValues.put(DBHelper.SETTING_VERSION_LAST_DATE, setting.getVersionLastDate());
            contentValues.put(DBHelper.SETTING_LAST_WARRING_DATE, setting.getLastWarringTime());
            contentValues.put(DBHelper.SETTING_INTERVIEW_AUDIO_FLAG, setting.getInterviewAudioFlag());
            contentValues.put(DBHelper.SETTING_PRACTICE_AUDIO_FLAG, setting.getPracticeAudioFlag());
            contentValues.put(DBHelper.SETTING_INTERNET_APP_FLAG, setting.getInternetAppFlag());
            contentValues.put(DBHelper.SETTING_APP_LINK_URL, setting.getApplinkUrl());
            contentValues.put(DBHelper.SETTING_TERMS_CONDITIONS_URL,setting.getTermsConditionsUrl());
            contentValues.put(DBHelper.SETTING_FAQ_URL,setting.getFaqUrl());
            contentValues.put(DBHelper.SETTING_EXPERT_TIPS_URL,setting.getExpertTipsUrl());
            contentValues.put(DBHelper.SETTING_NEW_VERSION,setting.getNewVersion());
            contentValues.put(DBHelper.SETTING_UPDATE_FLAG,setting.getUpdateFlag());
            contentValues.put(DBHelper.SETTING_MAX_AUDIO_SIZE,setting.getMaxAudioSize());
            contentValues.put(DBHelper.SETTING_AD_LOADING_FLAG,setting.getAdLoadingFlag());
            contentValues.put(DBHelper.SETTING_HELP_URL,setting.getHelpUrl());
            contentValues.put(DBHelper.SETTING_QUALITY_TAG,setting.getQualityTags());
            contentValues.put(DBHelper.SETTING_LINK_JSON,setting.getLinkJson());
            contentValues.put(DBHelper.SETTING_FUNCTIONAL_AREAS,setting.getFunctionalAreas());
            contentValues.put(DBHelper.SETTING_USER_FUNCTIONAL_AREAS,setting.getUserFunctionalAreas());
            contentValues.put(DBHelper.SETTING_CAR_AUDIO_MAX_SIZE,setting.getCarAudioSize());
            contentValues.put(DBHelper.SETTING_EXPERIENCE_AUDIO_MAX_SIZE,setting.getExperienceAudioSize());
            contentValues.put(DBHelper.SETTING_JOB_APP_LINK_URL,setting.getJobAppLinkUrl());
            contentValues.put(DBHelper.SETTING_JOB_RESPONSE_SEGMENT_SIZE,setting.getJobResponseSegmentSize());
            contentValues.put(DBHelper.SETTING_HR_EMAIL_ID,setting.getHrEmailId());

            // The second argument can be null because contentValues is never empty here; it always
            // holds all the listed columns.
            result = sqLiteDatabase.insert(DBHelper.TABLE_SETTING, null, contentValues);

        } catch (SQLException e) {
            result = -10L;
            Log.d(LOGGING_TAG, e.toString());
        } catch (Exception e) {
            result = -11L;
            Log.d(LOGGING_TAG, e.toString());
        }
        finally {
            close();
        }
        return result;
    }

    /**
     * Returns the first row of the setting table as a Setting, or null when the table is empty or
     * any step throws; exceptions are logged and swallowed, never passed to the caller.
     */
    public Setting getSetting() {
        Setting result = null;
        Cursor cursor = null;
        try {
            // The inner try handles and logs failures, so the outer finally only has to release
            // resources: the cursor if one was created, then the helper.
            try {
                readableOpen();

                String quarry = "SELECT * FROM " + DBHelper.TABLE_SETTING;
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                cursor = sqLiteDatabase.rawQuery(quarry, null);
                if (cursor != null) {
                    // moveToFirst is false on an empty result, which leaves result as null.
                    if (cursor.moveToFirst()) {
                        Setting setting = new Setting();
                        // Columns are read by index 0 to 27, so these indices must match the
                        // table's column order. A column inserted in the middle shifts every later
                        // index, and each getter has to match the stored type.
                        setting.setSettingId(cursor.getInt(0));
                        setting.setLastUpdateDate(cursor.getInt(1));
                        setting.setLastInstallDate(cursor.getInt(2));
                        setting.setVersionCode(cursor.getInt(3));
                        setting.setVersionName(cursor.getString(4));
                        setting.setVersionLastDate(cursor.getLong(5));
                        setting.setLastWarringTime(cursor.getLong(6));
                        setting.setInterviewAudioFlag(cursor.getInt(7));
                        setting.setPracticeAudioFlag(cursor.getInt(8));
                        setting.setInternetAppFlag(cursor.getInt(9));
                        setting.setApplinkUrl(cursor.getString(10));
                        setting.setTermsConditionsUrl(cursor.getString(11));
                        setting.setFaqUrl(cursor.getString(12));
                        setting.setExpertTipsUrl(cursor.getString(13));
                        setting.setNewVersion(cursor.getInt(14));
                        setting.setUpdateFlag(cursor.getInt(15));
                        setting.setMaxAudioSize(cursor.getInt(16));
                        setting.setAdLoadingFlag(cursor.getInt(17));
                        setting.setHelpUrl(cursor.getString(18));
                        setting.setQualityTags(cursor.getString(19));
                        setting.setLinkJson(cursor.getString(20));
                        setting.setFunctionalAreas((cursor.getString(21)));
                        setting.setUserFunctionalAreas(cursor.getString(22));
                        setting.setCarAudioSize(cursor.getLong(23));
                        setting.setExperienceAudioSize(cursor.getLong(24));
                        setting.setJobAppLinkUrl(cursor.getString(25));
                        setting.setJobResponseSegmentSize(cursor.getLong(26));
                        setting.setHrEmailId(cursor.getString(27));

                        Log.d(LOGGING_TAG, "result = " + setting.toString());
                        result = setting;
                    }
                }
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return result;
    }

}
