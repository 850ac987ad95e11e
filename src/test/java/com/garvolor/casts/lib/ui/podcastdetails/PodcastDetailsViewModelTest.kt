/*
 * Tests PodcastDetailsViewModel and NavigationViewModel against a PodcastService created per test.
 * Its binder is registered so PodcastServiceConnection binds to it, and feeds come from the shared
 * local directory server. setUp waits for the connection, each test polls through waitFor, and
 * tearDown destroys the service and clears the base URL property. The details test reads the
 * display list as a podcast row, a FilterSortHeader row and then episode rows, and follows it
 * through sort and filter changes. The follow test retries selectMedia until the repository holds
 * the podcast.
 */
package com.garvolor.casts.lib.ui.podcastdetails

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import app.FilterSortHeader
import app.games.BaseUrls
import app.games.NavigationViewModel
import com.belmerix.launcher3.audio.MediaSessionBridge
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.mediaplayer.PodcastService
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.casts.PodcastDirectoryServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaSessionBridge.BridgedSession::class, MediaSessionBridge.BridgedController::class, MediaSessionBridge.BridgedControls::class])
class PodcastDetailsViewModelTest {

    private lateinit var server: PodcastDirectoryServer
    private lateinit var app: Application
    private lateinit var service: ServiceController<PodcastService>
    private lateinit var connection: PodcastServiceConnection

    @Before
    fun setUp() {
        server = PodcastDirectoryServer.shared()
        System.setProperty(BaseUrls.PROPERTY, server.url())
        app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(PodcastService::class.java).create()
        val component = ComponentName(app, PodcastService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        connection = PodcastServiceConnection(app, component)
        // Waits up to about 10 s for isConnected to turn true; the tests start after that whatever
        // the result.
        waitFor { connection.isConnected.value == true }
    }

    @After
    fun tearDown() {
        service.destroy()
        System.clearProperty(BaseUrls.PROPERTY)
    }

    @Test
    fun detailsListTheFeedsEpisodesThenSortAndFilterThem() {
        val podcast = MediaItemData("1001", "Morning Grace", null, null, 0, null, true, 0)
        val viewModel = PodcastDetailsViewModel.PodcastDetailsViewModelFactory(app, connection, PodcastRepository.getInstance(app), podcast)
            .create(PodcastDetailsViewModel::class.java)
        var rows: List<Any> = emptyList()
        viewModel.getDisplayList().observeForever { rows = it }
        // More than two rows means episodes arrived, since the first two rows are the podcast and
        // the header.
        assertEquals(true, waitFor { rows.size > 2 })

        // The podcast, the count row (no tint at the defaults), then the feed's two episodes in its order.
        assertEquals("Morning Grace", (rows[0] as MediaItemData).title)
        // At the default sort and filter the header has no colorFilter, and its title counts the
        // episodes, 2 here.
        assertNull((rows[1] as FilterSortHeader).colorFilter)
        assertEquals("2 episodes", (rows[1] as FilterSortHeader).title)
        assertEquals(listOf("1001-ep2", "1001-ep1"), episodes(rows))

        // Asserted with no wait, so the re-sorted list must reach the observer before setSortBy
        // returns. Oldest first reverses the feed's order to ep1 before ep2, and the header now
        // gets a colorFilter.
        viewModel.setSortBy(SortBy.OLDEST_FIRST)
        assertEquals(listOf("1001-ep1", "1001-ep2"), episodes(rows))
        assertNotNull((rows[1] as FilterSortHeader).colorFilter)

        // No episode is a favorite yet: only the two header rows stay.
        viewModel.setFilterBy(FilterBy.FAVORITE)
        // Same for setFilterBy: the list shrinks at once to the podcast row and the header.
        assertEquals(2, rows.size)
    }

    @Test
    fun followingAPodcastStoresIt() {
        val repository = PodcastRepository.getInstance(app)
        val navigation = NavigationViewModel(connection)
        // The service follows a podcast it knows: 1001 is known once the trending row has loaded.
        val followed = waitFor {
            navigation.selectMedia("1001")
            runBlocking { repository.followedPodcastsFlow.first() }.any { it.id == "1001" }
        }
        assertEquals(true, followed)
    }

    /**
     * Drops the two header rows; any later row that is not a MediaItemData throws
     * ClassCastException.
     */
    private fun episodes(rows: List<Any>) = rows.drop(2).map { (it as MediaItemData).mediaId }

    /**
     * 200 passes of 50 ms looper time, then a check, then 50 ms of sleep on a miss.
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
