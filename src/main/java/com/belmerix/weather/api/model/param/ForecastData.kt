package com.belmerix.weather.api.model.param

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One day of the daily forecast list. */
data class ForecastData(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null,
    @SerializedName("temp") val temp: Temp? = null,
    @SerializedName("feels_like") val feelsLike: FeelsLike? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weather: List<Weather>? = null,
    @SerializedName("speed") val speed: Double? = null,
    @SerializedName("deg") val deg: Double? = null,
    @SerializedName("clouds") val clouds: Double? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("rain") val rain: Double? = null,
    @SerializedName("snow") val snow: Double? = null,
    @SerializedName("pop") val pop: Double? = null
) : Serializable
