/*
 * Models a minutely forecast response with the same JSON keys as the hourly one, except that its
 * list holds MinutelyData entries. Gson fills properties by their SerializedName keys, and any key
 * that is absent leaves its null default, which the has methods expose.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.belmerix.weather.api.model.param.City
import java.io.Serializable

data class MinutelyWeatherForecast(
    @SerializedName(value = "cod")
    var respCode: String? = null,
    @SerializedName(value = "message")
    var message: Double? = null,
    @SerializedName(value = "city")
    var cityData: City? = null,
    @SerializedName(value = "cnt")
    var dataCount: Int? = null,
    @SerializedName(value = "list")
    var dataList: List<MinutelyData>? = null): Serializable {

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
        private const val serialVersionUID = -22933L

        @JvmStatic
        fun fromJson(json: String): MinutelyWeatherForecast {
            // Because every parameter has a default, Kotlin emits a no-argument constructor, which
            // Gson calls before setting the fields.
            return GsonBuilder().create().fromJson(json, MinutelyWeatherForecast::class.java)
        }

        @JvmStatic
        fun toJson(pojo: MinutelyWeatherForecast): String {
            return GsonBuilder().create().toJson(pojo)
        }

        @JvmStatic
        fun toJsonPretty(pojo: MinutelyWeatherForecast): String {
            // Produces the same content as toJson, spread over several lines with indentation.
            return GsonBuilder().setPrettyPrinting().create().toJson(pojo)
        }
    }

}
