/*
 * Calls BibleNotificationWorker.doWork directly, choosing the reminder through the KEY_ACTION
 * input. The tests then read the posted notification from the shadow NotificationManager by its
 * id. The daily verse reminder shows the stored verse and source. The streak reminder posts only
 * when the read-today flag is false. The plan reminder posts under the plan id it is given, with
 * the plan title.
 */
package com.belmerix.launcher3.worker

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.workDataOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.belmerix.utilities.reporting.FirebaseRequests
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BibleWorkersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The preferences file shared with BibleScheduledWorkerTest, from which the worker reads the
     * verse and the streak.
     */
    private val prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)

    @Before
    fun startReporting() {
        // Reporting is initialized before any worker runs.
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @Test
    fun dailyVerseReminderPostsTheStoredVerse() {
        prefs.edit().putString("DAILY_VERSE_TEXT", "In the beginning").putString("DAILY_VERSE_SOURCE", "Genesis 1:1").commit()

        // The action value selects the daily verse reminder.
        BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notif_daily_verse"))).doWork()
        // Drains the main looper, so the notification has been posted before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(311)
        // "android.summaryText" and "android.title.big" are the platform's summary and
        // expanded-title extras, holding the verse and its source.
        assertEquals("In the beginning", posted.extras.getCharSequence("android.summaryText").toString())
        assertEquals("Genesis 1:1", posted.extras.getCharSequence("android.title.big").toString())
    }

    @Test
    fun streakReminderPostsOnlyWhenNothingWasReadToday() {
        prefs.edit().putInt("STATS_STREAK", 4).putBoolean("STATS_READ_TODAY", true).commit()
        // A new worker is built for each run, with the streak reminder action.
        val worker = { BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notify_streak_reminder"))) }
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))

        worker().doWork()
        shadowOf(Looper.getMainLooper()).idle()
        // With read-today true, nothing is posted.
        assertEquals(0, manager.size())

        prefs.edit().putBoolean("STATS_READ_TODAY", false).commit()
        worker().doWork()
        shadowOf(Looper.getMainLooper()).idle()
        // With the flag cleared, notification 315 shows the streak of 4 as "4 days".
        assertTrue(manager.getNotification(315).extras.getCharSequence("android.text").toString().contains("4 days"))
    }

    @Test
    fun planReminderPostsThePlanTitle() {
        // Plan id 7 and its title go in as input data.
        BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notif_reading_plan", "data_key_id" to 7, "data_key_title" to "Psalms in 30 days"))).doWork()
        shadowOf(Looper.getMainLooper()).idle()

        // The notification is looked up by the plan id 7 from the input.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Psalms in 30 days", posted.extras.getCharSequence("android.title").toString())
    }
}
