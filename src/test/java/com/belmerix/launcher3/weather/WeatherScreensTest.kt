package com.belmerix.launcher3.weather

import android.content.Context
import androidx.lifecycle.LiveData
import app.games.PagedResult
import app.games.Resource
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.weather.WeatherPlacesServer

/** The weather screen's view models against the stand-in server (the screens need the DI graph). */
@RunWith(RobolectricTestRunner::class)
class WeatherScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtServer() {
        System.setProperty("app.base_url", server.url())
    }

    @Test
    fun forecastTabGetsThePlaceItsForecastAndTheStorm() {
        val viewModel = WeatherViewModel(context,
            LocationManager.getInstance(context, GeolocationService.getInstance(context)), WeatherApis(context))

        viewModel.refresh()
        val forecast = await(viewModel.forecastData()).getOrThrow()
        val storm = await(viewModel.hurricaneData())

        // Without location permission the place is the network address's: New York.
        assertEquals("New York", viewModel.locationData().value!!.toAddress().locality)
        assertEquals(68.0, forecast.currentData!!.temp!!, 0.01)
        assertEquals(7, forecast.dailyList!!.size)
        assertEquals("Ernesto", storm!!.name)
    }

    @Test
    fun newsTabPagesTheCategorysArticles() {
        val viewModel = BreakingWeatherViewModel(context)

        val first = await(viewModel.getArticles("weather_news", 1)).data!!
        val last = await(viewModel.getArticles("weather_news", 2)).data!!

        assertEquals(listOf("Hurricane season outlook", "Staying safe in a heat wave"), first.results!!.map { it.title })
        assertEquals(2, first.pages)
        assertEquals(listOf(303), last.results!!.map { it.id })
    }

    @Test
    fun unknownNewsCategoryIsAnErrorWithoutData() {
        val resource: Resource<PagedResult<BreakingWeatherArticle>> =
            await(BreakingWeatherViewModel(context).getArticles("no_such_news", 1))

        assertFalse(resource.isSuccess)
        assertEquals(null, resource.data)
    }

    private fun <T> await(data: LiveData<T>): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        data.observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        data.removeObserver(observer)
        return value!!
    }

    companion object {
        private val server by lazy { WeatherPlacesServer() }
    }
}
