/*
 * Models an hourly forecast response that Gson reads from and writes to JSON, mapping each
 * property to the key in its SerializedName annotation. Properties default to null, so keys
 * missing from the JSON stay null. The has methods report which keys arrived, and the companion
 * converts between JSON text and an instance.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.WeatherData
import java.io.Serializable

data class HourlyWeatherForecast(
    @SerializedName(value = "cod")
    var respCode: String? = null,
    @SerializedName(value = "message")
    var message: Double? = null,
    @SerializedName(value = "city")
    var cityData: City? = null,
    @SerializedName(value = "cnt")
    var dataCount: Int? = null,
    @SerializedName(value = "list")
    var dataList: List<WeatherData>? = null
    ): Serializable {

    /**
     * True only when the JSON carried a cod value; every has method below uses this same null
     * check on its own property.
     */
    fun hasRespCode(): Boolean {
        return respCode != null
    }

    fun hasMessage(): Boolean {
        return message != null
    }

    fun hasCityData(): Boolean {
        return cityData != null
    }

    fun hasDataCount(): Boolean {
        return dataCount != null
    }

    fun hasDataList(): Boolean {
        return dataList != null
    }

    companion object Static {
        private const val serialVersionUID = -2659231L

        @JvmStatic
        fun fromJson(json: String): HourlyWeatherForecast {
            // Builds a new Gson on each call; malformed JSON makes Gson throw instead of returning
            // a partly filled object.
            return GsonBuilder().create().fromJson(json, HourlyWeatherForecast::class.java)
        }

        @JvmStatic
        fun toJson(pojo: HourlyWeatherForecast): String {
            // Null properties are left out of the output because this Gson is not set to serialize
            // nulls.
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: HourlyWeatherForecast): String {
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }

}
