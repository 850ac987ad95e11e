/*
 * Listens on a per-app remote config topic: onSubscribe joins the prefix plus package name, and
 * onMessageReceived enqueues ServerValuesWorker only when the sender is that same topic. New
 * tokens are ignored.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.config.ServerValuesWorker
import app.games.AppLogger

@Keep
class RemoteConfigMessageReceiver : FirebaseMessageReceiver() {

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        AppLogger.instance.info("onMessageReceived: message received from: ${remoteMessage.from}")
        // Topic senders arrive as "/topics/<name>", so for package com.example this matches
        // "/topics/remote_config_com.example"; any other sender is only logged.
        if (remoteMessage.from == "/topics/${TOPIC_REMOTE_CONFIG}${context.packageName}") {
            ServerValuesWorker.enqueue(context)
        }
    }

    override fun onNewToken(context: Context, token: String) {}

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        // The topic onMessageReceived matches: the prefix followed by the package name.
        subscribe(firebaseMessaging, TOPIC_REMOTE_CONFIG + context.packageName)
    }

    companion object {
        private const val TOPIC_REMOTE_CONFIG = "remote_config_"
    }
}
