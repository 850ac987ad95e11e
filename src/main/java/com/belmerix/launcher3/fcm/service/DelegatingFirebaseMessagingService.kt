/*
 * Fans FCM service callbacks out to receiver classes named in this service's manifest meta-data.
 * onCreate reads the names once; each message or token then creates a fresh instance of every
 * named class by reflection and forwards the call, so receivers keep no state between calls. A
 * failure in one receiver is logged and the remaining ones still run.
 */
package com.belmerix.launcher3.fcm.service

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.belmerix.launcher3.fcm.receiver.FirebaseMessageReceiver
import app.games.AppLogger

class DelegatingFirebaseMessagingService : FirebaseMessagingService() {

    private val receiverClassNames: MutableList<String> = mutableListOf()

    override fun onCreate() {
        super.onCreate()
        receiverClassNames.addAll(loadReceiverClasses(this))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        receiverClassNames.forEach {
            try {
                // newInstance needs a public no-argument constructor; an unknown class, or one
                // that is not a FirebaseMessageReceiver, throws and is caught below.
                val del = Class.forName(it).newInstance() as FirebaseMessageReceiver
                del.onMessageReceived(this, remoteMessage)
            } catch (e: Exception) {
                AppLogger.instance.error("onMessageReceived: error. ${e.message}")
            }
        }
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        receiverClassNames.forEach {
            try {
                val del = Class.forName(it).newInstance() as FirebaseMessageReceiver
                del.onNewToken(this, token)
            } catch (e: Exception) {
                AppLogger.instance.error("onNewToken: error. ${e.message}")
            }
        }
    }

    companion object {

        fun loadReceiverClasses(context: Context): List<String> {
            val cn =
                ComponentName(context.applicationContext, DelegatingFirebaseMessagingService::class.java)
            val serviceInfo = context
                .packageManager
                .getServiceInfo(cn, PackageManager.GET_META_DATA)
            val meta = serviceInfo.metaData
            // Only entries whose value is the string "receiver" count, and their keys are the
            // class names: key com.example.Foo with value receiver yields [com.example.Foo].
            return meta.keySet().filter { meta.get(it) == "receiver" }
        }
    }
}
