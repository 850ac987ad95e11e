/*
 * Fetches weather, forecast, air-quality, alert, hurricane and reverse-geocoding data over HTTP
 * for given coordinates, decoding the JSON replies with Gson. Each public method builds its
 * request through one of two lazily created Retrofit services, WeatherApi and GeocodeApi, which
 * receive this instance's base address and OkHttp client. getAll chains four of those calls in
 * order and bundles their bodies into one UnifiedWeatherResponse. getMapTileUrl only builds a
 * string and makes no network call.
 */
package com.belmerix.weather.api

import android.content.Context
import app.games.AppUtils
import app.games.BaseUrls
import com.google.gson.GsonBuilder
import com.belmerix.weather.api.core.OWM
import com.belmerix.weather.api.model.AirPollutionData
import com.belmerix.weather.api.model.CurrentWeather
import com.belmerix.weather.api.model.DailyWeatherForecast
import com.belmerix.weather.api.model.GeocodeResult
import com.belmerix.weather.api.model.HourlyWeatherForecast
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import com.belmerix.weather.api.model.UnifiedWeatherResponse
import com.belmerix.weather.api.model.WeatherAlerts
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The Context is used only while properties are initialized, to check for a debug build; it is not
 * kept as a field.
 */
class WeatherApis(context: Context) {

    /**
     * Chosen once at construction from the debug check. It is handed to both service holders
     * below, but only the value passed on their first call is ever used.
     */
    private val baseUrl = BaseUrls.resolve(if (AppUtils.isDebugBuild(context)) {
        "https://api-dev.forecast-service.example/"
    } else {
        "https://api.forecast-service.example/"
    })
    /**
     * One client per WeatherApis instance, with 30-second connect and read limits; a request that
     * stalls past them fails with an exception thrown from the suspend call rather than with a
     * Response.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply {
            // BASIC logs each request line and each response status line with its timing in debug
            // builds, while NONE turns logging off otherwise.
            level = if (AppUtils.isDebugBuild(context)) {
                HttpLoggingInterceptor.Level.BASIC
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        })
        .build()

    /**
     * Runs four requests one after another, not in parallel, so the total wait is their sum. The
     * unit defaults to imperial and only affects the one-call request. Network errors from any of
     * the four calls propagate as thrown exceptions.
     */
    suspend fun getAll(lat: Double, lon: Double, unit: OWM.Unit = OWM.Unit.IMPERIAL): UnifiedWeatherResponse {
        val geocodeResult = getReverseGeocodeResponse(lat, lon)
        // A non-2xx status or an empty body throws HttpException wrapping this Response; the null
        // check is what lets the !! further down hold.
        if (!geocodeResult.isSuccessful || geocodeResult.body() == null) {
            throw HttpException(geocodeResult)
        }
        val oneCallResult = getOneCallForecast(lat, lon, unit)
        // Same rule as the geocode step, so a failed one-call request also aborts the whole
        // result.
        if (!oneCallResult.isSuccessful || oneCallResult.body() == null) {
            throw HttpException(oneCallResult)
        }
        // Air pollution and alerts are optional: a failed status leaves body() null, and that null
        // is stored in the result instead of being thrown.
        val airPollutionResult = getAirPollution(lat, lon)
        val alertsResult = getAlerts(lat, lon, true)
        return UnifiedWeatherResponse(
            geocodeResponse = geocodeResult.body()!!,
            oneCallForecast = oneCallResult.body()!!,
            airPollutionData = airPollutionResult.body(),
            alertsResponse = alertsResult.body()
        )
    }

    /**
     * The language code comes from the device locale at call time, e.g. "en" for English, so a
     * locale change between calls changes the next reply.
     */
    suspend fun getCurrentWeather(
        lat: Double,
        lon: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ): Response<CurrentWeather> =
        WeatherApi.get(baseUrl, okHttpClient).currentWeatherByCoords(
            lat = lat, lon = lon, units = unit.value, lang = Locale.getDefault().language
        )

    /**
     * Same query shape as the current, hourly and one-call requests: coordinates, unit value and
     * locale language.
     */
    suspend fun getDailyWeather(
        lat: Double,
        lon: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ): Response<DailyWeatherForecast> =
        WeatherApi.get(baseUrl, okHttpClient).dailyWeatherForecastByCoords(
            lat = lat, lon = lon, units = unit.value, lang = Locale.getDefault().language
        )

    suspend fun getHourlyWeather(
        lat: Double,
        lon: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ): Response<HourlyWeatherForecast> =
        WeatherApi.get(baseUrl, okHttpClient).hourlyWeatherForecastByCoords(
            lat = lat, lon = lon, units = unit.value, lang = Locale.getDefault().language
        )

    /**
     * Used by getAll, whose unit argument is forwarded here unchanged.
     */
    suspend fun getOneCallForecast(
        lat: Double,
        lon: Double,
        unit: OWM.Unit = OWM.Unit.IMPERIAL
    ): Response<OneCallForecast> =
        WeatherApi.get(baseUrl, okHttpClient).oneCallByCoords(
            lat = lat, lon = lon, units = unit.value, lang = Locale.getDefault().language
        )

    /**
     * No units or language are sent for air-pollution requests, current or forecast.
     */
    suspend fun getAirPollution(
        lat: Double,
        lon: Double
    ): Response<AirPollutionData> =
        WeatherApi.get(baseUrl, okHttpClient).airPollutionByCoords(lat = lat, lon = lon)

    suspend fun getAirPollutionForecast(
        lat: Double,
        lon: Double
    ): Response<AirPollutionData> =
        WeatherApi.get(baseUrl, okHttpClient).airPollutionForecastByCoords(
            lat = lat, lon = lon
        )

    /**
     * The Response type allows a null body even on success, which getAll passes through.
     */
    suspend fun getAlerts(
        lat: Double,
        lon: Double,
        active: Boolean
    ): Response<WeatherAlerts?> =
        WeatherApi.get(baseUrl, okHttpClient).alertsByCoords(lat = lat, lon = lon, active = active)

    /**
     * zoneId becomes a URL path segment, so Retrofit URL-encodes it before sending.
     */
    suspend fun getAlertsByZone(
        zoneId: String
    ): Response<WeatherAlerts> =
        WeatherApi.get(baseUrl, okHttpClient).alertsByZone(zoneId)

    suspend fun getHurricaneInfo(filterIsActiveOnly: Boolean, minBirthYear: Int): Response<HurricaneResponse?> {
        return WeatherApi.get(baseUrl, okHttpClient).getHurricaneInfo(filterIsActiveOnly, minBirthYear)
    }

    /**
     * Returns a URL string only. Its host is fixed and does not depend on the debug check used for
     * baseUrl. For op "a", zoom 3, x 2 and y 5 the path ends in tile/a/3/2/5.
     */
    fun getMapTileUrl(
        op: String,
        zoom: Int,
        x: Int,
        y: Int
    ): String = BaseUrls.resolve("https://api.forecast-service.example/v1/owm/maps/tile/$op/$zoom/$x/$y")

    /**
     * A successful reply may hold an empty list, and getAll accepts that because it only checks
     * for a null body.
     */
    suspend fun getReverseGeocodeResponse(lat: Double, lon: Double): Response<java.util.ArrayList<GeocodeResult>> {
        return GeocodeApi.get(baseUrl, okHttpClient).reverse(lat, lon)
    }

    /**
     * Process-wide holder: the first call to get builds the service, and every later call returns
     * that same object, ignoring the baseUrl and client passed then, even from another WeatherApis
     * instance.
     */
    private object WeatherApi {
        private var instance: Api? = null
        fun get(baseUrl: String, okHttpClient: OkHttpClient): Api {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a service.
                synchronized(this) {
                    if (instance == null) {
                        // Lenient parsing accepts some malformed JSON, and the date pattern
                        // governs how Date fields in the decoded models are read.
                        instance = Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(okHttpClient)
                            .addConverterFactory(
                                GsonConverterFactory.create(
                                    GsonBuilder()
                                        .setLenient()
                                        .setDateFormat("MMM dd, yyyy, HH:mm:ss a")
                                        .create()
                                )
                            )
                            .build()
                            .create(Api::class.java)
                    }
                }
            }
            // Non-null here because the block above assigns it whenever it was null.
            return instance!!
        }

        interface Api {
            @GET("v3/owm/weather/current")
            suspend fun currentWeatherByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String
            ): Response<CurrentWeather>

            @GET("v3/owm/weather/forecast/hourly")
            suspend fun hourlyWeatherForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String
            ): Response<HourlyWeatherForecast>

            @GET("v3/owm/weather/forecast/daily")
            suspend fun dailyWeatherForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String
            ): Response<DailyWeatherForecast>

            @GET("v3/owm/weather/onecall")
            suspend fun oneCallByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("units") units: String,
                @Query("lang") lang: String
            ): Response<OneCallForecast>

            @GET("v3/owm/weather/air_pollution")
            suspend fun airPollutionByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<AirPollutionData>

            @GET("v3/owm/weather/air_pollution/forecast")
            suspend fun airPollutionForecastByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<AirPollutionData>

            @GET("v1/gov/alerts")
            suspend fun alertsByCoords(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double,
                @Query("active") active: Boolean
            ): Response<WeatherAlerts?>

            @GET("v1/gov/alerts/active/zone/{zoneId}")
            suspend fun alertsByZone(
                @Path("zoneId") zoneId: String
            ): Response<WeatherAlerts>

            @GET("v1/hurricanes/latestData?apiKey=YOUR_API_KEY")
            suspend fun getHurricaneInfo(
                @Query("filterIsActiveOnly") filterIsActiveOnly: Boolean,
                @Query("minBirthYear") minBirthYear: Int
            ): Response<HurricaneResponse?>
        }
    }

    /**
     * A separate holder with default Gson settings, so geocode replies get neither the lenient
     * flag nor the date pattern used above; the same first-call caching rule applies.
     */
    private object GeocodeApi {
        private var instance: Api? = null
        fun get(baseUrl: String, okHttpClient: OkHttpClient): Api {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(Api::class.java)
                    }
                }
            }
            return instance!!
        }

        interface Api {
            /**
             * The reply is a JSON array decoded into an ArrayList of GeocodeResult.
             */
            @GET("v1/owm/geo/reverse")
            suspend fun reverse(
                @Query("lat") lat: Double,
                @Query("lon") lon: Double
            ): Response<java.util.ArrayList<GeocodeResult>>
        }
    }
}
