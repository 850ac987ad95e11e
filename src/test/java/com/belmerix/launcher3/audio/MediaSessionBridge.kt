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
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import java.util.IdentityHashMap

/**
 * Test shadows standing in for the system's media-session service, which Robolectric fakes: a
 * framework MediaController's transport controls and commands reach the callback of the
 * MediaSession whose token the controller was made with, and that session's metadata reaches its
 * controllers' callbacks. Each session is kept apart, so several services' sessions can live at once.
 */
object MediaSessionBridge {
    /** What the service keeps of one session: its callback, its queue and the controllers made with its token. */
    class Session {
        var callback: MediaSession.Callback? = null
        var handler: Handler? = null
        val controllers = mutableListOf<ShadowMediaController>()
        /** The session's queue, which the connector reads back through a controller for the metadata. */
        var queue: List<MediaSession.QueueItem>? = null

        /**
         * Does nothing while the session has no callback. The call is posted to the session's
         * handler, or to the main looper when none was given, so it runs only once that looper is
         * idled, never inline.
         */
        fun send(block: MediaSession.Callback.() -> Unit) {
            val cb = callback ?: return
            (handler ?: Handler(android.os.Looper.getMainLooper())).post { cb.block() }
        }
    }

    /** By token: Robolectric's tokens all hold the same empty binder, so they are told apart by identity. */
    private val sessions = IdentityHashMap<MediaSession.Token, Session>()

    /**
     * Whichever side comes first creates the entry. A controller built before the session sets its
     * callback therefore shares the same Session and still gets later commands.
     */
    private fun of(token: MediaSession.Token) = sessions.getOrPut(token) { Session() }

    @Implements(MediaSession::class)
    class BridgedSession : ShadowMediaSession() {
        @RealObject
        private lateinit var session: MediaSession

        @Implementation
        protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
            // A null callback here makes send drop every later command for this token.
            of(session.sessionToken).callback = callback
            of(session.sessionToken).handler = handler
        }

        @Implementation
        protected fun setMetadata(metadata: MediaMetadata?) {
            // Iterates over a copy, so a controller made from inside a metadata callback does not
            // disturb the loop.
            of(session.sessionToken).controllers.toList().forEach { it.executeOnMetadataChanged(metadata) }
        }

        @Implementation
        protected fun setQueue(queue: List<MediaSession.QueueItem>?) {
            of(session.sessionToken).queue = queue
        }

        companion object {
            @Resetter
            @JvmStatic
            fun resetBridge() {
                // Runs between tests and empties the map, so no session or controller of one test
                // gets calls from the next.
                ShadowMediaSession.reset()
                sessions.clear()
            }
        }
    }

    @Implements(MediaController::class)
    class BridgedController : ShadowMediaController() {
        lateinit var session: Session

        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            // Registered only after the stock shadow is set up. From then on this controller gets
            // the session's metadata.
            super.__constructor__(context, token)
            session = of(token)
            session.controllers.add(this)
        }

        @Implementation
        protected fun getQueue(): List<MediaSession.QueueItem>? = session.queue

        @Implementation
        protected fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) =
            session.send { onCommand(command, args, cb) }
    }

    @Implements(MediaController.TransportControls::class)
    class BridgedControls {
        @RealObject
        private lateinit var controls: MediaController.TransportControls

        /**
         * TransportControls is an inner class; "this$0" is its outer MediaController, whose shadow
         * knows the Session to send to.
         */
        private fun send(block: MediaSession.Callback.() -> Unit) = Shadow.extract<BridgedController>(
            ReflectionHelpers.getField<MediaController>(controls, "this$0")).session.send(block)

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
