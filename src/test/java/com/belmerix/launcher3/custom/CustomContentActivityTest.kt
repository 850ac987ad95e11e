/*
 * Robolectric tests that start CustomContentActivity with a given intent and read which screens it
 * starts from the application's shadow. Reporting is initialized before each test.
 */
package com.belmerix.launcher3.custom

import android.content.Intent
import android.net.Uri
import com.belmerix.launcher3.versegroups.BookmarksNotesActivity
import com.belmerix.utilities.reporting.FirebaseRequests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What CustomContentActivity does with the intent that starts it: a tab extra, a plan push click. */
@RunWith(RobolectricTestRunner::class)
class CustomContentActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startReporting() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    /**
     * setup takes the activity through create, start and resume, so the intent is handled before
     * the checks run.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(CustomContentActivity::class.java, intent).setup().get()

    /** The screens started so far (the notification-permission request has no component). */
    private fun started() = generateSequence { shadowOf(context).nextStartedActivity }.filter { it.component != null }.toList()

    @Test
    fun aTabExtraOrADeepLinkPathOpensThatTabsScreenAndLeavesHome() {
        val activity = start(CustomContentActivity.createIntent(context, 3))

        // started drains the queue of started intents, so the deep-link check below sees only what
        // the second start opens.
        assertEquals(listOf(BookmarksNotesActivity::class.java.name), started().map { it.component!!.className })
        assertTrue(activity.isFinishing)

        val link = start(Intent(context, CustomContentActivity::class.java).setData(Uri.parse("https://bible.example/saved")))
        assertEquals(listOf(BookmarksNotesActivity::class.java.name), started().map { it.component!!.className })
        assertTrue(link.isFinishing)
    }

    @Test
    fun planPushClickOpensThePlansScreenOnThatPlan() {
        // savedIntent is the intent wrapped in the pending intent, so starting the activity with
        // it acts as the notification click. The plan id passed as the text 12 arrives as the int
        // extra 12.
        val click = shadowOf(CustomContentActivity.createClickPendingIntent(context, 1, "12")).savedIntent
        val activity = start(click)

        val plans = started().single()
        assertEquals("com.belmerix.launcher3.readingplans.ReadingPlansActivity", plans.component!!.className)
        assertEquals(12, plans.getIntExtra("plan_id", 0))
        // Unlike the tab case, the activity stays open after starting the plans screen.
        assertTrue(!activity.isFinishing)
    }
}
