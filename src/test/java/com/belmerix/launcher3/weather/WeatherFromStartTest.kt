/*
 * Goes from home through More to the weather screen with the Celsius setting on, and checks the
 * temperature, unit symbol and place title. The server lives in a lazy companion property, so it
 * starts on the first url() call and is shared by every test in the class. The setting is reset to
 * false after each test.
 */
package com.belmerix.launcher3.weather

import android.widget.TextView
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.settings.Settings
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.weather.WeatherPlacesServer

/** From the start: home, all apps, More, weather; the forecast of the device's place in the unit the settings give. */
@RunWith(RobolectricTestRunner::class)
class WeatherFromStartTest {

    /**
     * Reading server.url() here first creates the shared server, before providers start and read
     * the property.
     */
    @Before
    fun startProcess() {
        System.setProperty("app.base_url", server.url())
        AppStart.createProviders()
    }

    @After
    fun closeActivities() {
        AppStart.close()
        // The Celsius flag is written back to false synchronously, so later tests start with the
        // default unit.
        Settings.getInstance(RuntimeEnvironment.getApplication()).putBooleanSync("pref_useCelsius", false)
    }

    @Test
    fun weatherFromMoreShowsTheForecastOfThePlaceInCelsius() {
        // Written synchronously before the screen opens, so the first forecast is drawn in
        // Celsius.
        Settings.getInstance(RuntimeEnvironment.getApplication()).putBooleanSync("pref_useCelsius", true)
        val weather = FromStart.openFromMore(FromStart.returningHome(), "weather")

        assertEquals(WeatherActivity::class.java, weather.javaClass)
        // A lambda reads the view again on every call. orEmpty turns a missing view or text into
        // "", so the wait below keeps going.
        val temperature = { weather.findViewById<TextView>(R.id.currently_temperature)?.text?.toString().orEmpty() }
        FromStart.idleUntil { temperature().isNotEmpty() }
        // Without location permission the place is the network address's: New York, 68 °F shown as 20 °C.
        assertEquals("20", temperature())
        assertEquals("°C", weather.findViewById<TextView>(R.id.currently_temperature_symbol).text.toString())
        assertEquals("New York, New York", weather.findViewById<TextView>(R.id.currently_title).text.toString())
    }

    companion object {
        /**
         * Lazy, so one server per class load, created on first use and never stopped here.
         */
        private val server by lazy { WeatherPlacesServer() }
    }
}
