package app.games

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection

/**
 * Activity-scoped state of the podcast host: tab, back and player events, and the player commands
 * sent to PodcastService through [connection].
 */
open class NavigationViewModel(private val connection: PodcastServiceConnection) : ViewModel() {

    private val playerEvents = MutableLiveData<Event<String>>()
    private val bottomNavEvents = MutableLiveData<Event<Int>>()
    private val backEvents = MutableLiveData<Event<Int>>()
    private val discoverNavigation = MutableLiveData<Event<Triple<Int, String?, Int?>>>()
    private val playerVisible = MutableLiveData(false)
    private val loaded = MutableLiveData<Event<Unit>>()

    /** Set once by [initialize]: the discover screen then loads its genres. */
    val discoverLoaded: LiveData<Event<Unit>> = loaded

    fun initialize() {
        // Only the first call emits. Later calls, such as after the activity is recreated while
        // this ViewModel lives on, leave the existing event in place.
        if (loaded.value == null) loaded.value = Event(Unit)
    }

    fun recordSearch(context: Context, query: String) {
        Analytics.logEvent(context, "podcast_search", mapOf("query" to query))
    }

    /**
     * Same as [playPause].
     */
    fun playMedia(context: Context, mediaId: String, source: String) = playPause(context, mediaId, source)

    /** Follows the podcast [mediaId] (PodcastService stores it among the followed podcasts). */
    fun selectMedia(mediaId: String) {
        connection.sendCommand("com.garvolor.casts.mediaplayer.COMMAND.FOLLOW.PODCAST", bundleOf("mediaId" to mediaId))
    }

    fun playerEvents(): LiveData<Event<String>> = playerEvents

    fun bottomNavEvents(): LiveData<Event<Int>> = bottomNavEvents

    fun backEvents(): LiveData<Event<Int>> = backEvents

    val discoverFeatureNavigation: LiveData<Event<Triple<Int, String?, Int?>>> = discoverNavigation

    /** Selects the bottom-navigation tab [destinationId]. */
    fun navigateTo(destinationId: Int) {
        bottomNavEvents.value = Event(destinationId)
    }

    /** Goes back when [destinationId] is the screen showing. */
    fun navigate(destinationId: Int) {
        backEvents.value = Event(destinationId)
    }

    /**
     * The triple is (destinationId, argument, topOption), and argument may be null.
     */
    fun discoverNavigate(destinationId: Int, argument: String?, topOption: Int) {
        discoverNavigation.value = Event(Triple(destinationId, argument, topOption))
    }

    fun setPlayerVisible(visible: Boolean) {
        playerVisible.value = visible
    }

    /**
     * Toggles play/pause when [mediaId] is the episode loaded; otherwise plays it and asks the host
     * to show the player.
     */
    fun playPause(context: Context, mediaId: String, source: String) {
        // Does nothing until the service connection has transport controls.
        val controls = connection.transportControls ?: return
        val loaded = connection.nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val state = connection.playbackState.value
        // STATE_NONE means nothing is prepared, so the same id with no state is started again
        // rather than toggled.
        if (loaded == mediaId && state != null && state.state != PlaybackStateCompat.STATE_NONE) {
            // Buffering counts as playing, so a tap while buffering pauses.
            val playing = state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING
            if (playing) controls.pause() else controls.play()
        } else {
            controls.playFromMediaId(mediaId, null)
            // Only starting an episode emits a player event; a toggle does not.
            playerEvents.value = Event(mediaId)
        }
    }

    fun skipForward(mediaId: String) {
        connection.transportControls?.fastForward()
    }

    fun skipBackward(mediaId: String) {
        connection.transportControls?.rewind()
    }

    /** Seeks to [seconds] into the loaded episode. */
    fun seekTo(context: Context, mediaId: String, seconds: Int, source: String) {
        // Converts seconds to milliseconds as a Long so large values can't overflow an Int: 90 s
        // seeks to 90000 ms.
        connection.transportControls?.seekTo(seconds * 1000L)
    }

    fun setPlaybackSpeed(speed: Float) {
        // 1.0f is normal speed.
        connection.transportControls?.setPlaybackSpeed(speed)
    }
}
