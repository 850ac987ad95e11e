/*
 * Builds a MediaBrowserCompat subscription callback that converts each loaded batch of children
 * into MediaItemData and publishes it to a LiveData. Children whose media id contains "info" go to
 * the metadata callback instead of the list. Afterwards, continuation receives the parent id and
 * every loaded child.
 */
package com.garvolor.casts.lib.util

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.lifecycle.MutableLiveData
import app.games.AppLogger
import app.MediaDefaults
import com.garvolor.casts.lib.MediaItemData

fun createSubscriptionCallback(
    items: MutableLiveData<List<MediaItemData>>,
    maxItemsCount: Int? = null,
    includeDescription: Boolean = false,
    includeStates: Boolean = true,
    metadata: (MediaItem) -> Unit = {},
    getPlayStateIcon: (MediaItem) -> Int = { MediaDefaults.defaultPlaybackState() },
    continuation: (
        parentId: String,
        children: List<MediaItem>
    ) -> Unit = { _, _ -> }
) = object : MediaBrowserCompat.SubscriptionCallback() {
    override fun onChildrenLoaded(
        parentId: String,
        children: MutableList<MediaItem>
    ) {
        AppLogger.instance.info("mediaItemSubscriptionCallback: onChildrenLoaded for parent: %s", parentId)
        val selectedChildren = if (maxItemsCount != null) {
            // With 10 children and maxItemsCount 3, only the first 3 are considered for the list.
            children.take(maxItemsCount)
        } else children
        // Each load replaces the whole list, and dropped info entries can leave it shorter than
        // the selection.
        items.value = selectedChildren
            .mapNotNull {
                // Items whose id marks them as info entries are handed off instead of listed
                if (it.mediaId?.contains("info") == true) {
                    metadata(it)
                    null
                } else with(MediaItemData) {
                        it.fromMediaItem(getPlayStateIcon(it), loadBadge = includeStates, decodeUri = includeDescription)
                    }
            }
        // Gets the full children list, including info entries and those beyond maxItemsCount.
        continuation(parentId, children)
    }

    override fun onError(
        parentId: String,
        options: Bundle
    ) {
        // Only logs, so items keeps its previous value.
        super.onError(parentId, options)
        AppLogger.instance.error("Error processing SubscriptionCallback for MediaItemData!")
    }
}
