/*
 * Schedules four repeating wake-up alarms for any non-null broadcast it receives, without checking
 * the action: one each for HelfDayService, QuickDataService, FullDayService and HalfHourService.
 * All four first fire at the current time and then repeat at their interval constants from
 * AppConsents.
 */
package com.telroFen.interview.backgroundtask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telroFen.interview.db.AppConsents;

import java.util.Calendar;

public class RebootReceiver extends BroadcastReceiver {
    private String LOGGING_TAG = "RebootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent!=null){
            Log.d(LOGGING_TAG, "onReceive ()start = RebootReceiver");
            // One Calendar read gives all four alarms the same first trigger, which is now.
            // RTC_WAKEUP counts in wall-clock time and wakes the device.
            Calendar calendar = Calendar.getInstance();

            /********Half Day Service**********/
            Intent halfDayIntent = new Intent(context, HelfDayService.class);
            // Request code and flags are 0 for all four. The PendingIntents differ by target
            // service class, so they don't replace each other, and a repeat broadcast resets the
            // same four alarms instead of adding more.
            PendingIntent halfDayAlarmPendingIntent = PendingIntent.getService(context, 0,
                    halfDayIntent, 0);
            AlarmManager alarmManager=(AlarmManager)context.getSystemService(
                    context.ALARM_SERVICE);
            // Since API 19, setRepeating alarms are inexact, so the system may batch or delay each
            // firing.
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AppConsents.halfDayTimeStamp,
                    halfDayAlarmPendingIntent
            );

            /********quick Data Service**********/
            Intent quickDaIntent = new Intent(context, QuickDataService.class);
            PendingIntent quickDaPendingIntent = PendingIntent.getService(context, 0,
                    quickDaIntent, 0);
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AppConsents.quickDataTimeStamp,
                    quickDaPendingIntent
            );


            /********full Day    Service**********/
            Intent fullDateIntent = new Intent(context, FullDayService.class);
            PendingIntent fullDateAlaramPendingIntent = PendingIntent.getService(context, 0,
                    fullDateIntent, 0);
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AppConsents.oneDayTimeStamp,
                    fullDateAlaramPendingIntent
            );


            /********Half Hour Service**********/
            Intent halfHourIntent = new Intent(context, HalfHourService.class);
            PendingIntent halfHourAlarmPendingIntent = PendingIntent.getService(context, 0,
                    halfHourIntent, 0);
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AppConsents.halfHourTimeStamp,
                    halfHourAlarmPendingIntent
            );

            Log.d(LOGGING_TAG, "onReceive ()end = RebootReceiver");
        }



    }
}
