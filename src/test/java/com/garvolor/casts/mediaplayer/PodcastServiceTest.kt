/*
 * Creates PodcastService under Robolectric with the shared local directory server as its base URL
 * and connects a MediaControllerCompat to the service's session token. It then polls until an
 * episode of podcast 1001 plays and is stored as the last played episode. The finally block
 * destroys the service and clears the property even when an assertion fails.
 */
package com.garvolor.casts.mediaplayer

import android.os.Looper
import java.time.Duration
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.games.BaseUrls
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.casts.PodcastDirectoryServer

@RunWith(RobolectricTestRunner::class)
class PodcastServiceTest {

    @Test
    fun anEpisodeOfATrendingPodcastPlays() {
        val server = PodcastDirectoryServer.shared()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        val service = Robolectric.buildService(PodcastService::class.java).create()
        try {
            // The trending podcasts' feeds load on their own; the episode is played once it is known.
            val controller = MediaControllerCompat(service.get(), service.get().sessionToken!!)
            val playing = waitFor {
                // A prepare is asked only while the state is STATE_NONE: a null playbackState
                // compares unequal and skips the call, and once a prepare has moved the state on,
                // it is not repeated. playWhenReady is true, so success shows as STATE_PLAYING.
                if (controller.playbackState?.state == PlaybackStateCompat.STATE_NONE) {
                    // A new PlaybackPreparer of the service is made on each call.
                    service.get().PlaybackPreparer().onPrepareFromMediaId("1001-ep2", true, null)
                }
                controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
            }
            assertEquals(true, playing)
            // Once ready, the service stores the episode as the last one played.
            val repository = PodcastRepository.getInstance(service.get())
            assertEquals(true, waitFor { runBlocking { repository.getLastPlayedEpisode()?.mediaId } == "1001-ep2" })
        } finally {
            service.destroy()
            System.clearProperty(BaseUrls.PROPERTY)
        }
    }

    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }
}
