/*
 * Logs an analytics event when the user dismisses a web-push notification. The companion builds a
 * broadcast PendingIntent carrying the parcelled message, which getNotification sets as the delete
 * intent. onReceive reacts only to the matching DELETE action and ignores any other.
 */
package com.belmerix.spoco.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.games.Analytics

class MobileWebPushActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.belmerix.spoco.fcm.action.DELETE" -> {
                // If the extra is missing, nothing is logged; the id and url are reduced just as
                // in the click event.
                val msg: MobileWebPushMessage? = intent.getParcelableExtra("message")
                if (msg != null) {
                    Analytics.logEvent(
                        context, "mw_push_notification_dismiss",
                        mapOf(
                            "id" to msg.articleId.toString(),
                            "url" to msg.articleUrl.substringAfterLast('/')
                        )
                    )
                }
            }
        }
    }

    companion object DismissIntentFactory {
        fun createDismissPendingIntent(
            context: Context,
            requestCode: Int,
            message: MobileWebPushMessage,
        ): PendingIntent {
            val dismiss = Intent(context, MobileWebPushActionReceiver::class.java)
                .setAction("com.belmerix.spoco.fcm.action.DELETE")
                .putExtra("message", message)
            // Same flags as the click factory: an existing matching PendingIntent is kept but gets
            // this message's extras, and it is immutable from API 23.
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                dismiss,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }
}
