package com.belmerix.launcher3.audio

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Test shadows standing in for the system's media-session service, which Robolectric fakes: a
 * framework MediaController's transport controls and commands reach the (one) MediaSession's
 * callback, and the session's metadata reaches the controllers' callbacks.
 */
object MediaSessionBridge {
    var callback: MediaSession.Callback? = null
    var handler: Handler? = null
    val controllers = mutableListOf<ShadowMediaController>()
    /** The session's queue, which the connector reads back through a controller for the metadata. */
    var queue: List<MediaSession.QueueItem>? = null

    fun send(block: MediaSession.Callback.() -> Unit) {
        val cb = callback ?: return
        (handler ?: Handler(android.os.Looper.getMainLooper())).post { cb.block() }
    }

    @Implements(MediaSession::class)
    class BridgedSession : ShadowMediaSession() {
        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            MediaSessionBridge.callback = callback
            MediaSessionBridge.handler = handler
        }

        @Implementation
        protected fun setMetadata(metadata: MediaMetadata?) {
            controllers.toList().forEach { it.executeOnMetadataChanged(metadata) }
        }

        @Implementation
        protected fun setQueue(queue: List<MediaSession.QueueItem>?) {
            MediaSessionBridge.queue = queue
        }

        companion object {
            @Resetter
            @JvmStatic
            fun resetBridge() {
                ShadowMediaSession.reset()
                callback = null
                handler = null
                queue = null
                controllers.clear()
            }
        }
    }

    @Implements(MediaController::class)
    class BridgedController : ShadowMediaController() {
        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            super.__constructor__(context, token)
            controllers.add(this)
        }

        @Implementation
        protected fun getQueue(): List<MediaSession.QueueItem>? = queue

        @Implementation
        protected fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) =
            send { onCommand(command, args, cb) }
    }

    @Implements(MediaController.TransportControls::class)
    class BridgedControls {
        @Implementation fun play() = send { onPlay() }
        @Implementation fun pause() = send { onPause() }
        @Implementation fun playFromMediaId(id: String, extras: Bundle?) = send { onPlayFromMediaId(id, extras) }
        @Implementation fun skipToNext() = send { onSkipToNext() }
        @Implementation fun skipToPrevious() = send { onSkipToPrevious() }
        @Implementation fun seekTo(pos: Long) = send { onSeekTo(pos) }
        @Implementation fun rewind() = send { onRewind() }
        @Implementation fun fastForward() = send { onFastForward() }
    }
}
