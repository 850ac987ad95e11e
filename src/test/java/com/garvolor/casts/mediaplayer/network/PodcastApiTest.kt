/*
 * Runs the app's PodcastApi.retrofitService against its own PodcastDirectoryServer instance, set
 * as BaseUrls.PROPERTY, and checks search, genre and top answers; plain JUnit, with no Robolectric
 * runner.
 */
package com.garvolor.casts.mediaplayer.network

import app.games.BaseUrls
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.casts.PodcastDirectoryServer

class PodcastApiTest {

    @Test
    fun directoryAnswersSearchGenreAndTopThroughTheAppsClient() = runBlocking {
        val server = PodcastDirectoryServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        try {
            val api = PodcastApi.retrofitService
            val found = api.searchPodcasts("grace").body()!!.podcasts
            assertEquals(listOf("Morning Grace"), found.map { it.trackName })
            // Feed URLs in search results point back at the same server's API root.
            assertEquals(server.apiUrl() + "feeds/1001.xml", found[0].feedUrl)
            assertEquals(listOf(1003), api.getPodcastsByGenre("Business").body()!!.podcasts.map { it.collectionId })
            // getTopPodcasts(2) gives two ids, 1001 then 1002.
            assertEquals(listOf(1001, 1002), api.getTopPodcasts(2).body()!!.podcasts.map { it.collectionId })
        } finally {
            System.clearProperty(BaseUrls.PROPERTY)
            server.stop()
        }
    }
}
