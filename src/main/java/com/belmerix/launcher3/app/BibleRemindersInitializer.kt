package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.belmerix.launcher3.worker.BibleNotificationWorker
import com.belmerix.launcher3.worker.BibleScheduledWorker
import java.util.concurrent.TimeUnit

/**
 * At app start: schedules the daily-verse and streak reminders (BibleNotificationWorker, whose
 * one-off requests are re-armed at each start) and keeps the daily job that refreshes the stored
 * daily verse and the streak (BibleScheduledWorker) enqueued.
 */
@Keep
class BibleRemindersInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Runs at every start, which re-arms the one-off reminder requests.
        BibleNotificationWorker.scheduleDailyReminders(context)
        // With KEEP, an already enqueued job of this name stays as it is, so a changed period or
        // worker takes effect only after that job is cancelled.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "bible_scheduled_worker",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(BibleScheduledWorker::class.java, 1, TimeUnit.DAYS).build()
        )
    }

    /**
     * Runs after WorkManagerInitializer, so WorkManager.getInstance above finds WorkManager set
     * up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(WorkManagerInitializer::class.java)
}
