/*
 * Starts RandomVerseActivity under Robolectric and reads the verse in the first row of its list,
 * using waitFor while the database work finishes. One test presses the next-verse button until the
 * verse differs. The other presets the VERSION preference and checks that the version spinner
 * opens on it.
 */
package com.belmerix.launcher3.randomverse

import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BibleVersion
import app.games.PreferencesHelper
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The random verse screen shows a verse from the Bible database and a new one on "New verse". */
@RunWith(RobolectricTestRunner::class)
class RandomVerseActivityTest {

    /**
     * Lays the list out at 1080 by 2000 on every call so newly bound rows become children. Returns
     * the first row's verse text, or null when there is no row or no text view.
     */
    private fun shownVerse(recycler: RecyclerView): String? {
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 2000)
        return recycler.getChildAt(0)?.findViewById<TextView>(R.id.bibleVerseText)?.text?.toString()
    }

    /**
     * Runs up to 400 rounds, each advancing the main looper 50 ms and sleeping 5 ms. That is about
     * 20 s of looper time and 2 s of real time, after which it returns without failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun showsAVerseAndANewOneOnNext() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val activity = Robolectric.buildActivity(RandomVerseActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.bibleVersesRecycler)
        val next = activity.findViewById<View>(R.id.nextRandomVerse)
        waitFor { !shownVerse(recycler).isNullOrEmpty() && next.isEnabled }
        val first = shownVerse(recycler)
        assertTrue(!first.isNullOrEmpty())
        val firstTitle = activity.title.toString()

        // The next verse is drawn at random (ORDER BY RANDOM()), so a draw may repeat the shown one.
        repeat(5) {
            // Presses only while the first verse is still shown, so once a different one appears
            // the remaining rounds do nothing.
            if (shownVerse(recycler) == first) {
                next.performClick()
                waitFor { next.isEnabled && shownVerse(recycler) != first }
            }
        }
        assertNotEquals(first, shownVerse(recycler))
        assertNotEquals("", firstTitle)
    }

    @Test
    fun opensInTheVersionChosenOnTheReadingScreen() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // Stored before the activity is built, so the value is already there when the screen sets
        // up its spinner.
        PreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).putString("VERSION", "t_asv")
        val activity = Robolectric.buildActivity(RandomVerseActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.bibleVersionSpinner)
        val recycler = activity.findViewById<RecyclerView>(R.id.bibleVersesRecycler)
        waitFor { !shownVerse(recycler).isNullOrEmpty() }
        assertEquals("t_asv", (spinner.selectedItem as BibleVersion).id)
    }
}
