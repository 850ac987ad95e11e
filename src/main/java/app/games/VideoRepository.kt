package app.games

import android.content.Context
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.VideosResponse
import retrofit2.Response

/**
 * The video screens' data from [VideosApi]: each call gives the body as a success, or an error
 * with the HTTP status (a failed connection throws).
 */
class VideoRepository(private val context: Context) {

    /**
     * A getter, so VideosApi.getService runs on every access, once per call here.
     */
    private val service get() = VideosApi.getService(context)

    suspend fun getVideos(category: String?, language: String?, page: Int): Resource<VideosResponse> =
        result(service.getVideos(category, language, page))

    suspend fun search(query: String?): Resource<SearchResponse> = result(service.search(query))

    suspend fun getRelatedVideos(provider: String?, videoId: String?, pageToken: String?): Resource<RelatedResponse> =
        result(service.getRelatedVideos(provider, videoId, pageToken))

    suspend fun getVideoInfo(provider: String?, videoId: String?): Resource<InfoResponse> =
        result(service.getVideoInfo(provider, videoId))

    /**
     * A success may carry a null body, passed on as null data. Any non-2xx status gives an error
     * such as "HTTP 404", with no data.
     */
    private fun <T> result(response: Response<T>): Resource<T> =
        if (response.isSuccessful) Resource.success(response.body())
        else Resource.error("HTTP ${response.code()}", null)
}
