/*
 * Holds one Retrofit implementation of VideosService for the process: getService builds it on
 * first use from the shared HTTP client and Gson decoding, stores it, and returns the stored one
 * afterwards. Each endpoint is a suspend GET that returns the raw Response, so callers inspect the
 * status themselves.
 */
package app.games

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.VideosResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** The videos service (list by category, search, related videos, one video's info). */
object VideosApi {
    /**
     * Null until the first getService call; it is read and written only inside the synchronized
     * getService.
     */
    private var service: VideosService? = null

    /** Built on the first call and kept, like the other API holders. */
    @JvmStatic
    @Synchronized
    fun getService(context: Context): VideosService {
        // Once the service exists, the context of later calls is ignored, because the first call's
        // client is kept.
        return service ?: Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://videos.example/"))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VideosService::class.java)
            .also { service = it }
    }

    interface VideosService {
        /**
         * Retrofit leaves null query arguments out of the request, so a null category or language
         * is simply not sent.
         */
        @GET("v1/videos")
        suspend fun getVideos(
            @Query("category") category: String?,
            @Query("language") language: String?,
            @Query("page") page: Int
        ): Response<VideosResponse>

        @GET("v1/search")
        suspend fun search(@Query("q") query: String?): Response<SearchResponse>

        @GET("v1/related")
        suspend fun getRelatedVideos(
            @Query("provider") provider: String?,
            @Query("id") videoId: String?,
            @Query("pageToken") pageToken: String?
        ): Response<RelatedResponse>

        @GET("v1/info")
        suspend fun getVideoInfo(@Query("provider") provider: String?, @Query("id") videoId: String?): Response<InfoResponse>
    }
}
