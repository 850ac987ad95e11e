/*
 * Schedules and runs a periodic remote config sync for registered ServerValuesExtension objects.
 * enqueue adds extensions to a process-wide list and queues one unique periodic job. Each doWork
 * run merges the extensions' defaults, applies them, then fetches and activates remote values, and
 * after activation hands the config to every extension's onSuccess. The list lives only in memory,
 * so extensions must be registered in the same process before a run.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.os.Build

import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.tasks.await

import app.games.AppLogger
import app.games.AppUtils
import app.games.logException

@Keep
@HiltWorker
class ServerValuesWorker @AssistedInject constructor(
    @Assisted appContext: Context, @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        /**
         * Unique work name; with the KEEP policy, repeated enqueue calls leave a single scheduled
         * job.
         */
        private const val TAG_SERVER_VALUES = "ServerValues"

        /**
         * Shared by enqueue, registerExtension and every worker run; registration order decides
         * which defaults win on duplicate keys.
         */
        private val sExtensions: MutableList<ServerValuesExtension> = ArrayList()

        @JvmStatic
        fun enqueue(context: Context, vararg extensions: ServerValuesExtension) {
            try {
                if (extensions.isNotEmpty()) {
                    for (it in extensions) {
                        registerExtension(it)
                    }
                }

                // Under KEEP, a job already queued under this name is kept and this request is
                // dropped, though the extensions above are still registered. The job repeats every
                // 4 hours and runs only while a network is connected.
                WorkManager
                    .getInstance(context)
                    .enqueueUniquePeriodicWork(
                        TAG_SERVER_VALUES,
                        ExistingPeriodicWorkPolicy.KEEP,
                        PeriodicWorkRequestBuilder<ServerValuesWorker>(4, TimeUnit.HOURS)
                            .setConstraints(Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .setRequiresCharging(false)
                                .apply {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setRequiresDeviceIdle(
                                        false
                                    )
                                }
                                .build()).build()
                    )
            } catch (t: Exception) {
                // Failures are logged and reported, not rethrown, so callers never see them.
                AppLogger.instance.error("enqueue: error enqueuing server values work, %s", t.message)
                context.logException(throwable = IllegalStateException("error enqueuing server values work", t))
            }
        }

        /**
         * Adds an [extension] to the list of extensions to be used.
         */
        @JvmStatic
        fun registerExtension(extension: ServerValuesExtension) {
            // Duplicates are found with equals, so registering the same instance twice adds it
            // once.
            if (!sExtensions.contains(extension)) {
                sExtensions.add(extension)
            }
        }
    }

    override suspend fun doWork(): Result {
        AppLogger.instance.log("doWork: ")
        // Any exception in this block becomes false through getOrDefault. False yields
        // Result.retry, whether it comes from an error or from fetchAndActivate reporting that
        // nothing was activated.
        return runCatching {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(getDefaultValuesMap()).await()
            // On debuggable builds the minimum fetch interval drops to 15 minutes (900 seconds)
            // and the fetch timeout is 15 seconds.
            if (AppUtils.isDebuggable(applicationContext)) {
                FirebaseRemoteConfig.getInstance()
                    .setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(TimeUnit.MINUTES.toSeconds(15L))
                        .setFetchTimeoutInSeconds(TimeUnit.SECONDS.toSeconds(15L))
                        .build())
            }
            val activated = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
            AppLogger.instance.log("doWork: activated = $activated")
            if (activated) {
                // Extensions are called only when new values were activated.
                sExtensions.forEach { it.onSuccess(FirebaseRemoteConfig.getInstance()) }
                AppLogger.instance.log("doWork: server values updated")
            }
            activated
        }.getOrDefault(false).let { result ->
            if (result) Result.success()
            else Result.retry()
        }
    }

    /**
     * A map to be used as last resort defaults to be used when server values cant be retrieved
     */
    private fun getDefaultValuesMap(): Map<String, Any> = HashMap<String, Any>().apply {
        // Maps are merged in registration order, so when two extensions give the same key, the
        // later one's value wins.
        sExtensions.forEach {
            putAll(it.defaultValues)
        }
    }
}
