/*
 * Retrofit interface for podcast endpoints; each suspend call issues a GET on a path relative to
 * the configured base URL and returns the raw Response, so callers check the status and body
 * themselves.
 */
package app.games

import com.garvolor.casts.mediaplayer.network.PodcastIdsList
import com.garvolor.casts.mediaplayer.network.PodcastsList
import retrofit2.Response as ApiResponse2
import retrofit2.http.GET
import retrofit2.http.Query

interface PodcastApi {

    @GET("podcasts/top")
    suspend fun getTopPodcasts(@Query("pageSize") pageSize: Int): ApiResponse2<PodcastsList>

    @GET("podcasts/search")
    suspend fun searchPodcasts(@Query("q") query: String): ApiResponse2<PodcastsList>

    @GET("podcasts/genre")
    suspend fun getPodcastsByGenre(@Query("genre") id: String): ApiResponse2<PodcastsList>

    @GET("podcasts/trending")
    suspend fun getTrendingPodcasts(): ApiResponse2<PodcastsList>

    /**
     * The list is sent as one repeated podcastIds query parameter per ID, and pageSize defaults to
     * 20.
     */
    @GET("podcasts/latest")
    suspend fun getPodcastLatestInfo(
        @Query("podcastIds") ids: List<String>,
        @Query("pageSize") pageSize: Int = 20
    ): ApiResponse2<PodcastsList>

    @GET("podcasts/bible")
    suspend fun getBiblePodcastIds(): ApiResponse2<PodcastIdsList>
}
