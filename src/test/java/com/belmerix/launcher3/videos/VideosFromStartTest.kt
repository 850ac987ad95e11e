/*
 * Runs the real startup path. Providers are created, a deferred "deep_link" is saved in Settings,
 * and the returning home screen is opened. The test takes the CustomContentActivity intent that
 * home starts, launches it, and polls until the videos list shows its first title. The server URL
 * property is set before createProviders, and in close the app is shut down before the server
 * stops.
 */
package com.belmerix.launcher3.videos

import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.settings.Settings
import com.home.bible.verse.prayer.AppStart
import com.home.bible.verse.prayer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.videos.VideosServer

/** From the start: the home screen opens the videos tab on the install's "/videos" deep link. */
@RunWith(RobolectricTestRunner::class)
class VideosFromStartTest {
    /**
     * The same application is used for Settings and by FromStart, so the saved link is visible to
     * the home screen.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = VideosServer()

    @Before
    fun startProcess() {
        // Must come before createProviders, which reads base URLs as it starts.
        System.setProperty(BaseUrls.PROPERTY, server.url())
        AppStart.createProviders()
    }

    @After
    fun close() {
        // Activities are closed before the server stops, then the property is cleared for later
        // tests.
        AppStart.close()
        server.stop()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun homeOpensTheVideosTabOnTheVideosLinkWithThePlaylistsVideos() {
        // The deferred deep link as InstallReferrerService stores it.
        Settings.getInstance(app).putString("deep_link", "https://bible.example/videos")

        // Home reads the saved deep link and is expected to start the videos screen.
        val home = FromStart.returningHome()
        // Other activities home starts are skipped until the CustomContentActivity intent turns
        // up. If none does, first throws.
        val next = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == CustomContentActivity::class.java.name }
        // Launching the captured intent gives the activity that home asked for.
        val list = AppStart.launch(next).findViewById<RecyclerView>(R.id.bible_videos_recycler)

        // Polls for up to 5 seconds. Each pass drains the looper, then lays the list out at 1080
        // by 1920 so that bound rows become children.
        val deadline = System.currentTimeMillis() + 5000
        var first: String? = null
        while (first == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // getChildAt(0) is null until data arrives, so first stays null and the loop goes on.
            first = list.getChildAt(0)?.findViewById<TextView>(R.id.title)?.text?.toString()
        }
        // On timeout first is null and the assertion fails, showing null.
        assertEquals("Psalm 23 - The Lord Is My Shepherd", first)
    }
}
