package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The `weather/onecall` body: current, minutely, hourly and daily forecasts of one place. */
data class OneCallForecast(
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("timezone_offset") val timezoneOffset: Int? = null,
    @SerializedName("current") val currentData: DataPoint? = null,
    @SerializedName("minutely") val minutelyList: List<MinutelyData>? = null,
    @SerializedName("hourly") val hourlyList: List<DataPoint>? = null,
    @SerializedName("daily") val dailyList: List<DailyData>? = null
) : Serializable
