/*
 * Starts the hub page through HubPage and taps the footer's read button, which must open
 * BibleReadingActivity. Once its pane has five rows, the test checks the action bar title and the
 * first verse's text. HubPage.close runs after each test.
 */
package com.belmerix.launcher3.biblereading

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: the hub page's "Read the Bible" opens the stored chapter from the asset database. */
@RunWith(RobolectricTestRunner::class)
class BibleReadingFromStartTest {

    @After
    fun stop() = HubPage.close()

    @Test
    fun readTheBibleShowsTheStoredChapter() {
        val home = HubPage.start()

        val reading = HubPage.tap(home, HubPage.find(home, R.id.home_footer_read)) as BibleReadingActivity
        val list = reading.findViewById<View>(R.id.bibleVersesRecycler).findViewById<RecyclerView>(R.id.recycler_view)
        HubPage.waitFor(list) { list.childCount == 5 }

        // The expected title has two spaces between the book name and the chapter number.
        assertEquals("Genesis  1", reading.supportActionBar?.title)
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.bibleVerseText).text.startsWith("Before the first morning"))
    }
}
