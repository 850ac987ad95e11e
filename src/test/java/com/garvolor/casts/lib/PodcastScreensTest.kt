/*
 * Drives the podcasts host activity through its discover screen under Robolectric. A
 * PodcastService is created in the test, and its binder is handed to any bind of that component. A
 * local directory server's URL is put in the BaseUrls system property. Each test runs inside
 * onDiscover, which starts the activity, waits for the discover lists, runs the test's steps and
 * tears down in a fixed order. Steps click views found by their exact text through find, and each
 * wait goes through waitFor, which advances the main looper's clock and sleeps so background loads
 * can finish; navigation is read from the visible NavHostFragment's controller, stored data from
 * PodcastRepository.
 */
package com.garvolor.casts.lib

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.media.MediaBrowserServiceCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseUrls
import com.belmerix.launcher3.audio.MediaSessionBridge
import com.belmerix.utilities.reporting.FirebaseRequests
import com.garvolor.casts.mediaplayer.PodcastService
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.casts.PodcastDirectoryServer
import java.time.Duration

/**
 * Robolectric installs the three MediaSessionBridge classes as shadows for every test of this
 * class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionBridge.BridgedSession::class, MediaSessionBridge.BridgedController::class, MediaSessionBridge.BridgedControls::class])
class PodcastScreensTest {

    /**
     * first { it.isVisible } throws if no NavHostFragment is visible when the block starts; the
     * same host serves every popBackStack below.
     */
    @Test
    fun discoverTopOptionsOpenTop100NewAndCategoriesWithTheDirectorysLists() = onDiscover { activity ->
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        // Top 100: every podcast of the directory, also the ones not trending.
        find(activity, R.id.top_options_list, "Top 100")!!.performClick()
        assertEquals(true, waitFor { find(activity, R.id.y, "Psalms Daily") != null })
        // Popping back rebuilds discover's views, so each option row is looked up again after a
        // wait rather than reused.
        host.navController.popBackStack()
        // New: the trending ones only.
        waitFor { find(activity, R.id.top_options_list, "New") != null }
        // The wait above has no assert of its own: if the New row never shows, this !! throws
        // instead.
        find(activity, R.id.top_options_list, "New")!!.performClick()
        assertEquals(true, waitFor { find(activity, R.id.y, "Faith at Work") != null })
        // Read right after Faith at Work shows, so the New list has loaded when Psalms Daily's
        // absence is checked.
        assertEquals(null, find(activity, R.id.y, "Psalms Daily"))
        host.navController.popBackStack()
        // Categories: the genres of the database; a genre lists its podcasts.
        waitFor { find(activity, R.id.top_options_list, "Categories") != null }
        find(activity, R.id.top_options_list, "Categories")!!.performClick()
        assertEquals(true, waitFor { find(activity, R.id.y, "Business") != null })
        find(activity, R.id.y, "Business")!!.performClick()
        assertEquals(true, waitFor { find(activity, R.id.y, "Faith at Work") != null })
        // A genre tap must also land on navigation_genre; the destination is read once, with no
        // wait.
        assertEquals(R.id.navigation_genre, host.navController.currentDestination?.id)
    }

    @Test
    fun discoverSearchFindsAPodcastWhoseEpisodesShowAndThatIsFollowedAndPlayed() = onDiscover { activity ->
        // Search (discover's search box) finds it; a tap opens it.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("grace", true)
        // setQuery with submit true runs the search at once; its result is looked for in the list
        // R.id.m1.
        assertEquals(true, waitFor { find(activity, R.id.m1, "Morning Grace") != null })
        find(activity, R.id.m1, "Morning Grace")!!.performClick()

        // Details: the episodes from the podcast's feed.
        assertEquals(true, waitFor { find(activity, R.id.search_results_list, "Morning Grace - Episode 2") != null })
        // Follow (the header row's button), again until the service has stored it.
        val repository = PodcastRepository.getInstance(activity)
        // The header row is found by its exact text, so the episode titles that start with Morning
        // Grace don't match, and its TextView's parent must hold the R.id.action button. Each pass
        // clicks again, then reads the followed podcasts; the loop stops at the first pass that
        // sees id 1001, so no click comes after the one that stored it.
        val followed = waitFor {
            (find(activity, R.id.search_results_list, "Morning Grace")!!.parent as View).findViewById<Button>(R.id.action).performClick()
            runBlocking { repository.followedPodcastsFlow.first() }.any { it.id == "1001" }
        }
        assertEquals(true, followed)

        // Play: the service plays the episode and the host shows the player.
        val episode = find(activity, R.id.search_results_list, "Morning Grace - Episode 2")!!.parent as View
        episode.findViewById<Button>(R.id.action).performClick()
        // Playback is confirmed through storage: the last played episode's mediaId turns 1001-ep2.
        assertEquals(true, waitFor { runBlocking { repository.getLastPlayedEpisode()?.mediaId } == "1001-ep2" })
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first { it.isVisible }
        // Read once, after the last played episode is stored, so the navigation to player must
        // have happened by then.
        assertEquals(R.id.player, host.navController.currentDestination?.id)
    }

    /** Starts the podcasts host on discover against the stand-in directory, its service bound, and runs [block] once discover shows. */
    private fun onDiscover(block: (AppCompatActivity) -> Unit) {
        // Set before the service and activity are built, so anything reading BaseUrls.PROPERTY
        // from here on gets the local directory server's URL.
        System.setProperty(BaseUrls.PROPERTY, PodcastDirectoryServer.shared().url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(PodcastService::class.java).create()
        // The binder is registered for the PodcastService component, so a bindService from the
        // activity connects to this very instance; onBind gets the media browser action.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PodcastService::class.java), service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // The EXTRAS_DESTINATION extra picks the host's first screen; setup() then drives create,
        // start, postCreate, resume and visible.
        val controller = Robolectric.buildActivity(
            CustomContentActivity::class.java, Intent(app, CustomContentActivity::class.java).putExtra("EXTRAS_DESTINATION", 1)
        )
        try {
            val activity = controller.setup().get()
            // Discover: the genre chips from the database, the trending podcasts from the directory.
            assertEquals(true, waitFor { (activity.findViewById<RecyclerView?>(R.id.sub_options_list)?.adapter?.itemCount ?: 0) == 19 })
            assertEquals(true, waitFor { find(activity, R.id.media_list, "Morning Grace") != null })
            block(activity)
        } finally {
            // Runs also when an assertion fails: the activity goes through pause, stop and destroy
            // before the service is destroyed.
            controller.pause().stop().destroy()
            service.destroy()
            // The service's feed loads still on their way end here, not in the next test.
            repeat(40) {
                // 40 passes give about 2 s of looper time and 2 s of real sleep.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            // Cleared last, so the property does not reach the next test.
            System.clearProperty(BaseUrls.PROPERTY)
        }
    }

    /** The view showing [text] inside the list [listId] on screen. */
    private fun find(activity: Activity, listId: Int, text: String): View? {
        // A list id absent from the current layout gives null rather than an error, which lets
        // waitFor poll before the screen exists.
        val list = activity.findViewById<View?>(listId) ?: return null
        // Depth-first, children in order: the first TextView whose text equals text exactly wins,
        // so Morning Grace never matches Morning Grace - Episode 2. Only attached child views are
        // walked, so a RecyclerView row must be bound to be found; a Button is a TextView and
        // matches by its label too.
        fun walk(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return walk(list)
    }

    /**
     * Polls check up to 200 times: each pass first advances the main looper's clock by 50 ms,
     * running what is due, then checks, and sleeps 50 ms of real time only on a miss; true at the
     * first hit, false after about 10 s.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }
}
