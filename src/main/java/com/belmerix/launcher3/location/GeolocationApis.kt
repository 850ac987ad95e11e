/*
 * Holds one Retrofit client per resolved base URL for the IP lookup, city autocomplete and reverse
 * geocoding endpoints. get re-reads the server value on each call, falls back to BASE_URL when
 * that value is unusable, passes the result through BaseUrls.resolve, and returns the cached Api
 * or builds a new one. The first map lookup runs without a lock, while creation happens inside
 * synchronized(this) with a second check, so callers racing on the same URL create only one
 * client.
 */
package com.belmerix.launcher3.location

import com.belmerix.launcher3.geolocation.LocationResult
import android.content.Context
import android.webkit.URLUtil
import app.games.BaseUrls
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.config.SharedServerValues
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

object GeolocationApis {

	private const val BASE_URL = "https://location.example/"
	/**
	 * Capacity 2 with load factor 1 gives a threshold of 2, so two URLs fit without a resize.
	 */
	private val apis = HashMap<String, Api>(2, 1f)

	private fun createApi(context: Context, baseUrl: String): Api =
		Retrofit.Builder()
		.baseUrl(baseUrl)
		.client(HttpClientInitializer.getInstance(context))
		.addConverterFactory(GsonConverterFactory.create())
		.build()
		.create(Api::class.java)

	// server-provided base url, used only if it is an http(s) url ending with '/'
	private fun getBaseUrl(context: Context): String =
		SharedServerValues.getLocationApiBaseUrl(context)?.takeIf {
			(URLUtil.isHttpUrl(it) || URLUtil.isHttpsUrl(it))
			&& it.endsWith('/')
		} ?: BASE_URL

	operator fun get(context: Context): Api {
		val baseUrl = BaseUrls.resolve(getBaseUrl(context))
		return if (baseUrl in apis) apis.getValue(baseUrl)
		else synchronized(this) {
			if (baseUrl in apis) apis.getValue(baseUrl)
			else createApi(context, baseUrl).also { apis.put(baseUrl, it) }
		}
	}

	interface Api {

		@GET("geolocation/v1/iplocate")
		suspend fun iplocate(): Response<LocationResult>

		@GET("autocomplete/v1/cities")
		suspend fun autocomplete(
			@Query("prefix") prefix: String,
			@Query("limit") limit: Int
		): Response<List<LocationResult>>

		@GET("geocoding/v1/cities")
		suspend fun geocode(
			@Query("latitude") latitude: Double,
			@Query("longitude") longitude: Double
		): Response<List<LocationResult>>
	}
}
