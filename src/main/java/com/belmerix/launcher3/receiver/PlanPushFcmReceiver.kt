/*
 * Receives Firebase messages for reading-plan pushes and manages their topic subscriptions.
 * onSubscribe subscribes to the plans topic suffixed with the package name, and also to a test
 * variant on test devices. onMessageReceived accepts only messages sent from either topic. It
 * parses each one with PlanPushMessage.from, logs a receive event, ensures the channel exists and
 * posts the notification. Any throwable raised along that path is reported to analytics instead of
 * propagating.
 */
package com.belmerix.launcher3.receiver

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import app.games.AppLogger
import app.games.AppUtils
import app.games.Analytics

@Keep
class PlanPushFcmReceiver : FirebaseMessageReceiver() {
    companion object {
        // MARK: Topics
        private const val TOPIC_BIBLE_READING_PLANS: String = "bible_home_plans_"
        private const val TOPIC_TEST_BIBLE_READING_PLANS: String = "test_bible_home_plans_"

        // MARK: Ids
        const val ATTR_PLAN_KEY: String = "bible_plan_push"
        const val EXTRA_PLAN_ID: String = "plan_id"
        const val ACTION_PLAN_CLICK: String = "com.belmerix.bible.plans.fcm.action.CLICK"
        const val ACTION_DELETE: String = "com.belmerix.bible.plans.fcm.action.DELETE"
    }

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        AppLogger.debug("onMessageReceived: message received from: ${remoteMessage.from}")
        // A message from any other sender falls through without logging or a notification.
        if (remoteMessage.from == "/topics/$TOPIC_BIBLE_READING_PLANS${context.packageName}" ||
            remoteMessage.from == "/topics/${TOPIC_TEST_BIBLE_READING_PLANS}${context.packageName}"
        ) {
            try {
                // from returns null, and the message is dropped silently, when the plan channel id
                // is missing or when the title, body or image URL is missing or empty. A message
                // without a plan id is logged with the id "0".
                PlanPushMessage.from(remoteMessage)?.let { pushMessage ->
                    val pushId = pushMessage.planId ?: "0"
                    Analytics.logEvent(
                        context, "push_notification_receive",
                        mapOf(
                            "id" to pushId,
                            "key" to ATTR_PLAN_KEY
                        )
                    )

                    // On API 26 and later the channel must exist before notify, so it is created
                    // first on every message.
                    NotificationManagerCompat.from(context).also { manager ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            pushMessage.createNotificationChannel(context, manager)
                        }
                        // getNotification opens the image URL synchronously, so this call waits
                        // for the download to finish or fail.
                        manager.notify(pushMessage.notificationId, pushMessage.getNotification(context))
                    }

                }
            } catch (e: Throwable) {
                AppLogger.debug("onMessageReceived: error. ${e.message}")
                // The caught throwable is wrapped as the cause of an IllegalArgumentException
                // before it is logged.
                Analytics.logException(context, "bible_plan_push_error", IllegalArgumentException(e))
            }
        }
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        subscribe(firebaseMessaging, "$TOPIC_BIBLE_READING_PLANS${context.packageName}")
        if (AppUtils.isTestDevice(context)) {
            subscribe(firebaseMessaging, "$TOPIC_TEST_BIBLE_READING_PLANS${context.packageName}")
        }
    }

    override fun onNewToken(context: Context, token: String) {

    }
}
