/*
 * Loads the daily verse from the local Bible database and renders it into one clock widget.
 * enqueue builds a one-time request that carries the widget id as input data and needs no network.
 * doWork reads the chosen translation from preferences and asks DailyVerseRepository for the daily
 * verse. It then loads that verse's text, wraps it in a BibleWidgetText and hands it with the id
 * to BibleClockWidgetProvider.updateWidget. Any error ends the work as failed, with no retry.
 */
package com.belmerix.launcher3.widget

import android.content.Context
import android.os.Build
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belmerix.bible.lib.model.BibleTextRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.games.DailyVerseRepository
import com.belmerix.bible.lib.database.BibleDatabase
import app.games.PreferencesHelper
import java.util.concurrent.TimeUnit

@HiltWorker
class BibleClockWidgetWorker @AssistedInject constructor(
    @param:Assisted appContext: Context,
    @param:Assisted params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            val repository = BibleDatabase.getInstance(applicationContext).getBibleTextDao()
            // The translation key defaults to t_kjv when none has been chosen.
            val version = PreferencesHelper.getInstance(applicationContext).getString("VERSION", "t_kjv")
            val loader = DailyVerseRepository(repository, version)

            loader.getDailyVerse().let {
                // Only the first returned text is used; an empty result throws here, and the catch
                // turns that into failure.
                val verse = loader.getTexts(
                    BibleTextRequest(
                        it.b,
                        it.c,
                        it.v
                    )
                )[0]
                val widgetText = BibleWidgetText(
                    verse.text,
                    verse.getTitle(applicationContext),
                    verse.book,
                    verse.chapter,
                    verse.verse
                )
                val extras = inputData
                // 0 is used if the input has no id; enqueue always puts one in.
                val appWidgetId = extras.getInt("EXTRA_WIDGET_ID", 0)

                BibleClockWidgetProvider.updateWidget(applicationContext, widgetText, appWidgetId)

            }

            Result.success()
        } catch (t: Throwable) {
            // No retry is requested, so after a failed load updateWidget is not called and the
            // widget keeps its old content until the next enqueue.
            Result.failure()
        }
    }

    companion object {
        fun enqueue(context: Context, appWidgetId: Int) {
            // The work reads only the local database, so no network is required and no battery,
            // storage, charging or idle state holds it back.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .setRequiresStorageNotLow(false)
                .setRequiresCharging(false)
                .also { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.setRequiresDeviceIdle(false) }
                .build()
            val jobRequest = OneTimeWorkRequest.Builder(BibleClockWidgetWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putInt("EXTRA_WIDGET_ID", appWidgetId)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
            // Each widget has its own unique work name with REPLACE, so a new request only
            // supersedes a still pending request for the same widget.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    BibleClockWidgetWorker::class.java.simpleName + "_" + appWidgetId,
                    ExistingWorkPolicy.REPLACE,
                    jobRequest
                )
        }
    }
}
