package com.belmerix.weather.api.model

import com.belmerix.weather.api.model.param.Snow
import com.belmerix.weather.api.model.param.Weather
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/** One point of the one-call forecast: the current block and each hourly entry. Rain has snow's 1h/3h shape. */
data class DataPoint(
    @SerializedName("dt") val dt: Int? = null,
    @SerializedName("sunrise") val sunrise: Long? = null,
    @SerializedName("sunset") val sunset: Long? = null,
    @SerializedName("temp") val temp: Double? = null,
    @SerializedName("feels_like") val feelsLike: Double? = null,
    @SerializedName("pressure") val pressure: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("clouds") val clouds: Double? = null,
    @SerializedName("uvi") val uvi: Double? = null,
    @SerializedName("visibility") val visibility: Int? = null,
    @SerializedName("wind_speed") val windSpeed: Double? = null,
    @SerializedName("wind_deg") val windDegree: Double? = null,
    @SerializedName("wind_gust") val windGust: Double? = null,
    @SerializedName("pop") val precipitationProbability: Double? = null,
    @SerializedName("rain") val rainData: Snow? = null,
    @SerializedName("snow") val snowData: Snow? = null,
    @SerializedName("weather") val weatherList: List<Weather>? = null
) : Serializable {
    /** dt (epoch seconds) as a date; null when dt is. */
    val dateTime: Date?
        get() = dt?.let { Date(it * 1000L) }
}
