package app.games

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import androidx.media.MediaBrowserServiceCompat
import common.KEY_PARENT_ID

/**
 * PodcastService's whole catalog: named sections (one per loaded [PodcastSource]), iterated as one
 * list. [onReady] runs its action at once when loaded (returning true) or keeps it until [load].
 */
interface MediaSourceCatalog : Iterable<MediaMetadataCompat> {
    suspend fun load()
    /**
     * Returns true when the action already ran, and false when it waits for load.
     */
    fun onReady(action: (Boolean) -> Unit): Boolean
    fun search(query: String, extras: Bundle): List<MediaMetadataCompat>
    fun updateMediaSource(
        service: MediaBrowserServiceCompat, source: PodcastSource, name: String,
        block: (List<MediaMetadataCompat>) -> Unit = {}
    )
    fun replaceMediaSource(service: MediaBrowserServiceCompat, source: PodcastSource, name: String)
}

class MediaSourceCatalogImpl : MediaSourceCatalog {
    /**
     * Insertion-ordered. A section that is updated or replaced keeps its place in iteration.
     */
    private val sections = LinkedHashMap<String, List<MediaMetadataCompat>>()
    private val waiting = mutableListOf<(Boolean) -> Unit>()
    private var ready = false

    /**
     * Flattened afresh on every iteration, so each walk reflects the current sections.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> = sections.values.flatten().iterator()

    override suspend fun load() {
        // Set before the waiters run, so a waiter that calls onReady runs at once instead of being
        // queued.
        ready = true
        // Waiters run in the order they were queued, each with true.
        waiting.forEach { it(true) }
        // Cleared so a second load does not run them again.
        waiting.clear()
    }

    override fun onReady(action: (Boolean) -> Unit): Boolean {
        if (ready) action(true) else waiting += action
        return ready
    }

    override fun search(query: String, extras: Bundle): List<MediaMetadataCompat> = filter {
        // Matches on title only. A missing title is matched as an empty string.
        UriParser.matches(it.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "", query)
    }

    /** Adds the source's items to section [name] (an item with the same id replaces the old one). */
    override fun updateMediaSource(
        service: MediaBrowserServiceCompat, source: PodcastSource, name: String,
        block: (List<MediaMetadataCompat>) -> Unit
    ) {
        val items = source.toList()
        // Example: the section holds [a, b] and the batch is [b', c]. The result is [a, b', c],
        // with new items at the end.
        val ids = items.map { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }.toSet()
        sections[name] = sections[name].orEmpty().filterNot { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) in ids } + items
        // block gets only this batch, not the whole section.
        block(items)
        notify(service, name, items)
    }

    override fun replaceMediaSource(service: MediaBrowserServiceCompat, source: PodcastSource, name: String) {
        val items = source.toList()
        // Items that are not in the new source are dropped from the section.
        sections[name] = items
        notify(service, name, items)
    }

    // Subscribers of the section and of every parent its items are filed under get them again.
    private fun notify(service: MediaBrowserServiceCompat, name: String, items: List<MediaMetadataCompat>) {
        (items.mapNotNull { it.getString(KEY_PARENT_ID) } + name).toSet().forEach { service.notifyChildrenChanged(it) }
    }
}

/**
 * The catalog by parent: `tree[parentId]` lists the items filed under it (null when none), never the
 * parent itself (a podcast's feed files the podcast's own art entry under the podcast's id).
 */
class BrowseTree(private val catalog: MediaSourceCatalog) {
    /**
     * Scans the whole catalog on every lookup.
     */
    operator fun get(parentId: String): List<MediaMetadataCompat>? = catalog.filter {
        it.getString(KEY_PARENT_ID) == parentId && it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != parentId
    }.ifEmpty { null }

    /**
     * Always true.
     */
    fun isSearchable(): Boolean = true
}
