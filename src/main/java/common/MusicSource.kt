package common

import android.support.v4.media.MediaMetadataCompat
import app.games.PodcastSource

/**
 * Base of the podcast catalog sections (`library/Podcast*Source`, also named AbstractSource and
 * CatalogSource there): [state] 1 created, 2 initializing, 3 ready, 4 error; [catalog] the items.
 */
abstract class MusicSource : PodcastSource {
    var state: Int = 1
    var catalog: List<MediaMetadataCompat> = emptyList()

    /**
     * Iterates the catalog as it is now; a later reassignment is not seen.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> = catalog.iterator()

    fun describe(): String = "${javaClass.simpleName}(state=$state, items=${catalog.size})"
}
