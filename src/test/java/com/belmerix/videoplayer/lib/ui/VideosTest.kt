/*
 * Drives the video screens against a local VideosServer: the list and its second page, search by
 * title, the empty-search message, and a tap that opens the player. The server is shared by the
 * class, and its URL is set as the BaseUrls property before each test. The helpers idle the main
 * looper, poll with a 5-second limit, and lay a list out at 1080×1920. They also read the title
 * views of the laid-out rows and open VideosSearchActivity with a query extra.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.games.BaseUrls
import com.home.bible.verse.prayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.belmerix.utilities.reporting.FirebaseRequests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.videos.VideosServer

@RunWith(RobolectricTestRunner::class)
class VideosTest {

    /**
     * Lazy, so the server is built the first time setUp reads its URL and then reused.
     */
    companion object {
        // One server for the class: the videos client keeps its first base URL.
        val server by lazy { VideosServer() }
    }

    @Before
    fun setUp() {
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [check] holds (or 5 s pass). */
    private fun await(check: () -> Boolean) {
        // Checks every 20 ms; after a timeout it idles once more and returns, leaving the caller's
        // assert to fail.
        val deadline = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        idle()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        idle()
    }

    private fun titles(list: RecyclerView): List<String> {
        layOut(list)
        // Only rows that have views after layout count, and a child without R.id.title is skipped
        // by mapNotNull.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    private fun search(query: String): VideosSearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideosSearchActivity::class.java).putExtra("query", query)
        return Robolectric.buildActivity(VideosSearchActivity::class.java, intent).setup().get()
    }

    @Test
    fun videosListShowsTheStandInsVideosAndTheNextPageAtTheEnd() {
        val activity = Robolectric.buildActivity(VideosListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for at least one page, then asserts exactly one, so an early second page fails the
        // test.
        await { list.adapter!!.itemCount >= VideosServer.PAGE_SIZE }
        assertEquals(VideosServer.PAGE_SIZE, list.adapter!!.itemCount)
        assertEquals("Psalm 23 - The Lord Is My Shepherd", titles(list).first())

        list.scrollToPosition(list.adapter!!.itemCount - 1)
        layOut(list)
        // After reaching the last row, a 10-pixel scroll sends a scroll event to the list.
        list.scrollBy(0, 10)
        await { list.adapter!!.itemCount > VideosServer.PAGE_SIZE }
        // 14 rows once the second page has arrived.
        assertEquals(14, list.adapter!!.itemCount)
    }

    @Test
    fun searchNarrowsTheListToMatchingTitles() {
        val list = search("psalm").findViewById<RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount > 0 }
        val shown = titles(list)
        // The lower-case query "psalm" still returns three titles spelled "Psalm".
        assertEquals(3, shown.size)
        assertTrue(shown.all { it.contains("Psalm") })
    }

    @Test
    fun emptySearchResultShowsNoResults() {
        val activity = search("zebra")
        val empty = activity.findViewById<TextView>(R.id.empty_text)
        // The wait watches visibility rather than the item count, which stays 0 for a query that
        // matches nothing.
        await { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.vpl_no_results), empty.text.toString())
    }

    @Test
    fun tappingAVideoOpensThePlayerOnItsLink() {
        val activity = Robolectric.buildActivity(VideosListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        await { list.adapter!!.itemCount > 0 }
        layOut(list)
        // Position 1 is the second row, whose link the last assert expects to end in
        // watch/v02.html.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, opened.component!!.className)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, opened).setup().get()
        idle()
        val web = player.findViewById<WebView>(R.id.video_view)
        // The player loads the video's link under the test server: the server URL followed by the
        // path.
        assertEquals(server.url() + "videos.example/watch/v02.html", shadowOf(web).lastLoadedUrl)
    }
}
