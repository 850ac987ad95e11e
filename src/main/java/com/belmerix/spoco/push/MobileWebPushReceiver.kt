/*
 * Handles incoming push messages for this app's top-stories topics and keeps its topic
 * subscriptions current. onMessageReceived checks which topic sent the message and parses the
 * payload into a MobileWebPushMessage. It then records a receive event and passes the raw message
 * to MobileWebPushWorker, which builds the notification later. onSubscribe leaves the v1 topic and
 * joins the v2 topic, plus a test topic in test mode, so the topic strings it builds must match
 * those that onMessageReceived accepts.
 */
package com.belmerix.spoco.push

import android.content.Context
import androidx.annotation.Keep
import app.games.AppLogger
import app.games.Analytics
import app.games.AppUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver

@Keep
class MobileWebPushReceiver : FirebaseMessageReceiver() {

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        AppLogger.instance.log("onMessageReceived: message received from: ${remoteMessage.from}")
        // Topic names end in the package name, so for package a.b only the senders
        // /topics/topstories_v2_a.b and /topics/test_topstories_v2_a.b pass; messages from any
        // other sender are dropped without an event.
        if (remoteMessage.from == "/topics/${TOPIC_TOPSTORIES_V2}${context.packageName}"
            || remoteMessage.from == "/topics/${TOPIC_TEST_TOPSTORIES_V2}${context.packageName}"
        ) {
            try {
                // If parsing returns null, both the analytics event and the enqueue are skipped.
                MobileWebPushMessage.from(remoteMessage.data)
                    ?.let { mwMessage ->
                        Analytics.logEvent(
                            context,
                            "mw_push_notification_receive",
                            mapOf(
                                "id" to mwMessage.articleId.toString(),
                                "url" to mwMessage.articleUrl.substringAfterLast('/')
                            )
                        )
                        // The work name is the article id, or the send time when there is no id,
                        // so a repeat push for the same article targets the same unique work.
                        MobileWebPushWorker.enqueue(
                            context,
                            mwMessage.articleId
                                ?.toString()
                                ?: remoteMessage.sentTime.toString(),
                            remoteMessage
                        )
                    }
            } catch (t: Throwable) {
                // Parse and enqueue errors are caught here and reported wrapped in
                // MobileWebPushException.
                AppLogger.instance.log("onMessageReceived: error. ${t.message}")
                Analytics.logException(
                    context,
                    "caught_exception",
                    MobileWebPushException(t.message, t)
                )
            }
        }
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        // Unsubscribing from the v1 topic first moves older installs off it each time
        // subscriptions are refreshed.
        unsubscribe(firebaseMessaging, "${TOPIC_TOPSTORIES_V1}${context.packageName}")
        subscribe(firebaseMessaging, "${TOPIC_TOPSTORIES_V2}${context.packageName}")
        if (AppUtils.isTestMode(context)) {
            subscribe(firebaseMessaging, "${TOPIC_TEST_TOPSTORIES_V2}${context.packageName}")
        }
    }

    override fun onNewToken(context: Context, token: String) {
        // no-op
    }

    companion object{
        private const val TOPIC_TOPSTORIES_V1 = "topstories_"
        private const val TOPIC_TOPSTORIES_V2 = "topstories_v2_"
        private const val TOPIC_TEST_TOPSTORIES_V2 = "test_topstories_v2_"
    }
}
