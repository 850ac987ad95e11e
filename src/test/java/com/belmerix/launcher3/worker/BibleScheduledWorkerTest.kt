/*
 * Runs BibleScheduledWorker's daily verse job on a background thread, with prefilled values in the
 * "biblereading" preferences. Times in those preferences are in minutes since the epoch. A last
 * read about two days back makes the job reset the streak and the read-today flag and store a
 * verse with its source. A WORK_TIME one hour back makes the job ask for a retry.
 */
package com.belmerix.launcher3.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Data
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BibleScheduledWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file that BibleWorkersTest fills and the worker reads.
     */
    private val prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)

    @Test
    fun dailyVerseJobStoresTheVerseAndResetsALapsedStreak() {
        // 3,000 minutes is 50 hours, so the last read is more than two days back.
        val lastRead = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - 3_000
        // Streak 5 and read-today true, which the job is expected to clear.
        prefs.edit().putInt("STATS_STREAK", 5).putLong("STATS_LAST_READ", lastRead).putBoolean("STATS_READ_TODAY", true).commit()

        val result = runJob()

        assertEquals(ListenableWorker.Result.success(), result)
        // The lapsed streak drops to 0, and the read-today flag is cleared.
        assertEquals(0, prefs.getInt("STATS_STREAK", -1))
        assertEquals(false, prefs.getBoolean("STATS_READ_TODAY", true))
        // The job stores a non-empty verse text and source.
        assertTrue(prefs.getString("DAILY_VERSE_TEXT", "")!!.isNotEmpty())
        assertTrue(prefs.getString("DAILY_VERSE_SOURCE", "")!!.isNotEmpty())
    }

    @Test
    fun dailyVerseJobRetriesWithinADay() {
        // WORK_TIME 60 minutes ago, which is within a day of the last run.
        prefs.edit().putLong("WORK_TIME", TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()) - 60).commit()

        val result = runJob()

        assertEquals(ListenableWorker.Result.retry(), result)
    }

    /** Runs the job off the main thread, as WorkManager does (Room refuses main-thread queries). */
    private fun runJob(): ListenableWorker.Result =
        Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> {
            // Each call makes a new single-thread executor. get() blocks until the job returns and
            // rethrows what the job throws.
            BibleScheduledWorker(context, TestWorkerParameters.of(Data.EMPTY)).doWork()
        }.get()
}
