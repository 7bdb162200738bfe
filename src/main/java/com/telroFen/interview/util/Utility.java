package com.telroFen.interview.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Log;

import com.google.gson.Gson;
import com.telroFen.interview.ExpireApplicationActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewResponse;
import com.telroFen.interview.data.InterviewTemplate;
import com.telroFen.interview.data.InterviewTemplateQuestion;
import com.telroFen.interview.data.JobAudioQuestionUserResponse;
import com.telroFen.interview.data.Language;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.ResponseSegment;
import com.telroFen.interview.data.Setting;
import com.telroFen.interview.data.User;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CountryLanguageDAO;
import com.telroFen.interview.db.DBHelper;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.InterviewResponseDAO;
import com.telroFen.interview.db.InterviewTemplateDAO;
import com.telroFen.interview.db.JobAudioQuestionUserResponseDAO;
import com.telroFen.interview.db.LanguageDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.QuestionDAO;
import com.telroFen.interview.db.QuestionPractiseDAO;
import com.telroFen.interview.db.QuestionStatementDAO;
import com.telroFen.interview.db.ResponseSegmentDAO;
import com.telroFen.interview.db.SettingDAO;
import com.telroFen.interview.db.UserDAO;
import com.telroFen.interview.server.HttpUrl;
import com.telroFen.interview.voice.PcmAudioRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;
import java.util.Map;
import com.telroFen.interview.data.DateRequestData;
import com.telroFen.interview.data.NotificationList;

/**
 * Static helpers shared by the screens, services and background tasks: time and file helpers,
 * stored preferences, locale, local data checks and clean-up, and the calls to the app's server.
 */
public final class Utility {

    private static final String LOGGING_TAG = "Utility";

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static final float ONE_MB = 1024F * 1024F;

    private Utility() {
    }

    // ------------------------------------------------------------------ time and numbers

    /**
     * Now in epoch milliseconds, the unit of every time stored by the app.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Epoch milliseconds as shown to the user, e.g. "05 Mar, 2021 04:30 PM" (English month names).
     */
    public static String makeTimeText(long time) {
        return new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.US).format(time);
    }

    /**
     * Number of calendar days between the two times, whichever comes first. Two times on the same
     * local date give 0, 23:59 and 00:01 of the next day give 1.
     */
    public static int compareDate(long firstTime, long secondTime) {
        // Rounded, because a day with a daylight saving change is not 24 hours long.
        long days = Math.round((startOfDay(secondTime) - startOfDay(firstTime)) / (double) ONE_DAY);
        return (int) Math.abs(days);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomNumber(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * Puts a percentage (0 to 100, clamped) as the alpha in front of a "#RRGGBB" colour, e.g. 50
     * and "#FF9E00" give "#7FFF9E00".
     */
    public static String setColorAlpha(int percentage, String colorCode) {
        int value = Math.max(0, Math.min(100, percentage));
        String alpha = String.format(Locale.US, "%02X", value * 255 / 100);
        return "#" + alpha + colorCode.replace("#", "");
    }

    // ------------------------------------------------------------------ errors and recorder

    /**
     * The string resource that explains a failed server call to the user.
     */
    public static int exceptionErrorMsg(Exception e) {
        Log.d(LOGGING_TAG, "exceptionErrorMsg " + e);
        if (e instanceof NoHttpResponseException) {
            return R.string.serverNotResponding;
        } else if (e instanceof ConnectionPoolTimeoutException) {
            return R.string.serverTooBusyInOtherServise;
        } else if (e instanceof ConnectTimeoutException) {
            return R.string.networkSlow;
        } else if (e instanceof ConnectException) {
            return R.string.connect_exception;
        } else if (e instanceof SocketTimeoutException) {
            return R.string.socket_timeout_exception;
        } else if (e instanceof UnknownHostException) {
            return R.string.unknown_host_exception;
        } else if (e instanceof InterruptedIOException) {
            return R.string.interrupted_io_exception;
        } else if (e instanceof SocketException) {
            return R.string.notAbleToConnect;
        }
        return R.string.serverOtherError;
    }

    /**
     * Ends a running recording, which writes its WAV file. A recorder that is not recording is
     * left as it is.
     */
    public static void stopMediaRecoder(PcmAudioRecorder audioRecorder) {
        if (audioRecorder != null && audioRecorder.getState() == PcmAudioRecorder.State.RECORDING) {
            audioRecorder.stop();
        }
    }

    // ------------------------------------------------------------------ preferences and locale

    /**
     * Saves the typed server address in the default SharedPreferences.
     */
    public static void updateIpSharedPreferences(Context context, String ipAddress) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(AppConsents.IP_ADDRESS, ipAddress);
        editor.commit();
    }

    /**
     * Makes the stored server address the one HttpUrl builds its URLs on and returns it. With no
     * address stored (or an empty one), HttpUrl.TESTING_IP_ADDRESS takes defaultValue.
     */
    public static String getIpSharedPreferences(Context context, String defaultValue) {
        String ipAddress = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AppConsents.IP_ADDRESS, "");
        if (ipAddress == null || ipAddress.trim().isEmpty()) {
            ipAddress = defaultValue;
        } else {
            ipAddress = ipAddress.trim();
        }
        HttpUrl.TESTING_IP_ADDRESS = ipAddress;
        return ipAddress;
    }

    /**
     * Sets the splash flag, so the next start goes straight to the home screen.
     */
    public static void updateSharedPreferences(Context context, boolean splashFlag) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(AppConsents.SPLASH_FLAG, splashFlag);
        editor.commit();
    }

    /**
     * Switches the locale to the code of the language with this id, for the default locale, the
     * context's resources and the given resources. An unknown id changes nothing.
     */
    public static void updateLocal(int languageId, Context context, Resources resources) {
        Language language = new LanguageDAO(context).getLanguage(languageId);
        if (language == null || language.getLanguageCode() == null
                || language.getLanguageCode().trim().isEmpty()) {
            return;
        }
        Locale locale = new Locale(language.getLanguageCode().trim());
        Locale.setDefault(locale);
        setLocale(context.getResources(), locale);
        if (resources != null) {
            setLocale(resources, locale);
        }
    }

    private static void setLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Replaces the "/en/" folder of a help or training page URL with the code of the current
     * language, e.g. ".../wa/training/en/ip.html" becomes ".../wa/training/hi/ip.html".
     */
    public static String makeUrlAccodingLanguage(String url, TelroFen telroFen) {
        CountryLanguage countryLanguage = telroFen.getCurrentCountryLanguage();
        if (url == null || countryLanguage == null) {
            return url;
        }
        Language language = new LanguageDAO(telroFen).getLanguage(countryLanguage.getLanguageId());
        if (language == null || language.getLanguageCode() == null
                || language.getLanguageCode().trim().isEmpty()) {
            return url;
        }
        return url.replace("/en/", "/" + language.getLanguageCode().trim() + "/");
    }

    // ------------------------------------------------------------------ local data

    /**
     * The id of the stored user, or null when no user is stored yet.
     */
    public static String getUserID(Context context) {
        User user = new UserDAO(context).getUser();
        return user == null ? null : user.getUserId();
    }

    /**
     * Opens the database, which creates or upgrades its tables, and returns the stored settings.
     */
    public static Setting initializeDataBase(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.getWritableDatabase();
        dbHelper.close();
        return new SettingDAO(context).getSetting();
    }

    /**
     * False, after opening the expiry screen, when the version's end date has passed or the
     * account is deactivated; true otherwise.
     */
    public static boolean checkAppActive(Setting setting, Context context) {
        String status = null;
        if (setting != null && getCurrentTime() > setting.getVersionLastDate()) {
            status = AppConsents.EXPIRE;
        } else {
            User user = new UserDAO(context).getUser();
            if (user != null && AppConsents.USER_STATUS_DEACTIVATED.equals(user.getUserStatus())) {
                status = AppConsents.USER_STATUS_DEACTIVATED;
            }
        }
        if (status == null) {
            return true;
        }
        Intent intent = new Intent(context, ExpireApplicationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConsents.STATUS, status);
        context.startActivity(intent);
        return false;
    }

    /**
     * The newest default template of the current country language, or null.
     */
    public static InterviewTemplate getDefaultTemplate(Context context) {
        CountryLanguage countryLanguage = new CountryLanguageDAO(context).getCurrentLanguage();
        return new InterviewTemplateDAO(context).getDefaultInterviewTemplate(countryLanguage);
    }

    /**
     * True when the template has questions and every one of its statements is stored with its
     * audio file in the "question" folder, so an interview can be taken offline.
     */
    public static boolean checkDefaultTemplate(Context context, InterviewTemplate interviewTemplate) {
        if (interviewTemplate == null) {
            return false;
        }
        ArrayList<InterviewTemplateQuestion> questions = interviewTemplate.getInterviewQuestionList();
        if (questions == null && interviewTemplate.getInterviewQuestionJson() != null) {
            InterviewTemplate parsed = new Gson().fromJson(interviewTemplate.getInterviewQuestionJson(),
                    InterviewTemplate.class);
            questions = parsed == null ? null : parsed.getInterviewQuestionList();
        }
        if (questions == null || questions.isEmpty()) {
            return false;
        }
        QuestionDAO questionDAO = new QuestionDAO(context);
        QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
        for (InterviewTemplateQuestion templateQuestion : questions) {
            if (questionDAO.getQuestion(templateQuestion.getQuestionId()) == null
                    || !isAudioStored(context, questionStatementDAO
                    .getQuestionStatement(templateQuestion.getQuestionStatementId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The questions whose data is complete: marked QUESTION_COMPLETE, or with at least one
     * statement and the audio of each stored. Null when questions is null.
     */
    public static ArrayList<Question> checkQuestionDefaultData(Context context, ArrayList<Question> questions) {
        if (questions == null) {
            return null;
        }
        ArrayList<Question> result = new ArrayList<>();
        for (Question question : questions) {
            boolean complete = question.getStatus() == AppConsents.QUESTION_COMPLETE;
            ArrayList<QuestionStatement> statements = question.getQuestionStatementList();
            if (!complete && statements != null && !statements.isEmpty()) {
                complete = true;
                for (QuestionStatement statement : statements) {
                    complete = complete && isAudioStored(context, statement);
                }
            }
            if (complete) {
                result.add(question);
            }
        }
        return result;
    }

    private static boolean isAudioStored(Context context, QuestionStatement statement) {
        if (statement == null || statement.getAudioStatus() == AppConsents.QUESTION_STATEMENT_AUDIO_NOT_RECEIVE
                || statement.getQuestionStatementAudioPath() == null
                || statement.getQuestionStatementAudioPath().trim().isEmpty()) {
            return false;
        }
        return new File(context.getExternalFilesDir("question"),
                statement.getQuestionStatementAudioPath()).isFile();
    }

    /**
     * 1 when the interview's recorded answers together exceed maxSizeInMB, 2 when there is no
     * recorded audio at all, 0 when the interview can be sent.
     */
    public static int checkAudioSizeInterview(Interview interview, Context context, float maxSizeInMB) {
        ArrayList<InterviewResponse> responses = new InterviewResponseDAO(context)
                .getInterViewResponseWithInterViewID(interview.getInterviewId());
        long totalSize = 0;
        if (responses != null) {
            for (InterviewResponse response : responses) {
                if (response.getResponseAudioPath() != null) {
                    totalSize += new File(response.getResponseAudioPath()).length();
                }
            }
        }
        Log.d(LOGGING_TAG, "checkAudioSizeInterview size = " + totalSize + " max MB = " + maxSizeInMB);
        if (totalSize > maxSizeInMB * ONE_MB) {
            return 1;
        } else if (totalSize == 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Deletes the recorded answer files of an interview. The rows stay.
     */
    public static void deleteInterviewAudio(int interviewId, Context context) {
        ArrayList<InterviewResponse> responses = new InterviewResponseDAO(context)
                .getInterViewResponseWithInterViewID(interviewId);
        if (responses != null) {
            for (InterviewResponse response : responses) {
                if (response.getResponseAudioPath() != null && !response.getResponseAudioPath().isEmpty()) {
                    new File(response.getResponseAudioPath()).delete();
                }
            }
        }
    }

    /**
     * Deletes the video files of an interview and marks their responses AppConsents.DELETE_STATUS.
     */
    public static void deleteInterviewVideo(int interviewId, Context context) {
        InterviewResponseDAO interviewResponseDAO = new InterviewResponseDAO(context);
        ArrayList<InterviewResponse> responses = interviewResponseDAO
                .getVideoInterViewResponseWithInterViewID(interviewId);
        if (responses != null) {
            for (InterviewResponse response : responses) {
                new File(response.getVideoUrl()).delete();
                response.setVideoUrl(AppConsents.DELETE_STATUS);
                interviewResponseDAO.updateInterviewResponse(response);
            }
        }
    }

    /**
     * Removes what is no longer needed: interviews left unfinished for a day with their files,
     * practice rows already sent or without a file, expired notifications and expired openings.
     */
    public static void deleteUnUseData(TelroFen telroFen) {
        Log.d(LOGGING_TAG, "deleteUnUseData()");
        InterviewDAO interviewDAO = new InterviewDAO(telroFen);
        ArrayList<Interview> interviews = interviewDAO.getAllInterviewForDelete();
        if (interviews != null) {
            for (Interview interview : interviews) {
                deleteInterviewAudio(interview.getInterviewId(), telroFen);
                deleteInterviewVideo(interview.getInterviewId(), telroFen);
                interviewDAO.deleteInterview(interview.getInterviewId());
            }
        }
        new QuestionPractiseDAO(telroFen).deleteUnUnUseData();
        NotificationDAO notificationDAO = new NotificationDAO(telroFen);
        ArrayList<Notification> notifications = notificationDAO.getAllExpireNotification();
        if (notifications != null && !notifications.isEmpty()) {
            int[] ids = new int[notifications.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = notifications.get(i).getNotificationId();
            }
            notificationDAO.deleteNotification(ids);
        }
        new OpeningDAO(telroFen).deleteAllExpireJobOpenings();
    }

    /**
     * Upgrade step: clears the data older versions left behind, as deleteUnUseData does.
     */
    public static void deleteDataOnUpgread(TelroFen telroFen) {
        deleteUnUseData(telroFen);
    }

    /**
     * Cuts the audio and video answers of an opening into numbered files of at most the
     * setting's job response segment size (bytes) and records each as a not-sent ResponseSegment,
     * for the upload to send piece by piece. Answers already split are skipped; a file that
     * cannot be split is logged and left with a count of 0.
     */
    public static void splitOpeningResponse(int openingId, TelroFen telroFen) {
        JobAudioQuestionUserResponseDAO responseDAO = new JobAudioQuestionUserResponseDAO(telroFen);
        ArrayList<JobAudioQuestionUserResponse> responses = responseDAO.getAllUserResponseWithStatus(
                openingId, new String[]{AppConsents.JOB_QUESTION_RESPONSE_CREATED});
        if (responses == null) {
            return;
        }
        long segmentSize = telroFen.getSetting().getJobResponseSegmentSize();
        ResponseSegmentDAO segmentDAO = new ResponseSegmentDAO(telroFen);
        for (JobAudioQuestionUserResponse response : responses) {
            try {
                if (response.getAudioSegmentCount() <= 0) {
                    response.setAudioSegmentCount(splitFile(response, response.getUserResponsePath(),
                            AppConsents.OPENING_INTERVIEW_TYPE_AUDIO, segmentSize, segmentDAO));
                }
                if (response.getVideoSegmentCount() <= 0) {
                    response.setVideoSegmentCount(splitFile(response, response.getVideoResponsePath(),
                            AppConsents.OPENING_INTERVIEW_TYPE_VIDEO, segmentSize, segmentDAO));
                }
            } catch (IOException e) {
                Log.d(LOGGING_TAG, "splitOpeningResponse " + e);
            }
            responseDAO.update(response);
        }
    }

    /**
     * Returns the number of segments written; 0 for a missing file. A segment size of 0 or less
     * keeps the whole file as one segment.
     */
    private static int splitFile(JobAudioQuestionUserResponse response, String path, String type,
                                 long segmentSize, ResponseSegmentDAO segmentDAO) throws IOException {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        File file = new File(path);
        ArrayList<String> segmentPaths = new ArrayList<>();
        if (segmentSize <= 0 || file.length() <= segmentSize) {
            segmentPaths.add(path);
        } else {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long remaining = file.length();
                while (remaining > 0) {
                    String segmentPath = path + ".part" + (segmentPaths.size() + 1);
                    OutputStream out = new FileOutputStream(segmentPath);
                    try {
                        long toWrite = Math.min(segmentSize, remaining);
                        while (toWrite > 0) {
                            int read = in.read(buffer, 0, (int) Math.min(buffer.length, toWrite));
                            if (read < 0) {
                                throw new IOException("Unexpected end of " + path);
                            }
                            out.write(buffer, 0, read);
                            toWrite -= read;
                            remaining -= read;
                        }
                    } finally {
                        out.close();
                    }
                    segmentPaths.add(segmentPath);
                }
            } finally {
                in.close();
            }
        }
        for (int i = 0; i < segmentPaths.size(); i++) {
            ResponseSegment segment = new ResponseSegment();
            segment.setResponseId(response.getUserResponseId());
            segment.setOpeningId(response.getOpeningId());
            segment.setQuestionId(response.getOpeningQuestionId());
            segment.setSegmentNo(i + 1);
            segment.setFileType(type);
            segment.setFilePath(segmentPaths.get(i));
            segment.setStatus(AppConsents.NOT_SENT);
            segmentDAO.addResponseSegment(segment);
        }
        return segmentPaths.size();
    }

    // ------------------------------------------------------------------ storage and files

    /**
     * True when internal storage has at least sizeInMB megabytes free.
     */
    public static boolean isSpaceAvailable(float sizeInMB) {
        return Environment.getDataDirectory().getUsableSpace() >= sizeInMB * ONE_MB;
    }

    /**
     * True when external storage has at least sizeInMB megabytes free (none when unmounted).
     */
    public static boolean isExternalSpaceAvailable(float sizeInMB) {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= sizeInMB * ONE_MB;
    }

    /**
     * Copies a file, or a directory with everything in it, to the destination.
     */
    public static void copyDirectoryOneLocationToAnotherLocation(File source, File destination) throws IOException {
        if (source.isDirectory()) {
            if (!destination.exists() && !destination.mkdirs()) {
                throw new IOException("Cannot create " + destination);
            }
            String[] children = source.list();
            if (children != null) {
                for (String child : children) {
                    copyDirectoryOneLocationToAnotherLocation(new File(source, child), new File(destination, child));
                }
            }
        } else {
            copy(new FileInputStream(source), destination);
        }
    }

    private static void copy(InputStream in, File destination) throws IOException {
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The file path behind a picked Uri: a file Uri gives its path, a content Uri the path the
     * provider reports, or else a copy of its content in the cache folder. Null when it cannot be
     * read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex("_data");
                    if (dataIndex >= 0 && cursor.getString(dataIndex) != null
                            && new File(cursor.getString(dataIndex)).canRead()) {
                        String path = cursor.getString(dataIndex);
                        cursor.close();
                        return path;
                    }
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                    }
                }
                cursor.close();
            }
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            if (name == null || name.isEmpty()) {
                name = uri.getLastPathSegment() == null ? String.valueOf(getCurrentTime()) : new File(uri.getLastPathSegment()).getName();
            }
            File file = new File(context.getCacheDir(), name);
            copy(in, file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.d(LOGGING_TAG, "getPath " + e);
            return null;
        }
    }

    /**
     * Copies the file into the given app folder under its own name and returns the new path, or
     * "" when the copy fails.
     */
    public static String seveFileToDataBase(String filePath, Context context, File directory) {
        try {
            File source = new File(filePath);
            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }
            File destination = new File(directory, source.getName());
            if (!source.getCanonicalPath().equals(destination.getCanonicalPath())) {
                copy(new FileInputStream(source), destination);
            }
            return destination.getAbsolutePath();
        } catch (IOException e) {
            Log.d(LOGGING_TAG, "seveFileToDataBase " + e);
            return "";
        }
    }

    // ------------------------------------------------------------------ images

    /**
     * The profile image, scaled down to about 200 dp, or null when it cannot be decoded.
     */
    public static Bitmap decodeFile(String path, Resources resources) {
        return decodeSampled(path, (int) (200 * resources.getDisplayMetrics().density));
    }

    /**
     * A company or job fair logo, scaled down to about 100 dp, or null.
     */
    public static Bitmap decodeProfileImageFile(String path, Context context) {
        return decodeSampled(path, (int) (100 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * A resume template preview, scaled down to about 300 dp, or null.
     */
    public static Bitmap decodeTemplesImageFile(String path, Context context) {
        return decodeSampled(path, (int) (300 * context.getResources().getDisplayMetrics().density));
    }

    private static Bitmap decodeSampled(String path, int requiredSize) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= requiredSize
                && options.outHeight / (sampleSize * 2) >= requiredSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    // ------------------------------------------------------------------ server calls

    // ---- 00_core
    private static final int SERVER_TIMEOUT = 30000;

    /**
     * Posts the JSON to the server and returns the reply's body, or null when the server answers
     * with an error status. Connection failures are thrown for the caller to report.
     */
    public static String executePost(String targetURL, String json, TelroFen telroFen) throws IOException {
        Log.d(LOGGING_TAG, "executePost " + targetURL);
        HttpPost post = new HttpPost(targetURL);
        post.setEntity(new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON));
        return execute(post);
    }

    /**
     * Posts the JSON as the "jsonString" field with the files as multipart parts, the form the
     * app's uploads use; returns the reply's body, or null on an error status.
     */
    public static String executeUpload(String targetURL, String json, Map<String, File> files) throws IOException {
        Log.d(LOGGING_TAG, "executeUpload " + targetURL);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("jsonString", json, ContentType.APPLICATION_JSON);
        for (Map.Entry<String, File> file : files.entrySet()) {
            builder.addBinaryBody(file.getKey(), file.getValue());
        }
        HttpPost post = new HttpPost(targetURL);
        post.setEntity(builder.build());
        return execute(post);
    }

    /** Downloads the URL into the file; false when the server has no such file. */
    public static boolean downloadFile(String url, File file) throws IOException {
        CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(requestConfig()).build();
        try {
            HttpResponse response = client.execute(new cz.msebera.android.httpclient.client.methods.HttpGet(url));
            if (response.getStatusLine().getStatusCode() != 200) {
                return false;
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                response.getEntity().writeTo(out);
            }
            return true;
        } finally {
            client.close();
        }
    }

    private static String execute(HttpPost post) throws IOException {
        CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(requestConfig()).build();
        try {
            HttpResponse response = client.execute(post);
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                Log.d(LOGGING_TAG, "server error " + response.getStatusLine() + " " + body);
                return null;
            }
            return body;
        } finally {
            client.close();
        }
    }

    private static RequestConfig requestConfig() {
        return RequestConfig.custom().setConnectTimeout(SERVER_TIMEOUT).setSocketTimeout(SERVER_TIMEOUT).build();
    }

    // ---- home
    /**
     * Asks the server for the user's notifications created after the newest one stored, and
     * stores each as not read, for CustomNotification to post and the home panel to show.
     */
    public static void getNotification(TelroFen telroFen) throws IOException {
        NotificationDAO notificationDAO = new NotificationDAO(telroFen);
        DateRequestData request = new DateRequestData(getUserID(telroFen), notificationDAO.getLastCreateDate());
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Log.d(LOGGING_TAG, "getNotification json = " + json);
        String result = executePost(HttpUrl.getNotificationRequestUrl(), json, telroFen);
        Log.d(LOGGING_TAG, "getNotification result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        NotificationList notificationList = gson.fromJson(result.trim(), NotificationList.class);
        if (notificationList != null && notificationList.getNotificationList() != null) {
            for (Notification notification : notificationList.getNotificationList()) {
                notification.setStatus(AppConsents.NOTIFICATION_STATUS_NOT_READ);
                notificationDAO.addNotification(notification);
            }
        }
    }
}
