package shared

import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/** One row of the discover list: its [viewType] (1 trending, 2 genres, 3 genre shows, 6 carousel, 7 top options) and items. */
data class DiscoverItem(val data: List<*>, val viewType: Int, val status: PodcastApiStatus) {
    fun type(): Int = viewType

    fun items(): List<*> = data

    /**
     * Always null: discover rows have no header.
     */
    fun header(): String? = null
}
