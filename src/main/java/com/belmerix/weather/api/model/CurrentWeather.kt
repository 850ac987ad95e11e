package com.belmerix.weather.api.model

import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.System
import com.belmerix.weather.api.model.param.Weather
import com.belmerix.weather.api.model.param.Wind
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Current conditions at one place (the `weather/current` body); also cached as JSON by the launcher. */
data class CurrentWeather(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("rain") val rain: Snow? = null,
    @SerializedName("snow") val snow: Snow? = null,
    @SerializedName("coord") val coord: Coord? = null,
    @SerializedName("weather") val weatherList: List<Weather>? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cod") val cod: Int? = null,
    @SerializedName("main") val mainData: Main? = null,
    @SerializedName("clouds") val clouds: Cloud? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("timezone") val timezone: Int? = null,
    @SerializedName("sys") val sys: System? = null,
    @SerializedName("base") val base: String? = null,
    @SerializedName("visibility") val visibility: Int? = null,
    @SerializedName("wind") val wind: Wind? = null
) : Serializable
