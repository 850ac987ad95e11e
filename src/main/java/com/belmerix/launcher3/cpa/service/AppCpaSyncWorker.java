/*
 * Defers an offer sync through WorkManager: enqueue queues one unique request that waits for a
 * random delay and for device conditions, and doWork then passes control to the alarm-based
 * immediate sync.
 */
package com.belmerix.launcher3.cpa.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppCpaSyncWorker extends Worker {
    private static final Random random = new Random();
    public AppCpaSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        // The delay is 0 to 59 minutes, and the request also waits for a network connection, a
        // battery that is not low and storage that is not low.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AppCpaSyncWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(true)
                        .setRequiresStorageNotLow(true)
                        .build())
                .setInitialDelay(random.nextInt(60), TimeUnit.MINUTES)
                .build();
        // REPLACE cancels a pending request of the same name, so calling enqueue again restarts
        // the random delay.
        workManager.enqueueUniqueWork("app_cpa_sync", ExistingWorkPolicy.REPLACE, workRequest);
    }

    @NonNull
    @Override
    public Result doWork() {
        // This only sets the alarm before success is returned, so the result says nothing about
        // whether the sync itself worked.
        AppCpaSyncService.triggerSyncNow(getApplicationContext());
        return Result.success();
    }
}
