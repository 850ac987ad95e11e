package app.games

import com.belmerix.launcher3.devotionals.models.DevotionalResponse
import com.belmerix.launcher3.devotionals.models.Devotionals
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service of the devotionals backend (built by [DevotionalsApiClient]): a page of
 * devotional articles, and the content of one plan's devotional.
 */
interface DevotionalsApiService {
    /**
     * Answers outside 2xx do not throw. The caller checks Response.isSuccessful.
     */
    @GET("api/v2/devotionals")
    suspend fun getDevotionals(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("debug") debug: Boolean,
        @Query("sort") sort: String,
        @Query("type") type: String,
        @Query("language") language: String
    ): Response<Devotionals>

    /**
     * Retrofit leaves a null planId out of the query string.
     */
    @GET("api/v2/devotionals/content")
    suspend fun fetchDevotionals(@Query("planId") planId: Int?, @Query("debug") debug: Boolean): Response<DevotionalResponse>
}
