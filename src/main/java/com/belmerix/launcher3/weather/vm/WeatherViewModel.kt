/*
 * Loads the device's last known place, a forecast for it and the first listed storm of the current
 * year each time refresh runs, and publishes each through its own LiveData for the weather screen
 * to observe. All three holders are written inside one coroutine on the view model's scope, in the
 * order place, forecast, storm. A missing place or an empty forecast body becomes a failed Result
 * instead of an uncaught exception.
 */
package com.belmerix.launcher3.weather.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.games.AppLogger
import com.belmerix.launcher3.geolocation.LocationResult
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject

/**
 * The weather screen's data: the device's place, its one-call forecast (always in Fahrenheit; the
 * screen converts for the °C setting) and the first active storm of the year.
 */
@HiltViewModel
class WeatherViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : ViewModel() {

    private val location = MutableLiveData<LocationResult?>()
    private val forecast = MutableLiveData<Result<OneCallForecast>>()
    /**
     * Keeps its last storm, because a lookup that finds none or fails leaves the old value in
     * place.
     */
    private val hurricane = MutableLiveData<HurricaneResponse.Hurricane?>()

    fun locationData(): LiveData<LocationResult?> = location
    fun forecastData(): LiveData<Result<OneCallForecast>> = forecast
    fun hurricaneData(): LiveData<HurricaneResponse.Hurricane?> = hurricane

    fun refresh() {
        viewModelScope.launch {
            val place = locationManager.getLastKnownLocation()
            // Set even when null, so the screen learns that no place was found.
            location.value = place
            forecast.value = runCatching {
                // A null place fails the Result with an IOException before any API call is made.
                place ?: throw IOException("location unavailable")
                weatherApis.getOneCallForecast(place.latitude, place.longitude).body()
                    ?: throw IOException("no forecast")
            }
            // A failed storm lookup keeps the forecast; the storm panel just stays hidden.
            runCatching {
                // Only the first storm of the list is kept. A null body or an empty list yields
                // null, which the onSuccess step ignores.
                weatherApis.getHurricaneInfo(true, Calendar.getInstance().get(Calendar.YEAR))
                    .body()?.hurricanes?.firstOrNull()
            }.onSuccess { storm -> storm?.let { hurricane.value = it } }
                .onFailure { AppLogger.error("refresh: hurricanes, ${it.message}") }
        }
    }
}
