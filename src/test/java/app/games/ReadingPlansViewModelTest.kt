/*
 * Drives the reading-plan view models against a local HTTP server and the app's database, waiting
 * on their LiveData until a wanted value appears. Each test starts the server and points BaseUrls
 * at it. Teardown waits for the database executor to go idle, then closes the database singleton
 * and empties it, so each test starts from a new database.
 */
package app.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.bible.lib.database.ReadingPlanRepository
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.vo.Status
import com.belmerix.launcher3.welcome.personalizedplans.PersonalizedPlansViewModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import shared.SaveViewModel
import standin.readingplans.ReadingPlanServer

/** The reading-plan lists and actions, with the plan service answered by the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = ReadingPlanServer.start()
        // Requests made through BaseUrls now go to this server.
        System.setProperty(BaseUrls.PROPERTY, ReadingPlanServer.baseUrl(server))
    }

    @After
    fun stop() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop(0)
        // Writes still queued on the database's executor would run against the closed database.
        val pool = BibleDatabase::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .get(null) as java.util.concurrent.ThreadPoolExecutor
        // Polls every 10 ms until no task is running or queued.
        while (pool.activeCount > 0 || pool.queue.isNotEmpty()) Thread.sleep(10)
        val field = BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as BibleDatabase?)?.close()
        // The static field is emptied after closing, so no closed instance stays in it.
        field.set(null, null)
    }

    @Test
    fun findPlansListsTheServerPlansWithTheAssetOnes() {
        // Waits for a success holding all four plans; earlier loading or partial values are
        // skipped.
        val plans = await(ReadingPlansViewModel(app).plans) { it.status == Status.SUCCESS && it.data!!.size == 4 }.data!!

        // Sorted, because only which ids are present is checked, not their order.
        assertEquals(listOf(1, 2, 3, 4), plans.map { it.id }.sorted())
        // Plan 1 is newer on the server: its listing (categories) is refreshed, the stored path kept.
        val first = plans.first { it.id == 1 }
        assertTrue(first.categories.contains("Featured"))
        assertEquals(3, first.navPath.size)
    }

    @Test
    fun aPlanChosenInTheWelcomeFlowIsInMyPlansUntilRemoved() {
        val plans = ReadingPlansViewModel(app)
        // My plans start empty in a fresh database.
        await(plans.getPlansLiveData()) { it.isEmpty() }

        // Marking plan 2 and saving is what puts it in My plans.
        PersonalizedPlansViewModel(app).apply { toggleFavorite(2); savePlans() }
        val mine = await(plans.getPlansLiveData()) { it.isNotEmpty() }
        assertEquals(listOf(2), mine.map { it.readingPlan.id })

        ReadingPlanViewModel(app).removePlan(2, 0)
        await(plans.getPlansLiveData()) { it.isEmpty() }
    }

    @Test
    fun resetSetsTheProgressBackToZero() {
        val plans = ReadingPlansViewModel(app)
        PersonalizedPlansViewModel(app).apply { toggleFavorite(1); savePlans() }
        val plan = await(plans.getPlansLiveData()) { it.isNotEmpty() }[0].readingPlan
        (app as HubLauncherApp).run { ReadingPlanRepository(app, database(), executors()) }.savePlanProgress(plan.id, 60)
        await(plans.getPlansLiveData()) { it[0].readingPlan.progress == 60 }

        ReadingPlanViewModel(app).resetProgress(plan.id)

        await(plans.getPlansLiveData()) { it[0].readingPlan.progress == 0 }
    }

    @Test
    fun aFavouriteFlagIsStored() {
        val plans = ReadingPlansViewModel(app)
        PersonalizedPlansViewModel(app).apply { toggleFavorite(1); savePlans() }
        val plan = await(plans.getPlansLiveData()) { it.isNotEmpty() }[0].readingPlan

        plan.isFavorite = true
        ReadingPlanViewModel(app).updateFavorite(plan)

        await(plans.getPlansLiveData()) { it[0].readingPlan.isFavorite }
    }

    @Test
    fun openingAPlanStartsItAndMarkingTheDayReadStoresTheProgress() {
        val plans = ReadingPlansViewModel(app)
        val actions = ReadingPlanViewModel(app)
        // Waits until the plan comes with its path, which its earlier values may lack.
        val plan = await(actions.plan(1, 0)) { it.data?.navPath != null }.data!!

        assertTrue(actions.start(plan))
        await(plans.getPlansLiveData()) { it.any { item -> item.readingPlan.id == 1 } }
        // Plan 1 has one passage a day: reading the first completes day 1.
        assertTrue(actions.markDone(plan))

        val stored = await(plans.getPlansLiveData()) { it.isNotEmpty() && it[0].readingPlan.posX == 1 }[0].readingPlan
        assertEquals(1, stored.posY)
        assertEquals(67, stored.progress)
        assertEquals(2, stored.currentRequest.chapterNumber)
    }

    @Test
    fun aCreatedPlanIsSavedUnderTheNextIdAndShowsInMyPlans() {
        val save = SaveViewModel(app)
        // Waits for a non-null last id, so the new plan's id can be one past it.
        val lastId = await(save.getLastPlanId()) { it != null }!!

        // Two passages make a two-day plan.
        save.createPlan(lastId + 1, listOf(VerseRef("Genesis", 0, 1, 1, 5, 31f), VerseRef("Psalms", 18, 23, 1, 6, 6f)),
            "My own", "Two days", null)

        val mine = await(ReadingPlansViewModel(app).getPlansLiveData()) { it.isNotEmpty() }.map { it.readingPlan }
        assertEquals(listOf(lastId + 1), mine.map { it.id })
        assertEquals(2, mine[0].days)
        // The second passage, given with 18, is read back with book number 19.
        assertEquals(19, mine[0].getRequestAt(1).bookNumber)
    }

    /**
     * Observes live for up to 5 seconds, idling the main looper every 10 ms, and returns the first
     * latest value that done accepts. Values replaced between checks are never tested. On timeout
     * it fails with the last value seen. The observer is removed either way.
     */
    private fun <T> await(live: LiveData<T>, done: (T) -> Boolean): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        live.observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                last?.let { if (done(it)) return it }
                Thread.sleep(10)
            }
            throw AssertionError("no value came, last: $last")
        } finally {
            live.removeObserver(observer)
        }
    }
}
