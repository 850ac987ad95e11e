/*
 * Builds a Retrofit service for a photo search endpoint, with Gson parsing each response into
 * PhotosResponse.
 */
package app.games

import com.belmerix.api.pexels.model.PhotosResponse
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The photo-search API of the daily image (Pexels-style `v1/search`). [getService] with
 * `fastRefresh` (the 20-minute test mode) asks past any HTTP cache.
 */
object PhotoApiClient {

    interface PhotoService {
        /**
         * Retrofit leaves a null query parameter out of the URL; page and per_page are always
         * sent.
         */
        @GET("v1/search")
        suspend fun searchPhotos(
            @Query("query") query: String?,
            @Query("per_page") perPage: Int,
            @Query("page") page: Int
        ): Response<PhotosResponse>
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance; nothing is kept between calls.
     */
    @JvmStatic
    fun getService(fastRefresh: Boolean): PhotoService {
        val client = OkHttpClient.Builder().apply {
            if (fastRefresh) {
                // Every request gets Cache-Control: no-cache, so a cache must revalidate with the
                // server before answering.
                addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build()) }
            }
        }.build()
        return Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://api.photos.example/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PhotoService::class.java)
    }
}
