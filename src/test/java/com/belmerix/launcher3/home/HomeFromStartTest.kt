/*
 * Starts the app as a returning user through HubPage. It checks that the hub page shows the daily
 * verse, a random verse and the four devotionals from DevotionalsPhotosServer, newest first.
 */
package com.belmerix.launcher3.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DevotionalsPhotosServer

/** From the start: the home screen's Bible hub page with the daily verse, a random verse and the devotionals. */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {
    /**
     * The property is set when the test instance is built, before start creates the providers, so
     * they see this server's URL.
     */
    private val server = DevotionalsPhotosServer().also { System.setProperty(BaseUrls.PROPERTY, it.url()) }

    @After
    fun stop() {
        HubPage.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun theHubPageShowsTheVersesAndTheDevotionals() {
        val home = HubPage.start()

        assertTrue((HubPage.find(home, R.id.daily_verse_text) as TextView).text.isNotEmpty())
        assertTrue((HubPage.find(home, R.id.daily_verse_title) as TextView).text.isNotEmpty())
        // The random verse and the carousel fill in after the first layout, so find waits for them
        // with a ready check.
        HubPage.find(home, R.id.random_verse_text) { (it as TextView).text.isNotEmpty() }
        val carousel = HubPage.find(home, R.id.home_carousel) { (it as RecyclerView).childCount > 0 }
        // the server's four devotionals, newest first
        assertEquals(4, (carousel as RecyclerView).adapter!!.itemCount)
        // Child 0 is read directly because find's tall layout pass has already bound the
        // carousel's first card.
        assertEquals("A Heart of Thanks", (carousel.getChildAt(0).findViewById<TextView>(R.id.titleView)).text.toString())
    }
}
