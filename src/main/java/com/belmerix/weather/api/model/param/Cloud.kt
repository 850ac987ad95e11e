/*
 * Wraps the JSON value under the key all as a nullable Double named cloud. hasCloud tells whether
 * it was present, and the static helpers build a new Gson on each call to convert to and from
 * JSON.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cloud (

  @field:SerializedName("all")
  val cloud: Double? = null

): Serializable {

  fun hasCloud(): Boolean = null != cloud

  companion object Static {
    private const val serialVersionUID = -4320251L
    @JvmStatic
    fun fromJson(json:String):Cloud = GsonBuilder().create().fromJson(json, Cloud::class.java)
    @JvmStatic
    fun toJson(pojo:Cloud):String = GsonBuilder().create().toJson(pojo)
    @JvmStatic
    fun toJsonPretty(pojo:Cloud):String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
  }
}
