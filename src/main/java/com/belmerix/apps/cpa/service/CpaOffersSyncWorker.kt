/*
 * Schedules and runs an hourly background refresh of CPA offers. enqueueWork registers one
 * uniquely named periodic request that waits for network, battery and storage conditions.
 * WorkManager then builds the worker through Hilt's assisted injection: it supplies the context
 * and parameters, and the offer database and icon cache come from the dependency graph. doWork
 * passes the DAO and icon cache to CpaOffersSyncTask and turns the task's outcome into a
 * WorkManager result.
 */
package com.belmerix.apps.cpa.service

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.games.CpaIconCache as CpaOffersIconCache
import com.belmerix.apps.cpa.config.CpaOffersServerValues
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
@Keep
class CpaOffersSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase,
    private val cpaOffersIconCache: CpaOffersIconCache
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // This is read before the try block, so an exception thrown here is not turned into a
        // retry.
        val isServerValuesSdkEnabled = CpaOffersServerValues.isEnabled(applicationContext)
        // Any failure during the sync schedules a retry.
        return try {
            if (!isServerValuesSdkEnabled) {
                CpaOffersSyncTask(applicationContext, cpaOfferDatabase.cpaOfferDao(), cpaOffersIconCache).run()
            } else {
                CpaOffersSyncTask(applicationContext, cpaOfferDatabase.cpaOfferDao(), cpaOffersIconCache).run()
            }
            Result.success()
        } catch (e: Throwable) {
            // With the backoff set in enqueueWork, the first retry waits about 2 minutes and later
            // retries wait exponentially longer.
            Result.retry()
        }
    }

    companion object {

        private const val SYNC_WORK_NAME = "app_cpa_sync"

        @JvmStatic
        fun enqueueWork(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .setRequiresCharging(false)
                .apply {
                    // setRequiresDeviceIdle exists only from API 23, so older devices skip this
                    // call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setRequiresDeviceIdle(false)
                    }
                }
                .build()

            val request = PeriodicWorkRequest.Builder(CpaOffersSyncWorker::class.java, 1, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInitialDelay(10, TimeUnit.SECONDS)
                .build()

            // REPLACE means a repeated call cancels any pending request under SYNC_WORK_NAME and
            // restarts the schedule, including the 10-second initial delay.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(SYNC_WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request)
        }
    }
}
