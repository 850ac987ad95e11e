/*
 * Runs the clock widget's two workers by hand on a widget placed before each test. The verse
 * worker's update is read back from the widget manager. The weather worker's saved place and its
 * JSON weather are read from PreferencesHelper, and its views are rebuilt with
 * BibleWidgetRenderer. A last test stores a fetch time 10 minutes old and expects the weather
 * worker to skip. The companion server is public and created once, for this class and
 * BibleClockWidgetFromStartTest.
 */
package com.belmerix.launcher3.worker

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.games.PreferencesHelper
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.widget.BibleClockWidgetProvider
import com.belmerix.launcher3.widget.BibleClockWidgetWeatherWorker
import com.belmerix.launcher3.widget.BibleClockWidgetWorker
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.model.CurrentWeather
import com.google.gson.Gson
import common.BibleWidgetRenderer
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

/** The clock widget's two workers fill a placed widget: the verse of the day, and the weather for the saved place. */
@RunWith(RobolectricTestRunner::class)
class BibleClockWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    /**
     * Set again by placeWidget before each test.
     */
    private var widgetId = 0

    @Before
    fun placeWidget() {
        System.setProperty("app.base_url", server.url())
        // The provider queues its workers on update; here they are run by hand, so queued work goes nowhere.
        if (!WorkManager.isInitialized()) {
            // Both executors drop every runnable they receive.
            WorkManager.initialize(context, Configuration.Builder().setExecutor { }.setTaskExecutor { }.build())
        }
        // Each test gets a freshly placed widget and its id.
        widgetId = widgets.createWidget(BibleClockWidgetProvider::class.java, R.layout.appwidget_bible_clock)
    }

    @Test
    fun verseWorkerShowsTheDailyVerseWithItsReference() {
        // The worker runs on the IO dispatcher, and runBlocking waits for its result.
        val result = runBlocking(Dispatchers.IO) {
            // The input names the widget to fill by its id.
            BibleClockWidgetWorker(context, params(Data.Builder().putInt("EXTRA_WIDGET_ID", widgetId).build())).doWork()
        }
        // Drains the main looper, so widget updates posted there are applied before the checks.
        ShadowLooper.idleMainLooper()

        assertEquals(ListenableWorker.Result.success(), result)
        val view = widgets.getViewFor(widgetId)
        assertTrue(text(view, R.id.widget_verse_text).isNotEmpty())
        assertTrue(text(view, R.id.widget_verse_title).isNotEmpty())
    }

    @Test
    fun weatherWorkerCachesTheWeatherForThePlaceThatTheWidgetShows() {
        val result = runWeather()

        assertEquals(ListenableWorker.Result.success(), result)
        // The worker saves the locality it fetched weather for.
        assertEquals("New York", prefs().getString("bible.KEY_LAUNCHER_LOCALITY", null))
        // The cached current weather is stored as JSON and parsed back with Gson.
        val cached = Gson().fromJson(prefs().getString("bible.KEY_WEATHER_CURRENT_WEATHER", null), CurrentWeather::class.java)
        // Robolectric's widget manager drops partial updates, so the worker's weather views are rebuilt here as the provider builds them.
        val views = RemoteViews(context.packageName, R.layout.appwidget_bible_clock)
        BibleWidgetRenderer(context, views, widgetId).bindWeather(cached)
        // Inflating the RemoteViews into a FrameLayout gives real views to read.
        val view = views.apply(context, FrameLayout(context))
        // The server's 68 is shown as "68°", with no conversion.
        assertEquals("68°", text(view, R.id.widget_weather_temp))
        assertEquals("New York", text(view, R.id.widget_weather_place))
    }

    @Test
    fun weatherWorkerSkipsWhileTheLastFetchIsFresh() {
        // A fetch time 10 × 60,000 = 600,000 ms old counts as fresh for the worker.
        prefs().edit().putLong("bible.KEY_WEATHER_FETCH_TIME", System.currentTimeMillis() - 10 * 60_000).commit()

        assertEquals(ListenableWorker.Result.success(), runWeather())
        // No weather was fetched or cached, and the result is still success.
        assertEquals(null, prefs().getString("bible.KEY_WEATHER_CURRENT_WEATHER", null))
    }

    private fun runWeather(): ListenableWorker.Result {
        // Built with empty input data and the same singletons the weather screens use.
        val worker = BibleClockWidgetWeatherWorker(
            context, params(Data.EMPTY),
            LocationManager.getInstance(context, GeolocationService.getInstance(context)),
            WeatherApis(context)
        )
        // The main looper is drained after the work, before the caller checks results.
        return runBlocking { worker.doWork() }.also { ShadowLooper.idleMainLooper() }
    }

    /**
     * The preferences store the weather worker reads and writes.
     */
    private fun prefs() = PreferencesHelper.getInstance(context)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Worker parameters carrying the given input data.
     */
    private fun params(input: Data) = TestWorkerParameters.of(input)

    companion object {
        // one server for the process: the weather client keeps its first base URL (BibleClockWidgetFromStartTest uses it too)
        val server by lazy { WeatherPlacesServer() }
    }
}
