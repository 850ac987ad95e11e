/*
 * Keeps a single app-wide MediaBrowserCompat connection to a media service and republishes its
 * state as LiveData. Constructing the object starts connecting; when the browser reports success,
 * a MediaControllerCompat is built from the session token, and its callback feeds playback state,
 * metadata and a network-failure flag into the LiveData fields. Transport controls and custom
 * commands go through that controller, so they only work once connected is true.
 */
package com.belmerix.launcher3.audio.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import app.games.AppLogger
import app.games.PlaybackStates

class BibleAudioServiceConnection(context: Context, serviceComponent: ComponentName) {

    companion object {
        @Volatile
        private var instance: BibleAudioServiceConnection? = null

        /**
         * Double-checked locking on the volatile field; once an instance exists, later calls
         * return it and ignore their arguments.
         */
        fun getOrCreate(context: Context, serviceComponent: ComponentName): BibleAudioServiceConnection =
            instance ?: synchronized(this) {
                instance ?: BibleAudioServiceConnection(
                    context, serviceComponent
                ).also { instance = it }
            }
    }

    /**
     * postValue lets construction happen on any thread, but value reads stay null until the main
     * thread delivers these initial posts.
     */
    val connected = MutableLiveData<Boolean>().apply { postValue(false) }
    val networkFailure = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(PlaybackStates.emptyPlaybackState()) }
    val metadata = MutableLiveData<MediaMetadataCompat>().apply { postValue(PlaybackStates.nothingPlaying()) }

    private val connectionCallback = ConnectionCallbackHandler(context)
    /**
     * Connecting starts right away. connectionCallback must be initialized above because property
     * initializers run in order, and its onConnected reads mediaBrowser only after this
     * assignment.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context, serviceComponent, connectionCallback, bundleOf("android.service.media.extra.RECENT" to false)
    ).apply { connect() }

    /**
     * Assigned only in onConnected; reading transportControls before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaController: MediaControllerCompat

    val rot: String get() = mediaBrowser.root

    val transportControls: MediaControllerCompat.TransportControls get() = mediaController.transportControls

    fun sendCommandIgnoringResult(command: String, parameters: Bundle?): Boolean {
        return sendCommand(command, parameters) { _, _ -> }
    }

    fun sendCommand(
        command: String, parameters: Bundle?,
        resultCallback: ((Int, Bundle?) -> Unit)
    ): Boolean =
        if (mediaBrowser.isConnected) {
            // The no-argument Handler binds to the calling thread's Looper, so resultCallback runs
            // on that thread and the caller needs a Looper.
            mediaController.sendCommand(
                command, parameters, object : ResultReceiver(Handler()) {
                    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) =
                        resultCallback(resultCode, resultData)
                }
            )
            true
        } else false

    private inner class ConnectionCallbackHandler(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            AppLogger.log("MediaBrowserCompat: OnConnected")
            // The controller is set before connected turns true, so observers reacting to true can
            // use it.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).also {
                it.registerCallback(ControllerCallbackHandler())
            }
            connected.postValue(true)
        }

        override fun onConnectionSuspended() {
            connected.postValue(false)
        }

        override fun onConnectionFailed() {
            AppLogger.log("MediaBrowserCompat: OnConnected FAILED")
            connected.postValue(false)
        }

    }

    private inner class ControllerCallbackHandler : MediaControllerCompat.Callback() {

        override fun onSessionDestroyed() {
            // A destroyed session is reported like a suspended connection, so connected goes
            // false.
            connectionCallback.onConnectionSuspended()
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // This class never resets the flag to false after setting it.
            if (event == "com.bible.audio.media.session.NETWORK_FAILURE") {
                networkFailure.postValue(true)
            }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: PlaybackStates.emptyPlaybackState())
        }

        override fun onMetadataChanged(mdata: MediaMetadataCompat?) {
            // Metadata without a media ID, including null, becomes the nothing-playing
            // placeholder, so observers never receive null.
            metadata.postValue(
                if (mdata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {
                    mdata
                } else PlaybackStates.nothingPlaying()
            )
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {}

    }

}
