/*
 * Shows a push notification in the background from a payload that MobileWebPushReceiver queued.
 * enqueue copies the message data into the work input and schedules one unique job per work name
 * that needs a network connection. doWork reads that input back, parses it with
 * MobileWebPushMessage.from, posts the notification and logs a display event. A payload that fails
 * to parse or any thrown error ends the job as a failure.
 */
package com.belmerix.spoco.push

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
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
import com.google.firebase.messaging.RemoteMessage
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.games.Analytics
import java.util.concurrent.TimeUnit

@Keep
@HiltWorker
class MobileWebPushWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result = try {
        // Input values come back typed as Any; converting each one to a string rebuilds the same
        // string map the receiver parsed, because enqueue stored only the message's data map.
        inputData
            .keyValueMap
            .mapValues { it.value.toString() }
            .let { data -> MobileWebPushMessage.from(data) }
            ?.let {
                // On API 26 and later the channel is created before notify, because a notification
                // there needs an existing channel to be shown.
                NotificationManagerCompat.from(applicationContext).also { notificationManager ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.createNotificationChannel(applicationContext, notificationManager)
                    }
                }
                    .notify(it.notificationId, it.getNotification(applicationContext))
                Analytics.logEvent(
                    applicationContext,
                    "mw_push_notification_display",
                    mapOf(
                        "id" to it.articleId.toString(),
                        "url" to it.articleUrl.substringAfterLast('/')
                    )
                )
                // If parsing returns null, this block is skipped, and the trailing elvis turns
                // that null into Result.failure, the same way it handles the null from the catch
                // branch.
                Result.success()
            }
    } catch (t: Throwable) {
        Analytics.logException(
            applicationContext,
            "caught_exception",
            MobileWebPushException("push worker error", t)
        )
        null
    } ?: Result.failure()

    companion object {
        fun enqueue(
            context: Context,
            workName: String,
            message: RemoteMessage
        ) {
            // ExistingWorkPolicy.REPLACE cancels any unfinished job under the same name, so only
            // the latest payload for a given article id goes on to run.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    workName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(MobileWebPushWorker::class.java)
                        .setInputData(
                            Data.Builder()
                                .putAll(message.data)
                                .build()
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .setRequiresCharging(false)
                                .setRequiresBatteryNotLow(false)
                                .setRequiresStorageNotLow(false)
                                .apply {
                                    // setRequiresDeviceIdle exists only from API 23, which is why
                                    // it sits behind this version check.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        setRequiresDeviceIdle(false)
                                    }
                                }
                                .build()
                        )
                        .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            5,
                            TimeUnit.MINUTES
                        )
                        .build()
                )
        }
    }
}
