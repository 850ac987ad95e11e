/*
 * Checks objects that the app's Hilt graph supplies. GamesListActivity must show three games from
 * GamesTest's server and hold a GameRepository. ImageShareActivity must have exactly one
 * ShareFragment, with a ZoomAnimationHelper. The worker factory from the app's WorkManager
 * configuration must create CpaOffersSyncWorker, whose sync succeeds, and whose offers then appear
 * in the launcher callbacks. waitFor polls every 20 ms for up to ten seconds, idling the main
 * looper each time, then asserts the condition.
 */
package com.belmerix.launcher3.di

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import app.games.BaseUrls
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.common_library.share.ImageShareActivity
import com.belmerix.common_library.share.fragments.ShareFragment
import com.belmerix.launcher3.FromStart
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.R
import com.belmerix.launcher3.games.GamesListActivity
import com.belmerix.launcher3.games.GamesTest
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.AppStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.offers.OffersServer

/** The app's Hilt graph (HubLauncherComponents) as the screens, workers and launcher reach it. */
@RunWith(RobolectricTestRunner::class)
class HubLauncherComponentsTest {
    /**
     * The cast requires the test application to be a HubLauncherApp.
     */
    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp

    @After
    fun close() {
        AppStart.close()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before each sleep, and once more by the final assert, so a
        // timeout fails the test instead of passing silently.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    @Test
    fun theGamesScreenIsInjectedByTheGraphAndShowsTheCatalogue() {
        // the games client keeps its first base URL for the process: the games tests' server
        System.setProperty(BaseUrls.PROPERTY, GamesTest.server.url())
        // GamesTest.server is shared with another test class, so its load-failure switch is set
        // explicitly here before the screen starts.
        GamesTest.server.failLoads(false)
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        val activity = Robolectric.buildActivity(GamesListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The catalogue must reach exactly three items in the adapter.
        waitFor { list.adapter!!.itemCount == 3 }
        // Only the suffix of the class name is compared, so any class whose name ends in
        // GameRepository passes.
        assertTrue(activity.gameRepository.javaClass.name.endsWith("GameRepository"))
    }

    @Test
    fun theShareScreenAndItsFragmentAreInjectedByTheGraph() {
        val activity = Robolectric.buildActivity(ImageShareActivity::class.java).setup().get()
        // single() fails unless exactly one ShareFragment is among the activity's fragments.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShareFragment>().single()
        assertTrue(fragment.zoomAnimationHelper.javaClass.name.endsWith("ZoomAnimationHelper"))
    }

    @Test
    fun theOffersSyncFromTheWorkerFactoryReachesTheLauncherCallbacks() {
        System.setProperty(BaseUrls.PROPERTY, OffersServer().url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // The worker is created by class name through the factory in the app's WorkManager
        // configuration, with parameters from Params.empty.
        val sync = app.workManagerConfiguration.workerFactory
            .createWorker(app, CpaOffersSyncWorker::class.java.name, Params.empty()) as CpaOffersSyncWorker
        // doWork runs inside runBlocking on Dispatchers.IO, and its result must equal
        // Result.success().
        assertEquals(ListenableWorker.Result.success(), runBlocking(Dispatchers.IO) { sync.doWork() })

        // Providers are created only after the sync has run. The launcher returned home must then
        // fill cpaApps within the wait.
        AppStart.createProviders()
        val launcher = FromStart.returningHome()
        waitFor { launcher.launcherCallbacks.cpaApps.isNotEmpty() }
    }
}
