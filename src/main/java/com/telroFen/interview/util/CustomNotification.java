/*
 * Builds and posts grouped Android status-bar notifications from records held by the app's DAOs.
 * Each push method queries one or two DAOs, turns the results into text lines, picks a singular or
 * plural title by count, and posts one notification on channel "default" under a fixed id from
 * AppConsents, so a later post of the same kind replaces the earlier one. Tapping the notification
 * opens an activity chosen from what was found, in a fresh task. pushAppNotification is the only
 * method that also calls DAO marking methods after reading. The TelroFen instance given to the
 * constructor supplies every context, resource and system service used.
 */
package com.telroFen.interview.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telroFen.interview.HomeScreenActivity;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.InterviewExpertReviewActivity;
import com.telroFen.interview.ListActivity;
import com.telroFen.interview.NotificationActivity;
import com.telroFen.interview.QuickReviewResponseActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.ResumeListActivity;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.data.ExpertReview;
import com.telroFen.interview.data.Notification;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.data.QuickReview;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.db.ExpertReviewDAO;
import com.telroFen.interview.db.NotificationDAO;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.db.ResumeDAO;

import java.util.ArrayList;

/**
 * Holds no state beyond the application object and a log tag, so one instance can serve any number
 * of push calls, and the push methods can be called in any order.
 */
public class CustomNotification
{
    /**
     * Every method goes through this reference for the application context, string resources and
     * NotificationManager, so the constructor argument must not be null.
     */
    TelroFen telroFen;
    /**
     * Tag passed to each Log.d call in this class.
     */
    String LOGGING="CustomNotification";

    /**
     * Only stores the application object; no channel or DAO work happens until a push method runs.
     */
    public CustomNotification(TelroFen telroFen)
    {
        this.telroFen = telroFen;
    }

    /**
     * Channels exist only from API 26. Every builder here posts to channel "default", so the id
     * here must stay the same. Creating an existing channel again does not reset its importance.
     */
    private void createDefaultChannel()
    {
        // Below API 26 the builders still take the "default" id, but the platform ignores it
        // there, so skipping channel creation is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager manager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel name and description are what the user sees for this channel in the
            // system notification settings.
            NotificationChannel notificationChannel = new NotificationChannel("default", "Interview Buster", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("This is the default channel for the notification");
            manager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Posts a one-off notification with caller-supplied text under the caller's id; a second call
     * with the same id replaces the first rather than adding a new entry.
     */
    public void pushPointNotification(String title, String text, int id){
        createDefaultChannel();
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");
        Intent resultIntent = new Intent(telroFen.getApplicationContext(), HomeScreenActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity. CLEAR_TASK empties any existing task, so HomeScreenActivity becomes
        // its root.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The PendingIntents in this class use request code 0, except the selection one. With
        // FLAG_UPDATE_CURRENT, a later intent for the same activity and request code overwrites
        // the extras of an earlier pending one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setContentTitle(title);
        mBuilder.setSmallIcon(R.drawable.notification);
        mBuilder.setContentText(text);
        // Auto-cancel removes the notification from the shade as soon as the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle());
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
// Builds the notification and issues it.
        android.app.Notification notification = mBuilder.build();
        // The caller chooses the id, so reusing one of the AppConsents ids here would overwrite
        // one of the grouped notifications below.
        mNotifyMgr.notify(id, notification);
    }

    /**
     * Combines pending general notifications and job openings into one notification under
     * APP_NOTIFICATION_ID. Each record becomes a line, and the title counts both kinds.
     */
    public void pushAppNotification()
    {
        Log.d(LOGGING, "pushAppNotification");

        // Starts empty so the job part can tell whether a notification part came first and needs a
        // separating comma.
        String title = "";
        ArrayList<String> eventList = new ArrayList<>();
        int notificationCount = 0;
        // Stays null until one of the two sources has records. The notification source is checked
        // first, so it decides the tap target when both have records.
        Intent resultIntent = null;
        NotificationDAO notificationDAO = new NotificationDAO(telroFen.getApplicationContext());
        ArrayList<Notification> mNotifications = notificationDAO.getNotificationForNotification();
        // A null and an empty result are handled alike, and both leave the count at zero.
        if(mNotifications!=null&&mNotifications.size()>0)
        {
            notificationCount = mNotifications.size();
            resultIntent = new Intent(telroFen.getApplicationContext(), NotificationActivity.class);
            for(Notification notification:mNotifications)
            {
                // Each line is the localized "info" label, a colon and the stored text, for
                // example "Info: Interview moved".
                eventList.add(telroFen.getResources().getString(R.string.info)+": "+notification.getNotificationText());
            }
        }

        int jobCount = 0;
        OpeningDAO openingDAO = new OpeningDAO(telroFen.getApplicationContext());
        ArrayList<Opening> mOpening = openingDAO.getJobNotification();
        if(mOpening!=null&&mOpening.size()>0)
        {
            jobCount = mOpening.size();
            for(Opening opening:mOpening)
            {
                eventList.add(telroFen.getResources().getString(R.string.job)+": "+opening.getDesignation());
            }
            // Only replaces a null intent. With 2 notifications and 1 job the tap still opens
            // NotificationActivity, and HomeScreenActivity is used only when there are jobs alone.
            if(resultIntent==null)
                resultIntent = new Intent(telroFen.getApplicationContext(), HomeScreenActivity.class);
        }

       // For 1 notification and 3 jobs, this branch gives "1 <notification>" and the job branch
       // appends ", 3 <jobs>".
       if(notificationCount>0)
       {
           if(notificationCount==1)
               title =  notificationCount+" "+telroFen.getResources().getString(R.string.notification);
           else
               title =  notificationCount+" "+telroFen.getResources().getString(R.string.notifications);
// Runs while the title is built, before the notification is built or posted, so the marking has
// already happened if anything after it fails.
notificationDAO.markAllNotificationNotify();
       }

        if(jobCount>0)
        {
            // The comma is added only when a notification part is already in the title, so a
            // jobs-only title starts directly with the count.
            if(!"".equals(title))
                title +=", ";

            if(jobCount==1)
                title +=  jobCount+" "+telroFen.getResources().getString(R.string.job);
            else
                title +=  jobCount+" "+telroFen.getResources().getString(R.string.jobs);

            // Like the call above, this runs before posting and only when at least one job was
            // read.
            openingDAO.markAllNotificationRead();
        }
        // The list is non-empty only if either source had records, and in that case resultIntent
        // was set above, so it is non-null inside this block.
        if(eventList.size()>0)
        {
            Log.d(LOGGING, "title " + title);
            NotificationManager mNotificationManager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            createDefaultChannel();

            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

            // Same flags as pushPointNotification, so tapping always starts the target activity as
            // the root of a new task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Uses request code 0 with FLAG_UPDATE_CURRENT, the same as the other methods, so the
            // note above pushPointNotification's PendingIntent applies here.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(resultPendingIntent);
            nBuilder.setContentTitle(title);
            nBuilder.setSmallIcon(R.drawable.notification);
            nBuilder.setAutoCancel(true);

            // The inbox title repeats the collapsed title, so both views show the same counts.
            NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
            vInboxStyle.setBigContentTitle(title);
            Log.d(LOGGING, "vent list = " + eventList);
            // With two or more lines, each line appears in the expanded inbox view. With exactly
            // one, for example "Job: Tester", that line becomes the content text under a big-text
            // style instead.
            if(eventList.size()>1) {
                for (String s:eventList)
                {
                    Log.d(LOGGING, " s " + s);
                    vInboxStyle.addLine(s);
                }
                nBuilder.setStyle(vInboxStyle);
            }else{
                nBuilder.setContentText( eventList.get(0));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                nBuilder.setStyle(bigTextStyle);
            }
            android.app.Notification notification = nBuilder.build();


            // A fixed id, so each call replaces the previous app notification instead of stacking
            // a new one.
            mNotificationManager.notify(AppConsents.APP_NOTIFICATION_ID, notification);
        }
    }


    /**
     * Posts one notification listing generated CVs under RESUME_NOTIFICATION_ID. Nothing is posted
     * when the DAO returns null or an empty list.
     */
    public void pushCvNotification()
    {
        String title = "";
        ArrayList<String> eventList = new ArrayList<>();
        int notificationCount = 0;

        ResumeDAO resumeDAO = new ResumeDAO(telroFen.getApplicationContext());
        ArrayList<ResumeItem> mResumeItems = resumeDAO.getAllResumesForNotification();

        // Built before the query, unlike pushAppNotification, because ListActivity-style routing
        // here does not depend on which source had records.
        Intent resultIntent = new Intent(telroFen.getApplicationContext(), ResumeListActivity.class);
        if(mResumeItems!=null&&mResumeItems.size()>0)
        {
            notificationCount = mResumeItems.size();
            for(ResumeItem resumeItem:mResumeItems)
            {
                // Each line quotes the resume name, for example "CV: 'Main' <resume_generated>".
                eventList.add(telroFen.getResources().getString(R.string.cv)+": '"+resumeItem.getResumeName()+"' "+telroFen.getResources().getString(R.string.resume_generated));
            }
            // The tab extra is added only when resumes exist, and posting happens only in that
            // case as well.
            resultIntent.putExtra(AppConsents.CURRENT_TAB, AppConsents.RESUME_TAB);
        }

        if(notificationCount>0)
        {
            // For 1 resume the title is "1 <cv>"; for 4 resumes it is "4 <cvs>".
            if(notificationCount==1)
                title =  notificationCount+" "+telroFen.getResources().getString(R.string.cv);
            else
                title =  notificationCount+" "+telroFen.getResources().getString(R.string.cvs);
        }

        if(eventList.size()>0)
        {
            Log.d(LOGGING, "title " + title);
            NotificationManager mNotificationManager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            createDefaultChannel();
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(resultPendingIntent);
            nBuilder.setContentTitle(title);
            nBuilder.setSmallIcon(R.drawable.notification);
            nBuilder.setAutoCancel(true);

            NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
            vInboxStyle.setBigContentTitle(title);
            Log.d(LOGGING, "vent list = " + eventList);
            if(eventList.size()>1) {
                for (String s:eventList)
                {
                    Log.d(LOGGING, " s " + s);
                    vInboxStyle.addLine(s);
                }
                nBuilder.setStyle(vInboxStyle);
            }else{
                nBuilder.setContentText( eventList.get(0));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                nBuilder.setStyle(bigTextStyle);
            }
            android.app.Notification notification = nBuilder.build();

            // No DAO marking call follows, so the same resumes come back on the next call if the
            // DAO query still selects them.
            mNotificationManager.notify(AppConsents.RESUME_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Reports expert and quick reviews as at most two count lines under REVIEW_NOTIFICATION_ID.
     * Expert reviews decide the tap target when both kinds exist.
     */
    public void pushReviewNotification()
    {
        Log.d(LOGGING, "pushReviewNotification");
        ArrayList<String> eventList = new ArrayList<>();
        int expertReviewCount = 0;
        Intent resultIntent = null;
        ExpertReviewDAO expertReviewDAO = new ExpertReviewDAO(telroFen.getApplicationContext());
        ArrayList<ExpertReview> mExpertReview = expertReviewDAO.getExpertReviewForNotification();
        if(mExpertReview!=null&&mExpertReview.size()>0)
        {
            expertReviewCount = mExpertReview.size();
            resultIntent = new Intent(telroFen.getApplicationContext(), InterviewExpertReviewActivity.class);
            // Only the first expert review's interview id is passed, so with several reviews a tap
            // opens the interview of whichever one the DAO returned first.
            resultIntent.putExtra(AppConsents.INTERVIEW_ID, mExpertReview.get(0).getInterviewId());
            if(expertReviewCount==1)
                eventList.add(expertReviewCount+ " " +telroFen.getResources().getString(R.string.expertReview));
            else
                eventList.add(expertReviewCount+ " " +telroFen.getResources().getString(R.string.expertReviews));
        }


        int quickReviewCount = 0;
        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(telroFen.getApplicationContext());
        ArrayList<QuickReview> mQuickReviews = quickReviewDAO.getQuickReviewForNotification();
        if(mQuickReviews!=null&&mQuickReviews.size()>0)
        {
            quickReviewCount = mQuickReviews.size();
            // Read from the first quick review and passed under the INTERVIEW_ID key; it is used
            // only if no expert review set the intent first.
            int quickReviewId = mQuickReviews.get(0).getQuickReviewId();
           if(quickReviewCount==1)
                eventList.add(quickReviewCount+ " " +telroFen.getResources().getString(R.string.quickReview));
               else
                eventList.add(quickReviewCount+ " " +telroFen.getResources().getString(R.string.quickReviews));
            // Leaves an intent already set by the expert branch untouched, so with 1 expert and 2
            // quick reviews the tap opens InterviewExpertReviewActivity.
            if(resultIntent==null)
            {
                resultIntent = new Intent(telroFen.getApplicationContext(), QuickReviewResponseActivity.class);
                resultIntent.putExtra(AppConsents.INTERVIEW_ID, quickReviewId);
            }
        }

        String title = "";
        // Uses the combined count: 1 expert and 0 quick gives the singular string, while 2 and 1
        // give the plural. The title carries a leading space and no number.
        if((expertReviewCount+quickReviewCount)==1)
            title =  " "+telroFen.getResources().getString(R.string.review);
        else
            title =  " "+telroFen.getResources().getString(R.string.reviews);

        // With both counts zero the title is still computed, but this check skips posting. When
        // posting happens, one of the two branches above has set resultIntent.
        if(eventList.size()>0)
        {
            NotificationManager mNotificationManager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            createDefaultChannel();
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

            // resultIntent is non-null here because a non-empty list means at least one branch
            // above created it.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(resultPendingIntent);
            nBuilder.setContentTitle(title);
            nBuilder.setSmallIcon(R.drawable.notification);
            nBuilder.setAutoCancel(true);

            NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
            vInboxStyle.setBigContentTitle(title);
            Log.d(LOGGING, " eventList " + eventList);
            if(eventList.size()>1) {
                for (String s:eventList)
                {
                    Log.d(LOGGING, " s " + s);
                    vInboxStyle.addLine(s);
                }
                nBuilder.setStyle(vInboxStyle);
            }else{
                nBuilder.setContentText( eventList.get(0));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                nBuilder.setStyle(bigTextStyle);
            }
            android.app.Notification notification = nBuilder.build();

            mNotificationManager.notify(AppConsents.REVIEW_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Counts rejected experiences and rejected cars into at most two lines under
     * REJECT_CAR_NOTIFICATION_ID. Tapping always opens the car tab of ListActivity.
     */
    public void pushCarRejectionNotification()
    {
        Log.d(LOGGING, "pushCarRejectionNotification");
        ArrayList<String> eventList = new ArrayList<>();
        int experienceCount = 0;
        
        ExperienceDAO experienceDAO = new ExperienceDAO(telroFen.getApplicationContext());
        // The status filter is an array that here holds only the reject-confirm status, so only
        // experiences in that single make status are counted.
        ArrayList<Experience> mExperiences = experienceDAO.getExperienceAccodingMakeStatus(new int[]{AppConsents.MAKE_CAR_REJECT_CONFIRM});
        // Created before the queries with a fixed tab extra, so the tap target does not depend on
        // which source had records.
        Intent resultIntent = new Intent(telroFen.getApplicationContext(), ListActivity.class);
        resultIntent.putExtra(AppConsents.CURRENT_TAB, AppConsents.CAR_TAB);
        if(mExperiences!=null&&mExperiences.size()>0)
        {
            experienceCount = mExperiences.size();
            if(experienceCount==1)
                eventList.add(experienceCount+ " " +telroFen.getResources().getString(R.string.new_reject_car));
            else
                eventList.add(experienceCount+ " " +telroFen.getResources().getString(R.string.new_reject_cars));
        }


        int carCount = 0;
        CarDAO carDAO = new CarDAO(telroFen.getApplicationContext());
        // Filters cars by review status, again with a one-element array holding the reject-confirm
        // status.
        ArrayList<Car> mCars = carDAO.getAllCarAccodingReviewStatus(new int[]{AppConsents.REVIEW_CAR_REJECT_CONFIRM});
        if(mCars!=null&&mCars.size()>0)
        {
            carCount = mCars.size();
           if(carCount==1)
                eventList.add(carCount+ " " +telroFen.getResources().getString(R.string.review_car_reject));
               else
                eventList.add(carCount+ " " +telroFen.getResources().getString(R.string.review_cars_reject));
        }

        String title = "";
        // Uses the sum of both counts, for example 1 and 0 gives the singular review_car_reject
        // string and 2 and 3 gives the plural one.
        if((experienceCount+carCount)==1)
            title =  " "+telroFen.getResources().getString(R.string.review_car_reject);
        else
            title =  " "+telroFen.getResources().getString(R.string.review_cars_reject);

        // At most two lines exist, so the inbox style shows one line per source when both have
        // records.
        if(eventList.size()>0)
        {
            NotificationManager mNotificationManager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            createDefaultChannel();
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(resultPendingIntent);
            nBuilder.setContentTitle(title);
            nBuilder.setSmallIcon(R.drawable.notification);
            nBuilder.setAutoCancel(true);

            NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
            vInboxStyle.setBigContentTitle(title);
            Log.d(LOGGING, " eventList " + eventList);
            if(eventList.size()>1) {
                for (String s:eventList)
                {
                    Log.d(LOGGING, " s " + s);
                    vInboxStyle.addLine(s);
                }
                nBuilder.setStyle(vInboxStyle);
            }else{
                nBuilder.setContentText( eventList.get(0));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                nBuilder.setStyle(bigTextStyle);
            }
            android.app.Notification notification = nBuilder.build();

            // No marking call follows in this method, so repeated calls report the same rejected
            // items while the DAO still returns them.
            mNotificationManager.notify(AppConsents.REJECT_CAR_NOTIFICATION_ID, notification);
        }
    }


    /**
     * Counts confirmed experiences and confirmed car reviews into at most two lines under
     * CAR_NOTIFICATION_ID. Tapping opens the car tab of ListActivity.
     */
    public void pushCarNotification()
    {
        Log.d(LOGGING, "pushCarNotification");
        ArrayList<String> eventList = new ArrayList<>();
        int experienceCount = 0;

        ExperienceDAO experienceDAO = new ExperienceDAO(telroFen.getApplicationContext());
        // Uses the confirm status where pushCarRejectionNotification uses the reject-confirm
        // status; otherwise the two methods follow the same flow.
        ArrayList<Experience> mExperiences = experienceDAO.getExperienceAccodingMakeStatus(new int[]{AppConsents.MAKE_CAR_CONFIRM});
        Intent resultIntent = new Intent(telroFen.getApplicationContext(), ListActivity.class);
        resultIntent.putExtra(AppConsents.CURRENT_TAB, AppConsents.CAR_TAB);
        if(mExperiences!=null&&mExperiences.size()>0)
        {
            experienceCount = mExperiences.size();
            if(experienceCount==1)
                eventList.add(experienceCount+ " " +telroFen.getResources().getString(R.string.new_make_car));
            else
                eventList.add(experienceCount+ " " +telroFen.getResources().getString(R.string.new_make_cars));
        }


        int carCount = 0;
        CarDAO carDAO = new CarDAO(telroFen.getApplicationContext());
        // Again a one-element status array, holding the review-confirm status.
        ArrayList<Car> mCars = carDAO.getAllCarAccodingReviewStatus(new int[]{AppConsents.REVIEW_CAR_CONFIRM});
        if(mCars!=null&&mCars.size()>0)
        {
            carCount = mCars.size();
            if(carCount==1)
                eventList.add(carCount+ " " +telroFen.getResources().getString(R.string.review_car));
            else
                eventList.add(carCount+ " " +telroFen.getResources().getString(R.string.review_cars));
        }

        String title = "";
        if((experienceCount+carCount)==1)
            title =  " "+telroFen.getResources().getString(R.string.car_received);
        else
            title =  " "+telroFen.getResources().getString(R.string.car_received);

        if(eventList.size()>0)
        {
            NotificationManager mNotificationManager =
                    (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            createDefaultChannel();
            NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(telroFen.getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(resultPendingIntent);
            nBuilder.setContentTitle(title);
            nBuilder.setSmallIcon(R.drawable.notification);
            nBuilder.setAutoCancel(true);

            NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
            vInboxStyle.setBigContentTitle(title);
            Log.d(LOGGING, " eventList " + eventList);
            if(eventList.size()>1) {
                for (String s:eventList)
                {
                    Log.d(LOGGING, " s " + s);
                    vInboxStyle.addLine(s);
                }
                nBuilder.setStyle(vInboxStyle);
            }else{
                nBuilder.setContentText( eventList.get(0));
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                nBuilder.setStyle(bigTextStyle);
            }
            android.app.Notification notification = nBuilder.build();

            mNotificationManager.notify(AppConsents.CAR_NOTIFICATION_ID, notification);
        }
    }
    
    /**
     * Posts one line per opening that has a selection response, under
     * SELECTION_OPENING_NOTIFICATION_ID. Tapping opens HomeScreenActivity carrying a job id.
     */
    public void pushSelectionNotification()
    {
        Log.d(LOGGING, "pushSelectionNotification");
        ArrayList<String> eventList = new ArrayList<>();

        OpeningDAO openingDAO = new OpeningDAO(telroFen.getApplicationContext());
        // Everything below, including posting, is nested in the non-empty check, so a null or
        // empty result posts nothing.
        ArrayList<Opening> mOpening = openingDAO.getSelectionJobNotification();
        if(mOpening!=null&&mOpening.size()>0)
        {
            int responseCount = mOpening.size();
Log.d(LOGGING, "responseCount = "+responseCount );

// Overwritten on every pass of the loop, so it ends as the id of the last opening in the list, and
// that single id goes into the intent.
int jobId = 0;
            for(Opening opening:mOpening)
            {
                String selectionStatus = opening.getSelectionStatus();
                Log.d(LOGGING, "selectionStatus = "+selectionStatus );

                // Defaults to the rejected constant, so any status other than selected or on-hold
                // is shown as rejected. Selected shows the raw constant, while on-hold shows the
                // localized onHold string.
                String rStatus = AppConsents.OPENING_RESPONSE_STATUS_REJECTED;
                if(selectionStatus.equals(AppConsents.OPENING_RESPONSE_STATUS_SELECTED))
                    rStatus = AppConsents.OPENING_RESPONSE_STATUS_SELECTED;
                else if(selectionStatus.equals(AppConsents.OPENING_RESPONSE_STATUS_ON_HOLD))
                    rStatus = telroFen.getString(R.string.onHold);
                // For example "Android Developer <onHold>", the designation followed by the mapped
                // status.
                eventList.add(opening.getDesignation()+" "+rStatus);
                jobId = opening.getOpeningId();

            }
            String title= "";

            Intent resultIntent = new Intent(telroFen.getApplicationContext(), HomeScreenActivity.class);
            // Because of FLAG_UPDATE_CURRENT, a later selection notification changes the JOB_ID of
            // the earlier selection PendingIntent still pending with the same request code.
            resultIntent.putExtra(AppConsents.JOB_ID, jobId);


            // For 1 response the title is the singular openingResponse string; for 2 or more it is
            // the plural. Both carry a leading space.
            if(responseCount==1)
                title =  " "+telroFen.getResources().getString(R.string.openingResponse);
            else
                title =  " "+telroFen.getResources().getString(R.string.openingResponses);

            // Always true at this point, because the loop added one line for each of the non-empty
            // openings.
            if(eventList.size()>0)
            {
                NotificationManager mNotificationManager =
                        (NotificationManager) telroFen.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                createDefaultChannel();
                NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(telroFen.getApplicationContext(), "default");

                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // The request code is the selection id rather than 0, which keeps this
                // PendingIntent apart from the request-code-0 ones the other methods create for
                // HomeScreenActivity.
                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(telroFen.getApplicationContext(), AppConsents.SELECTION_OPENING_NOTIFICATION_ID, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                nBuilder.setContentIntent(resultPendingIntent);
                nBuilder.setContentTitle(title);
                nBuilder.setSmallIcon(R.drawable.notification);
                nBuilder.setAutoCancel(true);

                NotificationCompat.InboxStyle vInboxStyle = new NotificationCompat.InboxStyle();
                vInboxStyle.setBigContentTitle(title);
                Log.d(LOGGING, " eventList " + eventList);
                if(eventList.size()>1) {
                    for (String s:eventList)
                    {
                        Log.d(LOGGING, " s " + s);
                        vInboxStyle.addLine(s);
                    }
                    nBuilder.setStyle(vInboxStyle);
                }else{
                    nBuilder.setContentText( eventList.get(0));
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    nBuilder.setStyle(bigTextStyle);
                }
                android.app.Notification notification = nBuilder.build();

                // Uses the same number as the request code above, and as a fixed id it replaces
                // the previous selection notification.
                mNotificationManager.notify(AppConsents.SELECTION_OPENING_NOTIFICATION_ID, notification);
            }
        }
      
    }

}
