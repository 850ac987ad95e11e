/*
 * Holds a latitude and longitude read from the JSON keys lat and lon, either of which stays null
 * when absent.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Coord (

  @field:SerializedName("lat")
  val latitude: Double? = null,

  @field:SerializedName("lon")
  val longitude: Double? = null

): Serializable {

  fun hasLatitude(): Boolean = null != latitude
  fun hasLongitude(): Boolean = null != longitude

  companion object Static {
    private const val serialVersionUID = -15032L
    @JvmStatic
    fun fromJson(json:String):Coord = GsonBuilder().create().fromJson(json, Coord::class.java)
    @JvmStatic
    fun toJson(pojo:Coord):String = GsonBuilder().create().toJson(pojo)
    @JvmStatic
    fun toJsonPretty(pojo:Coord):String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
  }
}
