/*
 * Runs a media browser service that plays Bible audio through ExoPlayer and exposes it to
 * controllers through a MediaSessionCompat wired up by MediaSessionConnector. A prepare request,
 * by media id or by the "__RECENT__" root id, builds a playlist of at most three entries: the
 * previous item, the requested item and the next item. That playlist is loaded into the player and
 * kept in playlistItems, which the queue navigator, the listener and the recent-save logic index
 * by the player's current media item index. When playback advances or seeks to the first or last
 * entry, the playlist is rebuilt around that entry. Notification callbacks move the service into
 * and out of the foreground.
 */
package com.belmerix.launcher3.audio.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import com.belmerix.launcher3.audio.storage.AudioStorage
import com.belmerix.utilities.reporting.FirebaseRequests

import app.games.AppLogger
import app.games.BibleAudioItem
import app.games.BibleNotificationManager
import app.games.MediaItemFactory
import app.games.fillMetadata
import app.games.PreferencesHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BibleAudioService : MediaBrowserServiceCompat() {

    /**
     * Set by PlayerListener.onEvents and kept within 0..playlistItems.size-1, or 0 when the
     * playlist is empty.
     */
    private var currentIndex = 0
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * Item last loaded into the player; cleared when the BibleAudioActivity task is removed.
     */
    private var currentItem: BibleAudioItem? = null
    private lateinit var notificationManager: BibleNotificationManager
    private lateinit var audioStorage: AudioStorage

    /**
     * True once startForeground has succeeded, so onNotificationPosted does not promote the
     * service twice; reset when playback pauses in READY state or the notification is cancelled.
     */
    var foregroundServiceActive: Boolean = false

    private val audioAttributes = AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    private val playerListener = PlayerListener()

    /**
     * Scope on the main dispatcher; cancelling this job in onDestroy also cancels any pending
     * recent-audio saves.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Mirrors the player's media items in the same order, so player index i maps to
     * playlistItems[i]; every preparePlaylist call replaces it.
     */
    private var playlistItems: List<MediaMetadataCompat> = listOf()

    /**
     * Built on first access, which is the setPlayer call in onCreate; with handleAudioFocus true
     * the player requests and abandons audio focus itself, and the noisy flag pauses playback when
     * the audio output is unplugged.
     */
    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(/* context= */ this).build().apply {
            setAudioAttributes(audioAttributes, /* handleAudioFocus= */ true)
            setHandleAudioBecomingNoisy(true)
            setPlaybackSpeed(1f)
            addListener(playerListener)
        }
    }

    /**
     * Does nothing for a null item; otherwise replaces the player's queue with the item and its
     * neighbours and starts at the requested item and saved position.
     */
    private fun prepareBibleAudioItem(bibleAudioItem: BibleAudioItem?, playWhenReady: Boolean, extras: Bundle?) {
        AppLogger.info("prepareBibleAudioItem: %s", bibleAudioItem)
        bibleAudioItem?.let { bibleAudioItem_local ->
            AppLogger.info("prepareBibleAudioItem continued")
            val mediaMetadatas = preparePlaylist(bibleAudioItem = bibleAudioItem_local)
            exoPlayer.playWhenReady = playWhenReady
            // The player is stopped before the new queue is set, so the old items do not keep
            // playing while the new ones prepare.
            exoPlayer.stop()
            if (mediaMetadatas.isNotEmpty()) {
                currentItem = bibleAudioItem_local

                val mediaItems = mediaMetadatas.map { mi -> MediaItemFactory.fromMetadata(mi) }

                // Example: with [previous, item, next] the match is at 1; with no previous it is
                // 0; with no match -1 becomes 0 on the next line.
                val playlistIndex = mediaMetadatas.indexOfFirst { mi ->
                    mi.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == bibleAudioItem_local.id
                }

                val itemIndex = 0.coerceAtLeast(playlistIndex)
                // A missing saved position becomes C.TIME_UNSET, which makes the player start at
                // the item's default position.
                val position = bibleAudioItem_local.position ?: C.TIME_UNSET

                exoPlayer.setMediaItems(mediaItems, itemIndex, position)
                exoPlayer.prepare()
                exoPlayer.seekTo(itemIndex, position)
            }

            // The version preference defaults to "t_kjv"; the analytics event records version,
            // book and chapter for every prepared item, even when no playlist entries were loaded.
            val bibleVersion = PreferencesHelper[this@BibleAudioService].getString("VERSION", "t_kjv")
            firebaseRequests.logEventWithAttributes("bible_audio_source", mapOf(
                "attr_version" to (bibleVersion ?: ""),
                "attr_book" to bibleAudioItem_local.book.toString(),
                "attr_chapter" to bibleAudioItem_local.chapter.toString()
            ))
        }
    }

    private val firebaseRequests by lazy {
        FirebaseRequests.getInstance(applicationContext)
    }

    /**
     * Keeps neighbours available at the playlist edges: with three entries and the current index
     * at 2, the playlist is rebuilt around that item so it sits in the middle with its own next
     * entry. Playlists of one entry are left alone, and an index outside playlistItems yields a
     * null id and no action. The rebuilt item starts from its default position and plays right
     * away.
     */
    private fun reprepareEdgeItem() {
        val index = exoPlayer.currentMediaItemIndex
        val mediaId = try { playlistItems[index].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) } catch (e: Exception) { null }
        mediaId?.let {
            if(playlistItems.size >= 2 && (index == 0 || index >= playlistItems.size - 1)) {
                val bibleAudioItem = BibleAudioItem(applicationContext, mediaId, null)
                prepareBibleAudioItem(bibleAudioItem, true, null)
            }
        }
    }

    /**
     * Neighbours come from previous and next and are skipped when they return null. Each metadata
     * bundle is copied into its description's extras so controllers reading only the description
     * still receive all metadata keys. The list is also stored in playlistItems.
     */
    private fun preparePlaylist(bibleAudioItem: BibleAudioItem?): List<MediaMetadataCompat> {
        AppLogger.info("preparePlaylist: %s", bibleAudioItem?.toString())
        return ArrayList<MediaMetadataCompat>().apply {
            bibleAudioItem?.previous(applicationContext)?.let { itemBefore ->
                MediaMetadataCompat.Builder().let { mb -> mb.fillMetadata(itemBefore, applicationContext) }.build().also {
                    it.description?.extras?.putAll(it.bundle)
                    add(it)
                }
            }

            bibleAudioItem?.let { item ->
                MediaMetadataCompat.Builder().let { mb -> mb.fillMetadata(item, applicationContext) }.build().also {
                    it.description?.extras?.putAll(it.bundle)
                    add(it)
                }
            }

            bibleAudioItem?.next(applicationContext)?.let { itemAfter ->
                MediaMetadataCompat.Builder().let { mb -> mb.fillMetadata(itemAfter, applicationContext) }.build().also {
                    it.description?.extras?.putAll(it.bundle)
                    add(it)
                }
            }
        }.also { pi -> playlistItems = pi }
    }

    /**
     * Index and position are read on the calling thread, and only the storage write runs in the
     * coroutine. Any exception from the index lookup yields null, and then nothing is saved.
     */
    private fun saveRecentBibleAudio() {
        val mediaDescription = try { playlistItems[exoPlayer.currentMediaItemIndex].description } catch (e: Exception) { null }
        val position = exoPlayer.currentPosition
        mediaDescription?.let { md ->
            scope.launch {
                audioStorage.saveRecentAudio(md, position)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.info("onCreate")
        // The launch intent is redirected to BibleAudioActivity in this package, so tapping the
        // session opens the audio screen. FLAG_IMMUTABLE exists only from API 23, which is why the
        // version check is there.
        val pendingIntent = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            intent ->
            intent.setClassName(packageName, "com.belmerix.launcher3.audio.ui.BibleAudioActivity")
            PendingIntent.getActivity(
                this,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
        mediaSession = MediaSessionCompat(this, "BibleAudioService").apply {
            setSessionActivity(pendingIntent)
            isActive = true
        }

        // Browser clients can only connect once sessionToken is set, so it is assigned here in
        // onCreate.
        sessionToken = mediaSession.sessionToken

        notificationManager = BibleNotificationManager(
            this,
            mediaSession.sessionToken,
            NotificationHandler()
        )

        // The preparer and queue navigator are attached before setPlayer, so the first state the
        // connector publishes already includes them.
        mediaSessionConnector = MediaSessionConnector(mediaSession).also { mc ->
            mc.setPlaybackPreparer(MediaPreparer())
        }

        mediaSessionConnector.setQueueNavigator(
            PlaylistQueueNavigator(
                mediaSession
            )
        )

        mediaSessionConnector.setPlayer(exoPlayer)

        // audioStorage is assigned after the notification is shown, so saveRecentBibleAudio
        // depends on no READY state being reached before this line.
        notificationManager.show(exoPlayer)
        audioStorage = AudioStorage.getInstance(applicationContext)
    }

    /**
     * Session is deactivated and released first, then pending saves are cancelled, then the player
     * drops its listener and is released.
     */
    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }
        job.cancel()

        exoPlayer.run {
            removeListener(playerListener)
            release()
        }
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        AppLogger.info("onGetRoot")
        val extras: Bundle? = Bundle().also { b ->
            b.putBoolean(
                "android.media.browse.CONTENT_STYLE_SUPPORTED",
                true
            )
            // 2 = grid items for browsable children
            b.putInt(
                "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT",
                2
            )
            // 1 = list items for playable children
            b.putInt(
                "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                1
            )
        }

        // Clients asking for recent media get the "__RECENT__" root, which onPrepareFromMediaId
        // maps to the stored recent item.
        return if (rootHints != null && rootHints.getBoolean(BrowserRoot.EXTRA_RECENT)) {
            BrowserRoot("__RECENT__", extras)
        } else {
            BrowserRoot("/", extras)
        }
    }

    /**
     * Treats parentId as an item id and returns a single entry describing that item. The flags
     * come from a custom metadata key; when that key is absent getLong returns 0, so the entry has
     * no flags.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        AppLogger.info("onLoadChildren")
        val bibleAudioItem = BibleAudioItem(applicationContext, parentId, null)
        val metadata = MediaMetadataCompat.Builder().let { mb: MediaMetadataCompat.Builder ->
            mb.fillMetadata(bibleAudioItem, applicationContext)
        }.build().also {
            it.description?.extras?.putAll(it.bundle)
        }
        val item = MediaBrowserCompat.MediaItem(
            metadata.description,
            metadata.getLong("com.home.bible.verse.prayer.audio.METADATA_KEY_FLAGS").toInt()
        )
        result.sendResult(arrayOf(item).toMutableList())
    }

    /**
     * Progress is saved first. Playback stops and the queue is cleared only when the removed
     * task's root is BibleAudioActivity; other tasks leave playback running.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        saveRecentBibleAudio()
        super.onTaskRemoved(rootIntent)
        val isActivity = rootIntent.component?.className?.contains("BibleAudioActivity", ignoreCase = true) == true
        if(isActivity) {
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
            currentItem = null
        }
    }

    /**
     * Listens for Exoplayer state changes.
     */
    private inner class PlayerListener : Player.Listener {

        override fun onEvents(player: Player, events: Player.Events) {
            if (events.containsAny(
                    Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_MEDIA_ITEM_TRANSITION,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED
                )
            ) {
                // Clamped so it can index playlistItems: with three entries, a player index of 5
                // gives 2.
                currentIndex =
                    if (playlistItems.isEmpty()) {
                        0
                    } else {
                        val windowIndex = player.currentMediaItemIndex
                        Util.constrainValue(windowIndex, 0, playlistItems.size - 1)
                    }
            }
        }

        /**
         * Buffering and ready keep the notification shown, and other states such as idle or ended
         * hide it. Each READY saves the recent item; when READY but paused, the service leaves the
         * foreground while keeping its notification.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY -> {
                    notificationManager.show(exoPlayer)

                    if (playbackState == Player.STATE_READY) {
                        AppLogger.info("STATE_READY")
                        saveRecentBibleAudio()
                        if (!playWhenReady) {
                            stopForeground(false)
                            foregroundServiceActive = false
                        }
                    }
                }
                else -> {
                    notificationManager.hide()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            var errorMessage = "ERROR"
            // The cast assumes every reported error is an ExoPlaybackException.
            error as ExoPlaybackException
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    AppLogger.error("TYPE_SOURCE: %s", error.sourceException.message)
                    // Only source errors get a specific message; every other type shows "ERROR".
                    errorMessage = "MEDIA NOT FOUND"
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    AppLogger.error("TYPE_RENDERER: %s", error.rendererException.message)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    AppLogger.error("TYPE_UNEXPECTED: %s", error.unexpectedException.message)
                }
                ExoPlaybackException.TYPE_REMOTE -> {
                    AppLogger.error("TYPE_REMOTE: %s", error.message)
                }
            }

            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Only automatic advances and seeks trigger re-preparation; transitions with any other
            // reason, such as replacing the playlist, are ignored.
            when(reason) {
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO,
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {
                    AppLogger.info("onMediaItemTransition: %s", reason)
                    reprepareEdgeItem()
                }
            }
        }

    }

    private inner class MediaPreparer : MediaSessionConnector.PlaybackPreparer {

        /**
         * These flags tell the connector which prepare and play requests to forward to this
         * preparer.
         */
        override fun getSupportedPrepareActions(): Long =
            PlaybackStateCompat.ACTION_PREPARE or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

        override fun onPrepare(playWhenReady: Boolean) = Unit

        override fun onPrepareFromMediaId(
            mediaId: String,
            playWhenReady: Boolean,
            extras: Bundle?
        ) {
            AppLogger.info("onPrepareFromMediaId called")
            // Matches the root id returned by onGetRoot for recent-media requests.
            val isRecent = "__RECENT__" == mediaId
            if (isRecent) {
                // If the stored recent item is null, prepareBibleAudioItem does nothing.
                val bibleAudioRecent = audioStorage.loadRecent(applicationContext)
                AppLogger.info("onPrepareFromMediaId - BIBLE_AUDIO_RECENT:%s", bibleAudioRecent.toString())
                prepareBibleAudioItem(bibleAudioRecent, playWhenReady, extras)
            } else {
                val bibleAudioItem = BibleAudioItem(applicationContext, mediaId, null)
                prepareBibleAudioItem(bibleAudioItem, playWhenReady, extras)
            }
        }

        override fun onPrepareFromSearch(
            query: String,

            playWhenReady: Boolean,
            extras: Bundle?
        ) = Unit

        override fun onPrepareFromUri(
            uri: Uri,
            playWhenReady: Boolean,
            extras: Bundle?
        ) = Unit

        /**
         * Handles only "playback_speed" when extras are present, reading the speed from
         * "playback_speed_key". Returning false reports the command as not consumed.
         */
        override fun onCommand(
            player: Player,

            command: String,

            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            println("$command $extras")
            if(command == "playback_speed" && extras != null) {
                val playbackSpeed = extras.getFloat("playback_speed_key")
                applyPlaybackSpeed(playbackSpeed)
            }
            return false
        }
    }

    private fun applyPlaybackSpeed(playbackSpeed: Float) {
        exoPlayer.setPlaybackSpeed(playbackSpeed)
    }

    /**
     * Listen for notification events.
     */
    private inner class NotificationHandler : PlayerNotificationManager.NotificationListener {

        /**
         * Promotes the service only for ongoing notifications and only while not already in the
         * foreground. The service is started and then promoted, with the media playback type on
         * API 29 and above. On failure the error is logged, foreground is dropped and the flag
         * stays false, so the next ongoing post tries again.
         */
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            AppLogger.info("onNotificationPosted - ongoing: %s isForegroundService: %s", ongoing, foregroundServiceActive)
            if (ongoing && !foregroundServiceActive) {
                this@BibleAudioService.run {
                    foregroundServiceActive = try {
                        val intent = Intent(applicationContext, this::class.java)
                        ContextCompat.startForegroundService(applicationContext, intent)
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(
                                notificationId,
                                notification,
                                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                        } else {
                            startForeground(notificationId, notification)
                        }
                        true
                    } catch (e: Exception) {
                        AppLogger.exception(e)
                        stopForeground(true)
                        false
                    }
                }
            }
        }

        /**
         * Dismissing or cancelling the notification removes it, leaves the foreground and stops
         * the service.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground( true)
            foregroundServiceActive = false
            stopSelf()
        }
    }

    /**
     * Queue entries are read from playlistItems by window index, so this relies on playlistItems
     * matching the player's current timeline.
     */
    private inner class PlaylistQueueNavigator(mediaSession: MediaSessionCompat) : TimelineQueueNavigator(mediaSession) {
        override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
            return playlistItems[windowIndex].description
        }
    }
}
