/*
 * Checks the daily-verse and streak reminders end to end after AppStart.createProviders(). Each
 * piece of work is found in WorkManager by its tag, and its stored spec supplies the worker class
 * and input. The worker is then built through the app's own worker factory and run on a separate
 * thread. The test runs the BibleScheduledWorker work first without checking its result, then
 * checks that notification 311 shows the stored verse. It then rewrites the preferences to a 4-day
 * streak and reads notification 315.
 */
package com.belmerix.launcher3.worker

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.impl.WorkManagerImpl
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.launcher3.home.HubPage
import com.home.bible.verse.prayer.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/** From the start: the reminders the app's start schedules, run by WorkManager's factory, post the day's verse and the streak. */
@RunWith(RobolectricTestRunner::class)
class RemindersFromStartTest {
    /**
     * The cast must succeed, because run() takes its worker factory from the app's
     * workManagerConfiguration.
     */
    private val app = RuntimeEnvironment.getApplication() as HubLauncherApp

    @After
    fun stop() = HubPage.close()

    /** Runs the work the start enqueued under [tag] as WorkManager would: its worker from the app's factory, its input. */
    private fun run(tag: String): ListenableWorker.Result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
        // single() throws unless exactly one piece of work carries the tag, so a start that
        // enqueues a tag twice or never fails here; Future.get() on the outer submit rethrows any
        // worker exception as an ExecutionException.
        val info = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().single()
        // The spec holds the worker class name and input the start enqueued, looked up by the
        // string form of the work's UUID.
        val spec = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!
        (app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, TestWorkerParameters.of(spec.input)) as Worker).doWork()
    }.get()

    @Test
    fun theRemindersPostTheStoredVerseAndTheStreak() {
        AppStart.createProviders()

        // Its result is not asserted; only the daily-verse run after it is.
        run(BibleScheduledWorker::class.java.name)
        assertEquals(ListenableWorker.Result.success(), run("notif_daily_verse"))
        shadowOf(Looper.getMainLooper()).idle()

        // The expected text is whatever verse was stored, so the test does not depend on which
        // verse was picked.
        val stored = app.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(311)
        assertEquals(stored.getString("DAILY_VERSE_TEXT", null), posted.extras.getCharSequence("android.summaryText").toString())

        // the evening reminder of a 4-day streak with nothing read today
        stored.edit().putInt("STATS_STREAK", 4).putBoolean("STATS_READ_TODAY", false).commit()
        // commit() writes synchronously, so the worker reads the streak of 4 and the unread flag
        // just set.
        assertEquals(ListenableWorker.Result.success(), run("notify_streak_reminder"))
        shadowOf(Looper.getMainLooper()).idle()
        val streak = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(315)
        // Only a substring is checked, so the wording around "4 days" can change freely.
        assertTrue(streak.extras.getCharSequence("android.text").toString().contains("4 days"))
    }
}
