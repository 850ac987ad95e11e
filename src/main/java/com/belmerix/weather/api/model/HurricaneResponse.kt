/*
 * Holds the parsed form of a JSON hurricane feed, with one Kotlin data class per JSON object and
 * Gson filling each property from the key named in its SerializedName annotation rather than from
 * the property name. HurricaneResponse wraps a list of Hurricane records. Each Hurricane links to
 * an optional HurricaneProfile summary, an optional current HurricaneData point, optional track
 * and forecast lists of the same HurricaneData shape, and an optional error cone. Every class here
 * implements HurricaneModel. The nested types are plain nested rather than inner classes, so each
 * can be built without an enclosing HurricaneResponse.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.sql.Timestamp

/**
 * Expose on each property keeps it in play when Gson is built with
 * excludeFieldsWithoutExposeAnnotation; without that setting the annotation has no effect.
 */
data class HurricaneResponse(
    @SerializedName("hurricanes")
    @Expose
    val hurricanes: List<Hurricane>
) : HurricaneModel {
    /**
     * The two fields typed java.sql.Timestamp differ from the Long epoch values used in the nested
     * records, so how they parse depends on how Gson handles that type rather than on plain
     * numbers. The key isActive is also read separately into HurricaneProfile.
     */
    data class Hurricane(
        @SerializedName("id")
        @Expose
        val id: String,
        @SerializedName("name")
        @Expose
        val name: String,
        @SerializedName("lambdaFetchTimestamp")
        @Expose
        val lambdaFetchTimestamp: Timestamp,
        @SerializedName("category")
        @Expose
        val category: String,
        @SerializedName("birthTimestamp")
        @Expose
        val birthTimestamp: Timestamp,
        @SerializedName("profile")
        @Expose
        val profile: HurricaneProfile?,
        @SerializedName("currentPosition")
        @Expose
        val currentPosition: HurricaneData?,
        @SerializedName("track")
        @Expose
        val track: List<HurricaneData>?,
        @SerializedName("forecast")
        @Expose
        val forecast: List<HurricaneData>?,
        @SerializedName("error_cones")
        @Expose
        val errorCones: HurricaneErrorCone?,
        @SerializedName("isActive")
        @Expose
        val isActive: Boolean,
    ) : HurricaneModel

    /**
     * basinOrigin and basinCurrent may be null, while basins, lifespan, windSpeed and pressure are
     * declared required. boundingBox is a flat list of numbers rather than a nested structure.
     */
    data class HurricaneProfile(
        @SerializedName("basinOrigin")
        @Expose
        val basinOrigin: String?,
        @SerializedName("basinCurrent")
        @Expose
        val basinCurrent: String?,
        @SerializedName("basins")
        @Expose
        val basins: List<String>,
        @SerializedName("name")
        @Expose
        val name: String,
        @SerializedName("year")
        @Expose
        val year: Int,
        @SerializedName("event")
        @Expose
        val event: Int,
        @SerializedName("isActive")
        @Expose
        val isActive: Boolean,
        @SerializedName("lifespan")
        @Expose
        val lifespan: HurricaneLifespan,
        @SerializedName("maxStormType")
        @Expose
        val maxStormType: String?,
        @SerializedName("maxStormCat")
        @Expose
        val maxStormCat: String?,
        @SerializedName("windSpeed")
        @Expose
        val windSpeed: HurricaneWindSpeed,
        @SerializedName("pressure")
        @Expose
        val pressure: HurricanePressure,
        @SerializedName("boundingBox")
        @Expose
        val boundingBox: List<Double>,
        @SerializedName("tz")
        @Expose
        val tz: String,
    ) : HurricaneModel

    /**
     * One position of a storm, reused for currentPosition, track and forecast. It carries the time
     * twice, as an optional number and a required ISO string. It also carries the place twice, as
     * the required location geometry and as the optional loc pair, whose long and lat may each be
     * missing.
     */
    data class HurricaneData(
        @SerializedName("location")
        @Expose
        val location: HurricaneLocation,
        @SerializedName("details")
        @Expose
        val details: HurricaneDetails?,
        @SerializedName("timestamp")
        @Expose
        val timestamp: Long?,
        @SerializedName("dateTimeISO")
        @Expose
        val dateTimeISO: String,
        @SerializedName("loc")
        @Expose
        val loc: HurricaneLoc?
    ) : HurricaneModel

    /**
     * coordinates nests three lists: a list of rings, each a list of points, each a list of
     * numbers. This matches the layout of a GeoJSON polygon, with type naming the geometry.
     */
    data class HurricaneErrorCone(
        @SerializedName("type")
        @Expose
        val type: String,
        @SerializedName("coordinates")
        @Expose
        val coordinates: List<List<List<Double>>>,
    ) : HurricaneModel

    /**
     * endTimestamp is nullable while endDateTimeISO is not, so a missing end time can show up only
     * in the numeric field.
     */
    data class HurricaneLifespan(
        @SerializedName("startTimestamp")
        @Expose
        val startTimestamp: Long,
        @SerializedName("startDateTimeISO")
        @Expose
        val startDateTimeISO: String,
        @SerializedName("endTimestamp")
        @Expose
        val endTimestamp: Long?,
        @SerializedName("endDateTimeISO")
        @Expose
        val endDateTimeISO: String
    ) : HurricaneModel

    /**
     * The three maximum speeds are stored as received, not converted from one another. For a 100
     * knot storm they would read about 185 kph and 115 mph.
     */
    data class HurricaneWindSpeed(
        @SerializedName("maxKTS")
        @Expose
        val maxKTS: Double,
        @SerializedName("maxKPH")
        @Expose
        val maxKPH: Double,
        @SerializedName("maxMPH")
        @Expose
        val maxMPH: Double,
        @SerializedName("maxTimestamp")
        @Expose
        val maxTimestamp: Long,
        @SerializedName("maxDateTimeISO")
        @Expose
        val maxDateTimeISO: String
    ) : HurricaneModel

    /**
     * Holds the lowest pressure in millibars and in inches, along with the time it was reached as
     * both a number and an ISO string.
     */
    data class HurricanePressure(
        @SerializedName("minMB")
        @Expose
        val minMB: Double,
        @SerializedName("minIN")
        @Expose
        val minIN: Double,
        @SerializedName("minTimestamp")
        @Expose
        val minTimestamp: Long,
        @SerializedName("minDateTimeISO")
        @Expose
        val minDateTimeISO: String
    ) : HurricaneModel

    /**
     * Unlike the error cone, coordinates here is a single flat list, so it holds one point.
     */
    data class HurricaneLocation(
        @SerializedName("type")
        @Expose
        val type: String,
        @SerializedName("coordinates")
        @Expose
        val coordinates: List<Double>,
    ) : HurricaneModel

    data class HurricaneLoc(
        @SerializedName("long")
        @Expose
        val long: Double?,
        @SerializedName("lat")
        @Expose
        val lat: Double?,
    ) : HurricaneModel

    /**
     * The gust fields are nullable while the sustained wind and pressure fields are not.
     * advisoryNumber is kept as a String, not a number.
     */
    data class HurricaneDetails(
        @SerializedName("basin")
        @Expose
        val basin: String,
        @SerializedName("stormType")
        @Expose
        val stormType: String,
        @SerializedName("stormCat")
        @Expose
        val stormCat: String,
        @SerializedName("stormName")
        @Expose
        val stormName: String,
        @SerializedName("stormShortName")
        @Expose
        val stormShortName: String,
        @SerializedName("advisoryNumber")
        @Expose
        val advisoryNumber: String,
        @SerializedName("movement")
        @Expose
        val movement: HurricaneMovement?,
        @SerializedName("windSpeedKTS")
        @Expose
        val windSpeedKTS: Double,
        @SerializedName("windSpeedKPH")
        @Expose
        val windSpeedKPH: Double,
        @SerializedName("windSpeedMPH")
        @Expose
        val windSpeedMPH: Double,
        @SerializedName("gustSpeedKTS")
        @Expose
        val gustSpeedKTS: Double?,
        @SerializedName("gustSpeedKPH")
        @Expose
        val gustSpeedKPH: Double?,
        @SerializedName("gustSpeedMPH")
        @Expose
        val gustSpeedMPH: Double?,
        @SerializedName("pressureMB")
        @Expose
        val pressureMB: Double,
        @SerializedName("pressureIN")
        @Expose
        val pressureIN: Double,
    ) : HurricaneModel

    /**
     * Gives the heading both as degrees and as a text label, and gives the speed in three units as
     * received.
     */
    data class HurricaneMovement(
        @SerializedName("directionDEG")
        @Expose
        val directionDEG: Double,
        @SerializedName("direction")
        @Expose
        val direction: String,
        @SerializedName("speedKTS")
        @Expose
        val speedKTS: Double,
        @SerializedName("speedKPH")
        @Expose
        val speedKPH: Double,
        @SerializedName("speedMPH")
        @Expose
        val speedMPH: Double,
    ) : HurricaneModel
}
