/*
 * Robolectric tests run the reading pane fragment inside Host, which records every callback it
 * receives as a string in messages, so the tests can assert which calls arrived and in what order.
 * open builds Host, stores a tutorial flag, commits the fragment for a book and chapter, and
 * returns Host with the pane's inner RecyclerView. Verses show up only after rounds of looper
 * idling and layout, so each check goes through waitFor. forgetDatabase closes and clears the
 * database singleton after each test, so the next test does not reuse it.
 */
package com.belmerix.launcher3.biblereading

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.games.BibleBookChapterProvider
import app.games.BibleChapterNavigator
import app.games.PreferencesHelper
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.launcher3.settings.Settings
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reading pane (BibleReadingFragment with its two BibleReadingRecyclerViews) over the asset
 * database, in a host that is the pane's chapter navigator and selection listener as the reading
 * screen is.
 */
@RunWith(RobolectricTestRunner::class)
class BibleReadingFragmentTest {

    /**
     * Host is both the chapter navigator and the book-chapter provider. Each of its three
     * callbacks appends one entry to messages, for example onStatus(2) adds "status 2".
     */
    class Host : AppCompatActivity(), BibleChapterNavigator, BibleBookChapterProvider {
        val messages = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme has to come before super.onCreate and any inflation, so the fragment's
            // Material views get a Material Components theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
            // The container gets the id fragment_container so that open can replace its content
            // with the fragment.
            setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        }
        override fun onStatus(status: Int) { messages += "status $status" }
        override fun dismiss() { messages += "dismiss" }
        override fun onMessage(message: String) { messages += message }
    }

    @After
    fun forgetDatabase() {
        // The static INSTANCE field is reached by reflection, and isAccessible lets the test read
        // and write it whatever its visibility.
        val field = BibleDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as BibleDatabase?)?.close()
        // The field is set back to null after close, so the next test's fragment does not find a
        // closed instance.
        field.set(null, null)
    }

    private fun open(book: Int, chapter: Int): Pair<Host, RecyclerView> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        Settings.getInstance(host).putBoolean("reading_tutorial_shown", true)
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, BibleReadingFragment.newInstance(book, chapter, 0)).commitNow()
        val pane = host.findViewById<View>(R.id.bibleVersesRecycler)
        // The pane is a view with its own recycler_view inside. That inner list is what holds the
        // verse rows.
        return host to pane.findViewById(R.id.recycler_view)
    }

    /**
     * Polls for up to five seconds, sleeping 10 ms between rounds, and fails with an
     * AssertionError if check never returns true.
     */
    private fun waitFor(list: RecyclerView, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // A RecyclerView creates child rows only during layout. Each round therefore measures
            // it at exactly 1080 by 4000 pixels and lays it out, so childCount counts the rows
            // currently bound.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("the pane did not get there")
    }

    /**
     * Reads only the attached child views, not every adapter item, in the order they are laid out.
     */
    private fun texts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.bibleVerseText).text.toString()
    }

    @Test
    fun theChapterOfTheArgumentsShowsItsVersesFromTheDatabase() {
        val (_, list) = open(1, 1)
        waitFor(list) { list.childCount == 5 }
        val numbers = (0 until 5).map {
            list.getChildAt(it).findViewById<TextView>(R.id.bibleVerseNumber).text.toString()
        }
        // Child 0 to 4 carry verse numbers 1 to 5 in order.
        assertEquals(listOf("1", "2", "3", "4", "5"), numbers)
    }

    @Test
    fun aLongPressSelectsTheVerseForTheSheetAndATapUnselectsIt() {
        val (host, list) = open(1, 1)
        waitFor(list) { list.childCount == 5 }
        host.messages.clear()
        // Index 2 is the third verse. A long press on it must send onStatus(2) and then onMessage
        // with that verse's number, "3", and nothing else.
        list.getChildAt(2).performLongClick()
        assertEquals(listOf("status 2", "3"), host.messages)
        // A plain click on the selected verse must end with a dismiss call.
        list.getChildAt(2).performClick()
        assertEquals("dismiss", host.messages.last())
    }

    @Test
    fun anotherVersionFromTheSpinnerReloadsTheChapterAndIsStored() {
        val (host, list) = open(1, 1)
        waitFor(list) { list.childCount == 5 }
        val kjv = texts(list)
        val spinner = host.findViewById<View>(R.id.bibleVersesRecycler).findViewById<Spinner>(R.id.spinner)
        spinner.setSelection(1) // ASV
        // The new version still has five rows, so the wait also needs the texts to differ from the
        // first version's.
        waitFor(list) { list.childCount == 5 && texts(list) != kjv }
        assertNotEquals(kjv, texts(list))
        // The chosen version is stored in PreferencesHelper under VERSION as t_asv.
        assertEquals("t_asv", PreferencesHelper.getInstance(host).getString("VERSION", null))
    }

    @Test
    fun aChapterMissingFromTheDatabaseLeavesThePaneEmpty() {
        // Book 1 has no chapter 40 in the asset database, so the load finds no verses.
        val (_, list) = open(1, 40)
        // waitFor with a condition that is always true runs exactly one idle-and-layout round. The
        // sleep and the second round give any late result time to be posted and laid out before
        // the pane is checked for zero rows.
        waitFor(list) { true }
        Thread.sleep(200)
        waitFor(list) { true }
        assertTrue(list.childCount == 0)
    }
}
