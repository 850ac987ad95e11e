/*
 * Wraps a list of WeatherAlert under the JSON key alerts. The list defaults to empty when none is
 * given.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WeatherAlerts(@SerializedName("alerts") @Expose var alerts: List<WeatherAlert> = ArrayList()) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -94
    }
}
