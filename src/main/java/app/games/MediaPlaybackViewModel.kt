/*
 * Bridges a media service connection to LiveData the UI can observe. Observers registered in init
 * send every playback-state and metadata change into applyPlaybackState, which posts the current
 * item, the play/pause icon and the speed. A main-looper Handler polls every 500 ms to estimate
 * the playback position in milliseconds and in whole seconds. The last playback state is cached so
 * that metadata changes can be applied against it. Control methods send transport commands only
 * when the requested id matches the loaded item and the player is buffering, playing or paused,
 * and onCleared detaches the observers and ends the polling loop.
 */
package app.games

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.audio.service.BibleAudioServiceConnection
import java.util.concurrent.TimeUnit

class MediaPlaybackViewModel constructor(
        private val connection: BibleAudioServiceConnection
) : ViewModel() {
    /**
     * Holds connection.rot while connected and null otherwise, so activeMediaId can emit only
     * after the connection is up.
     */
    private val connectedMediaId =
            connection.connected.map { isConnected ->
                if (isConnected) {
                    connection.rot
                } else {
                    null
                }
            }
    private val selectedMediaIdData = MutableLiveData<String?>()
    val selectedMediaId: LiveData<String?> get() = selectedMediaIdData
    /**
     * Emits the selected id only while the connected value is also non-empty, so a selection made
     * before connecting is emitted once the connection arrives.
     */
    val activeMediaId = connectedMediaId.combineWith(selectedMediaIdData)
    /**
     * Last state received from the service, kept so that metadata updates and the poller can use
     * it; it is the empty state until the first callback.
     */
    private var playbackState: PlaybackStateCompat = PlaybackStates.emptyPlaybackState()
    private val playbackSpeedData = MutableLiveData(1f)
    val playbackSpeed: LiveData<Float> get() = playbackSpeedData
    private val currentItemData = MutableLiveData<BibleAudioData?>()
    val currentItem: LiveData<BibleAudioData?>
        get() = currentItemData
    /**
     * positionMillis and positionSeconds are written only by pollPosition.
     */
    val positionMillis = MutableLiveData<Long?>(0)
    val positionSeconds = MutableLiveData<Int?>(0)
    val playIconRes = MutableLiveData<Int?>(R.drawable.exo_icon_play)

    /**
     * While false, pollPosition keeps rescheduling itself but publishes no position.
     */
    private var updatesEnabled: Boolean = true
    /**
     * Set to false in onCleared so the polling loop stops rescheduling.
     */
    private var active: Boolean = true
    private val handler = Handler(Looper.getMainLooper())

    private val playbackObserver =
            Observer<PlaybackStateCompat?> { state -> onPlaybackChanged(state) }
    private val metadataObserver =
            Observer<MediaMetadataCompat> { metadata -> onMetadataChanged(metadata) }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until onCleared
     * removes them; the first poll is also scheduled here.
     */
    init {
        connection.playbackState.observeForever(playbackObserver)
        connection.metadata.observeForever(metadataObserver)
        scheduleProgressUpdate()
    }

    fun setUpdatesEnabled(updatesEnabled: Boolean) {
        this.updatesEnabled = updatesEnabled
    }

    fun setSelectedMediaId(id: String) {
        selectedMediaIdData.value = id
    }

    private fun applyPlaybackState(
            state: PlaybackStateCompat,
            metadata: MediaMetadataCompat
    ) {
        // A new current item is published only when the metadata has a non-blank media id;
        // otherwise currentItemData keeps its previous value, while the icon and speed below are
        // still updated.
        metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                ?.takeUnless(String::isBlank)
                ?.let { mediaId ->
                    val artUri = UriUtils.toUri(
                        metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                    ).toString()
                    val title = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                            ?.trim()
                            ?.toString()
                    val subtitle = metadata.getString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
                    )?.trim()?.toString()
                    val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    // Truncated to whole seconds: a duration of 95,800 ms gives 95.
                    val durationInt = TimeUnit.MILLISECONDS.toSeconds(
                        metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    ).toInt()
                    // The description text is trimmed and parsed as legacy HTML into a Spanned; a
                    // missing description stays null.
                    val description = metadata.description?.description?.toString()?.let { html ->
                        html.trim()
                                .toString()
                                .let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                    }
                    // postValue allows calls from any thread; if several values are posted before
                    // the main thread runs, only the last one is delivered.
                    currentItemData.postValue(
                            BibleAudioData(
                                mediaId, artUri, title, subtitle, duration, durationInt, description
                            )
                    )
                }
        // Buffering counts as playing, so the pause icon already shows while loading.
        val isPlaying = state.state == PlaybackStateCompat.STATE_PLAYING ||
                state.state == PlaybackStateCompat.STATE_BUFFERING
        @DrawableRes val iconRes = if (isPlaying) {
            R.drawable.exo_icon_pause
        } else {
            R.drawable.exo_icon_play
        }
        playIconRes.postValue(iconRes)
        // A reported speed of 0 is ignored, so the last non-zero speed stays published.
        state.playbackSpeed.takeUnless { it == 0f }
                ?.apply(playbackSpeedData::postValue)
    }

    private fun pollPosition() {
        val state = playbackState
        // While playing, the position is extrapolated from the last report: 10,000 ms reported
        // 1,500 ms ago at speed 1.0 gives 11,500, and at speed 2.0 gives 13,000. In every other
        // state the stored position is used unchanged.
        val position = if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDiff = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
            (state.position + state.playbackSpeed * timeDiff).toLong()
        } else {
            state.position
        }
        // Posting only on change avoids reissuing the same value every 500 ms.
        if (positionMillis.value != position && updatesEnabled) {
            positionMillis.postValue(position)
        }
        // 11,500 ms becomes 11 seconds, so positionSeconds changes at most once per second.
        val positionInt = TimeUnit.MILLISECONDS.toSeconds(position).toInt()
        if (positionSeconds.value != positionInt && updatesEnabled) {
            positionSeconds.postValue(TimeUnit.MILLISECONDS.toSeconds(position).toInt())
        }
        // Each poll schedules the next, which forms a 500 ms loop that lasts until active is
        // false.
        if (active) {
            scheduleProgressUpdate()
        }
    }

    override fun onCleared() {
        super.onCleared()
        connection.playbackState.removeObserver(playbackObserver)
        connection.metadata.removeObserver(metadataObserver)
        // No queued callback is removed, so a poll that is already pending still runs once and
        // then does not reschedule.
        active = false
    }

    /**
     * Does nothing until an item has been published.
     */
    fun playCurrentItem() {
        AppLogger.debug("playMedia: %s", currentItem.value)
        currentItem.value?.let { media ->
            playMedia(media.id)
        }
    }

    /**
     * Works as play/pause for the item that is already loaded and as a loader for any other id.
     */
    fun playMedia(mediaId: String) {
        val metadata = connection.metadata.value
        val transportControls = connection.transportControls
        // Prepared means buffering, playing or paused; with no state yet, the player counts as not
        // prepared.
        val isPrepared = connection.playbackState.value?.let { playbackState ->
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        if (isPrepared && mediaId == metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            // Pauses when buffering or playing; otherwise it plays if ACTION_PLAY is allowed, or
            // if ACTION_PLAY_PAUSE is allowed while paused, and it only logs when neither applies.
            connection.playbackState.value
                ?.takeIf { state ->
                    state.state == PlaybackStateCompat.STATE_BUFFERING ||
                            state.state == PlaybackStateCompat.STATE_PLAYING
                }
                ?.apply { transportControls.pause() }
                ?: run {
                    connection.playbackState.value
                            ?.takeIf { state ->
                                state.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                                        (state.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                                                state.state == PlaybackStateCompat.STATE_PAUSED)
                            }
                            ?.apply {
                                transportControls.play()
                            }
                            ?: AppLogger.debug(
                                    "Playable item clicked but neither play nor " +
                                            "pause are enabled! (mediaId=$mediaId)"
                            )
                }
        } else if (mediaId.isNotBlank()) {
            // A different id, or any id while not prepared, is loaded with no extras; blank ids
            // are ignored.
            transportControls.playFromMediaId(mediaId, null)
        }
    }

    /**
     * Unlike playMedia this never pauses: it loads the id only while connected and only when it
     * differs from the current metadata id, so asking for the loaded item again does nothing.
     */
    fun playFromMediaId(mediaId: String) {
        val metadata = connection.metadata.value
        if (connection.connected.value == true && metadata?.getString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID
                ) != mediaId) {
            connection.transportControls.playFromMediaId(mediaId, null)
        }
    }

    fun skipToNext() {
        connection.transportControls.skipToNext()
    }

    fun skipToPrevious() {
        connection.transportControls.skipToPrevious()
    }

    /**
     * Does nothing while no item has been published.
     */
    fun rewindCurrentItem() {
        currentItem.value?.let { mediaData ->
            rewindMedia(mediaData.id)
        }
    }

    fun rewindMedia(mediaId: String) {
        val metadata = connection.metadata.value
        val transportControls = connection.transportControls
        val isPrepared = connection.playbackState.value?.let { playbackState ->
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        if (isPrepared && mediaId ==
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            // Two rewind commands are sent, so one call steps back twice by whatever step the
            // service applies.
            transportControls.rewind()
            transportControls.rewind()
        }
    }

    fun fastForwardCurrentItem() {
        currentItem.value?.let { mediaData ->
            fastForwardMedia(mediaData.id)
        }
    }

    fun fastForwardMedia(mediaId: String) {
        val metadata = connection.metadata.value
        val transportControls = connection.transportControls
        val isPrepared = connection.playbackState.value?.let { playbackState ->
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        if (isPrepared && mediaId ==
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            // Two fast-forward commands are sent per call, in the same way as in rewindMedia.
            transportControls.fastForward()
            transportControls.fastForward()
        }
    }

    fun seekCurrentItem(position: Int) {
        currentItem.value?.let { mediaData ->
            seekMedia(mediaData.id, position)
        }
    }

    fun seekMedia(mediaId: String, position: Int) {
        val metadata = connection.metadata.value
        val transportControls = connection.transportControls
        val isPrepared = connection.playbackState.value?.let { playbackState ->
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING ||
                    playbackState.state == PlaybackStateCompat.STATE_PAUSED
        } ?: false
        if (isPrepared && mediaId ==
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        ) {
            // position is in whole seconds and is converted for seekTo: 42 becomes 42,000 ms.
            transportControls.seekTo(TimeUnit.SECONDS.toMillis(position.toLong()))
        }
    }

    /**
     * The speed is sent as a custom command; playbackSpeed changes only when a later playback
     * state reports a non-zero speed.
     */
    fun setPlaybackSpeed(speed: Float) {
        connection.sendCommandIgnoringResult(
            "playback_speed",
            bundleOf("playback_speed_key" to speed)
        )
    }

    /**
     * The delayed post goes to the main looper, so pollPosition always runs on the main thread.
     */
    private fun scheduleProgressUpdate() = handler.postDelayed({ pollPosition() }, 500)

    private fun onPlaybackChanged(state: PlaybackStateCompat?) {
        // A null state is replaced by the empty state, so playbackState is never null; before any
        // metadata arrives, the nothingPlaying metadata is applied instead.
        playbackState = state ?: PlaybackStates.emptyPlaybackState()
        applyPlaybackState(playbackState, connection.metadata.value ?: PlaybackStates.nothingPlaying())
    }

    private fun onMetadataChanged(metadata: MediaMetadataCompat) {
        // Pairs the new metadata with the cached playback state rather than a freshly read one.
        applyPlaybackState(playbackState, metadata)
    }

    // Emits the second source's value once both sources hold a non-empty value
    private fun LiveData<String?>.combineWith(data: MutableLiveData<String?>) =
            MediatorLiveData<String?>().also { mediatorLiveData ->
                mediatorLiveData.addSource(this) { result: String? ->
                    if (!value.isNullOrEmpty() && !data.value.isNullOrEmpty()) {
                        mediatorLiveData.value = data.value
                    }
                }
                mediatorLiveData.addSource(data) { result: String? ->
                    if (!value.isNullOrEmpty() && !data.value.isNullOrEmpty()) {
                        mediatorLiveData.value = data.value
                    }
                }
            }

    /**
     * Fields taken from metadata: duration is in milliseconds and durationInt is the same duration
     * in whole seconds; equality compares every field, private ones included.
     */
    data class BibleAudioData constructor(
            val id: String,
            private val bibleArtUri: String,
            val title: String?,
            private val subtitle: String?,
            val duration: Long,
            val durationInt: Int,
            private val description: Spanned?
    )

    class ViewModelFactory constructor(private val connection: BibleAudioServiceConnection) :
            ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and builds a MediaPlaybackViewModel on the given connection.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
                MediaPlaybackViewModel(connection) as T
    }
}
