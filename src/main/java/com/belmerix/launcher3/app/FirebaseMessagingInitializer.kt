/*
 * Runs after the default Firebase app and FirebaseRequests are set up. It loads the receiver class
 * names from DelegatingFirebaseMessagingService and creates each class by reflection. It then
 * passes each receiver the shared FirebaseMessaging instance so it can subscribe. Startup
 * continues even if some receivers fail.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.games.AppLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import com.belmerix.launcher3.fcm.service.DelegatingFirebaseMessagingService

@Keep
@SuppressLint("LogNotTimber")
class FirebaseMessagingInitializer : Initializer<FirebaseMessaging> {

    override fun create(context: Context): FirebaseMessaging {
        // dispatch subscription to message receivers
        return FirebaseMessaging.getInstance().also { firebaseMessaging ->
            val receiverClassNames =
                DelegatingFirebaseMessagingService.loadReceiverClasses(context)
            receiverClassNames.forEach {
                try {
                    // Each name must be a class with an accessible no-argument constructor that
                    // implements FirebaseMessageReceiver. Otherwise the exception is caught and
                    // logged, and the loop moves on to the next name.
                    val receiver = Class.forName(it).newInstance() as FirebaseMessageReceiver
                    receiver.onSubscribe(context, firebaseMessaging)
                } catch (t: Exception) {
                    AppLogger.logger.error("onMessageReceived: error. ${t.message}")
                }
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            FirebaseAppInitializer::class.java,
            FirebaseRequestsInitializer::class.java
        )
    }

}
