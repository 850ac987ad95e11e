package com.belmerix.apps.cpa

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import app.games.BaseUrls
import app.games.CpaInstallTracker
import app.games.OfferClickHandler
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.AppStart
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.offers.OffersServer
import java.time.Duration

/**
 * The offers as the started app gets them: the home screen schedules the offers sync, WorkManager runs it
 * against the offers stand-in, and the launcher's offer row (HubLauncherCallbacks.getCpaApps, read from the
 * offer database) fills; an offered app's install broadcast runs the install tracking, whose worker drops
 * the offer from the database and so from the row.
 */
@RunWith(RobolectricTestRunner::class)
class OffersFromStartTest {
    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp

    @Before
    fun startProcess() {
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // Pending packages persist in the tracker, so they are cleared before the home screen
        // schedules anything.
        CpaInstallTracker.clear(app)
        // the device: a validated network and a charged battery (the sync's constraints)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities are set on the active network, the one the sync's network constraint
        // checks.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // The broadcast is sticky, so receivers registered later, such as the battery
        // constraint's, still read the full battery state.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL))
        // this JVM is the app's main process (named, as on a device, by the package), where WorkManager runs work itself
        app.applicationInfo.processName = app.packageName
        org.robolectric.shadows.ShadowApplication.setProcessName(app.packageName)
        // Providers start only after the network, battery and process name are set, so the
        // scheduled work sees them.
        AppStart.createProviders()
    }

    @After
    fun close() {
        AppStart.close()
    }

    /** Runs the main looper, its clock a second further each time (the sync waits 10 s), until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // The limit is 60 s of wall-clock time. Each round moves the looper clock 1 s, so the 10 s
        // sync wait passes in about ten rounds.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // The loop ends quietly on timeout, so this final check is what fails the test.
        assertTrue(done())
    }

    private fun startHome(): HubLauncher = com.belmerix.launcher3.FromStart.returningHome()

    @Test
    fun theHomeScreensSyncFillsTheLaunchersOfferRowWithIconedOffers() {
        val launcher = startHome()
        waitFor { launcher.launcherCallbacks.cpaApps.isNotEmpty() }
        assertTrue(launcher.launcherCallbacks.cpaApps.all { it.iconBitmap != null && it.offer.appId.startsWith("com.example.") })
    }

    @Test
    fun anOfferedAppsInstallIsTrackedAndItsOfferLeavesTheRow() {
        val launcher = startHome()
        waitFor { launcher.launcherCallbacks.cpaApps.isNotEmpty() }
        // The first offer in the row is the one installed below.
        val offer = launcher.launcherCallbacks.cpaApps[0].offer
        val offered = offer.appId
        // the market tap's handler marks the offer pending and listens for installs; then the system installs it
        OfferClickHandler(app).handleClick(offer, 0, "market")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$offered")))

        // The row refreshes from the database only after the install worker has deleted the offer.
        waitFor { launcher.launcherCallbacks.cpaApps.none { it.offer.appId == offered } }
    }

    @Test
    fun theMarketOpensFromMoreWithTheStandInsOffersAndAnOfferTapSendsTheMarketIntent() {
        val market = com.belmerix.launcher3.FromStart.openFromMore(startHome(), "hot apps")
        val list = market.findViewById<androidx.viewpager2.widget.ViewPager2>(com.home.bible.verse.prayer.R.id.view_pager)
        val offers = { list.findViewById<androidx.recyclerview.widget.RecyclerView>(com.home.bible.verse.prayer.R.id.recycler_view) }
        // The count includes any ad placer positions, so this only waits for the list to fill.
        waitFor { (offers()?.adapter?.itemCount ?: 0) > 0 }
        offers().measure(0, 0); offers().layout(0, 0, 1080, 1920)
        offers().getChildAt(0).performClick()

        val sent = shadowOf(app).nextStartedActivity
        // Only the prefix is checked, since which offer is first depends on the row order.
        assertTrue(sent.data.toString().startsWith("market://details?id=com.example."))
    }

    companion object {
        /**
         * One server per test class, started lazily by setUp's url() call.
         */
        private val server by lazy { OffersServer() }
    }
}
