/*
 * Background worker that schedules and then delivers the app's notification triggers through
 * WorkManager. The daily verse and streak reminders are one-time requests set for a clock time,
 * and reading plans are periodic requests, one per plan, under a unique name. Each request carries
 * an action string in its input data. When the work runs, doWork reads that string and sends a
 * broadcast to the matching receiver. All scheduling clears every device constraint so the work is
 * not held back by charging, network, battery or storage state.
 */
package com.belmerix.launcher3.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.receiver.BibleEnticeUserReceiver;
import com.belmerix.launcher3.receiver.BibleStreakReceiver;
import com.belmerix.launcher3.receiver.ReadingPlanNotifReceiver;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BibleNotificationWorker extends Worker {

    public BibleNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Uses the 12-hour HOUR field with AM_PM. Calendar is lenient by default, so a negative minute
     * rolls back: hour 8, minute -5, AM gives 7:55 AM.
     */
    private static void scheduleEnticement(Context context, int hour, int min, int amPm, String action) {
        new StringBuilder().append("scheduleEnticement: hour = [").append(hour).append("], minutes = [").append(min)
                .append("], amPm = [").append(amPm).append("], action = [").append(action).append("]");

        Calendar currentDate = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();
        targetDate.set(Calendar.HOUR, hour);
        targetDate.set(Calendar.MINUTE, min);
        targetDate.set(Calendar.SECOND, 0);
        targetDate.set(Calendar.MILLISECOND, 0);
        targetDate.set(Calendar.AM_PM, amPm);

        long diff = targetDate.getTimeInMillis() - currentDate.getTimeInMillis();

        // If the time has already passed today, schedule it for the next day.
        if (diff < 0) {
            targetDate.add(Calendar.DATE, 1);
            diff = targetDate.getTimeInMillis() - currentDate.getTimeInMillis();
        }

        Constraints.Builder constraintBuilder = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false);
        // The device-idle constraint only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraintBuilder = constraintBuilder.setRequiresDeviceIdle(false);
        }

        // A one-time request fires once; nothing in this method schedules it again after it runs.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(BibleNotificationWorker.class)
                .addTag(action)
                .setConstraints(constraintBuilder.build())
                .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder()
                        .putString("androidx.browser.trusted.sharing.KEY_ACTION", action)
                        .build())
                .build();

        try {
            // Cancelling every request with this tag first leaves at most one pending request per
            // action.
            WorkManager.getInstance(context).cancelAllWorkByTag(action);
            WorkManager.getInstance(context).enqueue(workRequest);
        } catch (Exception e) {
            // Scheduling failures are recorded and not thrown, so callers never see them.
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalStateException("bible daily verse notification", e)
            );
        }
    }

    public static void scheduleEnticementPlan(Context context,
                                              int hourOfDay,
                                              int minutes,
                                              String id,
                                              int planId,
                                              String planTitle,
                                              long interval,
                                              TimeUnit timeUnit) {
        new StringBuilder().append("scheduleEnticementPlan: hour = [").append(hourOfDay).append("], minutes = [")
                .append(minutes).append("], , action = [").append(id).append("]");

        Calendar currentDate = Calendar.getInstance();
        Calendar targetDate = Calendar.getInstance();

        // Unlike scheduleEnticement, this uses the 24-hour field, so hourOfDay runs from 0 to 23.
        targetDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        targetDate.set(Calendar.MINUTE, minutes);
        targetDate.set(Calendar.SECOND, 0);
        targetDate.set(Calendar.MILLISECOND, 0);

        // The same name serves as the tag and the unique work name, so cancelReadingPlan can find
        // the work by plan id alone.
        String tag = planWorkName(planId);

        long diff = targetDate.getTimeInMillis() - currentDate.getTimeInMillis();

        // If the time has already passed today, start on the next day.
        if (diff < 0) {
            targetDate.add(Calendar.DATE, 1);
            diff = targetDate.getTimeInMillis() - currentDate.getTimeInMillis();
        }

        Constraints.Builder constraintBuilder = new Constraints.Builder()
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            constraintBuilder = constraintBuilder.setRequiresDeviceIdle(false);
        }

        // WorkManager raises periodic intervals below its 15-minute minimum up to that minimum;
        // the initial delay only places the first run at the target time.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(BibleNotificationWorker.class, interval, timeUnit)
                .addTag(tag)
                .setConstraints(constraintBuilder.build())
                .setInitialDelay(diff, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder()
                        .putString("androidx.browser.trusted.sharing.KEY_ACTION", id)
                        .putInt("data_key_id", planId)
                        .putString("data_key_title", planTitle)
                        .build())
                .build();

        try {
            // REPLACE cancels any existing work under this plan's name, so rescheduling a plan
            // never leaves two copies.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalStateException("bible daily verse notification", e)
            );
        }
    }

    public static void cancelReadingPlan(Context context, int planId) {
        // Relies on planWorkName producing the same name used when the plan was scheduled.
        WorkManager.getInstance(context).cancelUniqueWork(planWorkName(planId));
    }

    public static String planWorkName(int planId) {
        // Example: plan 7 becomes plan_7.
        return "plan_" + planId;
    }

    /**
     * Schedules the daily verse notification around 8am and the streak reminder
     * around 6pm, each shifted by a random offset of up to 15 minutes.
     **/
    public static void scheduleDailyReminders(Context context) {
        Random rand = new Random();
        // nextInt(30) - 15 gives an offset from -15 to +14 minutes, so the verse reminder lands
        // between 7:45 and 8:14 AM.
        scheduleEnticement(context, 8, rand.nextInt(30) - 15, Calendar.AM, "notif_daily_verse");
        // Hour 6 with PM gives an evening reminder between 5:45 and 6:14 PM.
        scheduleEnticement(context, 6, rand.nextInt(30) - 15, Calendar.PM, "notify_streak_reminder");
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("androidx.browser.trusted.sharing.KEY_ACTION");
        // A null or unknown action matches no branch, so nothing is sent and the work still
        // succeeds.
        if ("notif_daily_verse".equals(action)) {
            getApplicationContext().sendBroadcast(new Intent(getApplicationContext(), BibleEnticeUserReceiver.class)
                    .setAction("action_entice_user_bible"));
        } else if ("notify_streak_reminder".equals(action)) {
            getApplicationContext().sendBroadcast(new Intent(getApplicationContext(), BibleStreakReceiver.class)
                    .setAction("action_streak_posted"));
        } else if ("notif_reading_plan".equals(action)) {
            // A missing id reads as 0 and the plan broadcast is skipped.
            int planId = getInputData().getInt("data_key_id", 0);
            String planTitle = getInputData().getString("data_key_title");

            if (planId > 0) {
                getApplicationContext().sendBroadcast(new Intent(getApplicationContext(), ReadingPlanNotifReceiver.class)
                        .setAction("action_reading_plan_posted")
                        .putExtra("extra_plan_id", planId)
                        .putExtra("extra_plan_title", planTitle)
                );
            }
        }
        // Returning success in every case means WorkManager never retries this work.
        return Result.success();
    }
}
