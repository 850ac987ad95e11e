/*
 * Waits for a pending media source to become ready, then swaps its items in for one browse id and
 * signals the change.
 */
package com.garvolor.casts.mediaplayer

import app.PendingMediaSource

class PodcastServiceReplaceMediaSourceClosure(
    private val pending: PendingMediaSource,
    private val service: PodcastService,
    private val id: String
) : (Boolean) -> Unit {
    fun queueReplace(ready: Boolean) {
        // Nothing is replaced unless the pending source reports it is ready.
        pending.onReady { isReady ->
            if (isReady) {
                service.mediaSource.updateItems(pending.items())
                // The cached children for id are replaced wholesale, and their refresh time is
                // stamped before listeners are notified.
                service.childrenCache.replaceChildren(id, pending.items())
                service.lastUpdatedTimes[id] = System.currentTimeMillis()
                service.notifyChildrenChanged(id)
            }
            // The pending entry for id is removed whether or not the source became ready.
            service.pendingUpdates.remove(id)
        }
    }

    override fun invoke(ready: Boolean) = queueReplace(ready)
}
