/*
 * Drives the videos tab of CustomContentActivity against a local VideosServer. The server's URL is
 * put in a system property before each test, and reporting is initialized before the activity is
 * built. A helper builds the activity on a "/videos" link. Another polls the main looper until the
 * list is filled, and a third lays the list out to read its row titles. One test checks the rows
 * and the view intent fired by a tap. The other stops the server first and expects the empty text.
 */
package com.belmerix.launcher3.videos

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.videos.VideosServer

/** The home videos tab (CustomContentActivity opened on the "/videos" link) on the videos stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideosFragmentTest {
    /**
     * A new server for each test instance. tearDown stops it, and so does
     * failedLoadShowsTheEmptyText before building the activity.
     */
    private val server = VideosServer()

    @Before
    fun setUp() {
        // The activity takes its base URL from this property, so it has to be set before videosTab
        // builds it.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @After
    fun tearDown() {
        // The server is stopped and the property cleared, so no later test in the JVM picks up
        // this URL.
        server.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    private fun videosTab(): CustomContentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomContentActivity::class.java)
            .setData(Uri.parse("https://bible.example/videos"))
        // setup() runs the activity through create, start and resume, so its views and load have
        // begun when it is returned.
        return Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()
    }

    /**
     * Polls for up to 5 seconds, sleeping 20 ms and then draining the main looper so posted
     * results reach the views. On timeout it just returns, and the caller's assertion then fails.
     */
    private fun await(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The rows' titles once the list is laid out (article rows have none). */
    private fun titles(list: RecyclerView): List<String> {
        // A RecyclerView creates no children until it is measured and laid out. The 1080 by 4000
        // frame leaves room for several rows.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // mapNotNull skips rows without a title view, so index 0 of the result is the first titled
        // row and need not be child 0.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    @Test
    fun listsThePlaylistsVideosAndATapOpensTheVideosWatchLink() {
        val activity = videosTab()
        val list = activity.findViewById<RecyclerView>(R.id.bible_videos_recycler)
        await { titles(list).isNotEmpty() }
        assertEquals("Psalm 23 - The Lord Is My Shepherd", titles(list).first())
        // The count is checked in its grouped form, as the row shows it.
        assertEquals("12,400", list.getChildAt(0).findViewById<TextView>(R.id.view_count).text.toString())

        // A tap on the second row is expected to open that row's video link.
        list.getChildAt(1).performClick()
        // (the notification-permission request started first is passed over)
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://www.youtube.com/watch?v=v02", opened.dataString)
    }

    @Test
    fun failedLoadShowsTheEmptyText() {
        // Stopped before the activity exists, so its first load cannot reach the server.
        server.stop()
        val empty = videosTab().findViewById<TextView>(R.id.empty_text)
        await { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
