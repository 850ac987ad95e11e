/*
 * Robolectric tests of ReadingPlansActivity against a local HTTP server, whose base address goes
 * into a system property before each test. The first test lays out the find-plans list repeatedly
 * until the server's titles appear. The second switches to the second tab, recreates the activity
 * as a rotation does, and checks that the add button on the recreated screen brings the pager back
 * to page 0. After each test, the database's work queue is drained and the static database
 * instance is closed and cleared.
 */
package com.belmerix.launcher3.readingplans

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.games.BaseUrls
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.utilities.reporting.FirebaseRequests
import com.home.bible.verse.prayer.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.readingplans.ReadingPlanServer

/** The reading-plans screen as the toolbar and the bottom navigation open it. */
@RunWith(RobolectricTestRunner::class)
class ReadingPlansActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = ReadingPlanServer.start()
        System.setProperty(BaseUrls.PROPERTY, ReadingPlanServer.baseUrl(server))
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @After
    fun stop() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop(0)
        // The executor is reached by reflection. Waiting until no task runs or waits in its queue
        // means nothing touches the database after it is closed below.
        val pool = BibleDatabase::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .get(null) as java.util.concurrent.ThreadPoolExecutor
        while (pool.activeCount > 0 || pool.queue.isNotEmpty()) Thread.sleep(10)
        // Closing and clearing the static instance makes the next test open its own database.
        val field = BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as BibleDatabase?)?.close()
        field.set(null, null)
    }

    @Test
    fun findPlansListsTheServersPlans() {
        val activity = Robolectric.buildActivity(ReadingPlansActivity::class.java,
            ReadingPlansActivity.createIntent(app, 0)).setup().get()
        val root = activity.findViewById<View>(android.R.id.content)
        val end = System.currentTimeMillis() + 5000
        var titles = emptyList<String>()
        // Each pass idles the main looper, lays the screen out at an exact 1080 by 8000 size so
        // the list creates its rows, and collects their texts. It repeats for up to 5 s or until
        // the last expected title shows.
        while (System.currentTimeMillis() < end && "In the beginning" !in titles) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 8000)
            titles = texts(activity.findViewById<RecyclerView>(R.id.reading_plans_recycler))
            Thread.sleep(10)
        }
        assertTrue(titles.toString(), titles.containsAll(listOf("Three quiet mornings", "In the beginning")))
    }

    @Test
    fun afterARotationMyPlansAddButtonStillOpensFindPlans() {
        val screen = Robolectric.buildActivity(ReadingPlansActivity::class.java,
            ReadingPlansActivity.createIntent(app, 0)).setup()
        // Tab 1 is selected and laid out before recreate, so the recreated screen starts from that
        // tab's state.
        screen.get().selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        layOut(screen.get())

        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does; the old instance is not used after this.
        val rotated = screen.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        layOut(rotated)
        // Clicking add on the rebuilt screen is expected to move the pager to page 0.
        rotated.findViewById<View>(R.id.add_plan_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, rotated.findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    private fun layOut(activity: ReadingPlansActivity) {
        val root = activity.findViewById<View>(android.R.id.content)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
