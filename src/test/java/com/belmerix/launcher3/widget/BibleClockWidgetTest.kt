package com.belmerix.launcher3.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.games.PreferencesHelper
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.WeatherApis
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.weather.WeatherPlacesServer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

/** The clock widget's two workers fill a placed widget: the verse of the day, and the weather for the saved place. */
@RunWith(RobolectricTestRunner::class)
class BibleClockWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private var widgetId = 0

    @Before
    fun placeWidget() {
        System.setProperty("app.base_url", server.url())
        widgetId = widgets.createWidget(BibleClockWidgetProvider::class.java, R.layout.appwidget_bible_clock)
    }

    @Test
    fun verseWorkerShowsTheDailyVerseWithItsReference() {
        val result = runBlocking(Dispatchers.IO) {
            BibleClockWidgetWorker(context, params(Data.Builder().putInt("EXTRA_WIDGET_ID", widgetId).build())).doWork()
        }
        ShadowLooper.idleMainLooper()

        assertEquals(ListenableWorker.Result.success(), result)
        val view = widgets.getViewFor(widgetId)
        assertTrue(text(view, R.id.widget_verse_text).isNotEmpty())
        assertTrue(text(view, R.id.widget_verse_title).isNotEmpty())
    }

    @Test
    fun weatherWorkerShowsTheTemperatureAndPlaceAndCachesThem() {
        val result = runWeather()

        assertEquals(ListenableWorker.Result.success(), result)
        val view = widgets.getViewFor(widgetId)
        assertEquals("68°", text(view, R.id.widget_weather_temp))
        assertEquals("New York", text(view, R.id.widget_weather_place))
        assertTrue(prefs().getString("bible.KEY_WEATHER_CURRENT_WEATHER", null)!!.contains("clear sky"))
    }

    @Test
    fun weatherWorkerSkipsWhileTheLastFetchIsFresh() {
        prefs().edit().putLong("bible.KEY_WEATHER_FETCH_TIME", System.currentTimeMillis() - 10 * 60_000).commit()

        assertEquals(ListenableWorker.Result.success(), runWeather())
        assertEquals(null, prefs().getString("bible.KEY_WEATHER_CURRENT_WEATHER", null))
    }

    private fun runWeather(): ListenableWorker.Result {
        val worker = BibleClockWidgetWeatherWorker(
            context, params(Data.EMPTY),
            LocationManager.getInstance(context, GeolocationService.getInstance(context)),
            WeatherApis(context)
        )
        return runBlocking { worker.doWork() }.also { ShadowLooper.idleMainLooper() }
    }

    private fun prefs() = PreferencesHelper.getInstance(context)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun params(input: Data) = WorkerParameters(
        UUID.randomUUID(), input, Collections.emptyList(), WorkerParameters.RuntimeExtras(),
        0, 0, Executors.newSingleThreadExecutor(), Dispatchers.Default, null, null, null, null
    )

    companion object {
        private val server by lazy { WeatherPlacesServer() }
    }
}
