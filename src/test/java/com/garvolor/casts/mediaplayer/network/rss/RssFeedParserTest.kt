/*
 * Parses feed 1001 from its own PodcastDirectoryServer with parseRssFeed and checks the title, the
 * episode order and the media URL, then checks that feed 1006 throws.
 */
package com.garvolor.casts.mediaplayer.network.rss

import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.casts.PodcastDirectoryServer
import java.io.IOException

class RssFeedParserTest {

    @Test
    fun feedGivesItsEpisodesAndAGoneFeedThrows() {
        val server = PodcastDirectoryServer()
        try {
            val feed = parseRssFeed(server.apiUrl() + "feeds/1001.xml", "1001")!!
            assertEquals("Morning Grace", feed.title)
            assertEquals(listOf("1001-ep2", "1001-ep1"), feed.episodes.map { it.id })
            assertEquals(server.apiUrl() + "audio/episode.wav", feed.episodes[0].mediaUrl)

            val gone = runCatching { parseRssFeed(server.apiUrl() + "feeds/1006.xml", "1006") }
            // The class must be IOException itself: a subclass such as FileNotFoundException fails
            // this equality.
            assertEquals(IOException::class.java, gone.exceptionOrNull()?.javaClass)
        } finally {
            server.stop()
        }
    }
}
