/*
 * Exercises the CPA offers market and its background work in Robolectric against a local
 * OffersServer, with BaseUrls pointing at it and the install tracker cleared before each test. The
 * UI tests build TabbedMarketActivity or SingleCategoryActivity and poll the main looper until the
 * lists hold the expected counts, and count leaves out the ad placer's rows by comparing view
 * types with position 0. The sync test calls CpaOffersSyncWorker.doWork directly and reads the
 * stored offers back through LiveData. It then sends a package-added broadcast through
 * CpaOfferInstallReceiver and runs CpaOfferInstalledWorker to show that the installed offer leaves
 * the database.
 */
package com.belmerix.apps.cpa

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.WorkerParameters
import app.games.BaseUrls
import app.games.CpaIconCache
import app.games.CpaInstallTracker
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker
import com.belmerix.apps.cpa.ui.SingleCategoryActivity
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.offers.OffersServer
import java.util.concurrent.Executors

/** The offers market, its install tracking and the offers sync, against the offers stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CpaOffersTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty(BaseUrls.PROPERTY, server.url())
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        // Pending packages left by an earlier test would change what isPending and the install
        // handling report here.
        CpaInstallTracker.clear(context)
    }

    /** Runs the main looper until [done] holds (network replies arrive on other threads). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Fails after 10 seconds; the condition is checked before each idle, so one that already
        // holds returns without idling.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The offers in a list, not counting the ad placer's positions. */
    private fun RecyclerView.count(): Int {
        // A list whose adapter is not a MaxRecyclerAdapter, including one with no adapter yet,
        // counts as 0.
        val ads = adapter as? MaxRecyclerAdapter ?: return 0
        // Every position with the same view type as position 0 counts as an offer; an empty
        // adapter gives 0, because the range is empty and position 0 is never asked.
        return (0 until ads.itemCount).count { ads.getItemViewType(it) == ads.getItemViewType(0) }
    }

    private fun openMarket(): TabbedMarketActivity =
        // as service/ToolbarBaseActivity opens it for the "hot_apps" action
        Robolectric.buildActivity(TabbedMarketActivity::class.java, Intent(context, TabbedMarketActivity::class.java))
            .setup().get()

    @Test
    fun marketOpensWithTheOffersPageAndPagesOnScroll() {
        val activity = openMarket()
        // A function rather than a value: the pager's list is looked up again on each call and may
        // not exist until its page is created, which the ?. in the first wait allows for.
        val list = { activity.findViewById<ViewPager2>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view) }
        // The first page holds exactly OffersServer.PAGE_SIZE offers.
        waitFor("first page") { list()?.count() == OffersServer.PAGE_SIZE }

        // Scrolling to the last offer of the first page and then far past it brings the list's end
        // into view and makes the market load the next page; 14 is the full offer count, the same
        // total the sync test stores.
        list().scrollToPosition(OffersServer.PAGE_SIZE - 1)
        list().scrollBy(0, 10_000)
        waitFor("second page") { list().count() == 14 }
    }

    /** Lets replies that are on their way arrive. */
    private fun settle() = repeat(30) {
        // Thirty rounds of idling and 50 ms sleeps, about 1.5 seconds in all, with no condition
        // that ends them early.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @Test
    fun gamesTabListsItsCategoriesWithTopGamesFirst() {
        val activity = openMarket()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        // the categories arrive, then the Games tab is chosen
        settle()
        // Page 1 is the Games tab; passing false switches without animation, and the idle that
        // follows lets that page's fragment be created.
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one TabbedMarketMainFragment is attached, so the Games
        // page's fragment must be the only one of its type.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TabbedMarketMainFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A 1080 by 5000 layout attaches the category rows as children so they can be found below.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        waitFor("category rows") { list.findViewById<TextView>(R.id.cpa_category_title) != null }
        // Rows without a category title view are skipped, which leaves only the category headers
        // in screen order.
        val titles = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.cpa_category_title)?.text?.toString()
        }
        // Top Games must come before the two categories the server sends.
        assertEquals(listOf("Top Games", "Puzzle", "Word"), titles)
    }

    @Test
    fun offerTapSendsTheMarketIntentAndMarksThePackagePending() {
        val activity = openMarket()
        val list = activity.findViewById<ViewPager2>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("offers") { list.count() > 0 }
        // Laid out only after offers arrive, so child 0 is the first offer row bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        val sent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(Uri.parse("market://details?id=com.example.wordquest"), sent.data)
        // The click must mark the package pending; the sync test sets the same pending mark by
        // hand before its install broadcast.
        assertTrue(CpaInstallTracker.isPending(context, "com.example.wordquest"))
        // The tap also hits the server's pixel endpoint, counted in pixelHits; that request may
        // land after the click returns, so the test waits for it.
        waitFor("pixel") { server.pixelHits.get() > 0 }
    }

    @Test
    fun categoryPageShowsOnlyThatCategorysOffers() {
        // This category object is sent as the category extra; the page must list three offers for
        // it and show Puzzle as its toolbar title.
        val category = com.belmerix.apps.cpa.model.CpaOffersCategory(11, "Puzzle", 1, "Games", 2)
        val start = Intent(context, SingleCategoryActivity::class.java).putExtra("category", category)
        val activity = Robolectric.buildActivity(SingleCategoryActivity::class.java, start).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("category offers") { list.count() == 3 }
        assertEquals("Puzzle", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun syncStoresOffersWithTheirIconsAndInstallBroadcastRemovesTheInstalledOne() {
        val db = CpaOfferDatabase.getDatabase(context)
        // The worker gets the real database and an icon cache, so its results can be read back
        // from both.
        val sync = CpaOffersSyncWorker(context, params(Data.EMPTY), db, CpaIconCache(context))
        // runBlocking on the IO dispatcher makes the test wait for the whole sync to finish.
        assertEquals(ListenableWorker.Result.success(), runBlocking(Dispatchers.IO) { sync.doWork() })
        val stored = db.cpaOfferDao().getOffers(100).await()
        // All 14 offers from the server are stored; 100 is only a limit above that count.
        assertEquals(14, stored.size)
        // A second CpaIconCache instance finds the icon the sync saved for tilematch.
        assertNotNull(CpaIconCache(context).getBitmap("com.example.tilematch"))

        // the user tapped Tile Match in the market, then the package arrives
        CpaInstallTracker.addPending(context, "com.example.tilematch")
        // a WorkManager of its own: another test may have set up the process-wide one with idle executors
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()))
        // the market tap registered the install receiver (OfferClickHandler)
        CpaOfferInstallReceiver.register(context)
        // The idle that follows delivers the broadcast, and the receiver must then enqueue unique
        // work named by the package, which is checked below.
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.tilematch")))
        shadowOf(Looper.getMainLooper()).idle()
        // get() blocks until WorkManager returns the work list; exactly one entry means the
        // receiver enqueued the work once.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("com.example.tilematch").get()
        assertEquals(1, work.size)

        // the worker WorkManager was given records the install
        val installed = CpaOfferInstalledWorker(context,
            params(Data.Builder().putString("package_name", "com.example.tilematch").build()), db)
        assertEquals(ListenableWorker.Result.success(), runBlocking(Dispatchers.IO) { installed.doWork() })
        // The installed package is gone and 13 offers remain, so only that one offer was removed.
        val left = db.cpaOfferDao().getOffers(100).await().map { it.appId }
        assertFalse("com.example.tilematch" in left)
        assertEquals(13, left.size)
    }

    /**
     * Observes until the first non-null list arrives, pumping the main looper where LiveData
     * delivers, then removes the observer; it fails through waitFor after 10 seconds.
     */
    private fun androidx.lifecycle.LiveData<List<CpaOffer>>.await(): List<CpaOffer> {
        var value: List<CpaOffer>? = null
        val observer = androidx.lifecycle.Observer<List<CpaOffer>> { value = it }
        observeForever(observer)
        waitFor("stored offers") { value != null }
        removeObserver(observer)
        return value!!
    }

    /**
     * Each call builds new parameters with a random work id.
     */
    private fun params(input: Data): WorkerParameters = WorkerParams.of(input)

    companion object {
        // Started once on first use in setUp and shared by every test in the class.
        private val server by lazy { OffersServer() }
    }
}
