/*
 * Loads a YouTube playlist's videos in two requests and publishes the outcome as LiveData.
 * loadPlaylist records the playlist id and calls refresh. On the IO dispatcher, refresh first asks
 * playlistItems for the video ids, then asks videos for those ids joined by commas. The Retrofit
 * service is built on first use with the shared HTTP client and a base URL passed through
 * BaseUrls.resolve. An exception in either request becomes an error value and does not escape the
 * coroutine.
 */
package shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.games.BaseUrls
import app.games.Resource
import com.belmerix.launcher3.app.HttpClientInitializer
import com.google.youtube.v3.model.VideoItem
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The home videos tab's YouTube playlist: the playlist's video ids (playlistItems), then those
 * videos with their snippet and statistics (videos), given to [responses] as a list of [VideoItem]
 * or an error.
 */
class VideosViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the last result, which loadPlaylist reads to decide whether a reload is needed.
     */
    private val responses = MutableLiveData<ApiResponse>()
    private var playlistId: String? = null
    private val service by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://www.googleapis.com/youtube/v3/"))
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(YouTubeService::class.java)
    }

    fun responses(): LiveData<ApiResponse> = responses

    /** A playlist already loaded is not asked for again (the tab's view is recreated on return). */
    fun loadPlaylist(playlistId: String) {
        // A different id, an earlier failure or no result yet all make it load again.
        if (playlistId == this.playlistId && responses.value?.isSuccess == true) return
        this.playlistId = playlistId
        refresh()
    }

    fun refresh() {
        // Before any loadPlaylist call there is no id, so there is nothing to refresh.
        val id = playlistId ?: return
        val key = getApplication<Application>().getString(R.string.google_api_key)
        viewModelScope.launch {
            responses.value = withContext(Dispatchers.IO) {
                runCatching {
                    // Items without a video id are dropped; with ids a and b, the next request
                    // asks for "a,b". This single page request returns at most 50 items.
                    val ids = service.playlistItems(id, key).items.orEmpty().mapNotNull { it.contentDetails?.videoId }
                    Resource.success<Any?>(service.videos(ids.joinToString(","), key).items.orEmpty())
                }.getOrElse { Resource.error(it.message ?: "error", null) }
            }
        }
    }

    internal interface YouTubeService {
        @GET("playlistItems?part=contentDetails&maxResults=50")
        suspend fun playlistItems(@Query("playlistId") playlistId: String, @Query("key") key: String): Page<PlaylistItem>

        @GET("videos?part=snippet,statistics")
        suspend fun videos(@Query("id") ids: String, @Query("key") key: String): Page<VideoItem>
    }

    internal class Page<T>(val items: List<T>?)
    internal class PlaylistItem(val contentDetails: ContentDetails?)
    internal class ContentDetails(val videoId: String?)
}
