/*
 * Feeds playback state and metadata into a service connection that cannot bind, then checks what
 * PlayerViewModel derives from them: the media id, title, duration and play icon.
 */
package app.games

import android.content.ComponentName
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.garvolor.casts.lib.R
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {

    @Test
    fun playerShowsTheLoadedEpisodeAndThePauseIconWhilePlaying() {
        val app = RuntimeEnvironment.getApplication()
        // PodcastService is not in the build yet: the connection finds no service to bind.
        val service = ComponentName(app, "com.garvolor.casts.mediaplayer.PodcastService")
        // bindService fails for this component, so the test itself sets the connection's LiveData.
        shadowOf(app).declareComponentUnbindable(service)
        val connection = PodcastServiceConnection(app, service)
        val viewModel = PlayerViewModel(app, connection)

        // Playing at 30 seconds, at normal speed.
        connection.playbackState.value = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, 30_000L, 1f).build()
        connection.nowPlaying.value = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "1001-ep2")
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Morning Grace - Episode 2")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 90_000L)
            .build()
        // Runs pending main-looper work so the view model's values reflect both updates before
        // they are read.
        ShadowLooper.idleMainLooper()

        assertEquals("1001-ep2", viewModel.nowPlaying().value!!.mediaId())
        assertEquals("Morning Grace - Episode 2", viewModel.mediaMetadata.value!!.title)
        // A 90,000 ms duration becomes 90, that is, whole seconds.
        assertEquals(90, viewModel.mediaMetadata.value!!.maxDuration)
        // The playing state selects the pause icon rather than the play icon.
        assertEquals(R.drawable.ic_pause, viewModel.playIconRes.value)
    }
}
