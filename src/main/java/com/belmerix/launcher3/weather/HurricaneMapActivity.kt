/*
 * Shows one hurricane, passed in as an intent extra, as a text panel plus map overlays. onCreate
 * reads the extra, fills the panel, and then asks the map fragment for its map asynchronously.
 * onMapReady sets padding, UI settings and the info window adapter, then draws the error cone, the
 * past track, the forecast markers and the current-position marker. The hurricane field is the
 * shared state: it is set in onCreate, and a missing extra finishes the activity before the map is
 * ever requested. The companion builds the launching intent under the same extra key that onCreate
 * reads.
 */
package com.belmerix.launcher3.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.games.AppLogger
import app.games.DimenUtil
import app.games.HurricaneUtils
import app.games.ScreenUtils
import app.games.ToastHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.weather.api.model.HurricaneResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class HurricaneMapActivity : FirebaseBaseActivity(), OnMapReadyCallback {
    /**
     * Formats forecast timestamps into marker titles in the device's default locale, giving short
     * weekday, month, day and 12-hour time, such as "Tue, Sep 3, 2:00 PM".
     */
    private val timeFormat = SimpleDateFormat("E, MMM d, h:mm a", Locale.getDefault())
    /**
     * Assigned only in onCreate. A null value finishes the activity there, so the panel and map
     * code read it only after a non-null assignment.
     */
    private var hurricane: HurricaneResponse.Hurricane? = null

    private fun drawHurricaneOverlays(map: GoogleMap) {
        try {
            // The cone fill masks Color.RED (0xFFFF0000) with 0x7FFFFFFF, which gives 0x7FFF0000:
            // the same red at alpha 127, about half opacity, so the map shows through.
            hurricane?.let { hurricane ->
                // Draw error cones
                val polygonOptions = PolygonOptions().fillColor(Color.RED and 0x7FFFFFFF)
                // Only the first ring is used, and each pair is read as longitude then latitude,
                // so a pair [-80.1, 25.7] becomes LatLng(25.7, -80.1).
                hurricane.errorCones?.coordinates?.let { coordinates ->
                    coordinates[0]?.map { coordinates ->
                        polygonOptions.add(LatLng(coordinates[1], coordinates[0]))
                    }
                }
                // With no cone coordinates, no polygon is added.
                if (polygonOptions.points.isNotEmpty()) {
                    map.addPolygon(polygonOptions)
                }

                // Draw past movement
                val trackPolyline = PolylineOptions().color(Color.WHITE)
                // A track point missing lat or long is skipped, so the line joins its neighbours
                // directly.
                hurricane.track?.forEach { track ->
                    track.loc?.let { location ->
                        if (location.lat != null && location.long != null) {
                            trackPolyline.add(LatLng(location.lat!!, location.long!!))
                        }
                    }
                }
                map.addPolyline(trackPolyline)

                // Draw anticipated movement markers
                hurricane.forecast?.forEach { forecast ->
                    if (forecast.loc?.lat != null && forecast.loc?.long != null && forecast.timestamp != null) {
                        // A forecast point gets a marker only when lat, long and timestamp are all
                        // present. The timestamp is in seconds and becomes milliseconds for Date,
                        // so 1700000000 becomes 1700000000000.
                        map.addMarker(
                            MarkerOptions()
                                .position(
                                    LatLng(
                                        forecast.loc?.lat!!,
                                        forecast.loc?.long!!
                                    )
                                )
                                .icon(getStormIcon(forecast.details?.stormCat))
                                .anchor(.5f, .5f)
                                .title(
                                    timeFormat.format(
                                        Date(
                                            TimeUnit.SECONDS.toMillis(
                                                forecast.timestamp!!
                                            )
                                        )
                                    )
                                )
                                .snippet(
                                    buildSnippet(
                                        forecast.details?.stormCat,
                                        forecast.details?.movement?.direction,
                                        forecast.details?.movement?.speedMPH,
                                        forecast.details?.windSpeedMPH
                                    )
                                )
                        )
                    }
                }

                // Draw current position marker
                hurricane.currentPosition?.let { current ->
                    val lat = current.loc?.lat
                    val lng = current.loc?.long
                    // The camera moves only when the current position has both coordinates. Zoom 7
                    // centres it within the padding set in setupMap, which runs first.
                    if (lat != null && lng != null) {
                        val latLng = LatLng(lat, lng)
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7f))
                        map.addMarker(
                            MarkerOptions()
                                .position(latLng)
                                .icon(getStormIcon(current.details?.stormCat))
                                .anchor(.5f, .5f)
                                .title(
                                    if (hurricane.isActive) getString(com.belmerix.common_library.R.string.current_conditions)
                                    else getString(
                                        com.belmerix.common_library.R.string.last_conditions
                                    )
                                )
                                .snippet(
                                    buildSnippet(
                                        current.details?.stormCat,
                                        current.details?.movement?.direction,
                                        current.details?.movement?.speedMPH,
                                        current.details?.windSpeedMPH
                                    )
                                )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Overlays added before a failure stay on the map, and the activity stays open.
            AppLogger.error("Error drawing hurricane data to map: ${e.message}")
        }
    }

    private fun setupMap(map: GoogleMap) {
        try {
            val mapPadding = DimenUtil.dpToPx(12)
            // The bottom padding is 20dp, plus the info panel's height, plus the navigation bar
            // height. This keeps map content and the camera centre above the panel. If the
            // container is missing or not yet laid out, its height counts as 0.
            val drawerOffset = DimenUtil.dpToPx(20) + (findViewById<View>(R.id.hurricane_container)
                ?.height ?: 0)
            map.setPadding(
                mapPadding,
                0,
                0,
                drawerOffset + ScreenUtils.getNavigationBarHeight(resources)
            )
            map.uiSettings.apply {
                isIndoorLevelPickerEnabled = false
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                isCompassEnabled = false
            }
            // getInfoWindow returns a full custom view. Because it is non-null, the map never asks
            // getInfoContents.
            map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View {
                    val view = View.inflate(
                        this@HurricaneMapActivity,
                        R.layout.custom_map_info_window,
                        null
                    )
                    // The layout must contain both android.R.id.title and R.id.snippet as
                    // TextViews, or the assignment throws.
                    view.findViewById<TextView>(android.R.id.title).text = marker.title
                    view.findViewById<TextView>(R.id.snippet).text = marker.snippet
                    return view
                }

                override fun getInfoContents(marker: Marker): View? {
                    return null
                }
            })
        } catch (e: java.lang.Exception) {
            AppLogger.error("Error initializing map: ${e.message}")
            ToastHelper.showToast(this, R.string.toast_an_error_occurred)
            // A setup failure shows a toast and closes the screen.
            finish()
        }
    }

    /**
     * Picks a drawable by storm category and scales it to 100x100 px without filtering. The
     * resource must be a BitmapDrawable, or the cast throws. Inside drawHurricaneOverlays, that
     * exception stops drawing the remaining overlays.
     */
    private fun getStormIcon(stormCat: String?): BitmapDescriptor {
        val drawable: Drawable? =
            ResourcesCompat.getDrawable(resources, HurricaneUtils.getStormIconRes(stormCat), null)
        return BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(
                (drawable as BitmapDrawable).bitmap,
                100,
                100,
                false
            )
        )
    }

    /**
     * The category string is first mapped to a string resource for the storm type. HurricaneUtils
     * then combines that with direction, speed and wind speed.
     */
    private fun buildSnippet(type: String?, direction: String?, speedMPH: Double?, windSpeedMPH: Double?) =
        HurricaneUtils.formatSnippet(getString(HurricaneUtils.getStormType(type)), direction, speedMPH, windSpeedMPH)

    /**
     * The inner lambdas reuse the name conditions for both the position and its details. The
     * movement line truncates the speed, so "NW" at 12.7 reads "NW @ 12 MPH", and missing values
     * leave gaps (" @  MPH"). The pressure uses two decimals, so 29.915 reads "29.92 IN".
     */
    private fun showHurricaneInfo() {
        try {
            hurricane?.let { hurricane ->
                hurricane.currentPosition?.let { conditions ->
                    conditions.details?.let { conditions ->
                        findViewById<TextView>(R.id.storm_name).text = (conditions.stormName)
                        findViewById<TextView>(R.id.movement).text = StringBuilder()
                            .append(conditions.movement?.direction ?: "").append(" @ ")
                            .append(conditions.movement?.speedMPH?.toInt() ?: "")
                            .append(" MPH").toString()
                        findViewById<TextView>(R.id.max_wind).text =
                            "${conditions.windSpeedMPH.toInt()} MPH"
                        findViewById<TextView>(R.id.pressure).text =
                            String.format("%.2f IN", conditions.pressureIN)
                    }
                    // The timestamp is in seconds, times 1000 for milliseconds, and shows relative
                    // to now, for example "2 hours ago". With no timestamp the field is blank.
                    findViewById<TextView>(R.id.timestamp).text = conditions.timestamp?.let {
                        DateUtils.getRelativeTimeSpanString(it * 1000).toString()
                    } ?: ""
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Error setting hurricane info, ${e.message}")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hurricane_map)
        // Only a HurricaneResponse.Hurricane is accepted. A missing extra or any other type leaves
        // the field null and ends the activity.
        val hurricane = intent.getSerializableExtra("hurricane_item")
        this.hurricane =
            if (hurricane is HurricaneResponse.Hurricane) hurricane as HurricaneResponse.Hurricane? else null
        if (this.hurricane == null) {
            AppLogger.info("onCreate: must provide hurricane item as intent extra")
            ToastHelper.showToast(this, R.string.toast_an_error_occurred)
            finish()
            return
        }
        // The panel is filled before the map, because the map arrives later through onMapReady.
        showHurricaneInfo()
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_fragment)
                as? SupportMapFragment
        // If the fragment is not found, no map callback happens, but the panel is still shown.
        mapFragment?.getMapAsync(this)
    }

    /**
     * setupMap must run first so that padding and the info window adapter are in place before the
     * camera moves and markers are added.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        setupMap(googleMap)
        drawHurricaneOverlays(googleMap)
    }

    companion object HurricaneIntentFactory {
        // The name callers reach the factory by.
        val intentFactory: HurricaneIntentFactory = this

        /**
         * Stores the hurricane under "hurricane_item", the same key onCreate reads back with
         * getSerializableExtra.
         */
        fun createIntent(context: Context, hurricaneItem: HurricaneResponse.Hurricane): Intent =
            Intent(context, HurricaneMapActivity::class.java)
                .putExtra("hurricane_item", hurricaneItem)
    }
}
