/*
 * Checks a PodcastRepository built directly over PodcastDatabase's dao, an API client and a shared
 * preferences file. getBookmarksFlow yields the genre list, and updateFollowedPodcast toggles a
 * podcast between followed and not. The whole test runs in runBlocking, so each first() suspends
 * until its flow emits.
 */
package com.garvolor.casts.mediaplayer.database

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.games.FollowedPodcast
import app.games.PodcastApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class PodcastRepositoryTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    private val database = PodcastDatabase.getDatabase(context)

    @Test
    fun genresComeFromTheAssetAndFollowingTogglesTheStoredPodcast() = runBlocking {
        // No directory call is made here: the client points nowhere.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(PodcastApi::class.java)
        val repository = PodcastRepository(database.podcastDao(), api, context.getSharedPreferences("casts", 0))
        // The first emission holds 19 genres with News first; !! fails the test if it is null.
        val genres = repository.getBookmarksFlow().first()!!
        assertEquals(19, genres.size)
        assertEquals("News", genres[0].name)

        val podcast = FollowedPodcast("1001", "Morning Grace", "Grace Ministries", "http://127.0.0.1/feeds/1001.xml",
            "icon", null, "2", null, 1L, true, null, "Religion & Spirituality", null)
        // The first call adds the podcast: the followed list becomes exactly Morning Grace, and
        // getPodcastFlow finds it by its id.
        repository.updateFollowedPodcast(podcast)
        assertEquals(listOf("Morning Grace"), repository.followedPodcastsFlow.first().map { it.title })
        assertEquals("1001", repository.getPodcastFlow("1001").first()?.podcastId)

        // The same call with the same podcast removes it again, leaving the followed list empty.
        repository.updateFollowedPodcast(podcast)
        assertEquals(emptyList<FollowedPodcast>(), repository.followedPodcastsFlow.first())
    }
}
