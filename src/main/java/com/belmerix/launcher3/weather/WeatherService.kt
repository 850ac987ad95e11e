/*
 * Runs a background job that fetches current weather for the last known location, caches it as
 * JSON in settings together with a fetch timestamp, and lets other code read that cache.
 * enqueueFetch schedules a single named job that needs a network connection and carries the fetch
 * action as input. doWork checks that action and a five-minute rate limit against the stored
 * timestamp before calling the API. A successful fetch writes the JSON and the timestamp in the
 * same edit, so the cached value and the rate limit move forward together.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.games.Analytics
import app.games.AppLogger
import com.belmerix.launcher3.settings.Settings
import app.games.UnitPreferences
import com.google.gson.Gson
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.model.CurrentWeather
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

@HiltWorker
class WeatherService @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val PREF_CURRENT_WEATHER = "weather.current_weather"
        private const val PREF_LAST_FETCH_TIME = "weather.last_fetch_time"

        /**
         * Minimum minutes between fetches, compared against the stored last fetch time in
         * isFetchDue.
         */
        private const val CURRENT_RATE_LIMIT = 5L

        private const val ACTION_FETCH_CURRENT_CONDITIONS =
            "com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS"

        private const val WORK_NAME = "weather_service"

        /**
         * With KEEP, a call made while a job under the same name is still pending or running
         * leaves that job in place instead of adding a second one. Retry results from the worker
         * wait according to the exponential backoff, which starts at five minutes.
         */
        fun enqueueFetch(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(WeatherService::class.java)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(Data.Builder()
                        .putString("action", ACTION_FETCH_CURRENT_CONDITIONS)
                        .build()
                    )
                    .build()
            )
        }

        /**
         * Returns null when nothing is cached, because Gson returns null for null input, and also
         * when parsing throws, because runCatching turns any failure into null.
         */
        fun getCachedWeather(context: Context): CurrentWeather? {
            return runCatching {
                val json =
                    Settings.getInstance(context).getString(
                        PREF_CURRENT_WEATHER,
                        null
                    )
                Gson().fromJson(json, CurrentWeather::class.java)
            }.getOrNull()
        }

        /**
         * True only for the timestamp key, which is written on each successful fetch in the same
         * edit as the cached weather JSON.
         */
        fun isLastFetchTimeKey(key: String): Boolean {
            return PREF_LAST_FETCH_TIME == key
        }
    }


    override suspend fun doWork(): Result {
        try {
            val action = inputData.getString("action")
            AppLogger.logger.log("doWork: action = [$action]")
            when (action) {
                ACTION_FETCH_CURRENT_CONDITIONS -> {
                    // Skips the network call when the last successful fetch is under five minutes
                    // old; the job still ends with success in that case.
                    if (isFetchDue()) {
                        return fetchCurrentConditions()
                    }
                    AppLogger.logger.log("doWork: skip fetch, rate limit")
                }

                else -> {
                    // Ignore.
                }
            }
        } catch (e: Exception) {
            // Any exception, including cancellation, ends the job as a failure with no retry; only
            // errors other than cancellation are sent to analytics.
            AppLogger.logger.log("doWork: weather service error, ${e.message}")
            if (e !is CancellationException) {
                Analytics.recordError(applicationContext, "weather_update_error", e)
            }
            return Result.failure()
        }
        return Result.success()
    }

    private fun isFetchDue(): Boolean {
        // A default of 0 makes the elapsed time very large when no fetch has been recorded, so the
        // first run is always due. For example, a last fetch 270000 ms ago is below the 300000 ms
        // limit, so no fetch is due.
        val lastFetchTime =
            Settings.getInstance(applicationContext).getLong(PREF_LAST_FETCH_TIME, 0L)
        return (System.currentTimeMillis() - lastFetchTime) >=
            TimeUnit.MINUTES.toMillis(CURRENT_RATE_LIMIT)
    }

    private suspend fun fetchCurrentConditions(): Result {
        // If no location is known, the job returns retry and the cache stays unchanged.
        val location = locationManager.getLastKnownLocation()
        return location?.let {
            val unit = UnitPreferences.getPreferredUnit(Settings.getInstance(applicationContext))
            val result = weatherApis.getCurrentWeather(
                it.latitude,
                it.longitude,
                unit
            )
            val weather = result.body()
            // A null body returns retry and leaves the existing cache and timestamp as they were.
            return if (weather != null) {
                val json = Gson().toJson(weather)
                // The timestamp is written only here, next to new weather data, so a failed
                // attempt never delays the next fetch.
                Settings.getInstance(applicationContext).editor
                    .putString(PREF_CURRENT_WEATHER, json)
                    .putLong(PREF_LAST_FETCH_TIME, System.currentTimeMillis())
                    .apply()
                Result.success()
            } else {
                AppLogger.logger.log("fetchCurrentConditions: invalid response")
                Result.retry()
            }
        } ?: run {
            AppLogger.logger.log("fetchCurrentConditions: location unavailable")
            Result.retry()
        }
    }
}
