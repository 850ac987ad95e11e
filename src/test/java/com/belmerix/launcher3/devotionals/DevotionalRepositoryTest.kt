/*
 * Builds DevotionalRepository from an in-memory Room database, an API client aimed at a local
 * server, and a SharedPreferences file named per test. Each test uses its own preferences name, so
 * one test's stored update time cannot reach the other. With no stored time, an update stores the
 * server's articles, newest first. A last update one minute ago means no fetch, and the articles
 * flow stays empty.
 */
package com.belmerix.launcher3.devotionals

import android.content.Context
import androidx.room.Room
import app.games.BaseUrls
import app.games.DevotionalsApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.DevotionalsPhotosServer

@RunWith(RobolectricTestRunner::class)
class DevotionalRepositoryTest {
    private lateinit var server: DevotionalsPhotosServer
    private lateinit var db: DevotionalDatabase
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = DevotionalsPhotosServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        // In memory, each test starts with an empty database. allowMainThreadQueries lets Room run
        // the queries from runBlocking on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, DevotionalDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() {
        db.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /**
     * prefsName selects the preferences file where the repository finds, or does not find,
     * last_devotional_update.
     */
    private fun repository(prefsName: String) = DevotionalRepository(
        db.devotionalDao(),
        DevotionalsApiClient.create(context),
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    )

    @Test
    fun updateStoresTheServersArticlesNewestFirst() = runBlocking {
        val repository = repository("fresh")
        repository.tryAndUpdateDevotionalsStored("en")

        val headlines = repository.articles.first().map { it.headline }
        // The headlines must arrive in exactly this order, which is newest first.
        assertEquals(listOf("A Heart of Thanks", "Walking by Faith", "Peace in the Storm", "Strength for Today"), headlines)
    }

    @Test
    fun noFetchWithin24HoursOfTheLastUpdate() = runBlocking {
        context.getSharedPreferences("recent", Context.MODE_PRIVATE).edit()
            .putLong("last_devotional_update", System.currentTimeMillis() - 60_000).commit()
        val repository = repository("recent")
        repository.tryAndUpdateDevotionalsStored("en")

        assertEquals(0, repository.articles.first().size)
    }
}
