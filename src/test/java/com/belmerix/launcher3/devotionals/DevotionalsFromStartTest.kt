/*
 * Starts the hub page with the server's URL set in a field initializer. It requires a visible
 * daily image and a carousel with at least one child, then taps the first carousel item's image.
 * That tap starts two activities. Each nextStartedActivity call takes one recorded intent: the
 * first is launched as the article, and the second must name DevotionalListActivity. The share
 * view becoming visible marks the article as loaded, and then its title and text are checked.
 */
package com.belmerix.launcher3.devotionals

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.DevotionalsPhotosServer

/** From the start: the hub page shows the daily image, and a devotional of its carousel opens over the devotional list. */
@RunWith(RobolectricTestRunner::class)
class DevotionalsFromStartTest {
    private val server = DevotionalsPhotosServer().also { System.setProperty(BaseUrls.PROPERTY, it.url()) }

    @After
    fun stop() {
        HubPage.close()
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    @Test
    fun theDailyImageShowsAndACarouselDevotionalOpens() {
        val home = HubPage.start()
        // The daily image has to be found in the visible state before the carousel is looked at.
        HubPage.find(home, R.id.daily_verse_image) { it.visibility == View.VISIBLE }
        val carousel = HubPage.find(home, R.id.home_carousel) { (it as RecyclerView).childCount > 0 }

        (carousel as RecyclerView).getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        // the list and the article over it, started together
        val article = AppStart.launch(shadowOf(home).nextStartedActivity)
        // This second call takes the other recorded intent, and only its class name is compared.
        assertEquals(DevotionalListActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        val text = article.findViewById<RecyclerView>(R.id.recycler_view)
        // The article's share view turning visible is the signal that its content has loaded.
        HubPage.waitFor(text) { article.findViewById<View>(R.id.share).visibility == View.VISIBLE }
        assertEquals("A Heart of Thanks", article.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Row texts are trimmed before the comparison, so surrounding whitespace does not matter.
        assertTrue(HubPage.texts(text).map { it.trim() }.contains("A Heart of Thanks: Be strong and courageous."))
    }
}
