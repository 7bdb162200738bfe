package com.telroFen.interview.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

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
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.InterviewExpertReviewResponse;
import com.telroFen.interview.data.InterviewResponseRequest;
import com.telroFen.interview.data.QuickReview;
import com.telroFen.interview.data.QuickReviewList;
import com.telroFen.interview.data.QuickReviewResultRequest;
import com.telroFen.interview.data.UserPoint;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.db.UserPointDAO;
import com.telroFen.interview.server.ServerResponseList;
import com.telroFen.interview.server.UploadInterviewAudio;
import java.util.HashMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telroFen.interview.data.Feedback;
import com.telroFen.interview.data.JobCompany;
import com.telroFen.interview.data.JobFair;
import com.telroFen.interview.data.JobFairList;
import com.telroFen.interview.data.JobInterviewQuestion;
import com.telroFen.interview.data.JobInterviewUserResponse;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.data.OpeningApplicationType;
import com.telroFen.interview.data.OpeningProfile;
import com.telroFen.interview.data.OpeningResponse;
import com.telroFen.interview.data.OpeningResponseList;
import com.telroFen.interview.data.OpeningResponseRequest;
import com.telroFen.interview.data.Profile;
import com.telroFen.interview.data.RequiredDocument;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.data.SegmentRejectResponse;
import com.telroFen.interview.data.Test;
import com.telroFen.interview.data.WrittenTest;
import com.telroFen.interview.db.FeedbackDAO;
import com.telroFen.interview.db.JobAptitudeQuestionUserResponseDAO;
import com.telroFen.interview.db.JobFairDAO;
import com.telroFen.interview.db.JobQuestionUserResponseDAO;
import com.telroFen.interview.db.ProfileDAO;
import java.util.Collections;
import android.text.TextUtils;
import com.telroFen.interview.data.QuestionPractise;
import com.telroFen.interview.data.UserQuestion;
import com.telroFen.interview.db.UserQuestionDAO;
import android.util.Base64;
import com.telroFen.interview.data.DigitalProfile;
import com.telroFen.interview.data.DigitalProfileResponse;
import com.telroFen.interview.data.ProfileComplete;
import com.telroFen.interview.data.ResumeTemplateItem;
import com.telroFen.interview.data.ResumeTemplateList;
import com.telroFen.interview.db.DigitalProfileDAO;
import com.telroFen.interview.db.DigitalProfileResponseDAO;
import com.telroFen.interview.db.ResumeDAO;
import com.telroFen.interview.db.ResumeTemplateDAO;
import com.telroFen.interview.data.AppVersion;
import com.telroFen.interview.data.Country;
import com.telroFen.interview.data.FullSetting;
import com.telroFen.interview.data.InterviewTemplateList;
import com.telroFen.interview.data.LanguageList;
import com.telroFen.interview.data.Quality;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.data.ServerCommunicationResponseError;
import com.telroFen.interview.data.VersionUpdate;
import com.telroFen.interview.db.CountryDAO;
import com.telroFen.interview.db.ServerCommunicationDAO;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.data.InterviewTraining;
import com.telroFen.interview.data.InterviewTrainingResponse;
import com.telroFen.interview.data.MakeCarRequest;
import com.telroFen.interview.data.QuestionCar;
import com.telroFen.interview.data.QuestionCarRequest;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.ExperienceCar;
import com.telroFen.interview.db.ExperienceCarDAO;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.db.InterviewTrainingDAO;
import com.telroFen.interview.db.MakeCarResponse;
import com.telroFen.interview.db.QuestionCarDAO;
import com.telroFen.interview.db.ReviewCarResponse;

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

    /** The time at 00:00:00.000 of the same local date. */
    public static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A content URI for handing the file to another app. The authority must equal the package
     * name plus ".provider", as the FileProvider declared for the app requires; otherwise
     * getUriForFile throws.
     */
    public static Uri getFileProviderUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * The absolute path of the app's external files folder of that name, or null while shared
     * storage is unavailable.
     */
    public static String getExternalFolderPath(Context context, String folder) {
        File folderFile = context.getExternalFilesDir(folder);
        return folderFile != null ? folderFile.getAbsolutePath() : null;
    }

    /**
     * The recording's length in milliseconds, read from its metadata. The reader is released
     * whatever happens; a file it can't read throws.
     */
    public static int getAudioDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() >= sizeInMB * ONE_MB;
    }

    /**
     * True when external storage has at least sizeInMB megabytes free (none when unmounted).
     */
    public static boolean isExternalSpaceAvailable(float sizeInMB) {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() >= sizeInMB * ONE_MB;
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
        OutputStream out = null;
        try {
            out = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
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
                        name = name == null ? null : new File(name).getName();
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

    // ---- HTTP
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

    /** True when the server's reply is the plain OK. */
    private static boolean serverOk(String result) {
        return result != null && AppConsents.SERVER_OK.equals(result.trim());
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

    // ---- interview
    /** The status the server gives a second free review of a training interview. */
    private static final String QUICK_REVIEW_TRAINING_REPEAT = "repeat";

    /**
     * Asks the server for a quick review of the interview, sending the interview with its
     * responses. The first request stores the quick review (requested) and, unless it is a
     * training interview, charges its points. False when the server gives no review id.
     */
    public static boolean sendInterviewJsonForQuickReview(Interview interview, TelroFen telroFen, Setting setting) throws IOException {
        interview.setInterviewResponseList(new InterviewResponseDAO(telroFen)
                .getInterViewResponseWithInterViewID(interview.getInterviewId()));
        ArrayList<Interview> interviews = new ArrayList<>();
        interviews.add(interview);
        InterviewResponseRequest request = new InterviewResponseRequest(getUserID(telroFen), interviews);
        request.setVersionCode(setting.getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getMakeQuickReviewRequest(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "sendInterviewJsonForQuickReview result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return false;
        }
        QuickReview quickReview = gson.fromJson(result.trim(), QuickReview.class);
        if (quickReview == null || quickReview.getQuickReviewId() <= 0) {
            return false;
        }
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(telroFen);
        if (quickReviewDAO.getQuickReviewWithInterviewID(interview.getInterviewId()) == null) {
            quickReview.setInterviewId(interview.getInterviewId());
            quickReview.setStatus(AppConsents.QUICK_REVIEW_REQUESTED);
            quickReview.setNotificationStatus(AppConsents.NOTIFICATION_SEEN);
            quickReviewDAO.addQuickReview(quickReview);
            if (interview.getTrainingStatus() != 1) {
                UserPoint userPoint = telroFen.getUserPoint();
                userPoint.setReferralCodeConsume(userPoint.getReferralCodeConsume() + userPoint.getQuickReviewCount());
                new UserPointDAO(telroFen).update(userPoint);
            }
        }
        return true;
    }

    /**
     * Uploads the recorded answers of the interview that are not on the server yet, tagged with
     * its quick review. When all are there the review moves from requested to process.
     */
    public static boolean sendInterviewAudioForQuickReview(Interview interview, TelroFen telroFen, Setting setting) throws IOException {
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(telroFen);
        QuickReview quickReview = quickReviewDAO.getQuickReviewWithInterviewID(interview.getInterviewId());
        InterviewResponseDAO interviewResponseDAO = new InterviewResponseDAO(telroFen);
        ArrayList<InterviewResponse> responses = interviewResponseDAO.getInterViewResponseWithInterViewID(interview.getInterviewId());
        if (quickReview == null || responses == null) {
            return false;
        }
        Gson gson = new Gson();
        String userId = getUserID(telroFen);
        boolean allSent = true;
        for (InterviewResponse response : responses) {
            if (response.getStatus() == AppConsents.INTERVIEW_RESPONSE_AUDIO_SENT) {
                continue;
            }
            File audio = new File(String.valueOf(response.getResponseAudioPath()));
            if (!audio.isFile()) {
                allSent = false;
                continue;
            }
            UploadInterviewAudio upload = new UploadInterviewAudio();
            upload.setUserId(userId);
            upload.setInterviewId(response.getInterviewId());
            upload.setQuestionId(response.getQuestionId());
            upload.setQuestionStatementId(response.getQuestionStatementId());
            upload.setQuickReviewId(quickReview.getQuickReviewId());
            upload.setIsTrainingInterviewFlag(interview.getTrainingStatus());
            upload.setRedeemUsed(interview.getTrainingStatus() == 1 ? 0 : telroFen.getUserPoint().getQuickReviewCount());
            upload.setVersionCode(setting.getVersionCode());
            HashMap<String, File> files = new HashMap<>();
            files.put("audio", audio);
            String result = executeUpload(HttpUrl.getUploadInterviewAudio(), gson.toJson(upload), files);
            if (serverOk(result)) {
                response.setStatus(AppConsents.INTERVIEW_RESPONSE_AUDIO_SENT);
                interviewResponseDAO.updateInterviewResponse(response);
            } else {
                allSent = false;
            }
        }
        if (allSent) {
            ArrayList<QuickReview> quickReviews = new ArrayList<>();
            quickReviews.add(quickReview);
            quickReviewDAO.revertQuickReviewsStatus(quickReviews, AppConsents.QUICK_REVIEW_PROCESS, AppConsents.QUICK_REVIEW_REQUESTED);
        }
        return allSent;
    }

    /**
     * Asks the server for the interview's quick review and stores what it says. Returns 1 when
     * there is nothing to ask for (retry), 2 when the review is there (received or rejected), 3
     * while it is still being made, 4 when it was a repeated training review (then dropped).
     */
    public static int getQuickReview(Interview interview, Context context, TelroFen telroFen) throws IOException {
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(context);
        QuickReview quickReview = quickReviewDAO.getQuickReviewWithInterviewID(interview.getInterviewId());
        if (quickReview == null) {
            return 1;
        }
        ArrayList<QuickReview> quickReviews = new ArrayList<>();
        quickReviews.add(quickReview);
        String status = updateQuickReviews(quickReviews, telroFen, quickReviewDAO, AppConsents.NOTIFICATION_SEEN)
                .get(quickReview.getQuickReviewId());
        if (QUICK_REVIEW_TRAINING_REPEAT.equals(status)) {
            return 4;
        } else if (AppConsents.QUICK_REVIEW_RECEIVED.equals(status) || AppConsents.QUICK_REVIEW_CONFIRM.equals(status)
                || AppConsents.QUICK_REVIEW_REJECT.equals(status)) {
            return 2;
        } else if (AppConsents.QUICK_REVIEW_REQUESTED.equals(status) || AppConsents.QUICK_REVIEW_PROCESS.equals(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Fetches the answers to every pending quick review, stored with a notification to push.
     */
    public static void getQuickReviewFromBackGround(TelroFen telroFen) throws IOException {
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(telroFen);
        ArrayList<QuickReview> quickReviews = quickReviewDAO.getQuickReviewWithStatus(
                new String[]{AppConsents.QUICK_REVIEW_REQUESTED, AppConsents.QUICK_REVIEW_PROCESS});
        if (quickReviews != null) {
            updateQuickReviews(quickReviews, telroFen, quickReviewDAO, AppConsents.NOTIFICATION_PUSH);
        }
    }

    /**
     * Posts the stored quick reviews to the server and stores each answer: a response with its
     * status (received or rejected), a new pending status, or the removal of a repeated training
     * review. Returns the server's status by quick review id.
     */
    private static HashMap<Integer, String> updateQuickReviews(ArrayList<QuickReview> quickReviews, TelroFen telroFen,
                                                               QuickReviewDAO quickReviewDAO, int notificationStatus) throws IOException {
        QuickReviewResultRequest request = new QuickReviewResultRequest();
        request.setUserId(getUserID(telroFen));
        request.setReviewRequestIds(quickReviews);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getGetQuickReviewResponse(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "updateQuickReviews result = " + result);
        HashMap<Integer, String> statuses = new HashMap<>();
        QuickReviewList answers = result == null || result.trim().isEmpty() ? null : gson.fromJson(result.trim(), QuickReviewList.class);
        if (answers == null || answers.getQuickReviews() == null) {
            return statuses;
        }
        for (QuickReview answer : answers.getQuickReviews()) {
            for (QuickReview quickReview : quickReviews) {
                if (quickReview.getQuickReviewId() != answer.getQuickReviewId() || answer.getStatus() == null) {
                    continue;
                }
                statuses.put(answer.getQuickReviewId(), answer.getStatus());
                if (QUICK_REVIEW_TRAINING_REPEAT.equals(answer.getStatus())) {
                    quickReviewDAO.deleteQuickReviewWithInterview(quickReview.getInterviewId());
                } else if (!answer.getStatus().equals(quickReview.getStatus())) {
                    quickReview.setResponse(answer.getResponse());
                    quickReview.setStatus(answer.getStatus());
                    quickReview.setNotificationStatus(notificationStatus);
                    quickReviewDAO.updateQuickReview(quickReview);
                }
            }
        }
        return statuses;
    }

    /**
     * Tells the server which quick reviews arrived; on OK they are marked confirmed.
     */
    public static void confirmQuickReview(TelroFen telroFen) throws IOException {
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(telroFen);
        ArrayList<QuickReview> quickReviews = quickReviewDAO.getQuickReviewWithStatus(new String[]{AppConsents.QUICK_REVIEW_RECEIVED});
        if (quickReviews == null) {
            return;
        }
        ServerResponseList request = idRequest(telroFen);
        for (QuickReview quickReview : quickReviews) {
            request.getIntId().add(quickReview.getQuickReviewId());
        }
        String result = executePost(HttpUrl.getConfirmQuickReview(), new Gson().toJson(request), telroFen);
        if (serverOk(result)) {
            quickReviewDAO.updateQuickReviewsStatus(quickReviews, AppConsents.QUICK_REVIEW_CONFIRM);
        }
    }

    /**
     * Asks for the points of a quick review back: the server answers OK (the points will come
     * back), the review's response when it has one, or nothing ("").
     */
    public static String getQuickReviewPointBack(Integer quickReviewId, TelroFen telroFen) throws IOException {
        ServerResponseList request = idRequest(telroFen);
        request.getIntId().add(quickReviewId);
        String result = executePost(HttpUrl.getQuickReviewPointBackUrl(), new Gson().toJson(request), telroFen);
        return result == null ? "" : result.trim();
    }

    /**
     * Fetches the expert reviews of the interviews whose review was requested; each one received
     * is stored as completed, with a notification to push.
     */
    public static void getExpertReview(TelroFen telroFen) throws IOException {
        ExpertReviewDAO expertReviewDAO = new ExpertReviewDAO(telroFen);
        ArrayList<ExpertReview> expertReviews = expertReviewDAO.getExpertReviewWithStatus(AppConsents.INTERVIEW_EXPERT_REVIEW_REQUESTED);
        if (expertReviews == null) {
            return;
        }
        ServerResponseList request = idRequest(telroFen);
        for (ExpertReview expertReview : expertReviews) {
            request.getIntId().add(expertReview.getInterviewId());
        }
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getGetInterviewExpertReview(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getExpertReview result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        InterviewExpertReviewResponse response = gson.fromJson(result.trim(), InterviewExpertReviewResponse.class);
        if (response == null || response.getReviewComments() == null) {
            return;
        }
        for (ExpertReview expertReview : response.getReviewComments()) {
            if (expertReview.getInterviewExpertReview() != null) {
                expertReview.setStatus(AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED);
                expertReview.setNotificationStatus(AppConsents.NOTIFICATION_PUSH);
                expertReviewDAO.updateExpertReview(expertReview);
            }
        }
    }

    /**
     * Tells the server which expert reviews arrived; on OK they are marked acknowledged.
     */
    public static void confirmExpertReview(TelroFen telroFen) throws IOException {
        ExpertReviewDAO expertReviewDAO = new ExpertReviewDAO(telroFen);
        ArrayList<ExpertReview> expertReviews = expertReviewDAO.getExpertReviewWithStatus(AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED);
        if (expertReviews == null) {
            return;
        }
        ServerResponseList request = idRequest(telroFen);
        for (ExpertReview expertReview : expertReviews) {
            request.getIntId().add(expertReview.getInterviewId());
        }
        String result = executePost(HttpUrl.getAcknowledgementInterviewExpertReview(), new Gson().toJson(request), telroFen);
        if (serverOk(result)) {
            for (ExpertReview expertReview : expertReviews) {
                expertReviewDAO.updateExpertReview(expertReview.getInterviewId(), AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED);
            }
        }
    }

    /** An empty id list with the user's id and the setting's versionCode. */
    private static ServerResponseList idRequest(TelroFen telroFen) {
        ServerResponseList request = new ServerResponseList();
        request.setUserId(getUserID(telroFen));
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        return request;
    }

    // ---- jobs
    /** Reply of the opening request paths when the user has applied to the opening before. */
    private static final String JOB_ALREADY_APPLIED = "ALREADY_APPLIED";
    /** Status the opening responses carry for an application whose profile or CV is incomplete. */
    private static final String JOB_PROFILE_INCOMPLETE = "Profile Incomplete";
    /** Status of a response segment the server has taken (AppConsents has only NOT_SENT). */
    private static final int JOB_SEGMENT_SENT = 1;
    /** Written test flag of an opening whose aptitude data is stored. */
    private static final int JOB_WRITTEN_TEST_RECEIVED = 1;

    /**
     * Asks for the openings created after the newest one stored (all of them when fullList), and
     * stores each as OpeningDAO.addOpening does, with its JSON and company logo. An opening the
     * user has already acted on keeps its own copy.
     */
    public static void getJobListUpdate(TelroFen telroFen, boolean fullList) throws IOException {
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        DateRequestData request = new DateRequestData(getUserID(telroFen), fullList ? 0 : openingDAO.getMaxCreateDate());
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getJobListUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getJobListUpdate result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        for (Opening opening : gson.fromJson(result.trim(), Opening[].class)) {
            storeOpening(telroFen, openingDAO, opening);
        }
    }

    /**
     * Asks for the job fairs created after the newest one stored (all when fullList), stores
     * them and downloads their logos into the "job_fair" folder.
     */
    public static void getJobFairListUpdate(TelroFen telroFen, boolean fullList) throws IOException {
        JobFairDAO jobFairDAO = new JobFairDAO(telroFen);
        DateRequestData request = new DateRequestData(getUserID(telroFen), fullList ? 0 : jobFairDAO.getMaxCreateDate());
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getJobFairListUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getJobFairListUpdate result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        JobFairList jobFairList = gson.fromJson(result.trim(), JobFairList.class);
        if (jobFairList == null || jobFairList.getJobFairList() == null) {
            return;
        }
        File folder = telroFen.getExternalFilesDir("job_fair");
        for (JobFair jobFair : jobFairList.getJobFairList()) {
            jobFairDAO.addJobFair(jobFair);
            if (jobFair.getLogoPath() != null && !new File(folder, jobFair.getLogoPath()).isFile()) {
                JobCompany logo = new JobCompany();
                logo.setLogoPath(jobFair.getLogoPath());
                downloadLogo(telroFen, logo, folder);
            }
        }
    }

    /**
     * Fetches the opening with this reference code (a link's "job=" part) and stores it; false
     * when the server knows no such opening.
     */
    public static boolean getJobByReferenceCode(TelroFen telroFen, String referenceCode) throws IOException {
        DateRequestData request = new DateRequestData(getUserID(telroFen), 0);
        request.setReferenceCode(referenceCode);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getReferenceJobUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getJobByReferenceCode result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return false;
        }
        Opening opening = gson.fromJson(result.trim(), Opening.class);
        if (opening == null) {
            return false;
        }
        storeOpening(telroFen, new OpeningDAO(telroFen), opening);
        return true;
    }

    /**
     * Stores a new opening (notification pending) or refreshes one still new, keeping its referrer.
     */
    private static void storeOpening(TelroFen telroFen, OpeningDAO openingDAO, Opening opening) throws IOException {
        Opening previous = openingDAO.getOpening(opening.getOpeningId());
        if (previous != null && previous.getOpeningStatus() != AppConsents.OPENING_NEW) {
            return;
        }
        opening.setOpeningJson(new Gson().toJson(opening));
        if (previous == null) {
            opening.setNotificationStatus(AppConsents.NOTIFICATION_PUSH);
        } else {
            opening.setNotificationStatus(previous.getNotificationStatus());
            opening.setReferBy(previous.getReferBy());
        }
        openingDAO.addOpening(opening);
        String logoPath = opening.getLogoPath();
        if (logoPath != null && !logoPath.isEmpty() && opening.getClientCompany() != null
                && !new File(telroFen.getExternalFilesDir("client_images"), logoPath).isFile()) {
            downloadCompanyImage(telroFen, opening.getClientCompany());
        }
    }

    /**
     * Downloads the company's logo into the "client_images" folder under its logo path.
     */
    public static boolean downloadCompanyImage(TelroFen telroFen, JobCompany jobCompany) throws IOException {
        return jobCompany != null && downloadLogo(telroFen, jobCompany, telroFen.getExternalFilesDir("client_images"));
    }

    /** The logo service answers the URL of the logo named by logoPath, or nothing. */
    private static boolean downloadLogo(TelroFen telroFen, JobCompany logo, File folder) throws IOException {
        if (logo.getLogoPath() == null || logo.getLogoPath().isEmpty()) {
            return false;
        }
        String url = executePost(HttpUrl.getCompanyImageUrl(), new Gson().toJson(logo), telroFen);
        Log.d(LOGGING_TAG, "downloadLogo url = " + url);
        return url != null && !url.trim().isEmpty() && downloadFile(url.trim(), new File(folder, logo.getLogoPath()));
    }

    /** {userId, openingId, versionCode}: what the opening requests below send. */
    private static OpeningProfile jobRequest(TelroFen telroFen, int openingId) {
        OpeningProfile request = new OpeningProfile(getUserID(telroFen), openingId, null, null);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        return request;
    }

    /**
     * Downloads the opening's interview questions and their audio into jq_audio/openingId, and
     * puts the questions into the stored opening JSON. False when any of it is missing.
     */
    public static boolean getJobAudioQuestions(TelroFen telroFen, int openingId) throws IOException {
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getJobAudioUrl(), gson.toJson(jobRequest(telroFen, openingId)), telroFen);
        Log.d(LOGGING_TAG, "getJobAudioQuestions result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return false;
        }
        JsonObject reply = JsonParser.parseString(result.trim()).getAsJsonObject();
        ArrayList<JobInterviewQuestion> questions = gson.fromJson(reply.get("interviewQuestionList"),
                new TypeToken<ArrayList<JobInterviewQuestion>>() {
                }.getType());
        if (questions == null || questions.isEmpty() || !reply.has("audioUrl")) {
            return false;
        }
        File folder = new File(telroFen.getExternalFilesDir("jq_audio"), String.valueOf(openingId));
        for (JobInterviewQuestion question : questions) {
            if (!downloadFile(reply.get("audioUrl").getAsString() + question.getQuestionAudioPath(),
                    new File(folder, question.getQuestionAudioPath()))) {
                return false;
            }
        }
        return saveInterviewQuestions(telroFen, openingId, questions);
    }

    private static boolean saveInterviewQuestions(TelroFen telroFen, int openingId, ArrayList<JobInterviewQuestion> questions) {
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        Opening stored = openingDAO.getOpening(openingId);
        if (stored == null) {
            return false;
        }
        Gson gson = new Gson();
        Opening opening = gson.fromJson(stored.getOpeningJson(), Opening.class);
        opening.setInterviewQuestionList(questions);
        openingDAO.updateOpeningJson(openingId, gson.toJson(opening));
        return true;
    }

    /**
     * Fetches the opening's aptitude data (the form of HttpUrl.aptitudeTestData): its interview
     * questions go into the opening JSON, its aptitudeTest becomes the written test JSON (none
     * when absent), and the written test flag is set.
     */
    public static boolean getAptitudeJson(TelroFen telroFen, int openingId) throws IOException {
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getAptitudeTestUrl(), gson.toJson(jobRequest(telroFen, openingId)), telroFen);
        Log.d(LOGGING_TAG, "getAptitudeJson result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return false;
        }
        JsonObject reply = JsonParser.parseString(result.trim()).getAsJsonObject();
        ArrayList<JobInterviewQuestion> questions = gson.fromJson(reply.get("interviewQuestionList"),
                new TypeToken<ArrayList<JobInterviewQuestion>>() {
                }.getType());
        if (!saveInterviewQuestions(telroFen, openingId, questions)) {
            return false;
        }
        String writtenTestJson = null;
        JsonElement aptitudeTest = reply.get("aptitudeTest");
        if (aptitudeTest != null && aptitudeTest.isJsonObject()) {
            WrittenTest writtenTest = new WrittenTest();
            writtenTest.setWrittenTestList(new ArrayList<>(Collections.singletonList(gson.fromJson(aptitudeTest, Test.class))));
            writtenTestJson = gson.toJson(writtenTest);
        }
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        openingDAO.updateOpeningAptitudeJson(openingId, writtenTestJson);
        openingDAO.updateOpeningAptitudeFlag(openingId, JOB_WRITTEN_TEST_RECEIVED);
        return true;
    }

    /**
     * The CV the server holds for the user from an earlier application, or null.
     */
    public static ResumeItem checkPerviousCv(TelroFen telroFen, int openingId) throws IOException {
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getCheckUserCvUrl(), gson.toJson(jobRequest(telroFen, openingId)), telroFen);
        Log.d(LOGGING_TAG, "checkPerviousCv result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return null;
        }
        return gson.fromJson(result.trim(), ResumeItem.class);
    }

    /**
     * Applies to the opening: the profile, the way the CV comes (type) and the CV file when
     * attached. 1 when taken, 2 when applied before, 10 on a server error, 0 otherwise.
     */
    public static int sendProfileInfo(Opening opening, TelroFen telroFen, File cvFile, OpeningApplicationType type) throws IOException {
        return sendOpeningProfile(HttpUrl.getSendProfileCVandInfo(), opening, telroFen, cvFile, type);
    }

    /**
     * Sends the application again for an opening whose profile was found incomplete; results as
     * sendProfileInfo.
     */
    public static int updateProfileInfo(Opening opening, TelroFen telroFen, File cvFile, OpeningApplicationType type) throws IOException {
        return sendOpeningProfile(HttpUrl.getUpdateProfileCVandInfo(), opening, telroFen, cvFile, type);
    }

    private static int sendOpeningProfile(String url, Opening opening, TelroFen telroFen, File cvFile, OpeningApplicationType type) throws IOException {
        Profile profile = new ProfileDAO(telroFen).getProfile();
        OpeningProfile openingProfile = jobRequest(telroFen, opening.getOpeningId());
        openingProfile.setProfileJson(profile == null ? null : profile.getProfileJson());
        openingProfile.setUser(telroFen.getAppUser());
        openingProfile.setReferBy(opening.getReferBy());
        openingProfile.setCvStatus(type.name());
        Map<String, File> files = new HashMap<>();
        if (type == OpeningApplicationType.WITH_CV && cvFile != null) {
            files.put("cv", cvFile);
            openingProfile.setDocumentType(cvFile.getName().substring(cvFile.getName().lastIndexOf('.') + 1));
        }
        String result = executeUpload(url, new Gson().toJson(openingProfile), files);
        Log.d(LOGGING_TAG, "sendOpeningProfile result = " + result);
        if (result == null) {
            return 10;
        } else if (serverOk(result)) {
            return 1;
        }
        return JOB_ALREADY_APPLIED.equals(result.trim()) ? 2 : 0;
    }

    /**
     * Uploads one required document of the opening; 1 when the server took it, else 0.
     */
    public static int sendRequiredDocumentInfo(int openingId, TelroFen telroFen, RequiredDocument requiredDocument) throws IOException {
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(jobRequest(telroFen, openingId)).getAsJsonObject();
        json.addProperty("documentId", requiredDocument.getDocumentId());
        json.addProperty("documentName", requiredDocument.getDocumentName());
        String result = executeUpload(HttpUrl.getRequiredDocumentUrl(), json.toString(),
                Collections.singletonMap("document", new File(requiredDocument.getFilePath())));
        Log.d(LOGGING_TAG, "sendRequiredDocumentInfo result = " + result);
        return serverOk(result) ? 1 : 0;
    }

    /**
     * Sends a finished opening interview: the text and written test answers, then every answer
     * recording segment by segment (splitOpeningResponse), each type closed by a complete call.
     * False when anything is not taken; segments the server misses are sent again next time.
     */
    public static boolean sendJobInterview(TelroFen telroFen, Opening opening) throws IOException {
        int openingId = opening.getOpeningId();
        String userId = getUserID(telroFen);
        int versionCode = telroFen.getSetting().getVersionCode();
        Gson gson = new Gson();
        JobInterviewUserResponse answers = new JobInterviewUserResponse();
        answers.setUserId(userId);
        answers.setOpeningId(openingId);
        answers.setVersionCode(versionCode);
        answers.setUserResponseList(new JobQuestionUserResponseDAO(telroFen).getAllJobQuestionUserResponse(openingId));
        answers.setJobAptitudeQuestionUserResponses(new JobAptitudeQuestionUserResponseDAO(telroFen)
                .getAllJobAptitudeQuestionUserResponse(openingId));
        answers.setWrittenTest(opening.getWrittenTestJson());
        String result = executePost(HttpUrl.getJobResponseUpdateUrl(), gson.toJson(answers), telroFen);
        Log.d(LOGGING_TAG, "sendJobInterview answers result = " + result);
        if (!serverOk(result)) {
            return false;
        }
        splitOpeningResponse(openingId, telroFen);
        ArrayList<JobAudioQuestionUserResponse> responses = new JobAudioQuestionUserResponseDAO(telroFen)
                .getAllUserResponseWithStatus(openingId, new String[]{AppConsents.JOB_QUESTION_RESPONSE_CREATED});
        if (responses != null) {
            for (JobAudioQuestionUserResponse response : responses) {
                response.setUserId(userId);
                response.setVersionCode(versionCode);
                if (!sendResponseSegments(telroFen, response, AppConsents.OPENING_INTERVIEW_TYPE_AUDIO)
                        || !sendResponseSegments(telroFen, response, AppConsents.OPENING_INTERVIEW_TYPE_VIDEO)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uploads the not-sent segments of one type ("audio"/"video" part) and then asks the server
     * to join them; the segment numbers it still misses are marked not sent again.
     */
    private static boolean sendResponseSegments(TelroFen telroFen, JobAudioQuestionUserResponse response, String type) throws IOException {
        boolean audio = AppConsents.OPENING_INTERVIEW_TYPE_AUDIO.equals(type);
        if ((audio ? response.getAudioSegmentCount() : response.getVideoSegmentCount()) <= 0) {
            return true;
        }
        Gson gson = new Gson();
        ResponseSegmentDAO segmentDAO = new ResponseSegmentDAO(telroFen);
        ArrayList<ResponseSegment> segments = segmentDAO.getResponseSegmentForResponseWithType(response.getUserResponseId(), type);
        if (segments != null) {
            for (ResponseSegment segment : segments) {
                if (segment.getStatus() != AppConsents.NOT_SENT) {
                    continue;
                }
                segment.setUserId(response.getUserId());
                segment.setVersionCode(response.getVersionCode());
                String result = executeUpload(audio ? HttpUrl.getResponseSegmentAudioUpdateUrl() : HttpUrl.getResponseSegmentVideoUpdateUrl(),
                        gson.toJson(segment), Collections.singletonMap(type, new File(segment.getFilePath())));
                if (!serverOk(result)) {
                    return false;
                }
                segment.setStatus(JOB_SEGMENT_SENT);
                segmentDAO.updateResponseSegment(segment);
            }
        }
        String result = executePost(audio ? HttpUrl.getResponseSegmentCompleteAudioUpdateUrl() : HttpUrl.getResponseSegmentCompleteVideoUpdateUrl(),
                gson.toJson(response), telroFen);
        Log.d(LOGGING_TAG, "sendResponseSegments complete result = " + result);
        SegmentRejectResponse reject = result == null ? null : gson.fromJson(result.trim(), SegmentRejectResponse.class);
        if (reject == null) {
            return false;
        }
        for (Integer segmentNo : reject.getSegmentIds()) {
            segmentDAO.updateResponseSegmentWithStatus(response.getOpeningId(), response.getOpeningQuestionId(),
                    response.getUserResponseId(), segmentNo, type, AppConsents.NOT_SENT);
        }
        return reject.getSegmentIds().isEmpty();
    }

    /**
     * Sends the finished opening interviews not sent yet, each marked background-send while it
     * goes and then sent or not sent.
     */
    public static void sendJobInterviewBackground(TelroFen telroFen) throws IOException {
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        ArrayList<Opening> openings = openingDAO.getAllJobOpenings(new int[]{AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE,
                AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND});
        if (openings == null) {
            return;
        }
        for (Opening opening : openings) {
            openingDAO.updateStatus(opening.getOpeningId(), AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND);
            boolean sent = false;
            try {
                sent = sendJobInterview(telroFen, opening);
            } finally {
                openingDAO.updateStatus(opening.getOpeningId(), sent ? AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                        : AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND);
            }
        }
    }

    /** The server's answers (selection or application state) for the comma-joined opening ids. */
    private static ArrayList<OpeningResponse> getOpeningResponses(TelroFen telroFen, String openingIds) throws IOException {
        if (openingIds == null || openingIds.isEmpty()) {
            return null;
        }
        OpeningResponseRequest request = new OpeningResponseRequest();
        request.setUserId(getUserID(telroFen));
        request.setOpeningIds(openingIds);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getOpeningResponseUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getOpeningResponses result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return null;
        }
        OpeningResponseList list = gson.fromJson(result.trim(), OpeningResponseList.class);
        return list == null ? null : list.getOpeningResponseList();
    }

    /**
     * Stores the selection result of each sent interview the server has decided on, with its
     * comment, and marks its notification pending.
     */
    public static void getOpeningResponse(TelroFen telroFen) throws IOException {
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        ArrayList<OpeningResponse> responses = getOpeningResponses(telroFen, openingDAO.getOpeningForResponse());
        if (responses == null) {
            return;
        }
        for (OpeningResponse response : responses) {
            Opening opening = openingDAO.getOpening(response.getOpeningId());
            if (opening == null || response.getStatus() == null || response.getStatus().isEmpty()
                    || JOB_PROFILE_INCOMPLETE.equals(response.getStatus())) {
                continue;
            }
            opening.setSelectionStatus(response.getStatus());
            opening.setExpertComment(response.getExpertComments());
            opening.setSelectionNotificationStatus(AppConsents.NOTIFICATION_PUSH);
            openingDAO.update(opening);
        }
    }

    /**
     * Marks profile-incomplete the applied openings (interview still ahead) whose application the
     * server found incomplete, so the user sends it again.
     */
    public static void getOpeningProfileResponse(TelroFen telroFen) throws IOException {
        OpeningDAO openingDAO = new OpeningDAO(telroFen);
        ArrayList<OpeningResponse> responses = getOpeningResponses(telroFen, openingDAO.getOpeningForProfileCheck());
        if (responses == null) {
            return;
        }
        for (OpeningResponse response : responses) {
            if (JOB_PROFILE_INCOMPLETE.equals(response.getStatus())) {
                openingDAO.updateStatus(response.getOpeningId(), AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE);
            }
        }
    }

    /**
     * Sends the stored interview feedback one by one ({userId, versionCode} and the Feedback) and
     * deletes each the server took.
     */
    public static void uploadFeedback(TelroFen telroFen) throws IOException {
        FeedbackDAO feedbackDAO = new FeedbackDAO(telroFen);
        ArrayList<Feedback> feedbacks = feedbackDAO.getAllFeedback();
        if (feedbacks == null) {
            return;
        }
        Gson gson = new Gson();
        for (Feedback feedback : feedbacks) {
            JsonObject json = gson.toJsonTree(feedback).getAsJsonObject();
            json.addProperty("userId", getUserID(telroFen));
            json.addProperty("versionCode", telroFen.getSetting().getVersionCode());
            String result = executePost(HttpUrl.getStoreUserFeedback(), json.toString(), telroFen);
            Log.d(LOGGING_TAG, "uploadFeedback result = " + result);
            if (serverOk(result)) {
                feedbackDAO.deleteFeedBack(feedback.getId());
            }
        }
    }

    // ---- practice
    /**
     * Status of a user question the server has taken (AppConsents has only the not-sent one).
     */
    private static final int USER_QUESTION_SENT_STATUS = 1;

    /**
     * Uploads the question practice recordings (InterviewQuestionPractiseActivity) not sent yet,
     * one multipart post each: "jsonString" {userId, versionCode, questionId} and the "audio"
     * file. A SERVER_OK reply marks the row sent; a row whose file is gone is marked
     * file-not-found. deleteUnUseData removes both kinds later. A failed connection is thrown.
     */
    public static void upLoadQuestionPractise(Context context, TelroFen telroFen) throws IOException {
        Log.d(LOGGING_TAG, "upLoadQuestionPractise()");
        QuestionPractiseDAO questionPractiseDAO = new QuestionPractiseDAO(context);
        ArrayList<QuestionPractise> questionPractises = questionPractiseDAO.getAllQuestionPractiseWithStatus(AppConsents.NOT_SENT);
        if (questionPractises == null) {
            return;
        }
        String userId = getUserID(context);
        int versionCode = telroFen.getSetting().getVersionCode();
        for (QuestionPractise questionPractise : questionPractises) {
            String path = questionPractise.getQuestionResponsePath();
            if (path == null || !new File(path).exists()) {
                questionPractise.setStatus(AppConsents.QUESTION_PRACTISE_STATUS_FILE_NOT_FIND);
                questionPractiseDAO.update(questionPractise);
                continue;
            }
            JsonObject request = new JsonObject();
            request.addProperty("userId", userId);
            request.addProperty("versionCode", versionCode);
            request.addProperty("questionId", questionPractise.getQuestionId());
            Map<String, File> files = new HashMap<>();
            files.put("audio", new File(path));
            String res = executeUpload(HttpUrl.getUploadQuestionPractise(), request.toString(), files);
            Log.d(LOGGING_TAG, "upLoadQuestionPractise response = " + res);
            if (serverOk(res)) {
                questionPractise.setStatus(AppConsents.QUESTION_PRACTISE_STATUS_SENT);
                questionPractiseDAO.update(questionPractise);
            }
        }
    }

    /**
     * Sends the questions the user added (with their answers) that are not sent yet, in one post:
     * {userId, versionCode, questionList: [UserQuestion]}. On SERVER_OK each is marked sent; an
     * edit of the answer marks it not sent again (UserQuestionPractiseActivity).
     */
    public static void uploadNewQuestion(TelroFen telroFen) throws IOException {
        Log.d(LOGGING_TAG, "uploadNewQuestion()");
        UserQuestionDAO userQuestionDAO = new UserQuestionDAO(telroFen);
        ArrayList<UserQuestion> userQuestions = userQuestionDAO.getAllUserQuestionWithStatus(AppConsents.USER_QUESTION_NOT_SENT_STATUS);
        if (userQuestions == null) {
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", getUserID(telroFen));
        request.addProperty("versionCode", telroFen.getSetting().getVersionCode());
        request.add("questionList", new Gson().toJsonTree(userQuestions));
        String res = executePost(HttpUrl.getUploadNewQuestion(), request.toString(), telroFen);
        Log.d(LOGGING_TAG, "uploadNewQuestion response = " + res);
        if (serverOk(res)) {
            for (UserQuestion userQuestion : userQuestions) {
                // Re-read, so an answer saved while the post was on its way stays, and unsent.
                UserQuestion stored = userQuestionDAO.getUserQuestion(userQuestion.getQuestionId());
                if (stored != null && TextUtils.equals(stored.getQuestionAnswer(), userQuestion.getQuestionAnswer())) {
                    stored.setStatus(USER_QUESTION_SENT_STATUS);
                    userQuestionDAO.update(stored);
                }
            }
        }
    }

    // ---- profile
    /** Upload status of the profile, its image and the CV once the server has them (AppConsents has only PROFILE_NOT_SENT). */
    private static final int PROFILE_SENT = 1;

    /**
     * Sends the stored profile (the ProfileComplete JSON, with the user id) when it changed since
     * the last upload, and marks it sent when the server answers OK and the JSON is still the same.
     */
    public static void upLoadProfile(TelroFen telroFen) throws IOException {
        ProfileDAO profileDAO = new ProfileDAO(telroFen);
        Profile profile = profileDAO.getProfile();
        if (profile == null || profile.getProfileStatus() != AppConsents.PROFILE_NOT_SENT || profile.getProfileJson() == null) {
            return;
        }
        Gson gson = new Gson();
        ProfileComplete profileComplete = gson.fromJson(profile.getProfileJson(), ProfileComplete.class);
        profileComplete.setUserId(getUserID(telroFen));
        String result = executePost(HttpUrl.getProfileUploadUrl(), gson.toJson(profileComplete), telroFen);
        Log.d(LOGGING_TAG, "upLoadProfile result = " + result);
        if (serverOk(result)) {
            Profile current = profileDAO.getProfile();
            if (profile.getProfileJson().equals(current.getProfileJson())) {
                current.setProfileStatus(PROFILE_SENT);
                profileDAO.update(current);
            }
        }
    }

    /** Uploads the profile image (part "image") when it is new and its file exists. */
    public static void uploadProfileImage(TelroFen telroFen) throws IOException {
        ProfileDAO profileDAO = new ProfileDAO(telroFen);
        Profile profile = profileDAO.getProfile();
        if (profile != null && profile.getProfileImageStatus() == AppConsents.PROFILE_NOT_SENT
                && uploadFile(HttpUrl.getProfileImageUploadUrl(), new Gson().toJson(idRequest(telroFen)), "image", profile.getProfileImagePath())) {
            profile.setProfileImageStatus(PROFILE_SENT);
            profileDAO.update(profile);
        }
    }

    /** Uploads the user's CV (part "cv") when it is new and its file exists. */
    public static void uploadCV(TelroFen telroFen) throws IOException {
        ProfileDAO profileDAO = new ProfileDAO(telroFen);
        Profile profile = profileDAO.getProfile();
        if (profile != null && profile.getCvStatus() == AppConsents.PROFILE_NOT_SENT
                && uploadFile(HttpUrl.getCvUploadUrl(), new Gson().toJson(idRequest(telroFen)), "cv", profile.getCvPath())) {
            profile.setCvStatus(PROFILE_SENT);
            profileDAO.update(profile);
        }
    }

    /** Uploads the file as the part with the JSON; true when the server answered OK. */
    private static boolean uploadFile(String url, String json, String part, String path) throws IOException {
        if (path == null || path.trim().isEmpty() || !new File(path).isFile()) {
            return false;
        }
        Map<String, File> files = new HashMap<>();
        files.put(part, new File(path));
        String result = executeUpload(url, json, files);
        Log.d(LOGGING_TAG, "upload " + part + " result = " + result);
        return serverOk(result);
    }

    /**
     * Sends the digital profile: the audio and video of every recorded answer, then the profile
     * details. The status is DIGITAL_PROFILE_BACKGROUND_SEND while it runs, then SENT, or COMPLETE
     * again when the server refuses a part (a failed connection throws, and the caller resets it).
     */
    public static boolean sendDigitalProfile(TelroFen telroFen) throws IOException {
        DigitalProfileDAO digitalProfileDAO = new DigitalProfileDAO(telroFen);
        DigitalProfile stored = digitalProfileDAO.getProfile();
        Gson gson = new Gson();
        DigitalProfile digitalProfile = gson.fromJson(stored.getProfileJson(), DigitalProfile.class);
        digitalProfile.setUserId(stored.getUserId());
        digitalProfile.setProfileJson(null);
        digitalProfileDAO.updateStatus(AppConsents.DIGITAL_PROFILE_BACKGROUND_SEND);
        boolean sent = true;
        ArrayList<DigitalProfileResponse> responses = new DigitalProfileResponseDAO(telroFen).getAllDigitalUserResponse();
        if (responses != null) {
            for (DigitalProfileResponse response : responses) {
                UploadInterviewAudio request = new UploadInterviewAudio();
                request.setUserId(stored.getUserId());
                request.setQuestionId(response.getQuestionId());
                request.setVersionCode(telroFen.getSetting().getVersionCode());
                String json = gson.toJson(request);
                sent = sent && uploadFile(HttpUrl.getDigitalProfileAudioUpdateUrl(), json, "audio", response.getAudioResponsePath())
                        && uploadFile(HttpUrl.getDigitalProfileVideoUpdateUrl(), json, "video", response.getVideoResponsePath());
            }
        }
        if (sent) {
            String result = executePost(HttpUrl.getDigitalProfileResponseUrl(), gson.toJson(digitalProfile), telroFen);
            Log.d(LOGGING_TAG, "sendDigitalProfile result = " + result);
            sent = serverOk(result);
        }
        digitalProfileDAO.updateStatus(sent ? AppConsents.DIGITAL_PROFILE_SENT : AppConsents.DIGITAL_PROFILE_COMPLETE);
        return sent;
    }

    /**
     * Fetches the resume templates created after the newest one stored, with their images (the
     * full image and its "view_" thumbnail) into the "template" folder, and stores them.
     */
    public static void getResumeTemplates(TelroFen telroFen) throws IOException {
        ResumeTemplateDAO resumeTemplateDAO = new ResumeTemplateDAO(telroFen);
        DateRequestData request = new DateRequestData(getUserID(telroFen), resumeTemplateDAO.getLastCreateDate());
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getResumeTemplateUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "getResumeTemplates result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        ResumeTemplateList templateList = gson.fromJson(result.trim(), ResumeTemplateList.class);
        if (templateList == null || templateList.getTemplateList() == null) {
            return;
        }
        File folder = telroFen.getExternalFilesDir("template");
        for (ResumeTemplateItem item : templateList.getTemplateList()) {
            // The server gives the image's URL; the thumbnail is the same name with "view_" in front.
            String url = item.getTemplateImagePath();
            String name = url.substring(url.lastIndexOf('/') + 1);
            downloadFile(url, new File(folder, name));
            downloadFile(url.substring(0, url.length() - name.length()) + "view_" + name, new File(folder, "view_" + name));
            item.setTemplateImagePath(name);
            resumeTemplateDAO.add(item);
        }
    }

    /**
     * Asks the server to make a resume from the uploaded profile. Returns -2 when it was accepted
     * (the resume comes later), -1 when refused (the resume is marked ERROR), and 0 when the server
     * gave no answer.
     */
    public static int requestResumeGeneration(TelroFen telroFen, ResumeItem resumeItem) throws IOException {
        Gson gson = new Gson();
        JsonObject request = trainingJson(resumeItem, telroFen);
        String result = executePost(HttpUrl.getGenerateResumeUrl(), request.toString(), telroFen);
        Log.d(LOGGING_TAG, "requestResumeGeneration result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return 0;
        }
        ResumeItem answer = gson.fromJson(result.trim(), ResumeItem.class);
        resumeItem.setStatus(answer.getStatus() == ResumeItem.REQUESTED ? ResumeItem.REQUESTED : ResumeItem.ERROR);
        new ResumeDAO(telroFen).updateResume(resumeItem);
        return resumeItem.getStatus() == ResumeItem.REQUESTED ? -2 : -1;
    }

    /**
     * Asks for this one requested resume: 1 when it arrived, -1 when the server refused it, 0
     * while it is not ready.
     */
    public static int getInstantResume(TelroFen telroFen, ResumeItem resumeItem) throws IOException {
        ArrayList<ResumeItem> pending = new ArrayList<>();
        pending.add(resumeItem);
        receiveResumes(telroFen, pending);
        return resumeItem.getStatus() == ResumeItem.ERROR ? -1 : resumeItem.getStatus() == ResumeItem.REQUESTED ? 0 : 1;
    }

    /** Collects every requested resume that the server has ready. */
    public static void getResumeFromBackGround(TelroFen telroFen) throws IOException {
        ArrayList<ResumeItem> pending = new ResumeDAO(telroFen).getAllResumesForStatus(new int[]{ResumeItem.REQUESTED});
        if (pending != null && !pending.isEmpty()) {
            receiveResumes(telroFen, pending);
        }
    }

    /**
     * Sends the client request ids of the pending resumes; the server answers with one object per
     * id (ResumeItem fields, the PDF in base64 under "resume" when it is ready). Ready resumes are
     * saved into the resume folder as RECEIVED with a notification to push, refused ones marked
     * ERROR, and the received ones confirmed, which makes them CONFIRMED.
     */
    private static void receiveResumes(TelroFen telroFen, ArrayList<ResumeItem> pending) throws IOException {
        ResumeDAO resumeDAO = new ResumeDAO(telroFen);
        ServerResponseList request = idRequest(telroFen);
        for (ResumeItem item : pending) {
            request.getIntId().add(item.getClientRequestId());
        }
        Gson gson = new Gson();
        String result = executePost(HttpUrl.getGetResumeUrl(), gson.toJson(request), telroFen);
        Log.d(LOGGING_TAG, "receiveResumes result = " + (result == null ? null : result.length()));
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        ServerResponseList confirm = idRequest(telroFen);
        for (JsonElement element : JsonParser.parseString(result.trim()).getAsJsonArray()) {
            JsonObject answer = element.getAsJsonObject();
            ResumeItem ready = gson.fromJson(answer, ResumeItem.class);
            for (ResumeItem item : pending) {
                if (item.getClientRequestId() != ready.getClientRequestId()) {
                    continue;
                }
                if (ready.getStatus() == ResumeItem.ERROR) {
                    item.setStatus(ResumeItem.ERROR);
                    resumeDAO.updateResume(item);
                } else if (answer.has("resume")) {
                    File file = new File(telroFen.getExternalFilesDir("Interview Buster/resume"), new File(ready.getResumePath()).getName());
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(Base64.decode(answer.get("resume").getAsString(), Base64.DEFAULT));
                    }
                    item.setResumePath(file.getAbsolutePath());
                    item.setStatus(ResumeItem.RECEIVED);
                    item.setNotificationStatus(AppConsents.NOTIFICATION_PUSH);
                    resumeDAO.updateResume(item);
                    confirm.getIntId().add(item.getClientRequestId());
                }
            }
        }
        if (!confirm.getIntId().isEmpty()) {
            String confirmed = executePost(HttpUrl.getGetResumeConfirmUrl(), gson.toJson(confirm), telroFen);
            if (serverOk(confirmed)) {
                for (ResumeItem item : pending) {
                    if (confirm.getIntId().contains(item.getClientRequestId())) {
                        item.setStatus(ResumeItem.CONFIRMED);
                        resumeDAO.updateResume(item);
                    }
                }
            }
        }
    }

    // ---- start
    /**
     * Audio status of a question statement whose audio file is stored (AppConsents has only the
     * not-received one).
     */
    static final int QUESTION_STATEMENT_AUDIO_RECEIVED = 1;

    /**
     * Checks a refer code with the server, which credits its owner: 1 when accepted, 0 when not.
     * An empty code (Skip) registers that the user came without one. Sends DateRequestData
     * {userId, referenceCode, versionCode}; the reply is SERVER_OK or a refusal.
     */
    public static int checkReference(TelroFen telroFen, String referenceCode) throws IOException {
        DateRequestData request = startDateRequest(telroFen);
        request.setReferenceCode(referenceCode);
        String result = startPost(HttpUrl.getCheckReferenceCodeUrl(), request, telroFen);
        if (result == null) {
            throw new IOException("No answer to the refer code check");
        }
        return serverOk(result) ? 1 : 0;
    }

    /**
     * Asks the server for the user's own refer code (made when missing) and stores it on the user.
     * Reply: {referenceCode}.
     */
    public static void getReferenceCode(TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getReferenceCodeUrl(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        DateRequestData reply = new Gson().fromJson(result, DateRequestData.class);
        UserDAO userDAO = new UserDAO(telroFen);
        User user = userDAO.getUser();
        if (user != null && reply.getReferenceCode() != null) {
            user.setReferenceCode(reply.getReferenceCode());
            userDAO.update(user);
            telroFen.setUser(user);
        }
    }

    /**
     * Fetches the points the user earned from others redeeming the refer code. Reply:
     * {referralCodeTotal}; the points spent are counted on the device.
     */
    public static void getReferCode(TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getReferCodeRequest(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        UserPoint reply = new Gson().fromJson(result, UserPoint.class);
        UserPoint userPoint = startUserPoint(telroFen);
        userPoint.setReferralCodeTotal(reply.getReferralCodeTotal());
        startSaveUserPoint(telroFen, userPoint);
    }

    /**
     * Stores the languages the server offers. Reply: LanguageList {languageList: [Language]}.
     */
    public static void getLanguageList(Context context, TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getLanguageListUrl(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        LanguageList languageList = new Gson().fromJson(result, LanguageList.class);
        startSaveLanguages(context, languageList.getLanguageList());
    }

    /**
     * Stores the countries the server offers. Reply: {countryList: [Country]}.
     */
    public static void getCountryList(TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getCountryListUrl(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        Country[] countries = gson.fromJson(gson.fromJson(result, JsonObject.class).get("countryList"), Country[].class);
        startSaveCountries(telroFen, countries == null ? null : new ArrayList<>(Arrays.asList(countries)));
    }

    /**
     * Fetches the app settings (FullSetting) and stores them: the setting row (links, flags,
     * sizes, functional areas, and the end date of the installed version from versionList), the
     * languages and countries, and the point costs and delays in UserPoint. The version fields
     * newVersion and updateFlag stay the device's own (they follow the local database upgrade).
     */
    public static void getFullSetting(Context context, TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getFullSetting(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        FullSetting fullSetting = new Gson().fromJson(result, FullSetting.class);
        SettingDAO settingDAO = new SettingDAO(context);
        Setting setting = settingDAO.getSetting();
        if (setting != null) {
            setting.setInterviewAudioFlag(fullSetting.getInterviewAudioFlag());
            setting.setPracticeAudioFlag(fullSetting.getPracticeAudioFlag());
            setting.setInternetAppFlag(fullSetting.getInternetAppFlag());
            setting.setApplinkUrl(fullSetting.getApplinkUrl());
            setting.setTermsConditionsUrl(fullSetting.getTermsConditionsUrl());
            setting.setFaqUrl(fullSetting.getFaqUrl());
            setting.setExpertTipsUrl(fullSetting.getExpertTipsUrl());
            setting.setMaxAudioSize(fullSetting.getMaxAudioSize());
            setting.setHelpUrl(fullSetting.getHelpUrl());
            setting.setQualityTags(fullSetting.getQualityTags());
            setting.setAdLoadingFlag(fullSetting.getAdLoadingFlag());
            setting.setLinkJson(fullSetting.getLinkJson());
            setting.setFunctionalAreas(fullSetting.getFunctionalArea());
            setting.setJobAppLinkUrl(fullSetting.getJobAppLinkUrl());
            setting.setJobResponseSegmentSize(fullSetting.getJobResponseSegmentSize());
            setting.setCarAudioSize(fullSetting.getCarAudioSize());
            setting.setExperienceAudioSize(fullSetting.getExperienceAudioSize());
            if (fullSetting.getVersionList() != null) {
                for (AppVersion appVersion : fullSetting.getVersionList()) {
                    if (appVersion.getVersionCode() == setting.getVersionCode()) {
                        setting.setVersionLastDate(appVersion.getVersionLastDate());
                    }
                }
            }
            settingDAO.update(setting);
            telroFen.setSetting(setting);
        }
        startSaveLanguages(context, fullSetting.getLanguageList());
        startSaveCountries(context, fullSetting.getCountryList());

        UserPoint userPoint = startUserPoint(telroFen);
        userPoint.setReferCodeCount(fullSetting.getExpertReviewPoints());
        userPoint.setReviewResponseTime(fullSetting.getReviewResponseTime());
        userPoint.setQuickReviewCount(fullSetting.getQuickReviewPoints());
        userPoint.setMakeCarPoint(fullSetting.getExperienceCarPoints());
        userPoint.setMakeAudioCarPoint(fullSetting.getExperienceCarFromAudioPoints());
        userPoint.setMakeCarTime(fullSetting.getExperienceCarCreateDelay());
        userPoint.setReviewCarPoint(fullSetting.getReviewCarPoints());
        userPoint.setReviewAudioCarPoint(fullSetting.getReviewAudioCarPoints());
        userPoint.setReviewCarTime(fullSetting.getCarReviewDelay());
        userPoint.setReviewRejectCarPoint(fullSetting.getReviewRejectCarPoint());
        userPoint.setMakeCarRejectPoint(fullSetting.getMakeCarRejectPoint());
        startSaveUserPoint(telroFen, userPoint);
    }

    /**
     * Fetches the quality list of the training (the "ql.txt" page of the current language: a
     * JSON array of Quality with its examples) and stores each quality, its JSON as examplesJson.
     */
    public static void getQualityList(TelroFen telroFen) throws IOException {
        String url = makeUrlAccodingLanguage(HttpUrl.getInterviewTrainingIdentfyQualityUrl(), telroFen);
        File file = new File(telroFen.getCacheDir(), "ql.txt");
        if (!downloadFile(url, file)) {
            return;
        }
        Gson gson = new Gson();
        Quality[] qualities = gson.fromJson(startReadText(new FileInputStream(file)), Quality[].class);
        file.delete();
        if (qualities == null) {
            return;
        }
        QualityDAO qualityDAO = new QualityDAO(telroFen);
        for (Quality quality : qualities) {
            quality.setExamplesJson(gson.toJson(quality));
            qualityDAO.addQuality(quality);
        }
    }

    /**
     * Downloads the expert's model answer of the current country and language to
     * expert/COUNTRY_CODE/LANGUAGE_CODE/expert_voice.mp3. Reply: {audioUrl}. False when there is
     * none or the download fails (never throws).
     */
    public static boolean getExpertAudio(TelroFen telroFen) {
        try {
            CountryLanguage countryLanguage = telroFen.getCurrentCountryLanguage();
            if (countryLanguage == null) {
                return false;
            }
            Country country = new CountryDAO(telroFen).getCountry(countryLanguage.getCountryId());
            Language language = new LanguageDAO(telroFen).getLanguage(countryLanguage.getLanguageId());
            if (country == null || language == null) {
                return false;
            }
            String result = startPost(HttpUrl.getExpertVoiceUrl(), startCountryLanguageRequest(telroFen, countryLanguage, 0), telroFen);
            if (result == null || result.isEmpty()) {
                return false;
            }
            JsonElement audioUrl = new Gson().fromJson(result, JsonObject.class).get("audioUrl");
            File file = new File(telroFen.getExternalFilesDir("expert"), country.getCountryCode() + File.separator
                    + language.getLanguageCode() + File.separator + AppConsents.EXPERT_VOICE_FILE_NAME);
            return audioUrl != null && downloadFile(audioUrl.getAsString(), file);
        } catch (Exception e) {
            Log.d(LOGGING_TAG, "getExpertAudio " + e);
            return false;
        }
    }

    /**
     * Fetches the questions of the current country language created after the newest one stored
     * and stores them. True when the server answered.
     */
    public static boolean getInterviewData(Context context, TelroFen telroFen) throws IOException {
        CountryLanguage countryLanguage = telroFen.getCurrentCountryLanguage();
        return countryLanguage != null && startRequestQuestions(context, countryLanguage, telroFen);
    }

    /**
     * Fetches the questions of a newly chosen country language. When questions for it are then
     * stored, it becomes the current language (the old one enrolled) and true is returned.
     */
    public static boolean checkInterviewData(Context context, CountryLanguage countryLanguage, TelroFen telroFen) throws IOException {
        startRequestQuestions(context, countryLanguage, telroFen);
        if (!new QuestionDAO(context).checkQuestionWithLanguageId(countryLanguage)) {
            return false;
        }
        CountryLanguageDAO countryLanguageDAO = new CountryLanguageDAO(context);
        CountryLanguage currentCountryLanguage = telroFen.getCurrentCountryLanguage();
        if (currentCountryLanguage != null) {
            currentCountryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_ENROLL);
            countryLanguageDAO.update(currentCountryLanguage);
        }
        countryLanguage.setStatus(AppConsents.COUNTRY_LANGUAGE_STATUS_CURRENT);
        if (countryLanguageDAO.getCountryLanguage(countryLanguage) == null) {
            countryLanguageDAO.addLanguage(countryLanguage);
        } else {
            countryLanguageDAO.update(countryLanguage);
        }
        telroFen.resetCurrentLanguage();
        return true;
    }

    /**
     * Fetches the interview templates of the current country language. Reply:
     * InterviewTemplateList; each template is stored with its own JSON as interviewQuestionJson.
     */
    public static boolean getTemplate(TelroFen telroFen) throws IOException {
        CountryLanguage countryLanguage = telroFen.getCurrentCountryLanguage();
        if (countryLanguage == null) {
            return false;
        }
        String result = startPost(HttpUrl.getInterviewTemplateListUrl(), startCountryLanguageRequest(telroFen, countryLanguage, 0), telroFen);
        if (result == null || result.isEmpty()) {
            return false;
        }
        return saveTemplateData(telroFen, new Gson().fromJson(result, InterviewTemplateList.class)) >= 0;
    }

    /**
     * Downloads the question audio of every question of the current country language. Reply:
     * {audioList: [{questionStatementId, audioUrl}]}. True when all of it is stored.
     */
    public static boolean getInterviewAudio(Context context, TelroFen telroFen) throws IOException {
        CountryLanguage countryLanguage = telroFen.getCurrentCountryLanguage();
        if (countryLanguage == null) {
            return false;
        }
        String result = startPost(HttpUrl.getInterviewAudioUrl(), startCountryLanguageRequest(telroFen, countryLanguage, 0), telroFen);
        return startDownloadAudio(context, result);
    }

    /**
     * Downloads the audio still missing for the statements of the current language's questions,
     * asked by statement id (ServerResponseList.intId). True when nothing is missing afterwards.
     */
    public static boolean getQuestionAudio(Context context, TelroFen telroFen) throws IOException {
        ArrayList<Question> questions = new QuestionDAO(context)
                .getAllQuestionObjectWithLanguageId(telroFen.getCurrentCountryLanguage());
        ServerResponseList request = new ServerResponseList();
        request.setUserId(getUserID(context));
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        if (questions != null) {
            for (Question question : questions) {
                for (QuestionStatement statement : question.getQuestionStatementList()) {
                    if (!isAudioStored(context, statement)) {
                        request.getIntId().add(statement.getQuestionStatementId());
                    }
                }
            }
        }
        if (request.getIntId().isEmpty()) {
            return true;
        }
        return startDownloadAudio(context, startPost(HttpUrl.getQuestionAudioUrl(), request, telroFen));
    }

    /**
     * Tells the server the app moved to a new version; true when it answers SERVER_OK.
     */
    public static boolean sendVersionUpdate(TelroFen telroFen, VersionUpdate versionUpdate) throws IOException {
        versionUpdate.setUserId(getUserID(telroFen));
        return serverOk(startPost(HttpUrl.getVersionUpdateUrl(), versionUpdate, telroFen));
    }

    /**
     * Reads the account status the server holds (e.g. deactivated) into the stored user. Reply:
     * {userStatus}.
     */
    public static void getUserStatus(TelroFen telroFen) throws IOException {
        String result = startPost(HttpUrl.getUserStatusUrl(), startDateRequest(telroFen), telroFen);
        if (result == null || result.isEmpty()) {
            return;
        }
        User reply = new Gson().fromJson(result, User.class);
        UserDAO userDAO = new UserDAO(telroFen);
        User user = userDAO.getUser();
        if (user != null && reply.getUserStatus() != null) {
            user.setUserStatus(reply.getUserStatus());
            userDAO.update(user);
            telroFen.setUser(user);
        }
    }

    /**
     * Sends the recorded failed server calls not sent yet: {userId, versionCode, errorList}. On
     * SERVER_OK each is marked SERVER_ERROR_STATUS_SENT (deleted later by an upgrade step).
     */
    public static void sendServerError(TelroFen telroFen) throws IOException {
        ServerCommunicationDAO serverCommunicationDAO = new ServerCommunicationDAO(telroFen);
        ArrayList<ServerCommunicationResponseError> errors = serverCommunicationDAO
                .getAllServerErrorAccordingStatus(AppConsents.NOT_SENT);
        if (errors == null) {
            return;
        }
        Gson gson = new Gson();
        JsonObject request = gson.toJsonTree(startDateRequest(telroFen)).getAsJsonObject();
        request.add("errorList", gson.toJsonTree(errors));
        if (serverOk(startPost(HttpUrl.getServerErrorRequest(), request, telroFen))) {
            for (ServerCommunicationResponseError error : errors) {
                error.setStatus(AppConsents.SERVER_ERROR_STATUS_SENT);
                serverCommunicationDAO.updateServerError(error);
            }
        }
    }

    /**
     * Stores questions with all their parts (as the server and the default data give them). A
     * statement whose audio is already stored keeps it.
     */
    static void saveQuestionData(Context context, Question[] questions) {
        if (questions == null) {
            return;
        }
        QuestionDAO questionDAO = new QuestionDAO(context);
        QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
        for (Question question : questions) {
            for (QuestionStatement statement : question.getQuestionStatementList()) {
                QuestionStatement stored = questionStatementDAO.getQuestionStatement(statement.getQuestionStatementId());
                if (isAudioStored(context, stored) && TextUtils.equals(stored.getQuestionStatementAudioPath(),
                        statement.getQuestionStatementAudioPath())) {
                    statement.setAudioStatus(stored.getAudioStatus());
                }
            }
            questionDAO.addQuestionObject(question);
        }
    }

    /**
     * Stores the templates, each with its own JSON (type and question list) as
     * interviewQuestionJson, the form the interview screens read. Returns the rows written.
     */
    static long saveTemplateData(Context context, InterviewTemplateList interviewTemplateList) {
        if (interviewTemplateList == null || interviewTemplateList.getTemplateList() == null) {
            return -1;
        }
        Gson gson = new Gson();
        for (InterviewTemplate interviewTemplate : interviewTemplateList.getTemplateList()) {
            interviewTemplate.setInterviewQuestionJson(null);
            interviewTemplate.setInterviewQuestionJson(gson.toJson(interviewTemplate));
        }
        return new InterviewTemplateDAO(context).addInterviewTemplateList(interviewTemplateList);
    }

    /** Reads a stream as UTF-8 text and closes it. */
    static String startReadText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Posts the request as JSON; the trimmed reply, or null on an error status. */
    private static String startPost(String url, Object request, TelroFen telroFen) throws IOException {
        String json = new Gson().toJson(request);
        Log.d(LOGGING_TAG, "post " + url + " json = " + json);
        String result = executePost(url, json, telroFen);
        Log.d(LOGGING_TAG, "reply = " + result);
        return result == null ? null : result.trim();
    }

    /** {userId, versionCode} of the stored user and setting. */
    private static DateRequestData startDateRequest(TelroFen telroFen) {
        DateRequestData request = new DateRequestData(getUserID(telroFen), 0);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        return request;
    }

    /** {userId, versionCode, lastDate, languageId, countryId}; countryId is the mapping country. */
    private static JsonObject startCountryLanguageRequest(TelroFen telroFen, CountryLanguage countryLanguage, long lastDate) {
        DateRequestData dateRequest = startDateRequest(telroFen);
        dateRequest.setLastDate(lastDate);
        JsonObject request = new Gson().toJsonTree(dateRequest).getAsJsonObject();
        request.addProperty("languageId", countryLanguage.getLanguageId());
        request.addProperty("countryId", countryLanguage.getMappingCountryId());
        return request;
    }

    /**
     * Asks for the questions of a country language newer than the stored ones. Reply:
     * {questionList: [Question]}. False when the server did not answer.
     */
    private static boolean startRequestQuestions(Context context, CountryLanguage countryLanguage, TelroFen telroFen) throws IOException {
        long lastDate = new QuestionDAO(context).getLastCreate(countryLanguage);
        String result = startPost(HttpUrl.getInterviewQuestionUrl(), startCountryLanguageRequest(telroFen, countryLanguage, lastDate), telroFen);
        if (result == null || result.isEmpty()) {
            return false;
        }
        Gson gson = new Gson();
        saveQuestionData(context, gson.fromJson(gson.fromJson(result, JsonObject.class).get("questionList"), Question[].class));
        return true;
    }

    /**
     * Downloads each {questionStatementId, audioUrl} of the reply's audioList to the statement's
     * audio path in the "question" folder and marks it received. True when all are stored.
     */
    private static boolean startDownloadAudio(Context context, String result) throws IOException {
        if (result == null || result.isEmpty()) {
            return false;
        }
        boolean allStored = true;
        QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
        for (JsonElement element : new Gson().fromJson(result, JsonObject.class).getAsJsonArray("audioList")) {
            JsonObject audio = element.getAsJsonObject();
            QuestionStatement statement = questionStatementDAO.getQuestionStatement(audio.get("questionStatementId").getAsInt());
            if (statement == null || isAudioStored(context, statement)) {
                continue;
            }
            File file = new File(context.getExternalFilesDir("question"), statement.getQuestionStatementAudioPath());
            if (downloadFile(audio.get("audioUrl").getAsString(), file)) {
                statement.setAudioStatus(QUESTION_STATEMENT_AUDIO_RECEIVED);
                questionStatementDAO.upDateQuestionStatement(statement);
            } else {
                allStored = false;
            }
        }
        return allStored;
    }

    private static void startSaveLanguages(Context context, ArrayList<Language> languages) {
        if (languages != null) {
            LanguageDAO languageDAO = new LanguageDAO(context);
            for (Language language : languages) {
                languageDAO.addLanguage(language);
            }
        }
    }

    private static void startSaveCountries(Context context, ArrayList<Country> countries) {
        if (countries != null) {
            CountryDAO countryDAO = new CountryDAO(context);
            for (Country country : countries) {
                countryDAO.addCountry(country);
            }
        }
    }

    /** The stored UserPoint, or a new one when none is stored yet. */
    private static UserPoint startUserPoint(TelroFen telroFen) {
        UserPoint userPoint = new UserPointDAO(telroFen).getUserPoint();
        return userPoint == null ? new UserPoint() : userPoint;
    }

    private static void startSaveUserPoint(TelroFen telroFen, UserPoint userPoint) {
        UserPointDAO userPointDAO = new UserPointDAO(telroFen);
        if (userPointDAO.update(userPoint) <= 0) {
            userPointDAO.addUserPoint(userPoint);
        }
        telroFen.setUserPoint(userPoint);
    }

    // ---- training
    /** The object as JSON with the user id and the setting's versionCode added. */
    private static JsonObject trainingJson(Object data, TelroFen telroFen) {
        JsonObject json = new Gson().toJsonTree(data).getAsJsonObject();
        json.addProperty("userId", getUserID(telroFen));
        json.addProperty("versionCode", telroFen.getSetting().getVersionCode());
        return json;
    }

    /** A ServerResponseList of the user carrying the given ids. */
    private static String trainingIds(ArrayList<Integer> ids, TelroFen telroFen) {
        ServerResponseList list = new ServerResponseList();
        list.setUserId(getUserID(telroFen));
        list.setVersionCode(telroFen.getSetting().getVersionCode());
        list.setIntId(ids);
        return new Gson().toJson(list);
    }

    /**
     * Sends the finished interviews (INTERVIEW_COMPLETE) with their responses; on OK they become
     * INTERVIEW_SENT, ready for their audio upload.
     */
    public static void sendInterviewResponse(TelroFen telroFen) throws IOException {
        InterviewDAO interviewDAO = new InterviewDAO(telroFen);
        ArrayList<Interview> interviews = interviewDAO.getAllInterviewWithStatus(AppConsents.INTERVIEW_COMPLETE);
        if (interviews == null) {
            return;
        }
        InterviewResponseDAO interviewResponseDAO = new InterviewResponseDAO(telroFen);
        for (Interview interview : interviews) {
            ArrayList<InterviewResponse> responses = interviewResponseDAO.getInterViewResponseWithInterViewID(interview.getInterviewId());
            interview.setInterviewResponseList(responses == null ? new ArrayList<InterviewResponse>() : responses);
        }
        InterviewResponseRequest request = new InterviewResponseRequest(getUserID(telroFen), interviews);
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        String result = executePost(HttpUrl.getInterviewResponseUrl(), new Gson().toJson(request), telroFen);
        Log.d(LOGGING_TAG, "sendInterviewResponse result = " + result);
        if (serverOk(result)) {
            for (Interview interview : interviews) {
                interviewDAO.updateInterview(interview.getInterviewId(), AppConsents.INTERVIEW_SENT);
            }
        }
    }

    /**
     * Asks an expert review of a sent interview, paying the given points; true when the server
     * took the request.
     */
    public static boolean sendInterviewForReview(Interview interview, TelroFen telroFen, int point) throws IOException {
        UploadInterviewAudio request = new UploadInterviewAudio();
        request.setUserId(getUserID(telroFen));
        request.setInterviewId(interview.getInterviewId());
        request.setRedeemUsed(point);
        request.setIsTrainingInterviewFlag(interview.getTrainingStatus());
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        String result = executePost(HttpUrl.getReviewInterviewRequest(), new Gson().toJson(request), telroFen);
        Log.d(LOGGING_TAG, "sendInterviewForReview result = " + result);
        return serverOk(result);
    }

    /**
     * Reports the training steps done (complete or sent); on OK the complete ones become SENT.
     */
    public static void sendInterviewTraning(TelroFen telroFen) throws IOException {
        InterviewTrainingDAO interviewTrainingDAO = new InterviewTrainingDAO(telroFen);
        ArrayList<InterviewTraining> complete = interviewTrainingDAO.getAllInterviewTraningAccodingStatus(AppConsents.INTERVIEW_TRAINING_COMPLETE);
        ArrayList<InterviewTraining> steps = interviewTrainingDAO.getAllInterviewTraning();
        if (complete == null || steps == null) {
            return;
        }
        InterviewTrainingResponse request = new InterviewTrainingResponse();
        request.setUserId(getUserID(telroFen));
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        for (InterviewTraining step : steps) {
            boolean done = step.getStatus() != AppConsents.INTERVIEW_TRAINING_NOT_COMPLETE;
            switch (step.getStepId()) {
                case AppConsents.INTERVIEW_TRAINING_TAKE_INTERVIEW: request.setTakeInterviewFlag(done); break;
                case AppConsents.INTERVIEW_TRAINING_IDENTIFY_QUALITY: request.setIdentifyQualitiesFlag(done); break;
                case AppConsents.INTERVIEW_TRAINING_MAKE_CAR: request.setMakeCarFlag(done); break;
                case AppConsents.INTERVIEW_TRAINING_MAKE_ANSWERE: request.setMakeAnswerFlag(done); break;
                case AppConsents.INTERVIEW_TRAINING_TAKE_PRACTICE: request.setPractiseFlag(done); break;
                default: break;
            }
        }
        String result = executePost(HttpUrl.getInterviewTrainingUrl(), new Gson().toJson(request), telroFen);
        Log.d(LOGGING_TAG, "sendInterviewTraning result = " + result);
        if (serverOk(result)) {
            for (InterviewTraining step : complete) {
                interviewTrainingDAO.updateInterviewTraining(step.getStepId(), AppConsents.INTERVIEW_TRAINING_SENT);
            }
        }
    }

    /** Sends one car with its recording (when the file exists); on OK the car is sent. */
    public static void sendCarWithAudio(Car car, TelroFen telroFen) throws IOException {
        File audio = new File(car.getAudioPath());
        String result = executeUpload(HttpUrl.getSendCarWithAudioUrl(), trainingJson(car, telroFen).toString(),
                audio.exists() ? Collections.singletonMap("audio", audio) : new HashMap<String, File>());
        Log.d(LOGGING_TAG, "sendCarWithAudio result = " + result);
        if (serverOk(result)) {
            new CarDAO(telroFen).updateStatus(car.getCarId(), AppConsents.CAR_STATUS_SENT);
        }
    }

    /** Sends every unsent car that has a recording. */
    public static void sendCarsWithAudios(TelroFen telroFen) throws IOException {
        ArrayList<Car> cars = new CarDAO(telroFen).getAllCarWithAudio();
        if (cars != null) {
            for (Car car : cars) {
                sendCarWithAudio(car, telroFen);
            }
        }
    }

    /** Sends the unsent cars without a recording as one list; on OK they are sent. */
    public static void sendCarWithOutAudio(TelroFen telroFen) throws IOException {
        CarDAO carDAO = new CarDAO(telroFen);
        ArrayList<Car> cars = carDAO.getAllCarWithOutAudio();
        if (cars == null) {
            return;
        }
        JsonObject json = trainingJson(new JsonObject(), telroFen);
        json.add("carList", new Gson().toJsonTree(cars));
        String result = executePost(HttpUrl.getSendCarsUrl(), json.toString(), telroFen);
        Log.d(LOGGING_TAG, "sendCarWithOutAudio result = " + result);
        if (serverOk(result)) {
            for (Car car : cars) {
                carDAO.updateStatus(car.getCarId(), AppConsents.CAR_STATUS_SENT);
            }
        }
    }

    /** Sends one experience with its recording (when the file exists); on OK it is sent. */
    public static void sendExperienceAudio(Experience experience, TelroFen telroFen) throws IOException {
        File audio = new File(experience.getAudioPath());
        String result = executeUpload(HttpUrl.getSendExperienceWithAudioUrl(), trainingJson(experience, telroFen).toString(),
                audio.exists() ? Collections.singletonMap("audio", audio) : new HashMap<String, File>());
        Log.d(LOGGING_TAG, "sendExperienceAudio result = " + result);
        if (serverOk(result)) {
            new ExperienceDAO(telroFen).updateStatus(experience.getExperienceId(), AppConsents.EXPERIENCE_STATUS_SENT);
        }
    }

    /** Sends every unsent experience that has a recording. */
    public static void sendExpreienceWithAudios(TelroFen telroFen) throws IOException {
        ArrayList<Experience> experiences = new ExperienceDAO(telroFen).getAllExperiencesWithAudio();
        if (experiences != null) {
            for (Experience experience : experiences) {
                sendExperienceAudio(experience, telroFen);
            }
        }
    }

    /** Sends the unsent experiences without a recording as one list; on OK they are sent. */
    public static void sendExperienceWithoutAudio(TelroFen telroFen) throws IOException {
        ExperienceDAO experienceDAO = new ExperienceDAO(telroFen);
        ArrayList<Experience> experiences = experienceDAO.getAllExperiencesWithOutAudio();
        if (experiences == null) {
            return;
        }
        JsonObject json = trainingJson(new JsonObject(), telroFen);
        json.add("experienceList", new Gson().toJsonTree(experiences));
        String result = executePost(HttpUrl.getSendExperienceUrl(), json.toString(), telroFen);
        Log.d(LOGGING_TAG, "sendExperienceWithoutAudio result = " + result);
        if (serverOk(result)) {
            for (Experience experience : experiences) {
                experienceDAO.updateStatus(experience.getExperienceId(), AppConsents.EXPERIENCE_STATUS_SENT);
            }
        }
    }

    /** Sends all question-car links when any is unsent; on OK all are marked sent. */
    public static void sendQuestionCar(TelroFen telroFen) throws IOException {
        QuestionCarDAO questionCarDAO = new QuestionCarDAO(telroFen);
        if (!questionCarDAO.checkForDataUpload()) {
            return;
        }
        ArrayList<QuestionCar> links = questionCarDAO.getAllCarQuestion();
        QuestionCarRequest request = new QuestionCarRequest();
        request.setUserId(getUserID(telroFen));
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        request.setQuestionCarText(new Gson().toJson(links == null ? new ArrayList<QuestionCar>() : links));
        String result = executePost(HttpUrl.getSendQuestionCarUrl(), new Gson().toJson(request), telroFen);
        Log.d(LOGGING_TAG, "sendQuestionCar result = " + result);
        if (serverOk(result)) {
            questionCarDAO.update(AppConsents.CAR_STATUS_SENT);
        }
    }

    /**
     * Sends a point-costing request: 1 when taken (the points are counted as consumed), -1 when
     * refused (e.g. too few points on the server).
     */
    private static int trainingPointRequest(String url, MakeCarRequest request, TelroFen telroFen) throws IOException {
        request.setUserId(getUserID(telroFen));
        request.setVersionCode(telroFen.getSetting().getVersionCode());
        String result = executePost(url, new Gson().toJson(request), telroFen);
        Log.d(LOGGING_TAG, "point request " + url + " result = " + result);
        if (!serverOk(result)) {
            return -1;
        }
        UserPoint userPoint = telroFen.getUserPoint();
        if (userPoint != null) {
            userPoint.setReferralCodeConsume(userPoint.getReferralCodeConsume() + request.getConsumePoint());
            new UserPointDAO(telroFen).update(userPoint);
        }
        return 1;
    }

    /** Asks the experts to make a car from a sent experience (see trainingPointRequest). */
    public static int makeRequestForMakeCar(MakeCarRequest request, TelroFen telroFen) throws IOException {
        return trainingPointRequest(HttpUrl.getMakeCarRequest(), request, telroFen);
    }

    /** Asks an expert review of a sent car (see trainingPointRequest). */
    public static int makeRequestForReviewCar(MakeCarRequest request, TelroFen telroFen) throws IOException {
        return trainingPointRequest(HttpUrl.getReviewCarRequest(), request, telroFen);
    }

    /**
     * Fetches the cars made for the requested experiences. Made cars are stored as expert cars
     * and under their experience (MAKE_CAR_RECIVIED); a refusal stores its message (MAKE_CAR_REJECT).
     */
    public static void getMakeCar(TelroFen telroFen) throws IOException {
        ExperienceDAO experienceDAO = new ExperienceDAO(telroFen);
        ArrayList<Experience> requested = experienceDAO.getExperienceAccodingMakeStatus(new int[]{AppConsents.MAKE_CAR_REQUESTED});
        if (requested == null) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (Experience experience : requested) {
            ids.add(experience.getExperienceId());
        }
        String result = executePost(HttpUrl.getMakeCarResponse(), trainingIds(ids, telroFen), telroFen);
        Log.d(LOGGING_TAG, "getMakeCar result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        MakeCarResponse response = new Gson().fromJson(result.trim(), MakeCarResponse.class);
        CarDAO carDAO = new CarDAO(telroFen);
        ExperienceCarDAO experienceCarDAO = new ExperienceCarDAO(telroFen);
        for (ExperienceCar experienceCar : response.getExperienceList()) {
            Experience experience = experienceDAO.getExperience(experienceCar.getExperienceId());
            if (experience == null || experience.getMakeCarStatus() != AppConsents.MAKE_CAR_REQUESTED) {
                continue;
            }
            if (AppConsents.QUICK_REVIEW_REJECT.equals(experienceCar.getExperienceCarStatus())) {
                experience.setMakeCarStatus(AppConsents.MAKE_CAR_REJECT);
                experience.setRejectMsg(experienceCar.getRejectMsg());
                experienceDAO.update(experience);
                continue;
            }
            for (Car car : experienceCar.getCarList()) {
                car.setCarType(AppConsents.CAR_TYPE_EXPERT);
                car.setCarStatus(AppConsents.CAR_STATUS_SENT);
                car.setReviewStatus(0);
                car.setAudioPath("");
                car.setUpdateTime(getCurrentTime());
                if (car.getQualityJson() == null) {
                    car.setQualityJson(experience.getQualityJson());
                }
                car.setCarId((int) carDAO.addCar(car));
            }
            experienceCarDAO.addExperienceCar(experienceCar);
            experienceDAO.updateMakecarStatus(experience.getExperienceId(), AppConsents.MAKE_CAR_RECIVIED);
        }
    }

    /** Confirms the received and refused make-car answers; on OK they move to their confirm states. */
    public static void confirmMakeCar(TelroFen telroFen) throws IOException {
        ExperienceDAO experienceDAO = new ExperienceDAO(telroFen);
        ArrayList<Experience> answered = experienceDAO.getExperienceAccodingMakeStatus(new int[]{AppConsents.MAKE_CAR_RECIVIED, AppConsents.MAKE_CAR_REJECT});
        if (answered == null) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (Experience experience : answered) {
            ids.add(experience.getExperienceId());
        }
        String result = executePost(HttpUrl.getConfirmMakeCar(), trainingIds(ids, telroFen), telroFen);
        Log.d(LOGGING_TAG, "confirmMakeCar result = " + result);
        if (serverOk(result)) {
            for (Experience experience : answered) {
                experienceDAO.updateMakecarStatus(experience.getExperienceId(),
                        experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT ? AppConsents.MAKE_CAR_REJECT_CONFIRM : AppConsents.MAKE_CAR_CONFIRM);
            }
        }
    }

    /**
     * Fetches the reviews of the requested cars: a reviewed car takes the expert's text
     * (REVIEW_CAR_RECIVIED); a refusal stores its message (REVIEW_CAR_REJECT).
     */
    public static void getReviewCar(TelroFen telroFen) throws IOException {
        CarDAO carDAO = new CarDAO(telroFen);
        ArrayList<Car> requested = carDAO.getAllCarAccodingReviewStatus(new int[]{AppConsents.REVIEW_CAR_REQUESTED});
        if (requested == null) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (Car car : requested) {
            ids.add(car.getCarId());
        }
        String result = executePost(HttpUrl.getReviewCarResponse(), trainingIds(ids, telroFen), telroFen);
        Log.d(LOGGING_TAG, "getReviewCar result = " + result);
        if (result == null || result.trim().isEmpty()) {
            return;
        }
        ReviewCarResponse response = new Gson().fromJson(result.trim(), ReviewCarResponse.class);
        for (Car reviewed : response.getCarList()) {
            Car car = carDAO.getCar(reviewed.getCarId());
            if (car == null || car.getReviewStatus() != AppConsents.REVIEW_CAR_REQUESTED) {
                continue;
            }
            if (AppConsents.QUICK_REVIEW_REJECT.equals(reviewed.getReviewCarStatus())) {
                car.setReviewStatus(AppConsents.REVIEW_CAR_REJECT);
                car.setRejectMsg(reviewed.getRejectMsg());
            } else {
                car.setContext(reviewed.getContext());
                car.setAction(reviewed.getAction());
                car.setResult(reviewed.getResult());
                car.setReviewStatus(AppConsents.REVIEW_CAR_RECIVIED);
            }
            carDAO.update(car);
        }
    }

    /** Confirms the received and refused car reviews; on OK they move to their confirm states. */
    public static void confirmReviewCar(TelroFen telroFen) throws IOException {
        CarDAO carDAO = new CarDAO(telroFen);
        ArrayList<Car> answered = carDAO.getAllCarAccodingReviewStatus(new int[]{AppConsents.REVIEW_CAR_RECIVIED, AppConsents.REVIEW_CAR_REJECT});
        if (answered == null) {
            return;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (Car car : answered) {
            ids.add(car.getCarId());
        }
        String result = executePost(HttpUrl.getConfirmReviewCar(), trainingIds(ids, telroFen), telroFen);
        Log.d(LOGGING_TAG, "confirmReviewCar result = " + result);
        if (serverOk(result)) {
            for (Car car : answered) {
                carDAO.updateReviewStatus(car.getCarId(),
                        car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT ? AppConsents.REVIEW_CAR_REJECT_CONFIRM : AppConsents.REVIEW_CAR_CONFIRM);
            }
        }
    }
}
