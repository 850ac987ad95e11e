/*
 * Builds BibleReadingActivity from a plain intent, as the home page sends it, and drives it
 * through Robolectric. openFromHome stores the tutorial flag, builds the screen and waits until
 * the verse list holds five rows. waitFor repeatedly idles the main looper and lays the view out
 * at 1080 by 4000 so the RecyclerView creates rows. Tests check the stored chapter's title and
 * first verse, check that the second version reloads different text and stores "t_asv", and follow
 * a bookmarked, noted and highlighted verse into BookmarksNotesActivity. After each test the
 * database singleton is closed and cleared.
 */
package com.belmerix.launcher3.biblereading

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.games.PreferencesHelper
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity
import com.google.android.material.button.MaterialButton
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reading screen as the home page opens it, and the bookmarks-and-notes screen it leads to. */
@RunWith(RobolectricTestRunner::class)
class BibleReadingActivityTest {

    @After
    fun forgetDatabase() {
        // The singleton is closed and its field nulled, so the next test opens its own database
        // instead of one a previous test wrote to.
        val field = BibleDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as BibleDatabase?)?.close()
        field.set(null, null)
    }

    /** HomeFragment's intent: no extras, so the stored position (Genesis 1 at first) opens. */
    private fun openFromHome(): Pair<BibleReadingActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        Settings.getInstance(app).putBoolean("reading_tutorial_shown", true)
        val activity = Robolectric.buildActivity(
            BibleReadingActivity::class.java, Intent(app, BibleReadingActivity::class.java)
        ).setup().get()
        val list = activity.findViewById<View>(R.id.bibleVersesRecycler).findViewById<RecyclerView>(R.id.recycler_view)
        // Five rows is the ready state every test here starts from; fewer means the chapter has
        // not finished loading.
        waitFor(list) { list.childCount == 5 }
        return activity to list
    }

    private fun waitFor(view: View, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // RecyclerView adds child rows only when measured and laid out, so each round does
            // both at a fixed size before checking.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
            if (check()) return
            Thread.sleep(10)
        }
        // Thrown after about 5 s of real time without the check passing.
        throw AssertionError("the screen did not get there")
    }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.bibleVerseText).text.toString()
    }

    @Test
    fun theHomePagesIntentShowsTheStoredChapterFromTheDatabase() {
        val (activity, list) = openFromHome()
        assertEquals("Genesis  1", activity.supportActionBar?.title)
        assertTrue(texts(list)[0].startsWith("Before the first morning"))
    }

    @Test
    fun anotherVersionReloadsTheChapter() {
        val (activity, list) = openFromHome()
        val kjv = texts(list)
        // Index 1 is the spinner's second version. The wait needs different text as well as five
        // rows, because the old rows stay in place until the reload arrives.
        activity.findViewById<View>(R.id.bibleVersesRecycler).findViewById<Spinner>(R.id.spinner).setSelection(1)
        waitFor(list) { list.childCount == 5 && texts(list) != kjv }
        assertNotEquals(kjv, texts(list))
        assertEquals("t_asv", PreferencesHelper.getInstance(activity).getString("VERSION", null))
    }

    @Test
    fun aVerseBookmarkedNotedAndHighlightedIsListedInBookmarksAndNotes() {
        val (activity, list) = openFromHome()
        // Row index 2 holds verse 3, which is why the bookmarks list later titles it "Genesis 1:
        // 3".
        list.getChildAt(2).performLongClick()
        activity.findViewById<MaterialButton>(R.id.bookmarkVerseButton).isChecked = true
        activity.findViewById<EditText>(R.id.noteVerseEditText).setText("Light first")
        val colors = activity.findViewById<RecyclerView>(R.id.colorPickerRecyclerView)
        waitFor(colors) { colors.childCount > 0 }
        // Picks the first color offered, once the picker has laid out at least one swatch.
        colors.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.save_sheet).performClick()
        // the pane shows the saved verse highlighted and bookmarked
        waitFor(list) {
            // A highlighted row has a ColorDrawable background with a non-zero color; any other
            // background counts as 0, so the wait continues.
            val row = list.getChildAt(2)
            ((row.findViewById<View>(R.id.bibleVerseText).background as? ColorDrawable)?.color ?: 0) != 0 &&
                row.findViewById<View>(R.id.bookmarkImage).visibility == View.VISIBLE
        }

        // the drawer's "Bookmarks and notes" row opens the list
        activity.findViewById<View>(R.id.bookmarks_notes_bottom_frame).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookmarksNotesActivity::class.java.name, next.component?.className)
        val notes: Activity = Robolectric.buildActivity(BookmarksNotesActivity::class.java, next).setup().get()
        val pager = notes.findViewById<ViewPager2>(R.id.view_pager)
        waitFor(pager) { notes.findViewById<TextView>(R.id.bookmarkTitle)?.text?.toString() == "Genesis 1: 3" }
        // Page 1 holds the notes; the wait below looks there for the saved note text.
        pager.currentItem = 1
        waitFor(pager) {
            // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so position 1
            // there is the page just selected.
            val page = (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(1)
            page?.findViewById<TextView>(R.id.bookmarkNotes)?.text?.toString() == "Light first"
        }
    }
}
