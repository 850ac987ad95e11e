/*
 * Starts the hub page through HubPage and finds the random verse card once its text is filled. It
 * taps the card's row, then checks that RandomVerseActivity opens and that its first row gets
 * verse text. HubPage.close runs after each test.
 */
package com.belmerix.launcher3.randomverse

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: the hub page's random verse card opens the random verse screen on a verse of the database. */
@RunWith(RobolectricTestRunner::class)
class RandomVerseFromStartTest {

    @After
    fun stop() = HubPage.close()

    @Test
    fun theRandomVerseCardOpensTheScreenWithAVerse() {
        val home = HubPage.start()
        val card = HubPage.find(home, R.id.random_verse_text) { (it as TextView).text.isNotEmpty() }

        // The tap goes to the row that holds the card, not to the text view itself.
        val screen = HubPage.tap(home, HubPage.row(card))
        assertEquals(RandomVerseActivity::class.java, screen.javaClass)
        val verses = screen.findViewById<RecyclerView>(R.id.bibleVersesRecycler)
        HubPage.waitFor(verses) {
            verses.getChildAt(0)?.findViewById<TextView>(R.id.bibleVerseText)?.text?.isNotEmpty() == true
        }
    }
}
