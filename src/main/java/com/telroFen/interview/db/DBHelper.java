/*
 * Holds the app's SQLite schema as column-name constants and CREATE TABLE strings, and builds or
 * migrates that schema through the SQLiteOpenHelper callbacks. A new database goes through
 * onCreate, which creates the base tables and then calls the versionN methods in ascending order,
 * so it also gets the tables and columns those methods add. An existing database goes through
 * onUpgrade, which stamps the target version into the setting row and then runs each numbered
 * block above the stored version. Some steps rebuild a table through a backup copy, so they depend
 * on the column order of the CREATE strings.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.ProfileResponsibility;
import com.telroFen.interview.data.UserPoint;

/**
 * SQLiteOpenHelper does not touch the file in the constructor. It runs onCreate or onUpgrade on
 * the first getWritableDatabase or getReadableDatabase call, and hands both callbacks an open
 * SQLiteDatabase. All schema work here goes through execSQL, rawQuery and insert on that one
 * database object, so every helper method below takes it as a parameter instead of reopening the
 * helper.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Version number the platform stores in the database file. If the stored version is lower,
     * onUpgrade runs with the old value and this one; a file with no version goes through
     * onCreate. Raising it means adding a versionN method, a matching block at the end of
     * onUpgrade and a call at the end of onCreate, or new and upgraded installs end up with
     * different schemas. Example: a file at 12 opened with 16 runs the blocks for 13, 14, 15 and
     * 16.
     */
    public static final int DATABASE_VERSION = 16;

    /**
     * Tag for most log lines. The start and end lines of onUpgrade log under a separate literal
     * tag instead.
     */
    private static final String LOGGING_TAG = "DBHelper";

    /**
     * File name handed to SQLiteOpenHelper in the constructor. The field is not final, so it must
     * hold its final value before the first DBHelper is built; each instance uses whatever value
     * it holds at construction time.
     */
    public static String DATABASE_NAME = "com.telroFen.db";
    public static String DATABASE_OLD = "HomeScreenDB.testing.com.interviewpractise.db";

    public static final int DATABASE_DECLINE_PERMISSION = -10;
    public static final int DATABASE_ERROR = -11;

    //--------------------------- table names --------------------------------------

    public static final String TABLE_QUESTION = "question";
    /**
     * Table names are joined unquoted into SQL text, so each must stay a bare identifier with no
     * spaces or quotes. SQLite matches identifiers without regard to case, so Interview and
     * interview name the same table. The fields without final could be reassigned, but every
     * CREATE string below is concatenated once when the class initializes, so a later change would
     * not reach those strings.
     */
    public static final String TABLE_QUESTION_STATEMENT = "question_statement";
    public static final String TABLE_SECTION_ANSWER = "section_answer";
    public static final String TABLE_SECTION_ANSWERS_HINT = "section_answer_hint";
    public static final String TABLE_ANSWER_HINT = "answer_hint";
    public static final String TABLE_PURPOSE = "purpose";
    public static final String TABLE_USER_ANSWER = "user_answer";
    public static final String TABLE_USER_SECTION_ANSWER = "user_answer_section";
    public static final String TABLE_USER_ANSWER_PRACTISE = "user_answer_practise";
    public static final String TABLE_USER_ANSWER_SECTION_PRACTISE = "user_answer_section_practise";
    public static final String TABLE_INTERVIEW_TEMPLATE = "interview_template";
    public static final String TABLE_INTERVIEW = "Interview";
    /**
     * Exists only inside dropInterviewCol, which creates it, fills it, copies its rows back and
     * drops it, so a finished database does not contain it.
     */
    public static final String TABLE_INTERVIEW_BACKUP = "Interview_backup";
    public static final String TABLE_INTERVIEW_RESPONSE = "interview_response";
    public static String TABLE_USER = "user";
    public static final String TABLE_LANGUAGE = "language";
    public static String TABLE_USER_LANGUAGE = "user_language";
    public static String TABLE_SETTING = "setting";
    /**
     * Exists only inside makeUserPointTable, which creates it, fills it, widens it and drops it
     * within the same call.
     */
    public static String TABLE_SETTING_BACKUP = "setting_backup";
    public static String TABLE_USER_POINT = "user_point";
    public static String TABLE_PROFILE = "profile";
    public static String TABLE_USER_QUESTION = "user_question";
    public static String TABLE_HELP = "help";
    public static String TABLE_NOTIFICATION = "notification";
    public static String TABLE_COUNTRY_LANGUAGE = "country_language";
    public static String TABLE_COUNTRY = "country";
    public static String TABLE_QUESTION_PRACTISE = "question_practise";
    public static String TABLE_SERVER_COMMUNICATION = "server_communication_error";
    public static String TABLE_CV_TEMPLATE = "cv_template";
    public static String TABLE_CV_GENERATION_REQUEST = "cv_generation_request";
    public static String TABLE_JOB_OPENING = "job_opening";
    public static String TABLE_JOB_QUESTION_USER_RESPONSE = "job_question_user_response";
    public static String TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE = "job_aptitude_question_user_response";
    public static String TABLE_USER_RESPONSE = "user_response";
    public static String TABLE_QUICK_REVIEW = "quick_review";
    public static String TABLE_EXPERT_REVIEW = "expert_review";
    public static String TABLE_CAR = "car";
    public static String TABLE_QUALITY = "quality";
    public static String TABLE_QUESTION_CAR = "question_car";
    public static String TABLE_EXPERIENCE = "experience";
    public static String TABLE_EXPERIENCE_CAR = "experience_car";
    public static String TABLE_INTERVIEW_TRANING = "interview_training";
    public static String TABLE_DIGITAL_PROFILE = "digital_profile";
    public static String TABLE_DIGITAL_PROFILE_USER_RESPONSE = "digital_profile_response";
    public static String TABLE_RESPONSE_SEGMENT = "response_segment";
    public static String TABLE_JOB_FAIR = "job_fair";
    public static String TABLE_FEEDBACK = "feedback";

    //---------------------------- answer_hint -------------------------------------

    public static final String ANSWER_HINT_ID = "answer_hint_id";
    public static final String ANSWER_HINT_QUESTION_ID = "question_id";
    public static final String ANSWER_HINT_TEXT = "hint_text";

    /**
     * Keyed by a plain INTEGER PRIMARY KEY, so an insert that supplies answer_hint_id keeps that
     * id and a second insert with the same id is rejected; an insert without it gets an id chosen
     * by SQLite.
     */
    public static final String SQL_CREATE_TABLE_ANSWER_HINT = "CREATE TABLE "
            + TABLE_ANSWER_HINT + "("
            + ANSWER_HINT_ID + " INTEGER PRIMARY KEY , "
            + ANSWER_HINT_QUESTION_ID + " INTEGER , "
            + ANSWER_HINT_TEXT + " TEXT "
            + ");";

    //----------------------------- interview --------------------------------------

    public static final String INTERVIEW_ID = "interview_id";
    public static final String INTERVIEW_START_TIME = "start_time";
    public static final String INTERVIEW_END_TIME = "end_time";
    public static final String INTERVIEW_STATUS = "status";
    public static final String INTERVIEW_LANGUAGE_ID = "language_id";
    public static final String INTERVIEW_COUNTRY_ID = "country_id";
    public static final String INTERVIEW_INTERVIEW_TYPE = "interview_type";
    /**
     * Not part of SQL_CREATE_TABLE_INTERVIEW. version7 adds it with DEFAULT 0, and onCreate
     * reaches it through that same call, so both new and upgraded databases get it. Adding it to
     * the CREATE string would make that ALTER fail with a duplicate column.
     */
    public static final String INTERVIEW_TRAINING_STATUS = "training_status";

    /**
     * Seven columns in a fixed order that dropInterviewCol depends on: it copies rows in and out
     * with INSERT ... SELECT lists naming exactly these seven and no target column list. A new
     * column here would make that copy fail on a column-count mismatch. AUTOINCREMENT means SQLite
     * does not hand out an id that a deleted row once held.
     */
    public static final String SQL_CREATE_TABLE_INTERVIEW = "CREATE TABLE "
            + TABLE_INTERVIEW + "("
            + INTERVIEW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + INTERVIEW_START_TIME + " INTEGER , "
            + INTERVIEW_END_TIME + " INTEGER , "
            + INTERVIEW_STATUS + " INTEGER , "
            + INTERVIEW_LANGUAGE_ID + " INTEGER , "
            + INTERVIEW_COUNTRY_ID + " INTEGER , "
            + INTERVIEW_INTERVIEW_TYPE + " TEXT  "
            + ");";
    /**
     * Same layout as the interview table, so rows can move between the two by position without a
     * column list.
     */
    public static final String SQL_CREATE_TABLE_INTERVIEW_BACKUP = "CREATE TABLE "
            + TABLE_INTERVIEW_BACKUP + "("
            + INTERVIEW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + INTERVIEW_START_TIME + " INTEGER , "
            + INTERVIEW_END_TIME + " INTEGER , "
            + INTERVIEW_STATUS + " INTEGER , "
            + INTERVIEW_LANGUAGE_ID + " INTEGER , "
            + INTERVIEW_COUNTRY_ID + " INTEGER , "
            + INTERVIEW_INTERVIEW_TYPE + " TEXT  "
            + ");";

    //------------------------------ interview_response -----------------------------------

    public static final String INTERVIEW_RESPONSE_ID = "interview_response_id";
    /**
     * Several tables reuse the same column strings, such as interview_id and question_id; each
     * constant is still tied to its own table through the CREATE string that uses it.
     */
    public static final String INTERVIEW_RESPONSE_INTERVIEW_ID = "interview_id";
    public static final String INTERVIEW_RESPONSE_QUESTION_ID = "question_id";
    public static final String INTERVIEW_RESPONSE_QUESTION_STATEMENT_ID = "question_statement_id";
    public static final String INTERVIEW_RESPONSE_AUDIO_PATH = "response_audio_path";
    public static final String INTERVIEW_RESPONSE_END_TIME = "end_time";
    public static final String INTERVIEW_RESPONSE_STATUS = "status";
    /**
     * audio_duration is in the CREATE string and is also added by the version 4 block of onUpgrade
     * for older files. video_url is not in the CREATE string; version6 adds it to both new and
     * upgraded databases.
     */
    public static final String INTERVIEW_RESPONSE_AUDIO_DURATION = "audio_duration";
    public static final String INTERVIEW_RESPONSE_VIDEO_URL = "video_url";

    public static final String SQL_CREATE_TABLE_INTERVIEW_RESPONSE = "CREATE TABLE "
            + TABLE_INTERVIEW_RESPONSE + "("
            + INTERVIEW_RESPONSE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + INTERVIEW_RESPONSE_INTERVIEW_ID + " INTEGER , "
            + INTERVIEW_RESPONSE_QUESTION_ID + " INTEGER , "
            + INTERVIEW_RESPONSE_QUESTION_STATEMENT_ID + " INTEGER , "
            + INTERVIEW_RESPONSE_AUDIO_PATH + " TEXT , "
            + INTERVIEW_RESPONSE_END_TIME + " INTEGER , "
            + INTERVIEW_RESPONSE_STATUS + " INTEGER , "
            + INTERVIEW_RESPONSE_AUDIO_DURATION + " INTEGER "
            + ");";


    //---------------------------- language -------------------------------------------

    public static final String LANGUAGE_LANGUAGE_ID = "languageId";
    /**
     * The stored column names are exactly these strings, camel case included. Because SQLite
     * ignores case in identifiers, a query that spells languageid in lower case still reaches the
     * same column.
     */
    public static final String LANGUAGE_LANGUAGE_NAME = "languageName";
    public static final String LANGUAGE_LANGUAGE_CODE = "language_code";

    public static final String SQL_CREATE_TABLE_LANGUAGE = "CREATE TABLE "
            + TABLE_LANGUAGE + "("
            + LANGUAGE_LANGUAGE_ID + " INTEGER PRIMARY KEY , "
            + LANGUAGE_LANGUAGE_NAME + " TEXT , "
            + LANGUAGE_LANGUAGE_CODE + " TEXT "
            + ");";


    //---------------------------- purpose ------------------------------------

    public static final String PURPOSE_ID = "purpose_id";
    public static final String PURPOSE_QUESTION_ID = "question_id";
    public static final String PURPOSE_TEXT = "purpose_text";

    public static final String SQL_CREATE_TABLE_PURPOSE = "CREATE TABLE "
            + TABLE_PURPOSE + "("
            + PURPOSE_ID + " INTEGER PRIMARY KEY , "
            + PURPOSE_QUESTION_ID + " INTEGER , "
            + PURPOSE_TEXT + " TEXT "
            + ");";

    //---------------------------- question --------------------------------------------

    public static final String QUESTION_QUESTION_ID = "question_id";
    public static final String QUESTION_LANGUAGE_ID = "language_id";
    public static final String QUESTION_OBJECTIVE = "objective";
    public static final String QUESTION_RESPONSE_TIME_LIMIT = "response_time_limit";
    public static final String QUESTION_RESPONSE_TEXT_LIMIT = "response_text_limit";
    public static final String QUESTION_HELP_AUDIO_PATH = "help_audio_path";
    public static final String QUESTION_HELP_VIDIO_PATH = "help_video_path";
    public static final String QUESTION_QUESTION_DESCRIPTION = "question_description";
    public static final String QUESTION_STATUS = "status";
    public static final String QUESTION_CREATE_DATE = "create_date";
    public static final String QUESTION_COUNTRY_ID = "country_id";

    public static final String SQL_CREATE_TABLE_QUESTION = "CREATE TABLE "
            + TABLE_QUESTION + "("
            + QUESTION_QUESTION_ID + " INTEGER PRIMARY KEY , "
            + QUESTION_LANGUAGE_ID + " INTEGER , "
            + QUESTION_OBJECTIVE + " TEXT , "
            + QUESTION_RESPONSE_TIME_LIMIT + " INTEGER , "
            + QUESTION_RESPONSE_TEXT_LIMIT + " INTEGER , "
            + QUESTION_HELP_AUDIO_PATH + " TEXT , "
            + QUESTION_HELP_VIDIO_PATH + " TEXT , "
            + QUESTION_QUESTION_DESCRIPTION + " TEXT , "
            + QUESTION_STATUS + " INTEGER , "
            + QUESTION_CREATE_DATE + " INTEGER , "
            + QUESTION_COUNTRY_ID + " INTEGER "
            + ");";

    //----------------------------------- question_statement --------------------------------------

    public static final String QUESTION_STATEMENT_ID = "question_statement_id";
    public static final String QUESTION_STATEMENT_QUESTION_ID = "question_id";
    public static final String QUESTION_STATEMENT_TEXT = "question_statement_text";
    public static final String QUESTION_STATEMENT_AUDIO_PATH = "question_statement_audio_path";
    /**
     * Both statement columns below appear in the CREATE string and are also added by onUpgrade to
     * files older than versions 3 and 4. onCreate does not replay those two blocks, so a new
     * database gets each column only once.
     */
    public static final String QUESTION_STATEMENT_AUDIO_STATUS = "question_statement_audio_status";
    public static final String QUESTION_STATEMENT_STATUS = "question_statement_status";

    /**
     * question_statement_status is declared TEXT. The version 4 upgrade adds it to older files
     * with a quoted text default taken from AppConsents.CREATED_STATUS.
     */
    public static final String SQL_CREATE_TABLE_QUESTION_STATEMENT = "CREATE TABLE "
            + TABLE_QUESTION_STATEMENT + "("
            + QUESTION_STATEMENT_ID + " INTEGER PRIMARY KEY , "
            + QUESTION_STATEMENT_QUESTION_ID + " INTEGER , "
            + QUESTION_STATEMENT_TEXT + " TEXT , "
            + QUESTION_STATEMENT_AUDIO_PATH + " TEXT , "
            + QUESTION_STATEMENT_AUDIO_STATUS + " INTEGER , "
            + QUESTION_STATEMENT_STATUS + " TEXT "
            + ");";

    //---------------------------------- section_answer --------------------------------------

    public static final String SECTION_ANSWER_ID = "section_answer_id";
    public static final String SECTION_ANSWER_TEXT = "section_answer_text";
    public static final String SECTION_ANSWER_QUESTION_ID = "question_id";

    public static final String SQL_CREATE_TABLE_SECTION_ANSWER = "CREATE TABLE "
            + TABLE_SECTION_ANSWER + "("
            + SECTION_ANSWER_ID + " INTEGER PRIMARY KEY , "
            + SECTION_ANSWER_TEXT + " TEXT , "
            + SECTION_ANSWER_QUESTION_ID + " INTEGER "
            + ");";

    //------------------------ section_answer_hint --------------------------------------

    public static final String SECTION_ANSWERS_HINT_ID = "section_answer_hint_id";
    public static final String SECTION_ANSWERS_HINT_SECTION_ANSWER_ID = "section_answer_id";
    public static final String SECTION_ANSWERS_HINT_TEXT = "section_answer_hint_text";

    public static final String SQL_CREATE_TABLE_SECTION_ANSWERS_HINT = "CREATE TABLE "
            + TABLE_SECTION_ANSWERS_HINT + "("
            + SECTION_ANSWERS_HINT_ID + " INTEGER PRIMARY KEY , "
            + SECTION_ANSWERS_HINT_SECTION_ANSWER_ID + " INTEGER , "
            + SECTION_ANSWERS_HINT_TEXT + " TEXT "
            + ");";

    //-------------------------------- setting -------------------------------------------

    public static String SETTING_ID = "setting_id";
    /**
     * Columns of the setting table. Every UPDATE of this table in the class filters on setting_id
     * = AppConsents.SETTING_ID, so on a database without that row those updates change nothing.
     */
    public static String SETTING_LAST_UPDATE_TIME = "last_update_date";
    public static String SETTING_LAST_INSTALL_DATE = "last_install_date";
    public static String SETTING_VERSION_CODE = "version_code";
    public static String SETTING_VERSION_NAME = "version_name";
    public static String SETTING_VERSION_LAST_DATE = "version_last_date";
    public static String SETTING_LAST_WARRING_DATE = "last_warning_time";
    public static String SETTING_INTERVIEW_AUDIO_FLAG = "interview_Audio_Flag";
    public static String SETTING_PRACTICE_AUDIO_FLAG = "practice_audio_flag";
    public static String SETTING_INTERNET_APP_FLAG = "internet_app_flag";
    public static String SETTING_APP_LINK_URL = "applink_url";
    public static String SETTING_TERMS_CONDITIONS_URL = "terms_conditions_url";
    public static String SETTING_FAQ_URL = "faq_url";
    public static String SETTING_EXPERT_TIPS_URL = "expert_tips_url";
    public static String SETTING_NEW_VERSION = "new_version";
    public static String SETTING_UPDATE_FLAG = "update_flag";
    public static String SETTING_MAX_AUDIO_SIZE = "max_audio_size";
    /**
     * The stored column name is add_loading; code reading the column has to use this constant, not
     * the field name.
     */
    public static String SETTING_AD_LOADING_FLAG = "add_loading";
    public static String SETTING_HELP_URL = "help_url";
    /**
     * The columns from quality_tag on are not in SQL_CREATE_TABLE_SETTING; ALTER statements add
     * them: quality_tag in version6, link_json through job_app_link_url in version7,
     * job_response_segment_size in version12 and hr_email_id in version13, while help_url comes
     * from version5. Putting any of them into the CREATE string would make the matching ALTER fail
     * with a duplicate column.
     */
    public static String SETTING_QUALITY_TAG = "quality_tag";
    public static String SETTING_LINK_JSON = "link_json";
    public static String SETTING_FUNCTIONAL_AREAS = "functional_areas";
    public static String SETTING_USER_FUNCTIONAL_AREAS = "user_functional_areas";
    public static String SETTING_CAR_AUDIO_MAX_SIZE = "car_audio_size";
    public static String SETTING_EXPERIENCE_AUDIO_MAX_SIZE = "experience_audio_size";
    public static String SETTING_JOB_APP_LINK_URL = "job_app_link_url";
    public static String SETTING_JOB_RESPONSE_SEGMENT_SIZE = "job_response_segment_size";
    public static String SETTING_HR_EMAIL_ID = "hr_email_id";

    /**
     * Eighteen columns, ending with update_flag, max_audio_size and add_loading.
     * makeUserPointTable copies rows into this table with an INSERT ... SELECT of exactly these
     * eighteen in this order and no column list, so adding, removing or reordering a column here
     * breaks the upgrade path from versions below 4.
     */
    public static String SQL_CREATE_TABLE_SETTING = "CREATE TABLE "
            + TABLE_SETTING + "("
            + SETTING_ID + " INTEGER PRIMARY KEY , "
            + SETTING_LAST_UPDATE_TIME + " INTEGER , "
            + SETTING_LAST_INSTALL_DATE + " INTEGER , "
            + SETTING_VERSION_CODE + " INTEGER , "
            + SETTING_VERSION_NAME + " TEXT , "
            + SETTING_VERSION_LAST_DATE + " INTEGER , "
            + SETTING_LAST_WARRING_DATE + " INTEGER , "
            + SETTING_INTERVIEW_AUDIO_FLAG + " INTEGER , "
            + SETTING_PRACTICE_AUDIO_FLAG + " INTEGER , "
            + SETTING_INTERNET_APP_FLAG + " INTEGER , "
            + SETTING_APP_LINK_URL + " TEXT , "
            + SETTING_TERMS_CONDITIONS_URL + " TEXT , "
            + SETTING_FAQ_URL + " TEXT , "
            + SETTING_EXPERT_TIPS_URL + " TEXT , "
            + SETTING_NEW_VERSION + " INTEGER , "
            + SETTING_UPDATE_FLAG + " INTEGER , "
            + SETTING_MAX_AUDIO_SIZE + " INTEGER , "
            + SETTING_AD_LOADING_FLAG + " INTEGER "
            + ");";

    /**
     * Holds only the first fifteen setting columns, matching the older layout that
     * makeUserPointTable copies out. The last three are added to it by ALTER before its rows are
     * copied back.
     */
    public static String SQL_CREATE_TABLE_SETTING_BACKUP = "CREATE TABLE "
            + TABLE_SETTING_BACKUP + "("
            + SETTING_ID + " INTEGER PRIMARY KEY , "
            + SETTING_LAST_UPDATE_TIME + " INTEGER , "
            + SETTING_LAST_INSTALL_DATE + " INTEGER , "
            + SETTING_VERSION_CODE + " INTEGER , "
            + SETTING_VERSION_NAME + " TEXT , "
            + SETTING_VERSION_LAST_DATE + " INTEGER , "
            + SETTING_LAST_WARRING_DATE + " INTEGER , "
            + SETTING_INTERVIEW_AUDIO_FLAG + " INTEGER , "
            + SETTING_PRACTICE_AUDIO_FLAG + " INTEGER , "
            + SETTING_INTERNET_APP_FLAG + " INTEGER , "
            + SETTING_APP_LINK_URL + " TEXT , "
            + SETTING_TERMS_CONDITIONS_URL + " TEXT , "
            + SETTING_FAQ_URL + " TEXT , "
            + SETTING_EXPERT_TIPS_URL + " TEXT , "
            + SETTING_NEW_VERSION + " INTEGER "
            + ");";

    //----------------------------------- user_answer -----------------------------------

    public static final String USER_ANSWER_ID = "user_answer_id";
    public static final String USER_ANSWER_QUESTION_ID = "question_id";
    public static final String USER_ANSWER_TEXT = "user_answer_text";
    public static final String USER_ANSWER_SAVE_TIME = "save_time";
    public static final String USER_ANSWER_STATUS = "status";

    public static final String SQL_CREATE_TABLE_USER_ANSWER = "CREATE TABLE "
            + TABLE_USER_ANSWER + "("
            + USER_ANSWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + USER_ANSWER_QUESTION_ID + " INTEGER , "
            + USER_ANSWER_TEXT + " TEXT , "
            + USER_ANSWER_SAVE_TIME + " INTEGER , "
            + USER_ANSWER_STATUS + " INTEGER "
            + ");";

    //--------------------------- user --------------------------------------

    public static String USER_ID = "user_id";
    /**
     * user_gmail_id and user_status appear in the CREATE string and are also added by the version
     * 4 block for older files; user_device_id is added only by version7.
     */
    public static String USER_NAME = "user_name";
    public static String USER_FB_ID = "user_fb_id";
    public static String USER_EMAIL_ID = "email_Id";
    public static String USER_PHONE_NUMBER = "phone_number";
    public static String USER_REFERENCE_CODE = "reference_code";
    public static String USER_GMAIL_ID = "user_gmail_id";
    public static String USER_STATUS = "user_status";
    public static String USER_DEVICE_ID = "user_device_id";

    /**
     * user_id is a TEXT primary key, so a second insert with the same id is rejected by the unique
     * constraint.
     */
    public static String SQL_CREATE_TABLE_USER = "CREATE TABLE "
            + TABLE_USER + "("
            + USER_ID + " TEXT PRIMARY KEY , "
            + USER_NAME + " TEXT , "
            + USER_FB_ID + " TEXT , "
            + USER_EMAIL_ID + " TEXT , "
            + USER_PHONE_NUMBER + " TEXT , "
            + USER_REFERENCE_CODE + " TEXT , "
            + USER_GMAIL_ID + " TEXT , "
            + USER_STATUS + " TEXT "
            + ");";

    //----------------------------- user_language -------------------------------------------

    public static String USER_LANGUAGE_USER_ID = "user_id";
    public static String USER_LANGUAGE_LANGUAGE_ID = "language_id";
    public static String USER_LANGUAGE_COUNTRY_ID = "country_id";

    /**
     * Reuses USER_NAME as one of its columns. No key is declared, so nothing in the schema stops
     * several rows for the same user.
     */
    public static String SQL_CREATE_TABLE_USER_LANGUAGE = "CREATE TABLE "
            + TABLE_USER_LANGUAGE + "("
            + USER_LANGUAGE_USER_ID + " TEXT , "
            + USER_NAME + " TEXT , "
            + USER_LANGUAGE_LANGUAGE_ID + " INTEGER , "
            + USER_LANGUAGE_COUNTRY_ID + " INTEGER "
            + ");";


    //------------------------------- user_answer_section ----------------------------------------

    public static final String USER_SECTION_ANSWER_ID = "user_answer_section_id";
    public static final String USER_SECTION_ANSWER_QUESTION_ID = "question_id";
    public static final String USER_SECTION_ANSWER_SECTION_ANSWER_ID = "section_answer_id";
    public static final String USER_SECTION_ANSWER_TEXT = "user_answer_section_text";
    public static final String USER_SECTION_ANSWER_SAVE_TIME = "save_time";
    public static final String USER_SECTION_ANSWER_STATUS = "status";

    public static final String SQL_CREATE_TABLE_USER_SECTION_ANSWER = "CREATE TABLE "
            + TABLE_USER_SECTION_ANSWER + "("
            + USER_SECTION_ANSWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + USER_SECTION_ANSWER_QUESTION_ID + " INTEGER , "
            + USER_SECTION_ANSWER_SECTION_ANSWER_ID + " INTEGER , "
            + USER_SECTION_ANSWER_TEXT + " TEXT , "
            + USER_SECTION_ANSWER_SAVE_TIME + " INTEGER , "
            + USER_SECTION_ANSWER_STATUS + " INTEGER "
            + ");";

    //--------------------------------- user_answer_practise ---------------------------------------

    public static final String USER_ANSWER_PRACTISE_ID = "user_practise_id";
    public static final String USER_ANSWER_PRACTISE_QUESTION_ID = "question_id";
    public static final String USER_ANSWER_PRACTISE_RECORD_TIME = "record_time";
    public static final String USER_ANSWER_PRACTISE_RECORDING_PATH = "recording_path";

    public static final String SQL_CREATE_TABLE_USER_ANSWER_PRACTISE = "CREATE TABLE "
            + TABLE_USER_ANSWER_PRACTISE + "("
            + USER_ANSWER_PRACTISE_ID + " INTEGER PRIMARY KEY , "
            + USER_ANSWER_PRACTISE_QUESTION_ID + " INTEGER , "
            + USER_ANSWER_PRACTISE_RECORD_TIME + " INTEGER , "
            + USER_ANSWER_PRACTISE_RECORDING_PATH + " TEXT "
            + ");";

    //------------------------------------- user_answer_section_practise ---------------------------

    public static final String USER_ANSWER_SECTION_PRACTISE_ID = "user_practise_id";
    /**
     * These strings differ only in case from section_answer_id and question_id. SQLite compares
     * identifiers without case, so queries may use either spelling for these columns.
     */
    public static final String USER_ANSWER_SECTION_PRACTISE_SECTION_ANSWER_ID = "section_answer_Id";
    public static final String USER_ANSWER_SECTION_PRACTISE_QUESTION_ID = "question_Id";
    public static final String USER_ANSWER_SECTION_PRACTISE_RECORD_TIME = "record_time";
    public static final String USER_ANSWER_SECTION_PRACTISE_RECORDING_PATH = "recording_path";

    public static final String SQL_CREATE_TABLE_USER_ANSWER_SECTION_PRACTISE = "CREATE TABLE "
            + TABLE_USER_ANSWER_SECTION_PRACTISE + "("
            + USER_ANSWER_SECTION_PRACTISE_ID + " INTEGER PRIMARY KEY , "
            + USER_ANSWER_SECTION_PRACTISE_SECTION_ANSWER_ID + " INTEGER , "
            + USER_ANSWER_SECTION_PRACTISE_QUESTION_ID + " INTEGER , "
            + USER_ANSWER_SECTION_PRACTISE_RECORD_TIME + " INTEGER , "
            + USER_ANSWER_SECTION_PRACTISE_RECORDING_PATH + " TEXT "
            + ");";

    //------------------------------------------ interview_template-------------------------------

    public static final String INTERVIEW_TEMPLATE_ID = "interview_template_id";
    /**
     * Each template stores its whole question list in this single TEXT column.
     */
    public static final String INTERVIEW_TEMPLATE_QUESTION_LIST = "interview_question";
    public static final String INTERVIEW_TEMPLATE_CREATE_DATE = "create_date";
    public static final String INTERVIEW_TEMPLATE_TYPE = "type";
    public static final String INTERVIEW_TEMPLATE_LANGUAGE_ID = "language_id";
    public static final String INTERVIEW_TEMPLATE_COUNTRY_ID = "country_id";

    public static final String SQL_CREATE_TABLE_INTERVIEW_TEMPLATE = "CREATE TABLE "
            + TABLE_INTERVIEW_TEMPLATE + "("
            + INTERVIEW_TEMPLATE_ID + " INTEGER PRIMARY KEY , "
            + INTERVIEW_TEMPLATE_QUESTION_LIST + " TEXT , "
            + INTERVIEW_TEMPLATE_CREATE_DATE + " INTEGER , "
            + INTERVIEW_TEMPLATE_TYPE + " TEXT , "
            + INTERVIEW_TEMPLATE_LANGUAGE_ID + " INTEGER , "
            + INTERVIEW_TEMPLATE_COUNTRY_ID + " INTEGER "
            + ");";

    //-------------------------------- profile --------------------------------------------------------

    public static String PROFILE_USER_ID = "user_id";
    /**
     * profile_json is the second column of SQL_CREATE_TABLE_PROFILE, which is why the version 4
     * upgrade reads it as index 1 from SELECT *.
     */
    public static String PROFILE_JSON = "profile_json";
    public static String PROFILE_CV_PATH = "cv_path";
    public static String PROFILE_STATUS = "profile_status";
    public static String PROFILE_CV_STATUS = "cv_status";
    public static String PROFILE_IMAGE_PATH = "profile_image_path";
    public static String PROFILE_IMAGE_STATUS = "image_status";

    /**
     * One row per user_id; a second row for the same user id is rejected by the primary key.
     */
    public static String SQL_CREATE_TABLE_PROFILE = "CREATE TABLE "
            + TABLE_PROFILE + "("
            + PROFILE_USER_ID + " TEXT PRIMARY KEY , "
            + PROFILE_JSON + " TEXT , "
            + PROFILE_CV_PATH + " TEXT , "
            + PROFILE_STATUS + " INTEGER , "
            + PROFILE_CV_STATUS + " INTEGER , "
            + PROFILE_IMAGE_PATH + " TEXT , "
            + PROFILE_IMAGE_STATUS + " INTEGER "
            + ");";

    //---------------------------------- user_question -----------------------------------------------

    public static String USER_QUESTION_ID = "question_id";
    public static String USER_QUESTION_TEXT = "question_text";
    public static String USER_QUESTION_ANSWER = "user_answer";
    public static String USER_QUESTION_LANGUAGE_ID = "language_id";
    public static String USER_QUESTION_COUNTRY_ID = "country_id";
    public static String USER_QUESTION_STATUS = "status";
    public static String USER_QUESTION_ADD_TIME = "add_time";

    public static String SQL_CREATE_TABLE_USER_QUESTION = "CREATE TABLE "
            + TABLE_USER_QUESTION + "("
            + USER_QUESTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + USER_QUESTION_TEXT + " TEXT , "
            + USER_QUESTION_ANSWER + " TEXT , "
            + USER_QUESTION_LANGUAGE_ID + " INTEGER , "
            + USER_QUESTION_COUNTRY_ID + " INTEGER , "
            + USER_QUESTION_STATUS + " INTEGER , "
            + USER_QUESTION_ADD_TIME + " INTEGER "
            + ");";

    //----------------------------------- help ----------------------------------------------------------------------

    public static String HELP_SCREEN_NAME = "screen_name";
    public static String HELP_SCREEN_COUNT = "help_screen_count";

    /**
     * One row per screen name. The version 6 and 7 blocks of onUpgrade delete every row, so the
     * counts restart from an empty table after those upgrades.
     */
    public static String SQL_CREATE_TABLE_HELP = "CREATE TABLE "
            + TABLE_HELP + "("
            + HELP_SCREEN_NAME + " TEXT PRIMARY KEY , "
            + HELP_SCREEN_COUNT + " INTEGER "
            + ");";

    //------------------------------------- notification ------------------------------------------------------------

    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION_TEXT = "notification_text";
    public static String NOTIFICATION_IMAGE_URL = "image_url";
    public static String NOTIFICATION_START_DATE = "notification_start_date";
    public static String NOTIFICATION_END_DATE = "notification_end_date";
    public static String NOTIFICATION_CREATE_DATE = "notification_create_date";
    public static String NOTIFICATION_STATUS = "status";

    /**
     * The CREATE places notification_create_date before notification_end_date, unlike the order of
     * the constants above. Code that reads this table by column index has to follow the CREATE
     * order.
     */
    public static String SQL_CREATE_TABLE_NOTIFICATION = "CREATE TABLE "
            + TABLE_NOTIFICATION + "("
            + NOTIFICATION_ID + " INTEGER PRIMARY KEY , "
            + NOTIFICATION_TEXT + " TEXT , "
            + NOTIFICATION_IMAGE_URL + " TEXT , "
            + NOTIFICATION_START_DATE + " INTEGER , "
            + NOTIFICATION_CREATE_DATE + " INTEGER , "
            + NOTIFICATION_END_DATE + " INTEGER , "
            + NOTIFICATION_STATUS + " INTEGER "
            + ");";

    //------------------------------- country_language ----------------------------------------------

    public static String COUNTRY_LANGUAGE_LANGUAGE_ID = "language_id";
    public static String COUNTRY_LANGUAGE_COUNTRY_ID = "country_id";
    public static String COUNTRY_LANGUAGE_MAP_COUNTRY_ID = "map_country_id";
    public static String COUNTRY_LANGUAGE_STATUS = "status";

    /**
     * No key is declared, so the same language and country pair can be stored more than once.
     */
    public static String SQL_CREATE_TABLE_COUNTRY_LANGUAGE = "CREATE TABLE "
            + TABLE_COUNTRY_LANGUAGE + "("
            + COUNTRY_LANGUAGE_LANGUAGE_ID + " INTEGER , "
            + COUNTRY_LANGUAGE_COUNTRY_ID + " INTEGER , "
            + COUNTRY_LANGUAGE_MAP_COUNTRY_ID + " INTEGER , "
            + COUNTRY_LANGUAGE_STATUS + " INTEGER "
            + ");";

    //--------------------------------------- country-----------------------------------------------------
    public static String COUNTRY_ID = "country_id";
    public static String COUNTRY_CODE = "country_code";
    public static String COUNTRY_NAME = "country_name";

    public static String SQL_CREATE_TABLE_COUNTRY = "CREATE TABLE "
            + TABLE_COUNTRY + "("
            + COUNTRY_ID + " INTEGER PRIMARY KEY , "
            + COUNTRY_CODE + " TEXT , "
            + COUNTRY_NAME + " TEXT "
            + ");";

    //---------------------------------------------- question_practise ------------------------------------------

    public static String QUESTION_PRACTISE_QUESTION_ID = "question_id";
    public static String QUESTION_PRACTISE_QUESTION_RESPONSE = "question_response";
    public static String QUESTION_PRACTISE_STATUS = "status";

    /**
     * Keyed by question id, so the table holds at most one practise row per question.
     */
    public static String SQL_CREATE_QUESTION_PRACTISE = "CREATE TABLE "
            + TABLE_QUESTION_PRACTISE + "("
            + QUESTION_PRACTISE_QUESTION_ID + " INTEGER PRIMARY KEY , "
            + QUESTION_PRACTISE_QUESTION_RESPONSE + " TEXT , "
            + QUESTION_PRACTISE_STATUS + " INTEGER "
            + ");";

    //-------------------------------------------- server_communication ----------------------------------------

    public static String SERVER_COMMUNICATION_REQUEST_DATA = "request_data";
    public static String SERVER_COMMUNICATION_REQUEST_URL = "request_url";
    public static String SERVER_COMMUNICATION_RESPONSE_DATA = "response_data";
    public static String SERVER_COMMUNICATION_REQUEST_TIME = "request_time";
    public static String SERVER_COMMUNICATION_REQUEST_STATUS = "status";

    /**
     * No key is declared, so each insert adds a new row.
     */
    public static String SQL_CREATE_SERVER_COMMUNICATION = "CREATE TABLE "
            + TABLE_SERVER_COMMUNICATION + "("
            + SERVER_COMMUNICATION_REQUEST_DATA + " TEXT , "
            + SERVER_COMMUNICATION_REQUEST_URL + " TEXT , "
            + SERVER_COMMUNICATION_RESPONSE_DATA + " TEXT , "
            + SERVER_COMMUNICATION_REQUEST_TIME + " INTEGER , "
            + SERVER_COMMUNICATION_REQUEST_STATUS + " INTEGER "
            + ");";

    //-------------------------------------- cv_template-----------------------------------------------------------

    public static String TEMPLATE_ID = "template_id";
    public static String TEMPLATE_IMAGE_PATH = "template_image_path";
    public static String TEMPLATE_NAME = "template_name";
    public static String TEMPLATE_DATE = "template_create_date";

    /**
     * template_name is declared INTEGER, but SQLite's type affinity keeps a value that does not
     * look numeric as TEXT, so names still read back as strings.
     */
    public static String SQL_CREATE_CV_TEMPLATE_TABLE = "CREATE TABLE "
            + TABLE_CV_TEMPLATE + "("
            + TEMPLATE_ID + " INTEGER PRIMARY KEY , "
            + TEMPLATE_NAME + " INTEGER , "
            + TEMPLATE_IMAGE_PATH + " TEXT , "
            + TEMPLATE_DATE + " INTEGER "
            + ");";

    //---------------------------------------------- cv_generation_request-----------------------------------------------

    public static String CV_REQUEST_ID = "request_id";
    public static String CV_TEMPLATE_ID = "template_id";
    public static String CV_REQUEST_STATUS = "request_status";
    public static String CV_REQUEST_TYPE = "request_type";
    public static String CV_NAME = "cv_name";
    public static String CV_PATH = "cv_path";
    public static String CV_REQUEST_DATE = "request_date";
    /**
     * notification_status is not in the CREATE string; version5 adds it with a default of
     * AppConsents.NOTIFICATION_SEEN.
     */
    public static String CV_NOTIFICATION_STATUS = "notification_status";

    /**
     * The version 4 block drops this table and recreates it from this string, so requests stored
     * before that upgrade do not survive it.
     */
    public static String SQL_CREATE_CV_GENERATION_REQUEST_TABLE = "CREATE TABLE "
            + TABLE_CV_GENERATION_REQUEST + "("
            + CV_REQUEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + CV_TEMPLATE_ID + " INTEGER , "
            + CV_NAME + " TEXT , "
            + CV_REQUEST_DATE + " INTEGER, "
            + CV_REQUEST_STATUS + " INTEGER , "
            + CV_REQUEST_TYPE + " INTEGER, "
            + CV_PATH + " TEXT "
            + ");";

    //-------------------------------------- job_opening----------------------------------------

    public static String OPENING_ID = "opening_id";
    public static String OPENING_COMPANY_NAME = "company_name";
    public static String OPENING_ROLE = "role";
    public static String OPENING_MAX_SALARY = "max_salary";
    public static String OPENING_MIN_SALARY = "min_salary";
    public static String OPENING_TYPE = "type";
    public static String OPENING_CREATE_DATE = "create_date";
    public static String OPENING_APP_START_DATE = "start_date";
    public static String OPENING_APP_END_DATE = "close_date";
    public static String OPENING_INTERVIEW_DATE = "interview_date";
    public static String OPENING_DETAIL_JSON = "details_json";
    public static String OPENING_LOCATION = "location";
    public static String OPENING_DESIGNATION = "designation";
    public static String OPENING_PASSCODE = "passcode";
    public static String OPENING_INDUSTRY_TYPE = "industry_type";
    public static String OPENING_STATUS = "status";
    public static String AUDIO_STATUS = "audio_status";
    public static String OPENING_LOGO = "logo";
    public static String MIN_EXPERIENCE = "min_experience";
    public static String MAX_EXPERIENCE = "max_experience";
    /**
     * From this column on, the job_opening columns are not in the CREATE string: version5 adds
     * notification_status, version7 functional_area, version8 interview_type through
     * selection_notification_status, version9 privacy_flag, version12 the written-test and
     * job-fair columns, and version13 video_jd. They exist in every database because onCreate
     * replays those methods too.
     */
    public static String OPENING_NOTIFICATION_STATUS = "notification_status";
    public static String OPENING_FUNCTIONAL_AREA = "functional_area";
    public static String OPENING_INTERVIEW_TYPE = "interview_type";
    public static String OPENING_REFERENCE_CODE = "reference_code";
    public static String OPENING_REFER_BY = "refer_by";
    public static String OPENING_SELECTION_STATUS = "selection_status";
    public static String OPENING_EXPERT_COMMENT = "expert_comment";
    public static String OPENING_SELECTION_NOTIFICATION_STATUS = "selection_notification_status";
    public static String OPENING_PRIVACY_FLAG = "privacy_flag";
    public static String OPENING_WRITTEN_TEST_FLAG = "written_test_flag";
    public static String OPENING_WRITTEN_TEST_JSON = "written_test_json";
    public static String OPENING_JOB_FAIR_FLAG = "job_fair_flag";
    public static String OPENING_JOB_FAIR_ID = "job_fair_id";
    public static String OPENING_VIDEO_JD = "video_jd ";

    /**
     * audio_status takes its default from AppConsents.JOB_QUESTION_AUDIO_NOT_REQUESTED, written as
     * a quoted literal; INTEGER affinity stores a numeric-looking default as an integer.
     * min_experience and max_experience get 90 and 100 only when an insert leaves them out.
     */
    public static String SQL_CREATE_TABLE_JOB_OPENING = "CREATE TABLE "
            + TABLE_JOB_OPENING + "("
            + OPENING_ID + " INTEGER PRIMARY KEY ,"
            + OPENING_LOCATION + " TEXT , "
            + OPENING_ROLE + " TEXT , "
            + OPENING_MAX_SALARY + " INTEGER, "
            + OPENING_MIN_SALARY + " INTEGER, "
            + OPENING_COMPANY_NAME + " TEXT ,"
            + OPENING_TYPE + " TEXT , "
            + OPENING_DESIGNATION + " TEXT, "
            + OPENING_PASSCODE + " TEXT,"
            + OPENING_INDUSTRY_TYPE + " TEXT,"
            + OPENING_CREATE_DATE + " INTEGER, "
            + OPENING_APP_START_DATE + " INTEGER, "
            + OPENING_APP_END_DATE + " INTEGER, "
            + OPENING_INTERVIEW_DATE + " INTEGER, "
            + OPENING_STATUS + " INTEGER, "
            + OPENING_DETAIL_JSON + " TEXT, "
            + OPENING_LOGO + " TEXT, "
            + AUDIO_STATUS + " INTEGER DEFAULT '" + AppConsents.JOB_QUESTION_AUDIO_NOT_REQUESTED + "',"
            + MIN_EXPERIENCE + " INTEGER DEFAULT 90 , "
            + MAX_EXPERIENCE + " INTEGER DEFAULT 100 "
            + ");";

    //------------------------------------- job_question_user_response ------------------------------------

    public static String JOB_QUESTION_USER_RESPONSE_ID = "job_question_user_response_id";
    public static String JOB_QUESTION_ID = "job_question_id";
    public static String JOB_QUESTION_USER_RESPONSE = "user_response";
    public static String JOB_QUESTION_USER_RESPONSE_STATUS = "status";
    public static String JOB_QUESTION_USER_RESPONSE_TIME = "user_response_time";

    /**
     * Uses OPENING_ID, so this column is named opening_id, the same name as the key of
     * job_opening.
     */
    public static String SQL_CREATE_TABLE_JOB_QUESTION_USER_RESPONSE = "CREATE TABLE "
            + TABLE_JOB_QUESTION_USER_RESPONSE + "("
            + JOB_QUESTION_USER_RESPONSE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + OPENING_ID + " INTEGER , "
            + JOB_QUESTION_ID + " INTEGER , "
            + JOB_QUESTION_USER_RESPONSE + " TEXT,  "
            + JOB_QUESTION_USER_RESPONSE_STATUS + " INTEGER , "
            + JOB_QUESTION_USER_RESPONSE_TIME + " INTEGER "
            + ");";

    //------------------------------------------------ job_aptitude_question_user_response---------------------------------------

    public static String JOB_APTITUDE_QUESTION_USER_RESPONSE_ID = "job_aptitude_question_user_response_id";
    public static String JOB_APTITUDE_OPENING_ID = "opening_id";
    public static String JOB_APTITUDE_SECTION_ID = "section_id";
    public static String JOB_APTITUDE_QUESTION_ID = "question_id";
    public static String JOB_APTITUDE_QUESTION_USER_RESPONSE = "user_response";
    public static String JOB_APTITUDE_QUESTION_USER_RESPONSE_STATUS = "status";
    public static String JOB_APTITUDE_QUESTION_USER_RESPONSE_TIME = "user_response_time";

    public static String JOB_APTITUDE_QUESTION_ATTEMPT_COUNT = "attempt_count";
    public static String JOB_APTITUDE_TEST_ID = "test_id";
    public static String JOB_APTITUDE_CONSUME_TIME = "consume_time";
    public static String JOB_APTITUDE_QUESTION_TEXT = "question_text";
    public static String JOB_APTITUDE_SECTION_NAME = "section_name";
    public static String JOB_APTITUDE_TEST_NAME = "test_name";
    public static String JOB_APTITUDE_ANSWER = "answer";
    public static String JOB_APTITUDE_SCORE = "score";
    public static String JOB_APTITUDE_OPTION_STRING = "option_string";
    public static String JOB_APTITUDE_QUESTION_TYPE = "question_type";
    public static String JOB_APTITUDE_RESULT = "result";

    /**
     * Created only by version12, which both new and upgraded databases run.
     */
    public static String SQL_CREATE_TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE = "CREATE TABLE "
            + TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE + "("
            + JOB_APTITUDE_QUESTION_USER_RESPONSE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + JOB_APTITUDE_OPENING_ID + " INTEGER , "
            + JOB_APTITUDE_SECTION_ID + " INTEGER , "
            + JOB_APTITUDE_QUESTION_ID + " INTEGER , "
            + JOB_APTITUDE_QUESTION_USER_RESPONSE + " TEXT , "
            + JOB_APTITUDE_QUESTION_USER_RESPONSE_STATUS + " INTEGER ,"
            + JOB_APTITUDE_QUESTION_USER_RESPONSE_TIME + " INTEGER , "
            + JOB_APTITUDE_QUESTION_ATTEMPT_COUNT + " INTEGER ,"
            + JOB_APTITUDE_TEST_ID + " INTEGER , "
            + JOB_APTITUDE_CONSUME_TIME + " INTEGER , "
            + JOB_APTITUDE_QUESTION_TEXT + " TEXT , "
            + JOB_APTITUDE_SECTION_NAME + " TEXT , "
            + JOB_APTITUDE_TEST_NAME + " TEXT , "
            + JOB_APTITUDE_ANSWER + " TEXT , "
            + JOB_APTITUDE_SCORE + " INTEGER , "
            + JOB_APTITUDE_OPTION_STRING + " TEXT , "
            + JOB_APTITUDE_QUESTION_TYPE + " TEXT , "
            + JOB_APTITUDE_RESULT + " TEXT  "
            + ");";

    //----------------------------------------- user_response --------------------------------------------------------------

    public static String USER_RESPONSE_ID = "user_response_id";
    public static String USER_RESPONSE_QUESTION_ID = "user_response_question_id";
    public static String USER_RESPONSE_PATH = "user_response_path";
    public static String USER_RESPONSE_STATUS = "status";
    public static String USER_RESPONSE_TIME = "user_response_time";
    /**
     * video_response comes from version8 and the two segment counters from version12, each with a
     * default, so rows stored before those upgrades read as an empty string and 0.
     */
    public static String USER_RESPONSE_VIDEO = "video_response";
    public static String USER_RESPONSE_AUDIO_SEGMENT_COUNT = "audio_segment_count";
    public static String USER_RESPONSE_VIDEO_SEGMENT_COUNT = "video_segment_count";

    /**
     * status is declared TEXT here, while most other status columns in this schema are INTEGER.
     */
    public static String SQL_CREATE_TABLE_USER_RESPONSE = "CREATE TABLE "
            + TABLE_USER_RESPONSE + "("
            + USER_RESPONSE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + USER_RESPONSE_QUESTION_ID + " INTEGER , "
            + OPENING_ID + " INTEGER , "
            + USER_RESPONSE_PATH + " TEXT , "
            + USER_RESPONSE_STATUS + " TEXT , "
            + USER_RESPONSE_TIME + " INTEGER "
            + ");";

    //--------------------------------------- quick_review --------------------------------------------------------

    public static String QUICK_REVIEW_INTERVIEW_ID = "interview_id";
    public static String QUICK_REVIEW_ID = "quick_review_id";
    public static String QUICK_REVIEW_RESPONSE = "quick_review_response";
    public static String QUICK_REVIEW_STATUS = "status";
    /**
     * The stored column name is exactly notificatio_status; version5 creates the column from this
     * constant, so existing databases have only that spelling.
     */
    public static String QUICK_REVIEW_NOTIFICATION_STATUS = "notificatio_status";

    /**
     * interview_id is the AUTOINCREMENT key, so an insert without it gets a new id, and one with
     * an id already present is rejected.
     */
    public static String SQL_CREATE_TABLE_QUICK_REVIEW = "CREATE TABLE "
            + TABLE_QUICK_REVIEW + "("
            + QUICK_REVIEW_INTERVIEW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + QUICK_REVIEW_ID + " INTEGER , "
            + QUICK_REVIEW_RESPONSE + " TEXT , "
            + QUICK_REVIEW_STATUS + " TEXT  "
            + ");";

    //------------------------------------ expert_review -------------------------------------------------------

    public static String EXPERT_REVIEW_INTERVIEW_ID = "interview_id";
    public static String EXPERT_REVIEW_RESPONSE = "expert_review_response";
    public static String EXPERT_REVIEW_STATUS = "status";
    public static String EXPERT_NOTIFICATION_STATUS = "notification_status";

    /**
     * Keyed by interview_id, so each interview has at most one expert review row. The version 4
     * migration fills it with the ids of existing interviews; a repeated id would make
     * SQLiteDatabase.insert return -1 instead of throwing.
     */
    public static String SQL_CREATE_TABLE_EXPERT_REVIEW = "CREATE TABLE "
            + TABLE_EXPERT_REVIEW + "("
            + EXPERT_REVIEW_INTERVIEW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + EXPERT_REVIEW_RESPONSE + " TEXT , "
            + EXPERT_REVIEW_STATUS + " INTEGER "
            + ");";

    //----------------------------------------- user_point ---------------------------------------

    public static String USER_POINT_REFERRAL_CODE_COUNT = "referral_code";
    public static String USER_POINT_REFERRAL_CODE_CONSUME = "referral_code_consume";
    public static String USER_POINT_REFERRAL_CODE_TOTAL = "referral_code_total";
    public static String USER_POINT_REVIEW_RESPONSE_TIME = "review_response_time";
    public static String USER_POINT_QUICK_REVIEW_COUNT = "quick_review_count";
    public static String USER_POINT_PURCHASED_POINT = "purchased_point";
    public static String USER_POINT_ACQUIRED_POINT = "acquired_point";
    public static String USER_POINT_ALLOCATED_POINT = "allocated_point";
    public static String USER_POINT_MAKE_CAR_POINT = "make_car_point";
    public static String USER_POINT_MAKE_AUDIO_CAR_POINT = "make_audio_car_point";
    public static String USER_POINT_MAKE_CAR_RESPONSE_TIME = "make_car_time";
    public static String USER_POINT_REVIEW_CAR_POINT = "review_car_point";
    public static String USER_POINT_REVIEW_AUDIO_CAR_POINT = "review_audio_car_point";
    public static String USER_POINT_REVIEW_CAR_RESPONSE_TIME = "review_car_time";
    public static String USER_POINT_REVIEW_CAR_REJECT_POINT = "review_reject_point";
    public static String USER_POINT_MAKE_CAR_REJECT_POINT = "make_car_reject_point";

    /**
     * No key is declared. The CREATE holds eight columns; version7 adds eight car point columns,
     * and existing rows take -1 or 0 from their defaults.
     */
    public static String SQL_CREATE_TABLE_USER_POINT = "CREATE TABLE "
            + TABLE_USER_POINT + "("
            + USER_POINT_REFERRAL_CODE_COUNT + " INTEGER , "
            + USER_POINT_REFERRAL_CODE_CONSUME + " INTEGER , "
            + USER_POINT_REFERRAL_CODE_TOTAL + " INTEGER , "
            + USER_POINT_REVIEW_RESPONSE_TIME + " INTEGER , "
            + USER_POINT_QUICK_REVIEW_COUNT + " INTEGER , "
            + USER_POINT_PURCHASED_POINT + " INTEGER , "
            + USER_POINT_ACQUIRED_POINT + " INTEGER , "
            + USER_POINT_ALLOCATED_POINT + " INTEGER "
            + ");";


    //-------------------------------------------- car --------------------------------------------------------------------------

    public static String CAR_ID = "car_id";
    public static String CAR_CONTEXT = "context";
    public static String CAR_ACTION = "action";
    public static String CAR_RESULT = "result";
    public static String CAR_QUALITY = "quality";
    public static String CAR_UPDATE_TIME = "update_time";
    public static String CAR_AUDIO_PATH = "audio_path";
    public static String CAR_STATUS = "status";
    public static String CAR_TYPE = "car_type";
    public static String CAR_REVIEW_STATUS = "review_status";
    public static String CAR_REJECT_MSG = "reject_msg";
    public static String CAR_INCIDENT_FLAG = "car_incident";


    /**
     * car_type, review_status, reject_msg and car_incident are not in this string; version7 adds
     * them.
     */
    public static String SQL_CREATE_TABLE_CAR = "CREATE TABLE "
            + TABLE_CAR + "("
            + CAR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + CAR_CONTEXT + " TEXT , "
            + CAR_ACTION + " TEXT , "
            + CAR_RESULT + " TEXT , "
            + CAR_QUALITY + " TEXT , "
            + CAR_UPDATE_TIME + " INTEGER ,"
            + CAR_AUDIO_PATH + " TEXT , "
            + CAR_STATUS + " INTEGER  "
            + ");";

    //-------------------------------------- experience -----------------------------------------------------------------------------

    public static String EXPERIENCE_ID = "car_id";
    /**
     * The experience key column is also named car_id, the same string as CAR_ID; the two stay
     * apart because each statement names its own table.
     */
    public static String EXPERIENCE_TEXT = "text";
    public static String EXPERIENCE_QUALITY_JSON = "quality_json";
    public static String EXPERIENCE_UPDATE_TIME = "update_time";
    public static String EXPERIENCE_AUDIO_PATH = "audio_path";
    public static String EXPERIENCE_STATUS = "status";
    public static String EXPERIENCE_MAKE_CAR_STATUS = "make_car_status";
    public static String EXPERIENCE_REJECT_MSG = "reject_msg";

    /**
     * update_time is declared TEXT here, while the update_time column of car is INTEGER.
     */
    public static String SQL_CREATE_TABLE_EXPERIENCE = "CREATE TABLE "
            + TABLE_EXPERIENCE + "("
            + EXPERIENCE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + EXPERIENCE_TEXT + " TEXT ,"
            + EXPERIENCE_QUALITY_JSON + " TEXT ,"
            + EXPERIENCE_UPDATE_TIME + " TEXT ,"
            + EXPERIENCE_AUDIO_PATH + " TEXT ,"
            + EXPERIENCE_STATUS + " INTEGER  "
            + ");";

    //------------------------------------------------ quality -----------------------------------------------------------------------

    public static String QUALITY_TEXT = "quality_text";
    public static String QUALITY_DESCRIPTION = "quality_description";
    public static String QUALITY_JSON = "quality_json";
    public static String QUALITY_CAR_ID = "car_id";
    public static String QUALITY_USER_QUALITY_FLAG = "user_quality_flag";

    /**
     * Created with the text column as its only column and key, so the same quality text cannot be
     * stored twice; version7 adds the other four columns.
     */
    public static String SQL_CREATE_TABLE_QUALITY = "CREATE TABLE "
            + TABLE_QUALITY + "("
            + QUALITY_TEXT + " TEXT PRIMARY KEY  "
            + ");";

    //--------------------------------------------- question_car ------------------------------------------------------------

    public static String QUESTION_CAR_QUESTION_ID = "question_id";
    public static String QUESTION_CAR_USER_QUESTION_ID = "user_question_id";
    public static String QUESTION_CAR_CAR_ID = "car_id";
    public static String QUESTION_CAR_STATUS = "status";

    /**
     * No key is declared, so one question can be linked to many car rows and the same pair can
     * repeat.
     */
    public static String SQL_CREATE_TABLE_QUESTION_CAR = "CREATE TABLE "
            + TABLE_QUESTION_CAR + "("
            + QUESTION_CAR_QUESTION_ID + " INTEGER , "
            + QUESTION_CAR_CAR_ID + " INTEGER , "
            + QUESTION_CAR_USER_QUESTION_ID + " INTEGER , "
            + QUESTION_CAR_STATUS + " INTEGER "
            + ");";

    //---------------------------------------------------- experience_car ----------------------------------------------

    public static String EXPERIENCE_CAR_EXPERIENCE_ID = "experience_id";
    public static String EXPERIENCE_CAR_JSON = "car_json";

    public static String SQL_CREATE_TABLE_EXPERIENCE_CAR = "CREATE TABLE "
            + TABLE_EXPERIENCE_CAR + "("
            + EXPERIENCE_CAR_EXPERIENCE_ID + " INTEGER , "
            + EXPERIENCE_CAR_JSON + " TEXT "
            + ");";

    //-------------------------------------------- interview_training ------------------------------------------------------------

    public static String TRANING_STAP_ID = "stap_id";
    public static String TRANING_STATUS = "status";
    public static String TRANING_RESULT = "result";

    /**
     * Step id is the key, so each training step has one row; initializeInterviewTraining inserts
     * the starting rows right after version7 creates this table.
     */
    public static String SQL_CREATE_TABLE_INTERVIEW_TRANING = "CREATE TABLE "
            + TABLE_INTERVIEW_TRANING + "("
            + TRANING_STAP_ID + " INTEGER PRIMARY KEY , "
            + TRANING_STATUS + " INTEGER , "
            + TRANING_RESULT + " TEXT "
            + ");";

    //----------------------------------digital profile-------------------------------------------------------------

    public static String DIGITAL_PROFILE_USER_ID = "user_id";
    public static String DIGITAL_PROFILE_JSON = "digital_profile_json";
    public static String DIGITAL_PROFILE_STATUS = "digital_profile_status";

    public static String SQL_CREATE_TABLE_DIGITAL_PROFILE = "CREATE TABLE "
            + TABLE_DIGITAL_PROFILE + "("
            + DIGITAL_PROFILE_USER_ID + " TEXT PRIMARY KEY , "
            + DIGITAL_PROFILE_JSON + " TEXT , "
            + DIGITAL_PROFILE_STATUS + " INTEGER "
            + ");";

    //------------------------------------------------- digital profile user response-------------------------------------------------------------------

    public static String DIGITAL_PROFILE_QUESTION_ID = "user_response_question_id";
    public static String DIGITAL_PROFILE_AUDIO_RESPONSE_PATH = "user_response_path";
    public static String DIGITAL_PROFILE_RESPONSE_STATUS = "status";
    public static String DIGITAL_PROFILE_RESPONSE_TIME = "user_response_time";
    public static String DIGITAL_PROFILE_RESPONSE_VIDEO = "video_response";

    /**
     * Created by version12 and keyed by question id, so it holds one response row per question.
     */
    public static String SQL_CREATE_TABLE_DIGITAL_USER_RESPONSE = "CREATE TABLE "
            + TABLE_DIGITAL_PROFILE_USER_RESPONSE + "("
            + DIGITAL_PROFILE_QUESTION_ID + " INTEGER PRIMARY KEY, "
            + DIGITAL_PROFILE_AUDIO_RESPONSE_PATH + " TEXT , "
            + DIGITAL_PROFILE_RESPONSE_STATUS + " TEXT , "
            + DIGITAL_PROFILE_RESPONSE_TIME + " INTEGER , "
            + DIGITAL_PROFILE_RESPONSE_VIDEO + " INTEGER "
            + ");";

    //---------------------------------------- response segment -----------------------------------------------------------

    public static String RESPONSE_SEGMENT_ID = "segment_id";
    public static String RESPONSE_SEGMENT_RESPONSE_ID = "response_id";
    public static String RESPONSE_SEGMENT_OPENING_ID = "opening_id";
    public static String RESPONSE_SEGMENT_QUESTION_ID = "question_id";
    public static String RESPONSE_SEGMENT_NO = "segment_no";
    public static String RESPONSE_SEGMENT_TYPE = "type";
    public static String RESPONSE_SEGMENT_FILE_PATH = "path";
    public static String RESPONSE_SEGMENT_STATUS = "response_segment";

    /**
     * Created by version12. segment_id is an AUTOINCREMENT key, while segment_no orders the
     * segments within one response.
     */
    public static String SQL_CREATE_TABLE_RESPONSE_SEGMENT = "CREATE TABLE "
            + TABLE_RESPONSE_SEGMENT + "("
            + RESPONSE_SEGMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + RESPONSE_SEGMENT_RESPONSE_ID + " INTEGER , "
            + RESPONSE_SEGMENT_OPENING_ID + " INTEGER , "
            + RESPONSE_SEGMENT_QUESTION_ID + " INTEGER , "
            + RESPONSE_SEGMENT_NO + " INTEGER , "
            + RESPONSE_SEGMENT_TYPE + " TEXT , "
            + RESPONSE_SEGMENT_FILE_PATH + " TEXT , "
            + RESPONSE_SEGMENT_STATUS + " INTEGER "
            + ");";

    //-------------------------------------- job fair -----------------------------------------------------------------------

    public static String JOB_FAIR_ID = "job_fair_id";
    public static String JOB_FAIR_NAME = "name";
    public static String JOB_FAIR_DESCRIPTION = "description";
    public static String JOB_FAIR_COMPANY_LIST = "company_list";
    public static String JOB_FAIR_FUNCTIONAL_AREA = "functional_area";
    public static String JOB_FAIR_LOGO_PATH = "logo_path";
    public static String JOB_FAIR_CREATE_DATE = "create_date";
    public static String JOB_FAIR_START_DATE = "start_date";
    public static String JOB_FAIR_END_DATE = "end_date";
    public static String JOB_FAIR_REFERENCE_CODE = "reference_code";
    public static String JOB_FAIR_STATUS = "status";

    public static String SQL_CREATE_TABLE_JOB_FAIR = "CREATE TABLE "
            + TABLE_JOB_FAIR + "("
            + JOB_FAIR_ID + " INTEGER PRIMARY KEY , "
            + JOB_FAIR_NAME + " TEXT , "
            + JOB_FAIR_DESCRIPTION + " TEXT , "
            + JOB_FAIR_COMPANY_LIST + " TEXT , "
            + JOB_FAIR_FUNCTIONAL_AREA + " TEXT , "
            + JOB_FAIR_LOGO_PATH + " TEXT , "
            + JOB_FAIR_CREATE_DATE + " INTEGER , "
            + JOB_FAIR_START_DATE + " INTEGER , "
            + JOB_FAIR_END_DATE + " INTEGER ,"
            + JOB_FAIR_REFERENCE_CODE + " INTEGER ,"
            + JOB_FAIR_STATUS + " INTEGER "
            + ");";

    //-------------------------------------------------- feedback ----------------------------------------------------------------------

    public static String FEEDBACK_ID = "feedback_id";
    public static String FEEDBACK_OPENING_ID = "feedback_opening_id";
    public static String FEEDBACK_TEXT = "feedback_text";

    /**
     * Created by version13, which both new and upgraded databases run.
     */
    public static String SQL_CREATE_TABLE_FEEDBACK = "CREATE TABLE "
            + TABLE_FEEDBACK + "("
            + FEEDBACK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FEEDBACK_OPENING_ID + " INTEGER , "
            + FEEDBACK_TEXT + " TEXT  "
            + ");";

    private Context context;

    /**
     * Only records the arguments and keeps the context; the platform defers creating or upgrading
     * the file until the first database request. The null factory selects the default cursor type.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    //------------------------------------- onCreate () --------------------------------------------

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once for a file that has no version yet, before any other code in this class
        // touches its tables.
        Log.d(LOGGING_TAG, "onCreate () start ");
        // Creates the base tables in their original layout. Tables and columns from later versions
        // are left out here because the version calls below add them, and several of those calls
        // ALTER tables created here, so these creates must run first.
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_ANSWER_HINT);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW_RESPONSE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_LANGUAGE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_PURPOSE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUESTION);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUESTION_STATEMENT);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_SECTION_ANSWER);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_SECTION_ANSWERS_HINT);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_SETTING);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_ANSWER);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_LANGUAGE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_SECTION_ANSWER);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_ANSWER_PRACTISE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_ANSWER_SECTION_PRACTISE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW_TEMPLATE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_PROFILE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_QUESTION);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_HELP);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_NOTIFICATION);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_COUNTRY_LANGUAGE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_COUNTRY);
        sqLiteDatabase.execSQL(SQL_CREATE_QUESTION_PRACTISE);
        sqLiteDatabase.execSQL(SQL_CREATE_SERVER_COMMUNICATION);
        sqLiteDatabase.execSQL(SQL_CREATE_CV_TEMPLATE_TABLE);
        sqLiteDatabase.execSQL(SQL_CREATE_CV_GENERATION_REQUEST_TABLE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JOB_OPENING);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_RESPONSE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JOB_QUESTION_USER_RESPONSE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUICK_REVIEW);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_EXPERT_REVIEW);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_POINT);
        Log.d(LOGGING_TAG, "onCreate () end ");

        // Replays the version methods in ascending order so a new database also gets the tables
        // and columns added at versions 5 to 16. Order matters: version6 creates car, experience
        // and quality before version7 alters them. version11 is not called, and its body only
        // logs. The version 3 and 4 blocks are not replayed because the creates above already hold
        // what they add. On the empty tables the UPDATE statements match no rows, and
        // initializeInterviewTraining adds the only rows.
        version5(sqLiteDatabase);
        version6(sqLiteDatabase);
        version7(sqLiteDatabase);
        version8(sqLiteDatabase);
        version9(sqLiteDatabase);
        version10(sqLiteDatabase);
        version12(sqLiteDatabase);
        version13(sqLiteDatabase);
        version14(sqLiteDatabase);
        version15(sqLiteDatabase);
        version16(sqLiteDatabase);
    }

    /**
     * Called by the platform when the stored version is below DATABASE_VERSION, with both numbers.
     * It first records the target version in the setting row, then runs the numbered blocks; each
     * mixes upgrade-only statements, such as clearing update_flag or deleting help rows, with a
     * call to the shared versionN method. If any statement throws, the blocks after it do not run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Scratch strings reused for each statement; they only hold SQL text before it is run.
        String alterQurry, query, quarryV4;
        Log.d("DB Helper", "onUpgrade ()start");
        Log.d(LOGGING_TAG, "onUpgrade  oldVersion " + oldVersion + " newVersion = " + newVersion);
        Log.d("DB Helper", "onUpgrade ()end ");

        // Runs before any migration and stores the target version in new_version of the setting
        // row. Example: moving from 12 to 16 writes 16 there, then runs the blocks for 13 through
        // 16. If no setting row has that id, the UPDATE changes nothing.
        query = "UPDATE " + TABLE_SETTING + " SET " + SETTING_NEW_VERSION + " = " + newVersion + " WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
        Log.d(LOGGING_TAG, "onUpgrade () query = " + query);
        sqLiteDatabase.execSQL(query);

        // Each block runs when the stored version is below its number and the target is at or
        // above it. The blocks appear in ascending order, so an upgrade from 2 to 16 runs all of
        // them in sequence, while one from 9 to 16 starts with the block for 10.
        if (newVersion >= 3 && oldVersion < 3) {

            Log.d(LOGGING_TAG, "version 3 update");
            // Adds the audio status column to statements stored before version 3; existing rows
            // get AppConsents.QUESTION_STATEMENT_AUDIO_NOT_RECEIVE through the default.
            alterQurry = "ALTER TABLE " + TABLE_QUESTION_STATEMENT + " ADD COLUMN " + QUESTION_STATEMENT_AUDIO_STATUS + " INTEGER DEFAULT '" + AppConsents.QUESTION_STATEMENT_AUDIO_NOT_RECEIVE + "'";
            Log.d(LOGGING_TAG, "alterQurry  = " + alterQurry);
            sqLiteDatabase.execSQL(alterQurry);
        }

        if (newVersion >= 4 && oldVersion < 4) {

            Log.d(LOGGING_TAG, "version 4 update");
            // Creates the job, response and review tables that onCreate builds for new installs.
            // These statements have no IF NOT EXISTS, so they depend on the tables being absent
            // from a version 3 or older file.
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JOB_OPENING);
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_RESPONSE);
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE_JOB_QUESTION_USER_RESPONSE);
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUICK_REVIEW);
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE_EXPERT_REVIEW);

            // Raw BEGIN and COMMIT statements group the review move and the interview rebuild; the
            // profile rewrite and the later user_point work each get their own pair.
            sqLiteDatabase.execSQL("BEGIN TRANSACTION;");

            // Finds interviews whose status marks an expert review as requested or completed,
            // newest end time first, so their review data can move into expert_review before the
            // interview table is rebuilt.
            query = "SELECT * FROM " + TABLE_INTERVIEW + " WHERE " + INTERVIEW_STATUS + " = " + AppConsents.INTERVIEW_EXPERT_REVIEW_REQUESTED + " OR " + INTERVIEW_STATUS + " = " + AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED + " ORDER BY " + INTERVIEW_END_TIME + " DESC ";
            Log.d(LOGGING_TAG, "quarry = " + query);
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Walks the rows by count after moveToFirst, advancing at the end of each
                    // pass. Columns are read by position from SELECT *: 0 is interview_id and 3 is
                    // status in the CREATE order, and 7 is the column after the seven that
                    // dropInterviewCol keeps, stored here as the review response text.
                    for (int index = 0; index < cursor.getCount(); index++) {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put(EXPERT_REVIEW_INTERVIEW_ID, cursor.getInt(0));
                        contentValues.put(EXPERT_REVIEW_RESPONSE, cursor.getString(7));
                        contentValues.put(EXPERT_REVIEW_STATUS, cursor.getInt(3));
                        // Copies each interview into expert_review with its interview id as the
                        // key; if that id is already present, insert returns -1 and the loop goes
                        // on to the next row.
                        sqLiteDatabase.insert(TABLE_EXPERT_REVIEW, null, contentValues);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }

            // Runs after the copy above, since changing the statuses first would leave the SELECT
            // with no rows to move. Both review statuses become
            // AppConsents.INTERVIEW_COMPLETE_SENT_WITH_AUDIO.
            query = "UPDATE " + TABLE_INTERVIEW + " SET " + INTERVIEW_STATUS + " = " + AppConsents.INTERVIEW_COMPLETE_SENT_WITH_AUDIO + " WHERE "
                    + INTERVIEW_STATUS + " = " + AppConsents.INTERVIEW_EXPERT_REVIEW_REQUESTED + " OR " + INTERVIEW_STATUS + " = " + AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED;

            Log.d(LOGGING_TAG, "query = " + query);
            sqLiteDatabase.execSQL(query);

            // Rebuilds the interview table with only its seven current columns, which removes the
            // positional column 7 read above, so that read has to come before this call.
            dropInterviewCol(sqLiteDatabase);

            sqLiteDatabase.execSQL("COMMIT;");

            sqLiteDatabase.execSQL("BEGIN TRANSACTION;");

            // Rewrites the stored profile JSON so that each experience's responsibilities text
            // also appears as an entry in its responsibility list.
            query = "SELECT * FROM " + TABLE_PROFILE;

            Log.d(LOGGING_TAG, "quarry = " + query);
            cursor = sqLiteDatabase.rawQuery(query, null);
            String profileJso = "";

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; profileJso stays an empty string when the table
                    // has no rows.
                    profileJso = cursor.getString(1);
                    Log.d(LOGGING_TAG, "profileJson =" + profileJso);
                }

                // A null or empty JSON string skips the rewrite, so Gson is not asked to parse it;
                // the cursor is still closed below.
                if (profileJso != null && !"".equals(profileJso)) {
                    Gson gson = new Gson();
                    ProfileComplete profileComplete = gson.fromJson(profileJso,
                            ProfileComplete.class);
                    Log.d(LOGGING_TAG, " before update profile jsone = " + profileJso);
                    Log.d(LOGGING_TAG, " before update profile object = " + profileComplete);
                    // For each experience whose responsibilities string is non-empty, one
                    // ProfileResponsibility built from that string is appended. Example: an
                    // experience with responsibilities "Led a team of four" and an empty list ends
                    // with one list entry holding that text; an experience with an empty string is
                    // left as it is. The original string field is kept.
                    for (ProfileExperience profileExperience : profileComplete.getUserExperienceList()) {
                        String responsibilty = profileExperience.getResponsibilities();
                        if (responsibilty != null && !"".equals(responsibilty)) {
                            profileExperience.getResponsibilityList().add(new ProfileResponsibility(responsibilty));
                        }
                    }
                    Log.d(LOGGING_TAG, "update profile object = " + profileComplete);
                    String profileJsonUpdate = gson.toJson(profileComplete);
                    Log.d(LOGGING_TAG, "  update profile json = " + profileJsonUpdate);

                    // the JSON is bound as an argument so quotes inside it cannot break the statement
                    query = "UPDATE " + TABLE_PROFILE + " SET " + PROFILE_JSON + " = ?";

                    Log.d(LOGGING_TAG, "profile update =  " + query);
                    // The JSON is bound as an argument. The UPDATE has no WHERE clause, so every
                    // profile row receives the JSON built from the first row.
                    sqLiteDatabase.execSQL(query, new Object[]{profileJsonUpdate});
                }
                cursor.close();
            }

            sqLiteDatabase.execSQL("COMMIT;");

            // Adds user_gmail_id with no default, so existing users read NULL there.
            quarryV4 = "ALTER TABLE " + TABLE_USER + " ADD COLUMN " + USER_GMAIL_ID + " TEXT ";
            Log.d(LOGGING_TAG, "quarryV4 = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            // Existing users take AppConsents.USER_STATUS_ACTIVATE through the quoted text
            // default.
            quarryV4 = "ALTER TABLE " + TABLE_USER + " ADD COLUMN " + USER_STATUS + " TEXT DEFAULT '" + AppConsents.USER_STATUS_ACTIVATE + "'";
            Log.d(LOGGING_TAG, "quarryV4 = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);
            sqLiteDatabase.execSQL("BEGIN TRANSACTION;");
            // Creates user_point from the old setting counters and rebuilds setting in its
            // eighteen-column layout; see makeUserPointTable for the order it needs.
            makeUserPointTable(sqLiteDatabase);
            // cv_generation_request is dropped and created again from the current string, so
            // requests stored before this upgrade are lost and the table gets the current layout.
            sqLiteDatabase.execSQL("DROP TABLE " + TABLE_CV_GENERATION_REQUEST + ";");
            sqLiteDatabase.execSQL(SQL_CREATE_CV_GENERATION_REQUEST_TABLE);

            Log.d(LOGGING_TAG, "version 3 update");
            // Adds the statement status column; existing statements get AppConsents.CREATED_STATUS
            // as text.
            alterQurry = "ALTER TABLE " + TABLE_QUESTION_STATEMENT + " ADD COLUMN " + QUESTION_STATEMENT_STATUS + " TEXT DEFAULT '" + AppConsents.CREATED_STATUS + "'";
            Log.d(LOGGING_TAG, "alterQurry  = " + alterQurry);
            sqLiteDatabase.execSQL(alterQurry);

            // Existing responses get 0 for audio_duration; the quoted '0' is stored as an integer
            // under the column's INTEGER affinity.
            alterQurry = "ALTER TABLE " + TABLE_INTERVIEW_RESPONSE + " ADD COLUMN " + INTERVIEW_RESPONSE_AUDIO_DURATION + " INTEGER DEFAULT '0'";
            Log.d(LOGGING_TAG, "alterQurry  = " + alterQurry);
            sqLiteDatabase.execSQL(alterQurry);
            sqLiteDatabase.execSQL("COMMIT;");
        }

        // The whole version 5 step is version5, the same method onCreate calls.
        if (newVersion >= 5 && oldVersion < 5) {
            version5(sqLiteDatabase);
        }

        // Before the shared version6 method, the upgrade-only part clears update_flag on the
        // setting row and deletes every help row. A new database skips both because its tables are
        // still empty when version6 runs.
        if (newVersion >= 6 && oldVersion < 6) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            quarryV4 = "DELETE from " + TABLE_HELP;
            Log.d(LOGGING_TAG, "query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version6(sqLiteDatabase);
        }

        // Upgrade-only steps for version 7: clear update_flag, delete every help and quality row,
        // and move car and experience rows whose status equals AppConsents.INTERVIEW_SENT to their
        // own sent values. These run before version7 adds columns to the same tables.
        if (newVersion >= 7 && oldVersion < 7) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            quarryV4 = "DELETE from " + TABLE_HELP;
            Log.d(LOGGING_TAG, "query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            quarryV4 = "DELETE from " + TABLE_QUALITY;
            Log.d(LOGGING_TAG, "query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            // A car whose status equals AppConsents.INTERVIEW_SENT is set to
            // AppConsents.CAR_STATUS_SENT; cars with any other status keep it.
            quarryV4 = "UPDATE " + TABLE_CAR + " SET " + CAR_STATUS + " = " + AppConsents.CAR_STATUS_SENT + " WHERE "
                    + CAR_STATUS + " = " + AppConsents.INTERVIEW_SENT;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            quarryV4 = "UPDATE " + TABLE_EXPERIENCE + " SET " + EXPERIENCE_STATUS + " = " + AppConsents.EXPERIENCE_STATUS_SENT + " WHERE "
                    + EXPERIENCE_STATUS + " = " + AppConsents.INTERVIEW_SENT;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version7(sqLiteDatabase);
        }

        // From here on, each block repeats the same upgrade-only step, setting update_flag to 0 on
        // the setting row, and then calls the shared versionN method that onCreate also runs.
        if (newVersion >= 8 && oldVersion < 8) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version8(sqLiteDatabase);
        }

        if (newVersion >= 9 && oldVersion < 9) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version9(sqLiteDatabase);
        }

        if (newVersion >= 10 && oldVersion < 10) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version10(sqLiteDatabase);
        }

        // version11 is reached only through this block; onCreate does not call it, and its body
        // only logs.
        if (newVersion >= 11 && oldVersion < 11) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version11(sqLiteDatabase);
        }

        if (newVersion >= 12 && oldVersion < 12) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version12(sqLiteDatabase);
        }

        if (newVersion >= 13 && oldVersion < 13) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version13(sqLiteDatabase);
        }

        if (newVersion >= 14 && oldVersion < 14) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version14(sqLiteDatabase);
        }

        if (newVersion >= 15 && oldVersion < 15) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version15(sqLiteDatabase);
        }
        // version16 only logs, so the update_flag reset is this block's only change to the data.
        if (newVersion >= 16 && oldVersion < 16) {

            quarryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
            Log.d(LOGGING_TAG, "onUpgrade () query = " + quarryV4);
            sqLiteDatabase.execSQL(quarryV4);

            version16(sqLiteDatabase);
        }



    }

    //------------------------------------------------ versionSetting ------------------------------------------------------

    private void version8(SQLiteDatabase sqLiteDatabase) {

        // Adds seven columns, one to user_response and six to job_opening. The text columns
        // default to an empty string, so existing rows read '' rather than NULL.
        String quarryV8 = "";

        quarryV8 = "ALTER TABLE " + TABLE_USER_RESPONSE + " ADD COLUMN " + USER_RESPONSE_VIDEO + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_INTERVIEW_TYPE + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_REFERENCE_CODE + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_REFER_BY + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_SELECTION_STATUS + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_EXPERT_COMMENT + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);

        // The default is joined without quotes, so the column's default is the value of
        // AppConsents.NOTIFICATION_SEEN exactly as it appears in the SQL text.
        quarryV8 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_SELECTION_NOTIFICATION_STATUS + " INTEGER DEFAULT " + AppConsents.NOTIFICATION_SEEN;
        Log.d(LOGGING_TAG, "queryV8 = " + quarryV8);
        sqLiteDatabase.execSQL(quarryV8);
    }

    /**
     * Adds privacy_flag to job_opening with AppConsents.OPENING_OPEN_STATUS as its quoted text
     * default, which existing rows and later inserts that omit the column both receive.
     */
    private void version9(SQLiteDatabase sqLiteDatabase) {
        String qiuarryV9;

        qiuarryV9 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_PRIVACY_FLAG + " TEXT DEFAULT '" + AppConsents.OPENING_OPEN_STATUS + "'";
        Log.d(LOGGING_TAG, "queryV8 = " + qiuarryV9);
        sqLiteDatabase.execSQL(qiuarryV9);
    }

    /**
     * No schema change at this version; the method only logs.
     */
    private void version10(SQLiteDatabase sqLiteDatabase) {

        Log.d(LOGGING_TAG, "no change version10");
    }

    /**
     * No schema change; the method only logs, and onCreate does not call it.
     */
    private void version11(SQLiteDatabase sqLiteDatabase) {

        Log.d(LOGGING_TAG, "no change version10");
    }

    /**
     * Creates the five tables introduced at this version, then adds columns to user_response,
     * job_opening and setting. None of the altered tables is one created here, so the ALTER
     * statements do not depend on the creates before them.
     */
    private void version12(SQLiteDatabase sqliteDatabase) {

        String quaryV13;

        Log.d(LOGGING_TAG, "no change version12");
        sqliteDatabase.execSQL(SQL_CREATE_TABLE_DIGITAL_PROFILE);

        sqliteDatabase.execSQL(SQL_CREATE_TABLE_DIGITAL_USER_RESPONSE);

        sqliteDatabase.execSQL(SQL_CREATE_TABLE_RESPONSE_SEGMENT);

        sqliteDatabase.execSQL(SQL_CREATE_TABLE_JOB_APTITUDE_QUESTION_USER_RESPONSE);

        sqliteDatabase.execSQL(SQL_CREATE_TABLE_JOB_FAIR);

        // Both counters default to 0, so responses stored before this version read as having no
        // segments.
        sqliteDatabase.execSQL("ALTER TABLE " + TABLE_USER_RESPONSE + " ADD COLUMN " + USER_RESPONSE_VIDEO_SEGMENT_COUNT + " INTEGER DEFAULT 0");

        sqliteDatabase.execSQL("ALTER TABLE " + TABLE_USER_RESPONSE + " ADD COLUMN " + USER_RESPONSE_AUDIO_SEGMENT_COUNT + " INTEGER DEFAULT 0");

        quaryV13 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_WRITTEN_TEST_FLAG + " INTEGER DEFAULT 0";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

        quaryV13 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_WRITTEN_TEST_JSON + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

        quaryV13 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_JOB_FAIR_FLAG + " INTEGER DEFAULT 0";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

        quaryV13 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_JOB_FAIR_ID + " INTEGER DEFAULT 0";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

        // The setting row present at upgrade time receives 102400 through the default, as does any
        // later insert that omits the column.
        quaryV13 = "ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_JOB_RESPONSE_SEGMENT_SIZE + " INTEGER DEFAULT 102400";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

    }

    /**
     * Creates the feedback table and adds one column each to job_opening and setting.
     */
    private void version13(SQLiteDatabase sqliteDatabase) {

        String quaryV13;

        Log.d(LOGGING_TAG, "no change version13");
        sqliteDatabase.execSQL(SQL_CREATE_TABLE_FEEDBACK);

        quaryV13 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_VIDEO_JD + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "queryV8 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);

        // Adds the HR email column with a fixed text default, which the existing setting row
        // receives.
        quaryV13 = "ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_HR_EMAIL_ID + " TEXT DEFAULT 'hr@company.example'";
        Log.d(LOGGING_TAG, "queryV13 = " + quaryV13);
        sqliteDatabase.execSQL(quaryV13);
    }


    /**
     * No schema change at this version; the method only logs.
     */
    private void version14(SQLiteDatabase sqliteDatabase) {

        Log.d(LOGGING_TAG, "no change version14");
    }

    /**
     * Moves job openings with status AppConsents.OPENING_MOCK_INTERVIEW_STARTED to
     * AppConsents.OPENING_MOCK_INTERVIEW_CLOSE. On a new database the table is empty and nothing
     * changes.
     */
    private void version15(SQLiteDatabase sqLiteDatabase) {
        Log.d(LOGGING_TAG, "Fix the opening status issue");
        String quaryV13;

        quaryV13 = "UPDATE " + TABLE_JOB_OPENING + " SET  " + OPENING_STATUS + " = " + AppConsents.OPENING_MOCK_INTERVIEW_CLOSE
                + " WHERE  " + OPENING_STATUS + " = " + AppConsents.OPENING_MOCK_INTERVIEW_STARTED;
        Log.d(LOGGING_TAG, "queryV15 = " + quaryV13);
        sqLiteDatabase.execSQL(quaryV13);

    }

    /**
     * No schema change at this version; the method only logs.
     */
    private void version16(SQLiteDatabase sqliteDatabase) {

        Log.d(LOGGING_TAG, "Version 16 update");
    }

    //------------------------------------------------ versionSetting ------------------------------------------------------

    private void version7(SQLiteDatabase sqLiteDatabase) {
        // Creates experience_car and interview_training, adds columns to setting, user_point, car,
        // experience, interview, job_opening, user and quality, then seeds the training steps.
        // Each ALTER fails if its column already exists, so this method can run only once per
        // database; onCreate and onUpgrade each call it a single time.
        String quaryV7 = "";

        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_EXPERIENCE_CAR);

        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW_TRANING);

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_LINK_JSON + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_FUNCTIONAL_AREAS + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_USER_FUNCTIONAL_AREAS + " TEXT DEFAULT ''");

        // The two audio size limits default to -1 for the setting row already present.
        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_CAR_AUDIO_MAX_SIZE + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_EXPERIENCE_AUDIO_MAX_SIZE + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_JOB_APP_LINK_URL + " TEXT DEFAULT ''");

        // Six of these point columns default to -1 and the two reject-point columns to 0, so
        // existing user_point rows carry those values until they are changed.
        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_MAKE_CAR_POINT + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_MAKE_AUDIO_CAR_POINT + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_MAKE_CAR_RESPONSE_TIME + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_REVIEW_CAR_POINT + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_REVIEW_AUDIO_CAR_POINT + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_REVIEW_CAR_RESPONSE_TIME + " INTEGER DEFAULT -1");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_REVIEW_CAR_REJECT_POINT + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER_POINT + " ADD COLUMN " + USER_POINT_MAKE_CAR_REJECT_POINT + " INTEGER DEFAULT 0");

        // Existing cars take AppConsents.CAR_TYPE_USER as their type through the default.
        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_CAR + " ADD COLUMN " + CAR_TYPE + " INTEGER DEFAULT " + AppConsents.CAR_TYPE_USER);

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_CAR + " ADD COLUMN " + CAR_REVIEW_STATUS + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_CAR + " ADD COLUMN " + CAR_REJECT_MSG + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_CAR + " ADD COLUMN " + CAR_INCIDENT_FLAG + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_EXPERIENCE + " ADD COLUMN " + EXPERIENCE_MAKE_CAR_STATUS + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_EXPERIENCE + " ADD COLUMN " + EXPERIENCE_REJECT_MSG + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_INTERVIEW + " ADD COLUMN " + INTERVIEW_TRAINING_STATUS + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_FUNCTIONAL_AREA + " TEXT DEFAULT ''");

        // OPENING_TYPE is joined without quotes, so SQLite reads it as a column name and each
        // row's functional_area becomes a copy of its own type. Example: a row whose type holds X
        // ends with functional_area X. It has to follow the ALTER above, which creates the target
        // column.
        quaryV7 =  "UPDATE " + TABLE_JOB_OPENING + " SET " + OPENING_FUNCTIONAL_AREA + " = " + OPENING_TYPE;

        Log.d(LOGGING_TAG, "queryV7 = " + quaryV7);
        sqLiteDatabase.execSQL(quaryV7);

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_USER + " ADD COLUMN " + USER_DEVICE_ID + " TEXT DEFAULT ''");

        // quality gains four columns after its single key column; version6 creates the table
        // before this method runs, on both the new and the upgrade path.
        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_QUALITY + " ADD COLUMN " + QUALITY_DESCRIPTION + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_QUALITY + " ADD COLUMN " + QUALITY_JSON + " TEXT DEFAULT ''");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_QUALITY + " ADD COLUMN " + QUALITY_CAR_ID + " INTEGER DEFAULT 0");

        sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_QUALITY + " ADD COLUMN " + QUALITY_USER_QUALITY_FLAG + " INTEGER DEFAULT 0");

        // Seeds interview_training only after the CREATE at the top of this method has made the
        // table.
        initializeInterviewTraining(sqLiteDatabase);
    }

    /**
     * Inserts five rows, one per training step taken from AppConsents, each with status
     * AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE. Step id is the primary key, so a second run on
     * the same database would stop on a constraint error; only version7 calls this method.
     */
    private void initializeInterviewTraining(SQLiteDatabase sqLiteDatabase) {

        Log.d(LOGGING_TAG, " initializeInterviewTraining ");

        String quaServer = "INSERT INTO " + TABLE_INTERVIEW_TRANING + " (`" + TRANING_STAP_ID + "`,`" + TRANING_STATUS + "`,`" + TRANING_STATUS
                + "`) VALUES (" + AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW + "," + AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE + ",' ')";
        Log.d(LOGGING_TAG, "queryV7  = " + quaServer);
        sqLiteDatabase.execSQL(quaServer);

        quaServer = "INSERT INTO " + TABLE_INTERVIEW_TRANING + " (`" + TRANING_STAP_ID + "`,`" + TRANING_STATUS + "`,`" + TRANING_STATUS
                + "`) VALUES (" + AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY + "," + AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE + ",' ')";
        Log.d(LOGGING_TAG, "queryV7  = " + quaServer);
        sqLiteDatabase.execSQL(quaServer);

        quaServer = "INSERT INTO " + TABLE_INTERVIEW_TRANING + " (`" + TRANING_STAP_ID + "`,`" + TRANING_STATUS + "`,`" + TRANING_STATUS
                + "`) VALUES (" + AppConsents.INTERVIEW_TRAINING_MAKE_CAR + "," + AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE + ",' ')";
        Log.d(LOGGING_TAG, "queryV7  = " + quaServer);
        sqLiteDatabase.execSQL(quaServer);

        quaServer = "INSERT INTO " + TABLE_INTERVIEW_TRANING + " (`" + TRANING_STAP_ID + "`,`" + TRANING_STATUS + "`,`" + TRANING_STATUS
                + "`) VALUES (" + AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE + "," + AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE + ",' ')";
        Log.d(LOGGING_TAG, "queryV7  = " + quaServer);
        sqLiteDatabase.execSQL(quaServer);

        quaServer = "INSERT INTO " + TABLE_INTERVIEW_TRANING + " (`" + TRANING_STAP_ID + "`,`" + TRANING_STATUS + "`,`" + TRANING_STATUS
                + "`) VALUES (" + AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE + "," + AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE + ",' ')";
        Log.d(LOGGING_TAG, "queryV7  = " + quaServer);
        sqLiteDatabase.execSQL(quaServer);

    }

    /**
     * Creates the car, experience, quality and question_car tables, adds quality_tag to setting
     * and video_url to interview_response, then marks every interview as an audio interview.
     */
    private void version6(SQLiteDatabase sqLiteDatabase) {

        String quaryV6 = "";
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_CAR);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_EXPERIENCE);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUALITY);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUESTION_CAR);

        quaryV6 = "ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_QUALITY_TAG + " TEXT DEFAULT ''";
        sqLiteDatabase.execSQL(quaryV6);

        quaryV6 = "ALTER TABLE " + TABLE_INTERVIEW_RESPONSE + " ADD COLUMN " + INTERVIEW_RESPONSE_VIDEO_URL + " TEXT DEFAULT ''";
        Log.d(LOGGING_TAG, "query = " + quaryV6);
        sqLiteDatabase.execSQL(quaryV6);

        // No WHERE clause: every existing interview's type becomes
        // AppConsents.INTERVIEW_TYPE_AUDIO, quoted as text. On a new database the table is empty
        // and nothing changes.
        quaryV6 = "UPDATE " + TABLE_INTERVIEW + " SET " + INTERVIEW_INTERVIEW_TYPE + " = '" + AppConsents.INTERVIEW_TYPE_AUDIO + "'";
        Log.d(LOGGING_TAG, "onUpgrade () query = " + quaryV6);
        sqLiteDatabase.execSQL(quaryV6);
    }

    /**
     * Wraps its statements in raw BEGIN TRANSACTION and COMMIT. It clears update_flag on the
     * setting row, marks completed expert reviews as acknowledged, and adds a help URL to setting
     * and a notification-status column to job_opening, cv_generation_request, expert_review and
     * quick_review, each defaulting to AppConsents.NOTIFICATION_SEEN.
     */
    private void version5(SQLiteDatabase sqLiteDatabase) {

        String quaryV4;
        sqLiteDatabase.execSQL("BEGIN TRANSACTION;");
        quaryV4 = "UPDATE " + TABLE_SETTING + " SET " + SETTING_UPDATE_FLAG + " = 0 WHERE " + SETTING_ID + " = " + AppConsents.SETTING_ID;
        Log.d(LOGGING_TAG, "onUpgrade () query = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        // Expert reviews with status AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED become
        // AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED. The WHERE spells out the column as the
        // literal status, the same name as EXPERT_REVIEW_STATUS.
        quaryV4 = "UPDATE " + TABLE_EXPERT_REVIEW + " SET " + EXPERT_REVIEW_STATUS + " = " + AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED + " WHERE status = " + AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED;
        Log.d(LOGGING_TAG, "query = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        // help_url defaults to three spaces, not an empty string, so rows that get the default
        // read that non-empty value.
        quaryV4 = "ALTER TABLE " + TABLE_SETTING + " ADD COLUMN " + SETTING_HELP_URL + " TEXT DEFAULT '   '";
        Log.d(LOGGING_TAG, "query = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        quaryV4 = "ALTER TABLE " + TABLE_JOB_OPENING + " ADD COLUMN " + OPENING_NOTIFICATION_STATUS + " INTEGER DEFAULT '" + AppConsents.NOTIFICATION_SEEN + "'";
        Log.d(LOGGING_TAG, " queryV5 = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        quaryV4 = "ALTER TABLE " + TABLE_CV_GENERATION_REQUEST + " ADD COLUMN " + CV_NOTIFICATION_STATUS + " INTEGER DEFAULT '" + AppConsents.NOTIFICATION_SEEN + "'";
        Log.d(LOGGING_TAG, " queryV5 = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        quaryV4 = "ALTER TABLE " + TABLE_EXPERT_REVIEW + " ADD COLUMN " + EXPERT_NOTIFICATION_STATUS + " INTEGER DEFAULT '" + AppConsents.NOTIFICATION_SEEN + "'";
        Log.d(LOGGING_TAG, " queryV5 = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        quaryV4 = "ALTER TABLE " + TABLE_QUICK_REVIEW + " ADD COLUMN " + QUICK_REVIEW_NOTIFICATION_STATUS + " INTEGER DEFAULT '" + AppConsents.NOTIFICATION_SEEN + "'";
        Log.d(LOGGING_TAG, " queryV5 = " + quaryV4);
        sqLiteDatabase.execSQL(quaryV4);
        sqLiteDatabase.execSQL("COMMIT;");
    }

    /**
     * Narrows the interview table: it copies the seven kept columns into Interview_backup, drops
     * Interview, recreates it from SQL_CREATE_TABLE_INTERVIEW, copies the rows back by position
     * and drops the backup. Any other column of the old table is lost, while ids keep their
     * values, so interview_response rows still match. Both copies name seven columns and give no
     * target list, so both CREATE strings must keep exactly these seven columns in this order.
     */
    private void dropInterviewCol(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW_BACKUP);
        String query = "INSERT INTO " + TABLE_INTERVIEW_BACKUP + " SELECT " + INTERVIEW_ID + " , " +
                INTERVIEW_START_TIME + " , " +
                INTERVIEW_END_TIME + " , " +
                INTERVIEW_STATUS + " , " +
                INTERVIEW_LANGUAGE_ID + " , " +
                INTERVIEW_COUNTRY_ID + " , " +
                INTERVIEW_INTERVIEW_TYPE + " FROM " + TABLE_INTERVIEW + ";";
        sqLiteDatabase.execSQL(query);
        query = "DROP TABLE " + TABLE_INTERVIEW + ";";
        sqLiteDatabase.execSQL(query);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_INTERVIEW);
        query = "INSERT INTO " + TABLE_INTERVIEW + " SELECT " + INTERVIEW_ID + " , " +
                INTERVIEW_START_TIME + " , " +
                INTERVIEW_END_TIME + " , " +
                INTERVIEW_STATUS + " , " +
                INTERVIEW_LANGUAGE_ID + " , " +
                INTERVIEW_COUNTRY_ID + " , " +
                INTERVIEW_INTERVIEW_TYPE + " FROM " + TABLE_INTERVIEW_BACKUP + ";";
        sqLiteDatabase.execSQL(query);
        query = "DROP TABLE " + TABLE_INTERVIEW_BACKUP + " ;";
        sqLiteDatabase.execSQL(query);
    }

    /**
     * Creates user_point, seeds it from referral counters in the old setting row, then rebuilds
     * setting in the eighteen-column layout through setting_backup. The seeding has to come before
     * the rebuild, because the counters are read by position from columns that the rebuild drops.
     */
    private void makeUserPointTable(SQLiteDatabase sqLiteDatabase) {

        Log.d(LOGGING_TAG, "makeUserPointTable () ");

        Log.d(LOGGING_TAG, "SQL_CREATE_TABLE_USER_POINT = " + SQL_CREATE_TABLE_USER_POINT);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER_POINT);

        String quarry = "SELECT * FROM " + TABLE_SETTING;
        Log.d(LOGGING_TAG, "quarry = " + quarry);
        Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
        UserPoint userPoint = null;

        // Reads the first setting row by position: indices 14 to 17 are the four columns after the
        // fifteen the backup keeps, taken as refer count, consumed count, total and review
        // response time.
        if (cursor != null && cursor.moveToFirst()) {
            userPoint = new UserPoint();
            userPoint.setReferCodeCount(cursor.getInt(14));
            userPoint.setReferralCodeConsume(cursor.getInt(15));
            userPoint.setReferralCodeTotal(cursor.getInt(16));
            userPoint.setReviewResponseTime(cursor.getInt(17));
        }
        if (cursor != null) {
            cursor.close();
        }

        // An empty setting table leaves userPoint null, and then no user_point row is created.
        if (userPoint != null) {

            Log.d(LOGGING_TAG, "update user , " + userPoint);
            ContentValues contentValues = new ContentValues();
            contentValues.put(USER_POINT_REFERRAL_CODE_CONSUME, userPoint.getReferralCodeConsume());
            contentValues.put(USER_POINT_REFERRAL_CODE_TOTAL, userPoint.getReferralCodeTotal());
            contentValues.put(USER_POINT_REVIEW_RESPONSE_TIME, userPoint.getReviewResponseTime());
            contentValues.put(USER_POINT_QUICK_REVIEW_COUNT, userPoint.getQuickReviewCount());
            // The value read from index 14 is stored in acquired_point; the referral_code column
            // is not set here and stays NULL.
            contentValues.put(USER_POINT_ACQUIRED_POINT, userPoint.getReferCodeCount());

            sqLiteDatabase.insert(TABLE_USER_POINT, null, contentValues);
        }

        // Built here but run only after setting_backup exists. It gives no target column list, so
        // its fifteen names have to match SQL_CREATE_TABLE_SETTING_BACKUP in order.
        quarry = "INSERT INTO " + TABLE_SETTING_BACKUP + " SELECT " + SETTING_ID + " , " + SETTING_LAST_UPDATE_TIME + " , " + SETTING_LAST_INSTALL_DATE + " , "
                + SETTING_VERSION_CODE + " , " + SETTING_VERSION_NAME + " , " + SETTING_VERSION_LAST_DATE + " , " + SETTING_LAST_WARRING_DATE + " , "
                + SETTING_INTERVIEW_AUDIO_FLAG + " , " + SETTING_PRACTICE_AUDIO_FLAG + " , " + SETTING_INTERNET_APP_FLAG + " , " + SETTING_APP_LINK_URL + " , "
                + SETTING_TERMS_CONDITIONS_URL + " , " + SETTING_FAQ_URL + " , " + SETTING_EXPERT_TIPS_URL + " , " + SETTING_NEW_VERSION + " FROM "
                + TABLE_SETTING + ";";

        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_SETTING_BACKUP);
        sqLiteDatabase.execSQL(quarry);
        quarry = "DROP TABLE " + TABLE_SETTING + ";";
        // Dropping setting removes the counters at indices 14 to 17 and any other column beyond
        // the fifteen copied; the recreate that follows gives the current eighteen-column layout.
        sqLiteDatabase.execSQL(quarry);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_SETTING);

        // Widens the backup to eighteen columns so it lines up with the new setting table; the
        // quoted '0' defaults give each copied row 0 for update_flag, max_audio_size and
        // add_loading.
        quarry = "ALTER TABLE " + TABLE_SETTING_BACKUP + " ADD COLUMN " + SETTING_UPDATE_FLAG + " INTEGER DEFAULT '0'";
        Log.d(LOGGING_TAG, "altger Qurry = " + quarry);
        sqLiteDatabase.execSQL(quarry);

        quarry = "ALTER TABLE " + TABLE_SETTING_BACKUP + " ADD COLUMN " + SETTING_MAX_AUDIO_SIZE + " INTEGER DEFAULT '0'";
        sqLiteDatabase.execSQL(quarry);

        quarry = "ALTER TABLE " + TABLE_SETTING_BACKUP + " ADD COLUMN " + SETTING_AD_LOADING_FLAG + " INTEGER DEFAULT '0'";
        sqLiteDatabase.execSQL(quarry);

        // Copies the eighteen columns back by position, so setting_id and the other kept values
        // return to the rebuilt table.
        quarry = "INSERT INTO " + TABLE_SETTING + " SELECT " + SETTING_ID + " , " + SETTING_LAST_UPDATE_TIME + " , " + SETTING_LAST_INSTALL_DATE + " , "
                + SETTING_VERSION_CODE + " , " + SETTING_VERSION_NAME + " , " + SETTING_VERSION_LAST_DATE + " , " + SETTING_LAST_WARRING_DATE + " , "
                + SETTING_INTERVIEW_AUDIO_FLAG + " , " + SETTING_PRACTICE_AUDIO_FLAG + " , " + SETTING_INTERNET_APP_FLAG + " , " + SETTING_APP_LINK_URL + " , "
                + SETTING_TERMS_CONDITIONS_URL + " , " + SETTING_FAQ_URL + " , " + SETTING_EXPERT_TIPS_URL + " , " + SETTING_NEW_VERSION + " , "
                + SETTING_UPDATE_FLAG + " , " + SETTING_MAX_AUDIO_SIZE + " , " + SETTING_AD_LOADING_FLAG + " FROM "
                + TABLE_SETTING_BACKUP + ";";

        sqLiteDatabase.execSQL(quarry);
        // Dropping the backup leaves only the rebuilt setting table.
        quarry = "DROP TABLE " + TABLE_SETTING_BACKUP + " ;";
        sqLiteDatabase.execSQL(quarry);
    }
}
