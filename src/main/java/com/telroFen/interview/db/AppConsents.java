package com.telroFen.interview.db;

import android.Manifest;

/**
 * Shared constants of the app: statuses stored in the database or sent by the server, intent
 * extra and SharedPreferences keys, flags, limits and service intervals. A status value means
 * the same thing in every table and screen that uses it.
 */
public class AppConsents {

    // SharedPreferences keys
    public static final String SPLASH_FLAG = "SPLASH_FLAG";
    public static final String IP_ADDRESS = "IP_ADDRESS";

    // Intent extra keys
    public static final String STATUS = "STATUS";
    public static final String JOB_ID = "JOB_ID";
    public static final String JOB_FAIR_ID = "JOB_FAIR_ID";
    public static final String CAR_ID = "CAR_ID";
    public static final String CAR_OPEN_FLAG = "CAR_OPEN_FLAG";
    public static final String CAR_QUALITY_TAG = "CAR_QUALITY_TAG";
    public static final String QUESTION_ID = "QUESTION_ID";
    public static final String QUESTION_STATEMENT_ID = "QUESTION_STATEMENT_ID";
    public static final String USER_QUESTION_ID = "USER_QUESTION_ID";
    public static final String INTERVIEW_ID = "INTERVIEW_ID";
    public static final String INTERVIEW_TEMPLATE_ID = "INTERVIEW_TEMPLATE_ID";
    public static final String INTERVIEW_TRANING_FLAG = "INTERVIEW_TRANING_FLAG";
    public static final String INTERVIEW_MODE = "INTERVIEW_MODE";
    public static final String FIRST_INTERVIEW_FLAG = "FIRST_INTERVIEW_FLAG";
    public static final String CURRENT_TAB = "CURRENT_TAB";
    public static final String CLOSE_SCREEN_MODE = "CLOSE_SCREEN_MODE";
    public static final String NEW_VERSION = "NEW_VERSION";
    public static final String OLD_VERSION = "OLD_VERSION";
    public static final String BROWSER_TAG = "BROWSER_TAG";
    public static final String WEB_URL = "WEB_URL";

    // Interview mode passed under INTERVIEW_MODE
    public static final int INTERVIEW_MODE_PRACTISE = 1;

    // Where CarActivity was opened from, passed under CAR_OPEN_FLAG
    public static final String CAR_LIST_FLAG = "car_list";
    public static final String CAR_SYSTEM_QUESTION_FLAG = "system_question";
    public static final String CAR_USER_QUESTION_FLAG = "user_question";
    public static final String CAR_TRAINING_FLAG = "training";

    // Tab indexes passed under CURRENT_TAB (ListActivity: HR questions, cars, experiences;
    // ResumeListActivity: templates, resumes)
    public static final int HR_QUESTION_TAB = 0;
    public static final int CAR_TAB = 1;
    public static final int EXPERIENCE_TAB = 2;
    public static final int RESUME_TAB = 1;

    // Id of the single settings row
    public static final int SETTING_ID = 1;

    // User status, exchanged with the server
    public static final String USER_STATUS_NEW = "new";
    public static final String USER_STATUS_CREATED = "created";
    public static final String USER_STATUS_ACTIVATE = "activate";
    public static final String USER_STATUS_UPGRADE = "upgrade";
    public static final String USER_STATUS_ILLEGAL = "illegal";
    public static final String USER_STATUS_DEACTIVATED = "deactivated";
    public static final String EXPIRE = "expire";

    // Server replies and server error rows
    public static final String SERVER_OK = "OK";
    public static final int SERVER_ERROR_STATUS_SENT = 1;

    // Row status of server data (question statements, purposes, hints, section answers)
    public static final String CREATED_STATUS = "created";
    public static final String DELETE_STATUS = "delete";

    // Background task state (a finished task takes INTERVIEW_COMPLETE)
    public static final int NOT_START = 0;
    public static final int RUNNING = 1;

    // Interview, answer and expert review status
    public static final int INTERVIEW_CURRENT = 1;
    public static final int INTERVIEW_COMPLETE = 2;
    public static final int INTERVIEW_SENT = 3;
    public static final int INTERVIEW_COMPLETE_SENT = 4;
    public static final int INTERVIEW_COMPLETE_SENT_WITH_AUDIO = 5;
    public static final int INTERVIEW_EXPERT_REVIEW_REQUESTED = 6;
    public static final int INTERVIEW_EXPERT_REVIEW_COMPLETED = 7;
    public static final int INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED = 8;
    public static final int USER_ANSWER_SENT = 9;

    // Interview response audio upload status
    public static final int INTERVIEW_RESPONSE_AUDIO_NOT_SENT = 0;
    public static final int INTERVIEW_RESPONSE_AUDIO_SENT = 1;

    // Interview type
    public static final String INTERVIEW_TYPE_AUDIO = "audio";
    public static final String INTERVIEW_TYPE_VEDIO = "video";
    public static final String INTERVIEW_TEMPLATE_TYPE_DEFAULT = "default";

    // Question status and kind
    public static final int QUESTION_COMPLETE = 1;
    public static final int QUESTION_TYPE_SYSTEM = 1;
    public static final int QUESTION_TYPE_USER = 2;
    public static final int QUESTION_STATEMENT_AUDIO_NOT_RECEIVE = 0;
    public static final int USER_QUESTION_NOT_SENT_STATUS = 0;
    public static final int QUESTION_PRACTISE_STATUS_SENT = 1;
    public static final int QUESTION_PRACTISE_STATUS_FILE_NOT_FIND = 2;

    // Interview training steps (step ids) and their status
    public static final int INTERVIEW_TRAINING_TAKE_INTERVIEW = 1;
    public static final int INTERVIEW_TRAINING_IDENTIFY_QUALITY = 2;
    public static final int INTERVIEW_TRAINING_MAKE_CAR = 3;
    public static final int INTERVIEW_TRAINING_MAKE_ANSWERE = 4;
    public static final int INTERVIEW_TRAINING_TAKE_PRACTICE = 5;
    public static final int INTERVIEW_TRAINING_NOT_COMPLETE = 0;
    public static final int INTERVIEW_TRAINING_COMPLETE = 1;
    public static final int INTERVIEW_TRAINING_SENT = 2;

    // Quick review status, exchanged with the server
    public static final String QUICK_REVIEW_REQUESTED = "requested";
    public static final String QUICK_REVIEW_PROCESS = "process";
    public static final String QUICK_REVIEW_RECEIVED = "received";
    public static final String QUICK_REVIEW_CONFIRM = "confirm";
    public static final String QUICK_REVIEW_REJECT = "reject";
    public static final String QUICK_REVIEW_POINT_BACK = "point_back";
    public static final int QUICK_REVIEW_MAX_REQUEST = 10;

    // Notification status of openings, resumes and reviews
    public static final int NOTIFICATION_SEEN = 0;
    public static final int NOTIFICATION_PUSH = 1;

    // Status of rows in the notification table
    public static final int NOTIFICATION_STATUS_NOT_READ = 0;
    public static final int NOTIFICATION_STATUS_NOTIFY = 1;
    public static final int NOTIFICATION_STATUS_READ = 2;

    // Notification ids
    public static final int APP_NOTIFICATION_ID = 1;
    public static final int RESUME_NOTIFICATION_ID = 2;
    public static final int REVIEW_NOTIFICATION_ID = 3;
    public static final int CAR_NOTIFICATION_ID = 4;
    public static final int REJECT_CAR_NOTIFICATION_ID = 5;
    public static final int SELECTION_OPENING_NOTIFICATION_ID = 6;

    // Car and question car status (0 also marks a not-sent question car link)
    public static final int NOT_SENT = 0;
    public static final int CAR_STATUS_NOT_SENT = 0;
    public static final int CAR_STATUS_SENT = 1;
    public static final int CAR_UNSELECTED_STATUS = 0;
    public static final int CAR_SELECTED_STATUS = 1;
    public static final int CAR_TYPE_USER = 0;
    public static final int CAR_TYPE_EXPERT = 1;
    public static final int CAR_INCIDENT_FLAG = 1;
    public static final int QUALITY_USER_FLAG = 1;

    // Car review status (0: no review asked)
    public static final int REVIEW_CAR_REQUESTED = 1;
    public static final int REVIEW_CAR_RECIVIED = 2;
    public static final int REVIEW_CAR_CONFIRM = 3;
    public static final int REVIEW_CAR_CONFIRM_NOTFICATON_PUSH = 4;
    public static final int REVIEW_CAR_REJECT = 5;
    public static final int REVIEW_CAR_REJECT_CONFIRM = 6;
    public static final int REVIEW_CAR_REJECT_NOTFICATON_PUSH = 7;

    // Experience status
    public static final int EXPERIENCE_STATUS_NOT_SENT = 0;
    public static final int EXPERIENCE_STATUS_SENT = 1;

    // Make-a-car request status of an experience (0: not asked)
    public static final int MAKE_CAR_REQUESTED = 1;
    public static final int MAKE_CAR_RECIVIED = 2;
    public static final int MAKE_CAR_CONFIRM = 3;
    public static final int MAKE_CAR_CONFIRM_NOTFICATON_PUSH = 4;
    public static final int MAKE_CAR_REJECT = 5;
    public static final int MAKE_CAR_REJECT_CONFIRM = 6;
    public static final int MAKE_CAR_REJECT_NOTFICATON_PUSH = 7;

    // Review type of a car or make-a-car request
    public static final int ACTION_TYPE_AUDIO = 1;
    public static final int ACTION_TYPE_TEXT = 2;

    // Folders under the app's external files dir, and the expert voice file
    public static final String CAR_FOLDER = "car";
    public static final String EXPERIENCE_FOLDER = "experience";
    public static final String EXPERT_VOICE_FILE_NAME = "expert_voice.mp3";

    // Country language status
    public static final int COUNTRY_LANGUAGE_STATUS_CURRENT = 1;
    public static final int COUNTRY_LANGUAGE_STATUS_ENROLL = 2;

    // Digital profile status
    public static final int DIGITAL_PROFILE_NOT_COMPLETE = 1;
    public static final int DIGITAL_PROFILE_EDIT = 2;
    public static final int DIGITAL_PROFILE_COMPLETE = 3;
    public static final int DIGITAL_PROFILE_BACKGROUND_SEND = 4;
    public static final int DIGITAL_PROFILE_SENT = 5;
    public static final String DIGITAL_INTERVIEW_RESPONSE_CREATED = "created";

    // Profile upload status and popup view tags
    public static final int PROFILE_NOT_SENT = 0;
    public static final String PROFILE_RESPONSIBILITY_TAG = "responsibility";
    public static final String PROFILE_SKILL_TAG = "skill";
    public static final String PROFILE_OTHER_PROJECT_TAG = "otherProject";
    public static final String PROFILE_EXPERIENCE_PROJECT = "experienceProject";

    // Opening (job) status
    public static final int OPENING_REJECTED = -1;
    public static final int OPENING_NEW = 0;
    public static final int OPENING_INFO_INTERVIEW_STARTED = 1;
    public static final int OPENING_INTERVIEW_PROFILE_INCOMPLETE = 2;
    public static final int OPENING_INFO_INTERVIEW_COMPLETE = 3;
    public static final int OPENING_APTITUDE_QUESTION_COMPLETE = 4;
    public static final int OPENING_MOCK_INTERVIEW_STARTED = 5;
    public static final int OPENING_MOCK_INTERVIEW_CLOSE = 6;
    public static final int OPENING_MOCK_INTERVIEW_COMPLETE = 7;
    public static final int OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND = 8;
    public static final int OPENING_MOCK_INTERVIEW_BACKGROUND_SEND = 9;
    public static final int OPENING_MOCK_INTERVIEW_COMPLETE_SEND = 10;

    // Opening privacy flag
    public static final String OPENING_OPEN_STATUS = "open";
    public static final String OPENING_UNLOCK_STATUS = "unlock";
    public static final String OPENING_CLOSE_STATUS = "close";

    // Opening selection result, shown as it is
    public static final String OPENING_RESPONSE_STATUS_SELECTED = "Selected";
    public static final String OPENING_RESPONSE_STATUS_REJECTED = "Rejected";
    public static final String OPENING_RESPONSE_STATUS_ON_HOLD = "On Hold";

    // Opening interview type
    public static final String OPENING_INTERVIEW_TYPE_AUDIO = "audio";
    public static final String OPENING_INTERVIEW_TYPE_VIDEO = "video";

    // Opening details
    public static final int BEST_IN_THE_INDUSTRY = -1;
    public static final String KEY_SKILL = "key";
    public static final String REQUIRED_SKILL = "required";
    public static final String GOOD_TO_HAVE_SKILL = "good_to_have";
    public static final String LIST_ITEM_TYPE_OPENING = "opening";
    public static final String LIST_ITEM_TYPE_JOB_FAIR = "job_fair";
    public static final String hrEmailId = "hr@company.example";
    public static final int MAX_MAIL_RETRY = 3;

    // Opening question responses
    public static final int JOB_QUESTION_AUDIO_NOT_REQUESTED = 0;
    public static final String JOB_QUESTION_RESPONSE_CREATED = "created";
    public static final String JOB_QUESTION_RESPONSE_REJECTED = "rejected";

    // Written test and text question types, answers and scores
    public static final String JOB_QUESTION_TEXT_TYPE = "Text";
    public static final String JOB_QUESTION_OPTION_TYPE = "mcq";
    public static final String JOB_QUESTION_MULTIPLE_ANSWER_TYPE = "Multiple Answer";
    public static final String JOB_QUESTION_TRUE_FALSE_TYPE = "True False";
    public static final String JOB_QUESTION_FILL_BLANK_TYPE = "Fill_Blank";
    public static final String JOB_QUESTION_RESULT_RIGHT = "right";
    public static final String JOB_QUESTION_RESULT_WRONG = "wrong";
    public static final int JOB_QUESTION_RIGHT_SCORE = 1;
    public static final int JOB_QUESTION_WRONG_SCORE = 0;
    public static final String OPTIONS_SPLIT_CHAR = "#";
    public static final String TRUE = "True";
    public static final String FALSE = "False";

    // Background services: help-table tags, outcome flags and intervals (milliseconds)
    public static final String halfHourServiceTimeStampTag = "HALF_HOUR_SERVICE_TIME_STAMP";
    public static final String halfDayServiceTimeStampTag = "HALF_DAY_SERVICE_TIME_STAMP";
    public static final String oneDayServiceTimeStampTag = "ONE_DAY_SERVICE_TIME_STAMP";
    public static final String quickDataServiceTimeStampTag = "QUICK_DATA_SERVICE_TIME_STAMP";
    public static final int BACKGROUND_TASK_FLAG_FLASE = 0;
    public static final int BACKGROUND_TASK_FLAG_TRUE = 1;
    public static final long quickDataTimeStamp = 15 * 60 * 1000L;
    public static final long halfHourTimeStamp = 30 * 60 * 1000L;
    public static final long halfDayTimeStamp = 12 * 60 * 60 * 1000L;
    public static final long oneDayTimeStamp = 24 * 60 * 60 * 1000L;
    public static final long twoDayTimeStamp = 2 * 24 * 60 * 60 * 1000L;

    // Screen limits and delays
    public static final int HELP_VIEW_COUNT = 3;
    public static final int MAX_SCREEN_VIEW_COUNT = 5;
    public static final int UPDATE_WARNING_DAY_DIFFERENCE = 7;
    public static final long MICK_INSTRUCTION_TIME_STAMP = 3000L;

    // YouTube player developer key (placeholder, the real key is not in the sources)
    public static final String YouTubeKey = "youtube-developer-key";

    // Runtime permissions the app asks for (screens check the first seven)
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
}
