/*
 * Opens the hub page, goes to the reading screen, bookmarks and notes its third verse, then checks
 * that the hub's bookmarks page lists that verse. Every step goes through HubPage, and each wait
 * polls a view until its condition holds.
 */
package com.belmerix.launcher3.versegroups

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belmerix.launcher3.home.HubPage
import com.google.android.material.button.MaterialButton
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: a verse bookmarked and noted on the reading screen is listed by the hub page's "Bookmarks & notes". */
@RunWith(RobolectricTestRunner::class)
class BookmarksFromStartTest {

    /**
     * Closes what HubPage.start opened, so the next test starts from a fresh hub page.
     */
    @After
    fun stop() = HubPage.close()

    @Test
    fun aBookmarkedVerseIsListedInBookmarksAndNotes() {
        val home = HubPage.start()
        val reading = HubPage.tap(home, HubPage.find(home, R.id.home_footer_read))
        val list = reading.findViewById<View>(R.id.bibleVersesRecycler).findViewById<RecyclerView>(R.id.recycler_view)
        // The rows only exist once the verses are loaded and bound, so the row taps below wait for
        // five children.
        HubPage.waitFor(list) { list.childCount == 5 }
        // Row index 2 is the third verse. Its long-click brings up the bookmark and note controls
        // that the next lines fill in.
        list.getChildAt(2).performLongClick()
        reading.findViewById<MaterialButton>(R.id.bookmarkVerseButton).isChecked = true
        reading.findViewById<EditText>(R.id.noteVerseEditText).setText("Light first")
        reading.findViewById<View>(R.id.save_sheet).performClick()
        // Saving is confirmed only when the row's bookmark icon turns visible, before the test
        // leaves for the bookmarks page.
        HubPage.waitFor(list) { list.getChildAt(2).findViewById<View>(R.id.bookmarkImage).visibility == View.VISIBLE }

        val notes = HubPage.tap(home, HubPage.find(home, R.id.home_footer_bookmarks))
        val pager = notes.findViewById<ViewPager2>(R.id.view_pager)
        // The title is read again on each poll and may be null until the pager's page is bound.
        // "Genesis 1: 3" follows from index 2 of five rows starting at verse 1.
        HubPage.waitFor(pager) { notes.findViewById<TextView>(R.id.bookmarkTitle)?.text?.toString() == "Genesis 1: 3" }
    }
}
