/*
 * Holds one weather alert as Gson reads and writes it: each @SerializedName gives the JSON key and
 * @Expose keeps the field when Gson is set to include only exposed fields. Date fields are Longs
 * that default to 0, text fields are nullable, and the zone and multi-polygon lists start empty.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only id is required; every other parameter has a default, so a record can be built from id
 * alone.
 */
data class WeatherAlert(
    @SerializedName("id")
    @Expose
    var id: String,

    @SerializedName("dateSent")
    @Expose
    var dateSent: Long = 0,

    @SerializedName("dateEffective")
    @Expose
    var dateEffective: Long = 0,

    @SerializedName("dateOnset")
    @Expose
    var dateOnset: Long = 0,

    @SerializedName("dateExpires")
    @Expose
    var dateExpires: Long = 0,

    @SerializedName("areaDescription")
    @Expose
    var areaDescription: String? = null,

    @SerializedName("severity")
    @Expose
    var severity: String? = null,

    @SerializedName("certainty")
    @Expose
    var certainty: String? = null,

    @SerializedName("urgency")
    @Expose
    var urgency: String? = null,

    @SerializedName("senderName")
    @Expose
    var senderName: String? = null,

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("instruction")
    @Expose
    var instruction: String? = null,

    @SerializedName("response")
    @Expose
    var response: String? = null,

    @SerializedName("event")
    @Expose
    var event: String? = null,

    @SerializedName("headline")
    @Expose
    var headline: String? = null,

    @SerializedName("nwsHeadline")
    @Expose
    var nwsHeadline: List<String>? = null,

    @SerializedName("polygon")
    @Expose
    var polygon: List<List<Double?>>? = null,

    @SerializedName("multiPolygon")
    @Expose
    var multiPolygon: List<List<List<Double?>>> = ArrayList(),

    @SerializedName("affectedZoneIDs")
    @Expose
    var affectedZoneIDs: List<AffectedZoneID> = ArrayList()
) : Serializable {

    // Takes an Int and widens it with toLong, so 3600 is stored as 3600L. The property's own
    // setter still takes a Long.
    fun setDateExpires(dateExpires: Int) {
        this.dateExpires = dateExpires.toLong()
    }

    // Each entry pairs a zone type with its id, and both are required.
    data class AffectedZoneID(

        @SerializedName("type")
        @Expose
        var type: String,

        @SerializedName("id")
        @Expose
        var id: String
    ) : Serializable {

        companion object {
            /**
             * A fixed serialVersionUID means Java deserialization checks against this value
             * instead of one computed from the class shape.
             */
            private const val serialVersionUID: Long = -30
        }
    }

    companion object {
        private const val serialVersionUID: Long = -57
    }
}
