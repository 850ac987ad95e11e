package com.belmerix.weather.api.model.param

import com.belmerix.weather.api.model.Main
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One entry of the hourly forecast list. */
data class WeatherData(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("main") val main: Main? = null,
    @SerializedName("temp") val temp: Temp? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weatherList: List<Weather>? = null,
    @SerializedName("clouds") val cloud: Cloud? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("rain") val rain: Snow? = null,
    @SerializedName("snow") val snow: Snow? = null,
    @SerializedName("pop") val pop: Double? = null,
    @SerializedName("wind") val wind: Wind? = null,
    @SerializedName("sys") val sys: System? = null,
    @SerializedName("visibility") val visibility: Int? = null
) : Serializable
