/*
 * Holds one day's forecast as Gson parses it from JSON, with every field nullable so that a key
 * missing from the JSON leaves its field null. The has* checks tell callers which values arrived,
 * dateTime turns the dt seconds into a Date, and the companion converts instances to and from
 * JSON. Serializable lets whole instances travel through Java serialization.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.FeelsLike
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.Weather
import java.io.Serializable
import java.util.Date

data class DailyData(
        @SerializedName("dt") val dt: Int? = null,
        @SerializedName("sunrise") val sunrise: Long? = null,
        @SerializedName("sunset") val sunset: Long? = null,
        @SerializedName("moonrise") val moonrise: Long? = null,
        @SerializedName("moonset") val moonset: Long? = null,
        @SerializedName("moon_phase") val moonPhase: Double? = null,
        @SerializedName("temp") val tempData: Temp? = null,
        @SerializedName("feels_like") val feelsLikeData: FeelsLike? = null,
        @SerializedName("pressure") val pressure: Double? = null,
        @SerializedName("humidity") val humidity: Double? = null,
        @SerializedName("dew_point") val dewPoint: Double? = null,
        @SerializedName("uvi") val uvi: Double? = null,
        @SerializedName("clouds") val clouds: Double? = null,
        @SerializedName("visibility") val visibility: Int? = null,
        @SerializedName("wind_speed") val windSpeed: Double? = null,
        @SerializedName("wind_deg") val windDegree: Double? = null,
        @SerializedName("wind_gust") val windGust: Double? = null,
        @SerializedName("pop") val precipitationProbability: Double? = null,
        @SerializedName("rain") val rain: Double? = null,
        @SerializedName("snow") val snow: Double? = null,
        @SerializedName("weather") val weatherList: List<Weather>? = null
) : Serializable {
    fun hasClouds(): Boolean = clouds != null

    /**
     * dateTime is null exactly when dt is null, so this always agrees with hasDt.
     */
    fun hasDateTime(): Boolean = dateTime != null

    fun hasDewPoint(): Boolean = dewPoint != null

    fun hasDt(): Boolean = dt != null

    fun hasFeelsLikeData(): Boolean = feelsLikeData != null

    fun hasHumidity(): Boolean = humidity != null

    fun hasMoonPhase(): Boolean = moonPhase != null

    fun hasMoonrise(): Boolean = moonrise != null

    fun hasMoonset(): Boolean = moonset != null

    fun hasPrecipitationProbability(): Boolean = precipitationProbability != null

    fun hasPressure(): Boolean = pressure != null

    fun hasRain(): Boolean = rain != null

    fun hasSnow(): Boolean = snow != null

    fun hasSunrise(): Boolean = sunrise != null

    fun hasSunset(): Boolean = sunset != null

    fun hasTempData(): Boolean = tempData != null

    fun hasUvi(): Boolean = uvi != null

    fun hasVisibility(): Boolean = visibility != null

    fun hasWeatherList(): Boolean = weatherList != null

    fun hasWindDegree(): Boolean = windDegree != null

    fun hasWindGust(): Boolean = windGust != null

    fun hasWindSpeed(): Boolean = windSpeed != null

    val dateTime: Date?
        get() {
            // dt holds seconds since the epoch, while Date wants milliseconds. Multiplying by
            // 1000L widens to Long before the product forms, so 1700000000 becomes 1700000000000
            // with no Int overflow.
            if (dt != null) return Date(dt * 1000L)
            return null
        }

    companion object Static {
        /**
         * Java serialization checks this value, so changing it makes instances serialized earlier
         * fail to deserialize.
         */
        private const val serialVersionUID = -10712L
        @JvmStatic
        fun fromJson(json: String): DailyData = GsonBuilder().create().fromJson(json, DailyData::class.java)
        @JvmStatic
        fun toJson(pojo: DailyData): String = GsonBuilder().create().toJson(pojo)
        @JvmStatic
        fun toJsonPretty(pojo: DailyData): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
    }
}
