/*
 * Schedules and handles the offer sync through AlarmManager: the static helpers cancel earlier
 * alarms and set new ones that start this IntentService with the sync action, and onHandleIntent
 * runs the matching task on the service's worker thread. Each PendingIntent is rebuilt with a
 * fixed request code and action, so a later call matches and replaces an alarm set earlier. The
 * immediate and delayed triggers store a force flag in Settings before they schedule.
 */
package com.belmerix.launcher3.cpa.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.settings.Settings;

import java.util.Calendar;
import java.util.Random;

import app.games.AppLogger;

public class AppCpaSyncService extends IntentService {
    private static final String ACTION_APP_CPA_SYNC = "com.belmerix.launcher3.action.APP_CPA_SYNC";
    private static final String ACTION_APP_CPA_CLEAR = "com.belmerix.launcher3.action.APP_CPA_CLEAR";

    public AppCpaSyncService() {
        super("AppCpaSyncService");
    }

    /**
     * Uses the same request code and action on every call, so cancel() matches an alarm set with
     * it; FLAG_ONE_SHOT lets it be sent only once.
     */
    private static PendingIntent clearPendingIntent(Context context) {
        return PendingIntent.getService(context,
                3214,
                new Intent(context, AppCpaSyncService.class).setAction(ACTION_APP_CPA_CLEAR),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent syncPendingIntent(Context context) {
        return PendingIntent.getService(context,
                3213,
                new Intent(context, AppCpaSyncService.class).setAction(ACTION_APP_CPA_SYNC),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Replaces any pending sync or clear alarm with a daily inexact alarm at a random time.
     * Example: nextInt(12) returns 3, giving 10:xx:xx; at 14:00 that time is already past, so the
     * first run moves to tomorrow at 10:xx.
     */
    public static void scheduleRepeatingSync(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(clearPendingIntent(context));
        alarmManager.cancel(syncPendingIntent(context));
        Random random = new Random();
        Calendar trigger = Calendar.getInstance();
        trigger.set(Calendar.HOUR_OF_DAY, 7 + random.nextInt(12)); // 7 AM - 7 PM
        trigger.set(Calendar.MINUTE, random.nextInt(60));
        trigger.set(Calendar.SECOND, random.nextInt(60));
        if (trigger.before(Calendar.getInstance())) {
            trigger.add(Calendar.DAY_OF_MONTH, 1); // schedule for tomorrow
        }
        // RTC does not wake the device, and inexact repeating lets the system shift each delivery,
        // so a run can drift from the chosen time.
        alarmManager.setInexactRepeating(AlarmManager.RTC, trigger.getTimeInMillis(), AlarmManager.INTERVAL_DAY, syncPendingIntent(context));
    }

    /**
     * Cancelling the sync PendingIntent also removes the daily repeating alarm, and set()
     * schedules a single run one second later. No daily run remains until scheduleRepeatingSync is
     * called again.
     */
    public static void triggerSyncNow(Context context) {
        Settings.getInstance(context).putBoolean("force_app_cpas_sync", true);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(clearPendingIntent(context));
        alarmManager.cancel(syncPendingIntent(context));
        Calendar trigger = Calendar.getInstance();
        trigger.add(Calendar.SECOND, 1);
        alarmManager.set(AlarmManager.RTC, trigger.getTimeInMillis(), syncPendingIntent(context));
    }

    public static void triggerSyncDelayed(Context context) {
        Settings.getInstance(context).putBoolean("force_app_cpas_sync", true);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(clearPendingIntent(context));
        alarmManager.cancel(syncPendingIntent(context));
        Calendar trigger = Calendar.getInstance();
        trigger.add(Calendar.SECOND, 15);
        alarmManager.set(AlarmManager.RTC, trigger.getTimeInMillis(), syncPendingIntent(context));
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent gives a null action, which matches neither branch, so nothing runs.
        String action = intent != null ? intent.getAction() : null;
        String logMessage = "onHandleIntent: action = [" + action + "]";
        if (ACTION_APP_CPA_SYNC.equals(action)) {
            try {
                // An exception thrown while the task starts or runs is caught and only its message
                // is logged, so a failing task does not stop the service.
                new OffersSyncTask(this).execute();
            } catch (Exception e) {
                AppLogger.log("onHandleIntent: error syncing cpa offers, %s", e.getMessage());
            }
        } else if (ACTION_APP_CPA_CLEAR.equals(action)){
            try {
                new ClearOffersTask().execute();
            } catch (Exception e) {
                AppLogger.log("onHandleIntent: error clearing cpa offers, %s", e.getMessage());
            }
        }
    }
}
