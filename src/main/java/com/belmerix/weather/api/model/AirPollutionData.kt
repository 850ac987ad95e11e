/*
 * Models an air-pollution JSON payload with Gson field names and converts it to and from JSON text
 * through the companion's static helpers, whose names Java callers can also use.
 */
package com.belmerix.weather.api.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin adds a no-argument constructor and keys missing from
 * the JSON stay null.
 */
data class AirPollutionData (
  @SerializedName(value = "coord")
  val coord: Coord? = null,

  @SerializedName(value = "list")
  val list: List<Reading>? = null

) : Serializable {

  data class Coord (
    @SerializedName(value = "lat")
    val lat: Double,

    @SerializedName(value = "lon")
    val lon: Double
  ) : Serializable

  data class Reading (
    @SerializedName(value = "main")
    val main: Main,

    @SerializedName(value = "components")
    val components: Map<String, Double>,

    @SerializedName(value = "dt")
    val dt: Long
  ) : Serializable

  data class Main (
    /**
     * Air Quality Index.
     */
    @SerializedName(value = "aqi")
    val aqi: Long
  ) : Serializable


  companion object Static {
    private const val serialVersionUID = -83L

    /**
     * Each call builds a fresh Gson instance, and malformed input makes Gson throw instead of
     * returning null.
     */
    @JvmStatic
    fun fromJson(json: String): AirPollutionData = GsonBuilder().create().fromJson(json, AirPollutionData::class.java)
    @JvmStatic
    fun toJson(pojo: AirPollutionData): String = GsonBuilder().create().toJson(pojo)
    /**
     * Unlike toJson, this output adds line breaks and indentation.
     */
    @JvmStatic
    fun toJsonPretty(pojo: AirPollutionData): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
  }
}
