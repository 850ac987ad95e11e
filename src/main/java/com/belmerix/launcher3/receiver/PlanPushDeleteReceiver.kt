package com.belmerix.launcher3.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.games.Analytics

/**
 * Delete intent of the reading-plan push notification ([PlanPushMessage]): logs that it was
 * dismissed.
 */
class PlanPushDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only the delete action is logged. The event's key is the constant attribute name.
        if (intent.action == PlanPushFcmReceiver.ACTION_DELETE) {
            Analytics.logEvent(context, "push_notification_dismissed", mapOf("key" to PlanPushFcmReceiver.ATTR_PLAN_KEY))
        }
    }
}
