package com.belmerix.weather.api.model

import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.ForecastData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The `weather/forecast/daily` body, shaped like the hourly and minutely forecasts. */
data class DailyWeatherForecast(
    @SerializedName("cod") var respCode: String? = null,
    @SerializedName("message") var message: Double? = null,
    @SerializedName("city") var cityData: City? = null,
    @SerializedName("cnt") var dataCount: Int? = null,
    @SerializedName("list") var dataList: List<ForecastData>? = null
) : Serializable
