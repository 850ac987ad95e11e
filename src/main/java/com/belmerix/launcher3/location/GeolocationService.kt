/*
 * Process-wide singleton that calls the location endpoints through GeolocationApis and fetches the
 * client on every call, so a new server base URL applies to later requests. The IP lookup returns
 * the body, which is null for a non-2xx response. The two list lookups instead throw
 * IllegalArgumentException with the response message. Network and conversion exceptions reach the
 * caller.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import android.annotation.SuppressLint
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext

class GeolocationService private constructor(@ApplicationContext private val appContext: Context) {

	suspend fun getLocationResult(): LocationResult? =
		runCatching {
			GeolocationApis[appContext].iplocate().body()
		}.getOrThrow()

	suspend fun getLocationResults(prefix: String, limit: Int = 10): List<LocationResult> =
		GeolocationApis[appContext].autocomplete(prefix, limit).let { response ->
			response.body() ?: throw IllegalArgumentException("api returned empty body, ${response.message()}")
		}

	suspend fun getLocationResults(lat: Double, lng: Double): List<LocationResult> =
		GeolocationApis[appContext].geocode(lat, lng).let { response ->
			response.body() ?: throw IllegalArgumentException("api returned empty body, ${response.message()}")
		}

	companion object {

		@SuppressLint("StaticFieldLeak")
		private var instance: GeolocationService? = null

		@JvmStatic
		fun getInstance(appContext: Context): GeolocationService =
			instance ?: synchronized(this) {
				// The second null check stops two threads that both missed the first check from
				// each creating an instance.
				instance ?: GeolocationService(appContext).also { instance = it }
			}
	}
}
