/*
 * Tests the weather layer piece by piece against a local WeatherPlacesServer. The checks cover the
 * icon mapper, WeatherViewModel's forecast and storm data, the forecast fragment in a small host
 * activity, the storm map activity, and BreakingWeatherViewModel's paging. Each LiveData result is
 * read through await, which observes it without a lifecycle owner and drains the main looper until
 * a value arrives. The base URL property is set before each test, from a lazy server shared by the
 * class.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import androidx.lifecycle.LiveData
import app.games.PagedResult
import app.games.Resource
import app.games.WeatherIconMapper2
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.weather.model.BreakingWeatherArticle
import com.belmerix.launcher3.weather.vm.BreakingWeatherViewModel
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import com.belmerix.weather.api.WeatherApis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmerix.launcher3.settings.Settings
import org.robolectric.Robolectric
import android.widget.TextView
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.weather.WeatherPlacesServer

/** The weather screen's view models against the stand-in server (the screens need the DI graph). */
@RunWith(RobolectricTestRunner::class)
class WeatherScreensTest {
    /**
     * The application context is used for settings, singletons and both view models.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() {
        // Set before each test builds its WeatherApis, which reads the base URL.
        System.setProperty("app.base_url", server.url())
    }

    @Test
    fun fewCloudsByDayGetTheDayIconAndByNightTheNightIcon() {
        // The same condition code 801 maps to the day or the night drawable only by the "d" or "n"
        // ending of the icon code.
        assertEquals(R.drawable.ic_weather_partly_cloudy_day, WeatherIconMapper2.getIconResource(801, "02d"))
        assertEquals(R.drawable.ic_weather_partly_cloudy_night, WeatherIconMapper2.getIconResource(801, "02n"))
    }

    @Test
    fun forecastTabGetsThePlaceItsForecastAndTheStorm() {
        // Built directly from the location and API singletons, with no DI graph.
        val viewModel = WeatherViewModel(context,
            LocationManager.getInstance(context, GeolocationService.getInstance(context)), WeatherApis(context))

        viewModel.refresh()
        // Waits for the first non-null forecast. getOrThrow fails the test if that result is a
        // failure.
        val forecast = await(viewModel.forecastData()).getOrThrow()
        val storm = await(viewModel.hurricaneData())

        // Without location permission the place is the network address's: New York.
        assertEquals("New York", viewModel.locationData().value!!.toAddress().locality)
        assertEquals(68.0, forecast.currentData!!.temp!!, 0.01)
        // The daily list holds seven entries.
        assertEquals(7, forecast.dailyList!!.size)
        assertEquals("Ernesto", storm!!.name)
    }

    /** Hosts the forecast page with the view model the DI graph would give the weather screen. */
    class ForecastHost : AppCompatActivity() {
        /**
         * The theme is set before super.onCreate, so the fragment's Material views inflate with a
         * Material theme.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        /**
         * modelClass is ignored: every request through this factory gets a new WeatherViewModel
         * built from the same parts as in forecastTabGetsThePlaceItsForecastAndTheStorm.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WeatherViewModel(this@ForecastHost,
                LocationManager.getInstance(this@ForecastHost, GeolocationService.getInstance(this@ForecastHost)),
                WeatherApis(this@ForecastHost)) as T
        }
    }

    @Test
    fun forecastPageShowsCelsiusWhenTheSettingSaysSo() {
        // Written before the fragment is added, so its first drawing uses Celsius.
        Settings.getInstance(context).putBooleanSync("pref_useCelsius", true)
        val host = Robolectric.buildActivity(ForecastHost::class.java).setup().get()
        // commitNow adds the fragment at once, so its views can be found right away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WeatherForecastFragment()).commitNow()

        // Goes through the host's factory above. The refresh is called on the host-scoped
        // instance.
        ViewModelProvider(host)[WeatherViewModel::class.java].refresh()
        val temperature = host.findViewById<TextView>(R.id.currently_temperature)
        // Polls for up to 10 seconds while the temperature text is still empty.
        val deadline = System.currentTimeMillis() + 10_000
        while (temperature.text.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        // New York's 68 °F, shown as 20 °C.
        assertEquals("20", temperature.text.toString())
        assertEquals("°C", host.findViewById<TextView>(R.id.currently_temperature_symbol).text.toString())
        assertEquals("New York, New York", host.findViewById<TextView>(R.id.currently_title).text.toString())
        // Puts the default unit back for tests that run later in this JVM.
        Settings.getInstance(context).putBooleanSync("pref_useCelsius", false)
    }

    @Test
    fun stormMapShowsTheStandInStormsDetails() {
        // Reporting is set up before the API call and the activity that follow.
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // Takes the first storm of the response body. A null body fails the test at !!.
        val storm = runBlocking { WeatherApis(context).getHurricaneInfo(true, 2026) }.body()!!.hurricanes[0]

        // The storm travels to the map screen in its creation intent.
        val activity = Robolectric.buildActivity(HurricaneMapActivity::class.java,
            HurricaneMapActivity.createIntent(context, storm)).setup().get()

        assertEquals("Hurricane Ernesto", activity.findViewById<TextView>(R.id.storm_name).text.toString())
        assertEquals("104 MPH", activity.findViewById<TextView>(R.id.max_wind).text.toString())
        // The activity stays open with this storm's data.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun newsTabPagesTheCategorysArticles() {
        // One view model serves both page requests.
        val viewModel = BreakingWeatherViewModel(context)

        // Pages 1 and 2 of the same category: the first has two titles and says there are 2 pages,
        // and the last holds the single article 303.
        val first = await(viewModel.getArticles("weather_news", 1)).data!!
        val last = await(viewModel.getArticles("weather_news", 2)).data!!

        assertEquals(listOf("Hurricane season outlook", "Staying safe in a heat wave"), first.results!!.map { it.title })
        assertEquals(2, first.pages)
        assertEquals(listOf(303), last.results!!.map { it.id })
    }

    @Test
    fun unknownNewsCategoryIsAnErrorWithoutData() {
        // An unknown category yields a failed resource with no data, not an exception.
        val resource: Resource<PagedResult<BreakingWeatherArticle>> =
            await(BreakingWeatherViewModel(context).getArticles("no_such_news", 1))

        assertFalse(resource.isSuccess)
        assertEquals(null, resource.data)
    }

    /**
     * observeForever makes the LiveData active without a lifecycle. The observer keeps the latest
     * value in value.
     */
    private fun <T> await(data: LiveData<T>): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        data.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, draining the main looper so posted values are delivered.
        while (value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The observer is removed so the LiveData stops emitting into this test.
        data.removeObserver(observer)
        // If nothing arrived before the deadline, !! throws here.
        return value!!
    }

    companion object {
        /**
         * Lazy: created when pointAtServer first calls url(), then shared by every test in the
         * class.
         */
        private val server by lazy { WeatherPlacesServer() }
    }
}
