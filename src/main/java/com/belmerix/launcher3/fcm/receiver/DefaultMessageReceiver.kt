/*
 * Handles FCM callbacks for the default push setup: a new token is saved in Settings with the time
 * it arrived and handed to Adjust, subscription removes two topics, and messages are only logged.
 * Instances are made by reflection from class names, so @Keep keeps the class from being stripped
 * or renamed.
 */
package com.belmerix.launcher3.fcm.receiver

import android.content.Context
import androidx.annotation.Keep
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import app.games.AppLogger
import com.belmerix.launcher3.settings.Settings

@Keep
class DefaultMessageReceiver : FirebaseMessageReceiver() {

    override fun onNewToken(context: Context, token: String) {
        AppLogger.instance.info("onNewToken: ")
        Settings.getInstance(context).putString("fcm_push_token", token)
        // Milliseconds since the epoch, written right after the token so both describe the same
        // binding.
        Settings.getInstance(context).putLong(
            "last_bind_time",
            System.currentTimeMillis()
        )
        Adjust.setPushToken(token, context)
    }

    override fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging) {
        AppLogger.instance.info("onSubscribe: ")
        // Results of both unsubscribes are only logged by the base class; a failure is not
        // retried.
        unsubscribe(firebaseMessaging, TOPIC_CPAS_UPDATED)
        unsubscribe(firebaseMessaging, TOPIC_CPAS_CHANGED)
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
        AppLogger.instance.info("onMessageReceived: message received from: ${remoteMessage.from}")
    }

    companion object {
        private const val TOPIC_CPAS_CHANGED = "cpas_changed"
        private const val TOPIC_CPAS_UPDATED = "cpas_updated"
    }
}
