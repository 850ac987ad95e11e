/*
 * Drives MobileWebArticlesActivity against a new local articles server per test, whose URL is put
 * in the BaseUrls property before and cleared after. The helpers run the main looper while rows
 * arrive and lay the list out at 1080×1920 so rows get views. They also scroll to the last row,
 * which brings in the next page. One test expects a first page, then 22 rows, then no further
 * growth. The other taps the first row and expects the article screen for id 101.
 */
package com.belmerix.spoco.list

import android.os.Looper
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ArticlesServer

@RunWith(RobolectricTestRunner::class)
class MobileWebArticlesActivityTest {
    private lateinit var server: ArticlesServer

    @Before
    fun setUp() {
        server = ArticlesServer()
        System.setProperty(BaseUrls.PROPERTY, server.url())
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop()
    }

    /** Runs the main looper until [list] holds [count] rows (or 5 s pass). */
    private fun awaitRows(list: RecyclerView, count: Int) {
        // Polls every 20 ms, idling the main looper so fetched rows reach the adapter; on timeout
        // it simply returns and the caller's assert reports the count.
        val deadline = System.currentTimeMillis() + 5000
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A final idle runs anything posted by the last update.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layOut(list: RecyclerView) {
        // Without a measure and layout pass the RecyclerView creates no children, so there are no
        // view holders to click and no visible last row.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun scrollToEnd(list: RecyclerView) {
        // scrollToPosition only requests a layout; layOut applies it so the last row is actually
        // shown.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layOut(list)
    }

    @Test
    fun listLoadsTheFirstPageAndTheNextOnScrollUntilAllAreIn() {
        val activity = Robolectric.buildActivity(MobileWebArticlesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mw_articles_list)
        awaitRows(list, ArticlesServer.PAGE)
        assertEquals(ArticlesServer.PAGE, list.adapter!!.itemCount)

        scrollToEnd(list)
        awaitRows(list, 22)
        assertEquals(22, list.adapter!!.itemCount)

        scrollToEnd(list)
        // A fixed 300 ms wait lets any further request arrive; the count staying at 22 shows that
        // no third page was added.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(22, list.adapter!!.itemCount)
    }

    @Test
    fun tappingAnInAppArticleOpensItsArticlePage() {
        val activity = Robolectric.buildActivity(MobileWebArticlesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mw_articles_list)
        awaitRows(list, ArticlesServer.PAGE)
        // The tap below needs a laid-out view holder at position 0.
        layOut(list)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MobileWebArticleActivity::class.java.name, opened.component!!.className)
        // 0 is the default, so a missing extra fails the check.
        assertEquals(101, opened.getIntExtra(MobileWebArticleActivity.EXTRA_ARTICLE_ID, 0))
    }
}
