package com.belmerix.launcher3.worker

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.Data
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
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BibleWorkersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)

    @Before
    fun startReporting() {
        FirebaseRequests.initialize("app", "1.0", "impl", "product")
    }

    @Test
    fun dailyVerseJobStoresTheVerseResetsALapsedStreakAndTheReminderPostsIt() {
        val lastRead = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - 3_000
        prefs.edit().putInt("STATS_STREAK", 5).putLong("STATS_LAST_READ", lastRead).putBoolean("STATS_READ_TODAY", true).commit()

        val result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { BibleScheduledWorker(context, TestWorkerParameters.of(Data.EMPTY)).doWork() }.get()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(0, prefs.getInt("STATS_STREAK", -1))
        val verse = prefs.getString("DAILY_VERSE_TEXT", null)!!
        val source = prefs.getString("DAILY_VERSE_SOURCE", null)!!

        BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notif_daily_verse"))).doWork()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(311)
        assertEquals(verse, posted.extras.getCharSequence("android.summaryText").toString())
        assertEquals(source, posted.extras.getCharSequence("android.title.big").toString())
    }

    @Test
    fun dailyVerseJobRetriesWithinADay() {
        prefs.edit().putLong("WORK_TIME", TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - 60).commit()

        val result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { BibleScheduledWorker(context, TestWorkerParameters.of(Data.EMPTY)).doWork() }.get()

        assertEquals(ListenableWorker.Result.retry(), result)
    }

    @Test
    fun streakReminderPostsOnlyWhenNothingWasReadToday() {
        prefs.edit().putInt("STATS_STREAK", 4).putBoolean("STATS_READ_TODAY", true).commit()
        val worker = { BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notify_streak_reminder"))) }
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))

        worker().doWork()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, manager.size())

        prefs.edit().putBoolean("STATS_READ_TODAY", false).commit()
        worker().doWork()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.getNotification(315).extras.getCharSequence("android.text").toString().contains("4 days"))
    }

    @Test
    fun planReminderPostsThePlanTitle() {
        BibleNotificationWorker(context, TestWorkerParameters.of(workDataOf("androidx.browser.trusted.sharing.KEY_ACTION" to "notif_reading_plan", "data_key_id" to 7, "data_key_title" to "Psalms in 30 days"))).doWork()
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Psalms in 30 days", posted.extras.getCharSequence("android.title").toString())
    }
}
