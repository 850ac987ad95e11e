/*
 * Runs WeatherService's fetch-current-conditions action directly, with a real location manager and
 * WeatherApis client aimed at a local places server, then reads what it cached. Before each test
 * the last fetch time and units setting are cleared, so the fetch runs and units start at the
 * default. The same place gives 68 in the default units and 20 after choosing metric.
 */
package com.belmerix.launcher3.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.weather.WeatherService
import com.belmerix.weather.api.WeatherApis
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.weather.WeatherPlacesServer

/** The search bar's weather job: current conditions of the device's place, in the units the settings name, kept for the hint. */
@RunWith(RobolectricTestRunner::class)
class WeatherServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() {
        // The server is created lazily on first use here and shared by every test in the class.
        System.setProperty("app.base_url", server.url())
        // Settings is a process-wide singleton: clear what an earlier test kept (the last fetch time holds off a new fetch).
        Settings.getInstance(context).editor.remove("weather.last_fetch_time").remove("pref_weatherUnits").commit()
    }

    @Test
    fun currentConditionsAreKeptInTheDefaultFahrenheit() {
        assertEquals(ListenableWorker.Result.success(), fetch())

        val cached = WeatherService.getCachedWeather(context)!!
        assertEquals("New York", cached.name)
        // 0.01 is the allowed difference between the cached and expected temperature.
        assertEquals(68.0, cached.mainData!!.temp!!, 0.01)
    }

    @Test
    fun metricSettingFetchesCelsius() {
        Settings.getInstance(context).editor.putString("pref_weatherUnits", "metric").commit()

        assertEquals(ListenableWorker.Result.success(), fetch())

        // 68°F is 20°C, so the metric setting changes only the unit of the same reading.
        assertEquals(20.0, WeatherService.getCachedWeather(context)!!.mainData!!.temp!!, 0.01)
    }

    /**
     * A new worker per call; the action string in its input selects which job doWork performs.
     */
    private fun fetch(): ListenableWorker.Result {
        val input = Data.Builder().putString("action", "com.belmerix.launcher3.action.FETCH_CURRENT_CONDITIONS").build()
        val worker = WeatherService(
            context, TestWorkerParameters.of(input),
            LocationManager.getInstance(context, GeolocationService.getInstance(context)), WeatherApis(context)
        )
        // runBlocking keeps the test thread waiting until doWork returns its result.
        return runBlocking { worker.doWork() }
    }

    companion object {
        private val server by lazy { WeatherPlacesServer() }
    }
}
