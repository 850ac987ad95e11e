/*
 * Opens ReadingPlanReadingActivity for plan 1 against a ReadingPlanServer started per test. It
 * checks the day's verses and title, marks the day read, and checks that the reminder switch adds
 * unique work "plan_1". start points BaseUrls at the server, presets reading_tutorial_shown and
 * installs a WorkManager running on one background thread. stop stops the server and lets the
 * Bible database's executor drain before closing and clearing its singleton.
 */
package com.belmerix.launcher3.readingplans

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.games.BaseUrls
import com.belmerix.bible.lib.database.BibleDatabase
import com.belmerix.launcher3.settings.Settings
import com.belmerix.utilities.reporting.FirebaseRequests
import com.google.android.material.switchmaterial.SwitchMaterial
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
import java.util.concurrent.Executors

/** Today's reading of a plan, as the plan sheet's "start" opens it. */
@RunWith(RobolectricTestRunner::class)
class ReadingPlanReadingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    @Before
    fun start() {
        server = ReadingPlanServer.start()
        System.setProperty(BaseUrls.PROPERTY, ReadingPlanServer.baseUrl(server))
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
        Settings.getInstance(app).putBoolean("reading_tutorial_shown", true)
        // setDelegate makes WorkManager.getInstance return this instance, so the work the switch
        // adds can be read back below.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()))
    }

    @After
    fun stop() {
        System.clearProperty(BaseUrls.PROPERTY)
        server.stop(0)
        // Waits until no task is active or queued on the database's pool, so no query is still
        // running when the database is closed.
        val pool = BibleDatabase::class.java.getDeclaredField("executor").apply { isAccessible = true }
            .get(null) as java.util.concurrent.ThreadPoolExecutor
        while (pool.activeCount > 0 || pool.queue.isNotEmpty()) Thread.sleep(10)
        val field = BibleDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as BibleDatabase?)?.close()
        // Clearing INSTANCE leaves no closed database in the static field for the next test.
        field.set(null, null)
    }

    @Test
    fun showsTheDaysPassageAndMarkingItReadShowsTheDayComplete() {
        val activity = Robolectric.buildActivity(
            ReadingPlanReadingActivity::class.java,
            Intent(app, ReadingPlanReadingActivity::class.java).putExtra("PLAN_ID", 1).putExtra("LAST_MODIFIED", 0L)
        ).setup().get()
        val list = activity.findViewById<View>(R.id.bibleVersesRecycler).findViewById<RecyclerView>(R.id.recycler_view)
        waitFor(list) { list.childCount == 5 }
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.bibleVerseText).text.startsWith("Before the first morning"))
        assertEquals("Three quiet mornings", activity.supportActionBar?.title)

        activity.findViewById<View>(R.id.plan_mark_done).performClick()
        waitFor(list) { activity.findViewById<TextView?>(R.id.day_completed_text) != null }
        assertEquals(activity.getString(R.string.plan_dialog_day_done),
            activity.findViewById<TextView>(R.id.day_completed_text).text.toString())

        // The day-complete screen's reminder switch schedules the plan's daily reminder.
        activity.findViewById<SwitchMaterial>(R.id.plan_notification).isChecked = true
        // get blocks on the returned future. One entry for "plan_1" means exactly one piece of
        // work was scheduled under that name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("plan_1").get()
        assertEquals(1, work.size)
    }

    /**
     * Runs for up to 5000 ms. Each pass runs main-looper work, lays the view out at 1080 by 4000
     * so rows are bound, then checks. It throws AssertionError when time runs out.
     */
    private fun waitFor(view: View, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 4000)
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("the screen did not get there")
    }
}
