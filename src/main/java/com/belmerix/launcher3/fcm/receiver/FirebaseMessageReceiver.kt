package com.belmerix.launcher3.fcm.receiver

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

@SuppressLint("LogNotTimber")
abstract class FirebaseMessageReceiver {

    /**
     * Called when the FCM token is invalidated and a new one is generated.
     *
     * @param token - the new FCM token
     */
    abstract fun onNewToken(context: Context, token: String)

    /**
     * Further customize subscription.
     *
     * @param firebaseMessaging - the FirebaseMessaging object
     */
    abstract fun onSubscribe(context: Context, firebaseMessaging: FirebaseMessaging)

    /**
     * Called when a message is received.
     *
     * @param remoteMessage - the [RemoteMessage] object
     */
    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)

    companion object {

        private const val TAG = "FirebaseMessageReceiver"

        // Only logs the outcome; a failed subscription is not retried.
        private fun logSubscribeResult(topic: String, task: Task<Void>) {
            if (task.isSuccessful) {
                Log.d(TAG, "subscribeToTopic: subscribed to topic: $topic")
            } else {
                Log.e(TAG, "subscribeToTopic: error subscribing to topic: $topic")
            }
        }

        private fun logUnsubscribeResult(topic: String, task: Task<Void>) {
            if (task.isSuccessful) {
                Log.d(TAG, "unsubscribeFromTopic: unsubscribed from topic: $topic")
            } else {
                Log.e(TAG, "unsubscribeFromTopic: error un-subscribing from topic: $topic")
            }
        }

        /**
         * Subscribe to a topic.
         *
         * @param firebaseMessaging - the FirebaseMessaging object
         * @param topic             - the topic to subscribe to
         */
        fun subscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
            // Subscription completes asynchronously; this returns before the result is known, and
            // the outcome is only logged.
            firebaseMessaging.subscribeToTopic(topic)
                .addOnCompleteListener { task -> logSubscribeResult(topic, task) }
        }

        /**
         * Unsubscribe from a topic.
         *
         * @param firebaseMessaging - the FirebaseMessaging object
         * @param topic             - the topic to unsubscribe from
         */
        fun unsubscribe(firebaseMessaging: FirebaseMessaging, topic: String) {
            // Like subscribe, returns at once; failure is logged and not reported to the caller.
            firebaseMessaging.unsubscribeFromTopic(topic)
                .addOnCompleteListener { task -> logUnsubscribeResult(topic, task) }
        }
    }
}
