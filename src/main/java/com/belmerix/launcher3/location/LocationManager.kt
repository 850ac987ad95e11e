/*
 * Turns the device's position into a LocationResult. When a location permission is granted it
 * reads device fixes, and otherwise it asks geolocationService.getLocationResult for a position.
 * Coordinates from either path go to geolocationService.getLocationResults, which ranks the
 * results by popSize. getCurrentLocation bridges the fused provider's task into a suspend call
 * through listener objects, while getLastKnownLocation stores its outcome in lastKnownLocation.
 * Failed lookups are logged, reported as analytics events, and become null.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager as AndroidLocationManager
import androidx.core.content.ContextCompat
import app.games.Analytics
import app.games.AppLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class LocationManager private constructor(@ApplicationContext private val appContext: Context, private val geolocationService: GeolocationService) {
    /**
     * Created on first access, so the Play services client is only built when a device fix is
     * actually requested.
     */
    private val locationProvider: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(appContext)
    }

    private val locationManager: AndroidLocationManager by lazy {
        appContext.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager
    }

    companion object {
        /**
         * The static field holds a Context, which is what the lint suppression covers.
         */
        @SuppressLint("StaticFieldLeak")
        private var INSTANCE: LocationManager? = null

        @JvmStatic
        fun getInstance(appContext: Context, geolocationService: GeolocationService): LocationManager {
            // Only the first call's context and service are kept; later calls return the existing
            // instance and ignore their arguments.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocationManager(appContext, geolocationService).also { INSTANCE = it }
            }
        }
    }

    /**
     * Set only by getLastKnownLocation, and set to null when every lookup there fails.
     */
    private var lastKnownLocation: LocationResult? = null

    // Falls back to an IP-based position when no device location can be used.
    internal suspend fun getGeolocation(): LocationResult? = withContext(Dispatchers.IO) {
        // A null from getLocationResult gives null without logging. Exceptions from it are logged
        // with the iplocate key, while the coordinate lookup catches and logs its own errors.
        return@withContext runCatching {
            geolocationService.getLocationResult()?.let { location ->
                getGeolocation(location.latitude, location.longitude)
            }
        }.getOrElse {
            AppLogger.logger.error("getGeolocation: error, ${it.message}")
            // A missing exception message is reported as an empty string so the map holds only
            // non-null values.
            Analytics.logEvent(appContext, "caught_exception", mapOf("key" to "geolocation_iplocate", "error_msg" to (it.message ?: "")))
            null
        }
    }

    suspend fun getCurrentLocation(priority: Int): LocationResult? {
        return suspendCancellableCoroutine { continuation ->
            val permissionFine = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
            val permissionCoarse = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
            // The IP fallback is used only when both permissions are denied; either grant alone
            // allows the device path.
            if (permissionFine != PackageManager.PERMISSION_GRANTED && permissionCoarse != PackageManager.PERMISSION_GRANTED) {
                // getGeolocation suspends but this block does not, so a coroutine on the caller's
                // context runs it and resumes the continuation.
                CoroutineScope(continuation.context).launch {
                    continuation.resume(getGeolocation())
                }
            }
            else {
                val cancellationTokenSource = CancellationTokenSource()
                // Each outcome of the task is handed to a listener holding the continuation; only
                // the success listener also gets this manager.
                locationProvider.getCurrentLocation(priority, cancellationTokenSource.token).apply {
                    addOnSuccessListener(LocationSuccessListener(continuation, this@LocationManager))
                    addOnCanceledListener(LocationCanceledListener(continuation))
                    addOnFailureListener(LocationFailureListener(continuation))
                }
                continuation.invokeOnCancellation(CancelTokenHandler(cancellationTokenSource))
            }
        }
    }

    suspend fun getLastKnownLocation(): LocationResult? {
        val permissionFine = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionCoarse = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissionFine != PackageManager.PERMISSION_GRANTED && permissionCoarse != PackageManager.PERMISSION_GRANTED) {
            return getGeolocation().also {
                lastKnownLocation = it
            }
        }
        else {
            // Fused provider first, then the platform GPS and network providers.
            val location = runCatching {
                // A thrown exception and a null fix both move on to the next source. For example,
                // fused null and GPS throwing leaves the network fix.
                locationProvider.lastLocation.await()
            }.getOrNull() ?: runCatching {
                locationManager.getLastKnownLocation(AndroidLocationManager.GPS_PROVIDER)
            }.getOrNull() ?: runCatching {
                locationManager.getLastKnownLocation(AndroidLocationManager.NETWORK_PROVIDER)
            }.getOrNull()
            // With no fix from any source this reuses the IP-based path, and its result, even
            // null, is stored.
            lastKnownLocation = if (location != null) {
                getGeolocation(location.latitude, location.longitude)
            }
            else {
                getGeolocation()
            }
            return lastKnownLocation
        }
    }

    // Picks the most populated place among the results for the given coordinates.
    internal suspend fun getGeolocation(latitude: Double, longitude: Double): LocationResult? {
        return withContext(Dispatchers.IO) {
            return@withContext runCatching {
                // An empty list gives null and ties keep the first. For popSize values 500 and
                // 2000, the 2000 entry is returned.
                geolocationService.getLocationResults(latitude, longitude).maxByOrNull {
                    it.popSize
                }
            }.getOrElse {
                AppLogger.logger.error("getGeolocation: error, ${it.message}")
                Analytics.logEvent(appContext, "caught_exception", mapOf("key" to "geolocation_geocode", "error_msg" to (it.message ?: "")))
                null
            }
        }
    }
}
