/*
 * Holds one city record that Gson fills from JSON, mapping each key to a nullable property that
 * stays null when the key is absent. The nested coord object becomes a Coord. Callers test for
 * presence with the has methods and convert through the companion's static JSON helpers.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class City (

  @field:SerializedName("id")
  val id: Int? = null,

  @field:SerializedName("name")
  val name: String? = null,

  @field:SerializedName("coord")
  val coordData: Coord? = null,

  @field:SerializedName("country")
  val countryCode: String? = null,

  @field:SerializedName("population")
  val population: Long? = null,

  @field:SerializedName("timezone")
  val timezone: Long? = null,

  @field:SerializedName("sunrise")
  val sunrise: Long? = null,

  @field:SerializedName("sunset")
  val sunset: Long? = null

): Serializable {

  /**
   * Each has method reports only whether Gson filled that field, so callers check it before
   * unwrapping the value.
   */
  fun hasCoordData(): Boolean = null != coordData
  fun hasCountryCode(): Boolean = null != countryCode
  fun hasId(): Boolean = null != id
  fun hasName(): Boolean = null != name
  fun hasPopulation(): Boolean = null != population
  fun hasSunrise(): Boolean = null != sunrise
  fun hasSunset(): Boolean = null != sunset
  fun hasTimezone(): Boolean = null != timezone

  companion object Static {
    /**
     * Fixed for Java serialization, so changing it makes previously serialized instances
     * unreadable.
     */
    private const val serialVersionUID = -2094811L
    @JvmStatic
    fun fromJson(json:String):City = GsonBuilder().create().fromJson(json, City::class.java)
    @JvmStatic
    fun toJson(pojo:City):String = GsonBuilder().create().toJson(pojo)
    @JvmStatic
    fun toJsonPretty(pojo:City):String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
  }
}
