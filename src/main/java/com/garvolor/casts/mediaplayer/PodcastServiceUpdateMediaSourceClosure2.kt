/*
 * Waits for a pending media source to become ready, then merges its items into the service and
 * notifies each affected parent.
 */
package com.garvolor.casts.mediaplayer

import android.support.v4.media.MediaMetadataCompat

import app.games.AppLogger
import app.PendingMediaSource

class PodcastServiceUpdateMediaSourceClosure2(
    private val pending: PendingMediaSource,
    private val service: PodcastService,
    private val callback: (List<MediaMetadataCompat>) -> Unit,
    private val id: String
) : (Boolean) -> Unit {
    fun replaceSourceWhenReady(ready: Boolean) {
        // The items are applied only when the source reports readiness.
        pending.onReady { isReady ->
            if (isReady) {
                AppLogger.logger.log("updateMediaSource: newMediaSource ready. Updating sources...")
                service.mediaSource.updateItems(pending.items())
                // updateChildren reports the parent ids whose children changed; each is notified
                // and gets a fresh refresh timestamp.
                service.childrenCache.updateChildren(pending.items()) { ids ->
                    for (parentId in ids) {
                        AppLogger.logger.log("notifyChildrenChanged: %s", parentId)
                        service.notifyChildrenChanged(parentId)
                        service.lastUpdatedTimes[parentId] = System.currentTimeMillis()
                    }
                }
                // The caller's callback runs after the caches update, and only on success.
                callback(pending.items())
            }
            // The pending entry for id is removed in both the ready and the not-ready case.
            service.pendingUpdates.remove(id)
        }
    }

    override fun invoke(ready: Boolean) = replaceSourceWhenReady(ready)
}
