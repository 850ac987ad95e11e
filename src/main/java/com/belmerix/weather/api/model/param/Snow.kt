/*
 * Holds optional snow volumes read from the JSON keys "1h" and "3h", and converts them to and from
 * JSON with Gson.
 */
package com.belmerix.weather.api.model.param

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Snow(

  @field:SerializedName("1h") val snowVol1h: Double? = null,

  @field:SerializedName("3h") val snowVol3h: Double? = null) : Serializable {

  /**
   * Null means the key was absent.
   */
  fun hasSnowVol1h(): Boolean = snowVol1h != null

  fun hasSnowVol3h(): Boolean = snowVol3h != null

  companion object Static {

    private const val serialVersionUID = -80L

    @kotlin.jvm.JvmStatic
    fun fromJson(json: String): Snow = GsonBuilder().create().fromJson(json, Snow::class.java)

    @kotlin.jvm.JvmStatic
    fun toJson(pojo: Snow): String = GsonBuilder().create().toJson(pojo)

    @kotlin.jvm.JvmStatic
    fun toJsonPretty(pojo: Snow): String = GsonBuilder().setPrettyPrinting().create().toJson(pojo)
  }
}
