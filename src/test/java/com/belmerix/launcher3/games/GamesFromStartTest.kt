package com.belmerix.launcher3.games

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * From the home screen to a game: the hub page's "read" button opens the reading screen, its bottom bar's home the
 * Bible screen, its search bar the search screen, whose feature drawer lists Games; the catalogue comes from the games stand-in, and the game
 * tapped opens on its page and is recorded as last opened.
 */
@RunWith(RobolectricTestRunner::class)
class GamesFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startProcess() {
        // the games client keeps its first base URL for the process: the games tests' server
        System.setProperty(BaseUrls.PROPERTY, GamesTest.server.url())
        // The shared games server may have been told to fail by another test. It is reset so the
        // catalogue loads.
        GamesTest.server.failLoads(false)
        // Providers first, then FirebaseRequests, before any screen starts.
        AppStart.createProviders()
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @After
    fun close() {
        AppStart.close()
    }

    /**
     * Exact 1080 x 10000 specs, so every row of a long list gets a child view. Only laid-out
     * children are returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10_000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 10_000)
        return (0 until childCount).map(::getChildAt)
    }

    /** Taps [view] and starts the screen it opened from [on]. */
    private fun tap(on: Activity, view: View, expected: Class<out Activity>): Activity {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(on).nextStartedActivity
        assertEquals(expected.name, next.component!!.className)
        return AppStart.launch(next)
    }

    private fun waitFor(done: () -> Boolean) {
        // Waits up to 30 s of real time. The final assert turns a timeout into a failure.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun aGameTappedFromTheGamesScreenOpensAndIsRecordedAsLastOpened() {
        val home = FromStart.returningHome()
        // The home list is laid out so that its footer read button exists for findViewById.
        home.findViewById<RecyclerView>(R.id.home_recycler).rows()
        val reading = tap(home, home.findViewById(R.id.home_footer_read), BibleReadingActivity::class.java)
        val bible = tap(reading, reading.findViewById(R.id.bottom_nav_home), CustomContentActivity::class.java)
        val search = tap(bible, bible.findViewById(R.id.search_bar), LauncherSearchActivity::class.java)
        val gamesItem = search.findViewById<RecyclerView>(R.id.drawer_recycler_view).rows()
            .first { it.findViewById<TextView>(R.id.title)?.text == app.getString(R.string.games_title) }
        val games = tap(search, gamesItem, GamesListActivity::class.java)

        val list = games.findViewById<RecyclerView>(R.id.recycler_view)
        // Looked up again on each check, because rows are created anew as the catalogue arrives.
        fun quizRow() = list.rows().firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == "Quiz" }
        waitFor { quizRow() != null }
        val quiz = quizRow()!!
        // Each category row holds its own RecyclerView of games. The first of them is tapped.
        val game = tap(games, quiz.findViewById<RecyclerView>(R.id.recycler_view).rows()[0], GameStartActivity::class.java)

        assertEquals("Bible Quiz", game.title.toString())
        val latch = CountDownLatch(1)
        var favorites: List<Game> = emptyList()
        (game as GameStartActivity).gameRepository.loadFavorites { favorites = it; latch.countDown() }
        latch.await(5, TimeUnit.SECONDS)
        // The game just opened comes first in the favorites, which is how it is recorded as last
        // opened.
        assertEquals("Bible Quiz", favorites.first().title)
    }
}
