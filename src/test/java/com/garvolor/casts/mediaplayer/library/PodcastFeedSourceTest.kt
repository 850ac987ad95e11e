/*
 * Loads a PodcastFeedSource for a podcast whose metadata carries a feed URL on
 * PodcastDirectoryServer, and checks what the source holds after load. The repository sits on an
 * in-memory Room database and a PodcastApi built for a fixed loopback address. Only the feed URL
 * points at the server. JUnit makes a new instance for each test, so each test gets its own server
 * and database, and @After closes both. A fetched feed leaves state 3 with episode items, and the
 * unfetchable feed for "1006" leaves state 4 with nothing loaded.
 */
package com.garvolor.casts.mediaplayer.library

import android.support.v4.media.MediaMetadataCompat
import androidx.room.Room
import app.games.PodcastApi
import com.garvolor.casts.mediaplayer.database.PodcastDatabase
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import stubs.casts.PodcastDirectoryServer

@RunWith(RobolectricTestRunner::class)
class PodcastFeedSourceTest {

    private val server = PodcastDirectoryServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Being in-memory, the database starts empty for each test and keeps nothing after close.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, PodcastDatabase::class.java).build()
    private val repository = PodcastRepository(
        database.podcastDao(),
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(PodcastApi::class.java),
        context.getSharedPreferences("casts", 0)
    )

    @After
    fun stop() {
        database.close()
        server.stop()
    }

    /**
     * Builds the metadata PodcastFeedSource receives. For example, id "1001" gives the title
     * "Podcast 1001" and the feed URL apiUrl() + "feeds/1001.xml".
     */
    private fun podcast(id: String) = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Podcast $id")
        .putString("com.garvolor.casts.media.METADATA_KEY_FEED_URL", server.apiUrl() + "feeds/$id.xml")
        .build()

    @Test
    fun feedEpisodesBecomePlayableItemsOfThePodcast() = runBlocking {
        val source = PodcastFeedSource(repository, podcast("1001"), "1001")
        source.load()
        assertEquals(3, source.state)
        // Episode items are the ones whose flags value is 2. Other items, such as the last one
        // checked for album art, are left out, and ep2 is expected before ep1.
        val episodes = source.filter { it.getLong("com.garvolor.casts.media.METADATA_KEY_FLAGS") == 2L }
        assertEquals(listOf("1001-ep2", "1001-ep1"), episodes.map { it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) })
        assertEquals(server.apiUrl() + "audio/episode.wav", episodes[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        // The feed has no image, so neither the episodes nor the album-art item get one.
        assertNull(episodes[0].getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
        assertNull(source.last().getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
    }

    @Test
    fun aFeedThatCantBeFetchedLeavesTheSourceInError() = runBlocking {
        val source = PodcastFeedSource(repository, podcast("1006"), "1006")
        source.load()
        // State 4 with a count of 0 shows that a failed fetch adds no items at all.
        assertEquals(4, source.state)
        assertEquals(0, source.count())
    }
}
