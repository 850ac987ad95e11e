/*
 * Holds one MediaBrowserCompat connection to the service for the whole process; it is made through
 * getOrCreate and connects as soon as it is built. Once connected, it creates a
 * MediaControllerCompat from the session token and mirrors the session's playback state and
 * metadata into LiveData. isConnected tells screens when commands can go through. Subscriptions go
 * straight to the browser, while sendCommand needs both a controller and a live connection.
 */
package com.garvolor.casts.mediaplayer.common

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.games.AppLogger
import app.games.PlaybackStates

/** The screens' connection to PodcastService: its browse tree, playback state and metadata. */
class PodcastServiceConnection(context: Context, serviceComponent: ComponentName) {

    companion object {
        /**
         * Volatile makes an instance written under the lock visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var instance: PodcastServiceConnection? = null

        /**
         * Double-checked: once built, the fast path skips the lock, and the second check inside it
         * stops two threads from each making a connection. Later calls return the first instance
         * and ignore their arguments.
         */
        fun getOrCreate(context: Context, serviceComponent: ComponentName): PodcastServiceConnection =
            instance ?: synchronized(this) {
                instance ?: PodcastServiceConnection(context, serviceComponent).also { instance = it }
            }
    }

    /**
     * Starts false and becomes true only in onConnected.
     */
    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData(PlaybackStates.emptyPlaybackState())
    val nowPlaying = MutableLiveData(PlaybackStates.nothingPlaying())
    /**
     * Read-only view of nowPlaying.
     */
    val nowPlayingMetadata: LiveData<MediaMetadataCompat> get() = nowPlaying

    private val connectionCallback = ConnectionCallback(context)
    /**
     * connect() runs during construction, so connectionCallback must be initialised above this
     * line; reordering the fields would pass a null callback.
     */
    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
        .apply { connect() }
    private var mediaController: MediaControllerCompat? = null

    val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    /**
     * The browser matches subscriptions by callback, so the same instance given to subscribe must
     * be passed here.
     */
    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    /** False (and nothing sent) while not connected. */
    fun sendCommand(command: String, parameters: Bundle?): Boolean {
        // mediaController is set in onConnected and is not cleared on suspension, so the
        // isConnected check below is still needed.
        val controller = mediaController ?: return false
        if (!mediaBrowser.isConnected) return false
        // An empty ResultReceiver on the main looper: any result the service sends back is
        // dropped.
        controller.sendCommand(command, parameters, object : ResultReceiver(Handler(Looper.getMainLooper())) {})
        return true
    }

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // Each connection creates a fresh controller with its own ControllerCallback.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).also {
                it.registerCallback(ControllerCallback())
            }
            // postValue delivers on the main thread whichever thread this runs on.
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            AppLogger.log("PodcastServiceConnection: connection failed")
            isConnected.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes the empty placeholder, so observers never receive null.
            playbackState.postValue(state ?: PlaybackStates.emptyPlaybackState())
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Metadata without a media id, or null metadata, is published as nothing playing.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) metadata
                else PlaybackStates.nothingPlaying()
            )
        }

        override fun onSessionDestroyed() {
            // A destroyed session is handled like a suspension, so isConnected goes false.
            connectionCallback.onConnectionSuspended()
        }
    }
}
