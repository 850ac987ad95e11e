/*
 * Sends a one-off conversion event to Adjust. scheduleConversion enqueues a request for this
 * worker, delayed three days and gated on a network connection, and doWork tracks the event and
 * then records a flag in Settings. observeConversionScheduled watches for such requests through
 * their shared tag.
 */
package com.belmerix.launcher3.services

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.home.bible.verse.prayer.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import app.games.AppLogger
import com.belmerix.launcher3.settings.Settings

/**
 * Tracks an Adjust conversion event; scheduled with a three-day initial delay.
 */

@HiltWorker
class AdjustConversionWorker @AssistedInject constructor(
        @Assisted appContext: Context,
        @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Any exception, from tracking or from writing the settings flag, becomes retry, so
     * WorkManager reruns the whole body with backoff; the flag is written only after trackEvent
     * returns.
     */
    override suspend fun doWork() = kotlin.runCatching {
        AppLogger.info("doWork: logging conversion event")
        Adjust.trackEvent(AdjustEvent(applicationContext.getString(R.string.launcher_conversion_id)))
        Settings.getInstance(applicationContext).set("launcher.adjust_conversion", true)
        ListenableWorker.Result.success()
    }.getOrElse { ListenableWorker.Result.retry() }

    companion object {

        @JvmStatic
        fun scheduleConversion(context: Context) {
            AppLogger.info("scheduleConversion: ")
            // Each call enqueues a new, non-unique request, so two calls schedule two conversions;
            // the tag is the only link to observeConversionScheduled.
            val workRequest = OneTimeWorkRequest.Builder(AdjustConversionWorker::class.java)
                .addTag("AdjustEventScheduler")
                .setInitialDelay(3, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresStorageNotLow(false)
                    .setRequiresBatteryNotLow(false)
                    .setRequiresCharging(false)
                    .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setRequiresDeviceIdle(false) }
                    .build())
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }

        /**
         * This is true whenever WorkManager still holds any work with this tag, in any state
         * including finished, until its records are pruned.
         */
        @JvmStatic
        fun observeConversionScheduled(context: Context): LiveData<Boolean> = WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData("AdjustEventScheduler").map { it.isNotEmpty() }
    }
}
