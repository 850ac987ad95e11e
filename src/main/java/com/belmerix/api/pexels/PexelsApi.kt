/*
 * Declares two Retrofit interfaces for one photo API, each with a featured-collections call and a
 * collection-photos call, and a companion with a builder for each. createService adds the key as
 * the Authorization header on every request, while create can log each request URL. Both builders
 * resolve the same base URL through BaseUrls and decode JSON bodies with Gson.
 */
package com.belmerix.api.pexels

import app.games.AppLogger
import app.games.BaseUrls
import com.belmerix.api.pexels.model.CollectionsResponse
import com.belmerix.api.pexels.model.PhotosResponse
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Retrofit client of the photo API (featured collections and a collection's photos). */
interface PexelsApi {

    @GET("collections/featured")
    suspend fun getCollections(
        @Query("per_page") per_page: Int,
        @Query("page") page: Int
    ): Response<CollectionsResponse>

    /**
     * The fixed type=photos query stays in the path, and Retrofit appends page and per_page after
     * it.
     */
    @GET("collections/{id}?type=photos")
    suspend fun getPhotos(
        @Path("id") collectionId: String,
        @Query("page") page: Int,
        @Query("per_page") per_pages_count: Int
    ): Response<PhotosResponse>

    /** The same API as the wallpapers screens call it, each request carrying the API key. */
    interface Service {
        // Query parameters bind by name, so the argument order here, reversed against
        // PexelsApi.getCollections, yields the same URL.
        @GET("collections/featured")
        suspend fun getCollections(@Query("page") page: Int, @Query("per_page") perPage: Int): Response<CollectionsResponse>

        @GET("collections/{id}?type=photos")
        suspend fun getCollectionPhotos(
            @Path("id") collectionId: String,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int
        ): Response<PhotosResponse>
    }

    companion object {
        private const val BASE_URL = "https://api.photo-service.example/v1/"

        /**
         * Returns the companion object itself.
         */
        val instance get() = this

        /** A [Service] that sends [apiKey] as the Authorization header, as the API asks. */
        fun createService(apiKey: String): Service {
            // header replaces any Authorization value the request already carries, so each call
            // sends exactly apiKey.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", apiKey).build())
            }.build()
            return Retrofit.Builder()
                .baseUrl(BaseUrls.resolve(BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Service::class.java)
        }

        /** A client of the API; with [debug], each request's URL is logged. */
        @JvmStatic
        fun create(debug: Boolean): PexelsApi {
            val client = OkHttpClient.Builder().apply {
                // Without debug the client has no interceptors; the logging one passes the request
                // on unchanged.
                if (debug) addInterceptor { chain ->
                    AppLogger.d("PexelsApi: %s", chain.request().url)
                    chain.proceed(chain.request())
                }
            }.build()
            return Retrofit.Builder()
                .baseUrl(BaseUrls.resolve(BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PexelsApi::class.java)
        }
    }
}
