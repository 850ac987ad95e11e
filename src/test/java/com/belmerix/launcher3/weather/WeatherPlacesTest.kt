/*
 * Tests the weather, storm, current-place and place-search clients against a WeatherPlacesServer
 * whose url() is written to the app.base_url system property before each test. The server lives in
 * the companion object, so every test in the class talks to the same instance. The forecast, storm
 * and location tests call the clients directly inside runBlocking. The place-search tests go
 * through LocationSelectViewModel or PlacesOverlayActivity instead. They drive the Robolectric
 * main looper in a polling loop until results show up or ten seconds pass.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.R
import com.belmerix.launcher3.activity.PlacesOverlayActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import androidx.lifecycle.Observer
import com.belmerix.launcher3.activity.LocationSelectViewModel
import com.belmerix.launcher3.geolocation.LocationResult
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.core.OWM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.weather.WeatherPlacesServer

/** The weather and places clients against the stand-in server (one per test JVM: the clients keep their first base URL). */
@RunWith(RobolectricTestRunner::class)
class WeatherPlacesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() {
        // Reading server here creates it on the first test only, and every later test sets the
        // same URL again.
        System.setProperty("app.base_url", server.url())
    }

    @Test
    fun oneCallForecastBecomesCurrentDailyAndHourlyOfThePlace() = runBlocking {
        // The coordinates are Miami's, so the current weather and the daily forecast's city are
        // both expected to be named Miami.
        val all = WeatherApis(context).getAll(25.77, -80.19)

        assertEquals("Miami", all.currentWeather!!.name)
        assertEquals(86.0, all.currentWeather!!.mainData!!.temp!!, 0.01)
        assertEquals(7, all.dailyWeatherForecast!!.dataCount)
        assertEquals(24, all.hourlyWeatherForecast!!.dataList!!.size)
        assertEquals("Miami", all.dailyWeatherForecast!!.cityData!!.name)
    }

    @Test
    fun metricUnitGivesCelsius() = runBlocking {
        // This call returns a response wrapper, so body() unwraps it. METRIC gives 20.0 for this
        // place, while getAll gives 86.0 for Miami.
        val current = WeatherApis(context).getCurrentWeather(40.71, -74.0, OWM.Unit.METRIC).body()!!

        assertEquals(20.0, current.mainData!!.temp!!, 0.01)
        assertEquals("clear sky", current.weatherList!![0].moreInfo)
    }

    @Test
    fun stormsComeWithTheirCategory() = runBlocking {
        val storms = WeatherApis(context).getHurricaneInfo(true, 2026).body()!!.hurricanes

        assertEquals(listOf("Ernesto", "Hilda"), storms.map { it.name })
        assertEquals("H2", storms[0].currentPosition!!.details!!.stormCat)
    }

    @Test
    fun withoutLocationPermissionThePlaceComesFromTheNetworkAddress() = runBlocking {
        val manager = LocationManager.getInstance(context, GeolocationService.getInstance(context))

        val place = manager.getLastKnownLocation()!!

        // iplocate gives New York; of the cities near it the most populous is kept.
        assertEquals("New York", place.name)
        assertEquals("New York", place.toAddress().locality)
    }

    @Test
    fun placeSearchSuggestsMatchingCities() {
        val results = search("mia")

        assertEquals(listOf("Miami"), results.map { it.name })
    }

    @Test
    fun placeSearchTypedAgainAfterTheListClearsSuggestsAgain() {
        val screen = Robolectric.buildActivity(PlacesOverlayActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.search_input)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Sets the text, then idles the main looper in 400 ms steps with 20 ms sleeps between
        // them. Text of three or more characters keeps polling until the list has items or ten
        // seconds pass. Shorter text, such as "mi", runs the loop once and reads the count right
        // away.
        fun type(text: String): Int {
            input.setText(text)
            val deadline = System.currentTimeMillis() + 10_000
            do {
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            } while (text.length >= 3 && list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline)
            return list.adapter!!.itemCount
        }

        // Typing "mia", then "mi", then "mia" again expects the counts 1, 0, 1. This checks that
        // the same query, typed again after the list was emptied, fills the list a second time.
        assertEquals(1, type("mia"))
        assertEquals(0, type("mi"))
        assertEquals(1, type("mia"))
    }

    @Test
    fun placeSearchWithNoMatchIsEmpty() {
        assertTrue(search("xyzzy").isEmpty())
    }

    /**
     * A fresh view model is built for each call. observeForever is used because there is no
     * lifecycle owner here. The loop stops at the first emitted Result or after ten seconds. If
     * nothing arrives, result!! throws. getOrThrow rethrows a failed search.
     */
    private fun search(query: String): List<LocationResult> {
        val viewModel = LocationSelectViewModel(GeolocationService.getInstance(context))
        var result: Result<List<LocationResult>>? = null
        val observer = Observer<Result<List<LocationResult>>> { result = it }
        viewModel.suggestions.observeForever(observer)
        viewModel.setQuery(query)
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        viewModel.suggestions.removeObserver(observer)
        return result!!.getOrThrow()
    }

    companion object {
        /**
         * The lazy delegate creates the server on first use and keeps it for the rest of the
         * class.
         */
        private val server by lazy { WeatherPlacesServer() }
    }
}
