/*
 * Refreshes the cached current weather for the clock widget in a background job that needs a
 * network connection. enqueue schedules one uniquely named one-time request. doWork returns early
 * while the stored fetch time is fresh. Otherwise it takes the last known location, picks units
 * from a preference and calls the weather API. A usable response is saved to preferences and
 * pushed to BibleClockWidgetProvider. A missing location or empty body asks for a retry, while any
 * thrown error ends the work as failed.
 */
package com.belmerix.launcher3.widget

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.CurrentWeather
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.games.AppLogger
import app.games.PreferencesHelper
import java.util.concurrent.TimeUnit

@HiltWorker
class BibleClockWidgetWeatherWorker @AssistedInject constructor(
    @param:Assisted appContext: Context,
    @param:Assisted workerParams: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val currentTime = System.currentTimeMillis()
        // 0 means weather was never fetched, which isExpired treats as expired.
        val lastWeatherFetchTime = PreferencesHelper.getInstance(applicationContext).getLong("bible.KEY_WEATHER_FETCH_TIME", 0L)
        if (!isExpired(currentTime, lastWeatherFetchTime)) {
            return Result.success()
        }

        return try {
            val location = locationManager.getLastKnownLocation()
            if (location == null) {
                AppLogger.instance.info("doWork: invalid location")
                // This return leaves doWork directly, and WorkManager reschedules the work using
                // the 30-second exponential backoff set in enqueue.
                return Result.retry()
            }

            // Only the value us, which is also the default when the key is unset, selects imperial
            // units; any other value gives metric.
            val units = if ("us" == PreferencesHelper.getInstance(applicationContext).getString("pref_weatherUnits", "us")) {
                OWM.Unit.IMPERIAL
            } else {
                OWM.Unit.METRIC
            }

            val result = weatherApis.getCurrentWeather(
                location.latitude,
                location.longitude,
                units
            )

            val currentWeather: CurrentWeather? = result.body()
            // A null body leads to a retry and leaves the cached weather untouched.
            if (currentWeather != null) {
                AppLogger.instance.info("doWork: weather response, $currentWeather")
                // The fetch time is stored only here, after a usable response, so failed attempts
                // leave the cache expired and the next run fetches again.
                PreferencesHelper.getInstance(applicationContext).edit()
                    .putString("bible.KEY_LAUNCHER_LOCALITY", location.toAddress().locality)
                    .putString("bible.KEY_WEATHER_CURRENT_WEATHER", Gson().toJson(currentWeather))
                    .putLong("bible.KEY_WEATHER_FETCH_TIME", System.currentTimeMillis())
                    .apply()
                BibleClockWidgetProvider.updateWeather(applicationContext, currentWeather)
                Result.success()
            } else {
                AppLogger.instance.info("doWork: invalid response")
                Result.retry()
            }
        } catch (t: Throwable) {
            // Any exception, whether from the API call or the address lookup, returns failure,
            // which WorkManager does not retry.
            AppLogger.instance.error("doWork: error syncing current conditions, ${t.message}")
            Result.failure()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .setRequiresCharging(false)
                .also { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.setRequiresDeviceIdle(false) }
                .build()
            val jobRequest: WorkRequest = OneTimeWorkRequest.Builder(BibleClockWidgetWeatherWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
            // REPLACE under one fixed name cancels any existing fetch, so at most one weather job
            // exists at a time.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(BibleClockWidgetWeatherWorker::class.java.simpleName, ExistingWorkPolicy.REPLACE, jobRequest as OneTimeWorkRequest)
        }

        // Weather is refreshed when it was never fetched or the last fetch is older than 30 minutes.
        private fun isExpired(currentTimeMillis: Long, lastFetchTime: Long): Boolean {
            if (lastFetchTime == 0L) return true
            // Whole minutes since the last fetch, truncated: 30 min 59 s gives 30 and is still
            // fresh, while 31 min gives 31 and expires; a fetch time in the future gives a
            // negative age and counts as fresh.
            val age = (currentTimeMillis - lastFetchTime) / 60000
            return age > 30L
        }
    }
}
