/*
 * Reacts only to "action_reading_plan_posted". It takes the plan id and title from the extras,
 * makes sure the plans channel exists on API 26 and later, and posts a notification. The tap uses
 * CustomContentActivity's pending intent for that plan, and the plan id is logged.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.games.Analytics
import com.belmerix.launcher3.custom.CustomContentActivity
import com.home.bible.verse.prayer.R

/**
 * The daily reminder of a reading plan (BibleNotificationWorker's "notif_reading_plan"): posts
 * the plan's title on the plans channel, one notification per plan, opening that plan.
 */
class ReadingPlanNotifReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "action_reading_plan_posted") return
        // A missing id reads as 0, so every such broadcast shares notification id 0 and each
        // replaces the one before.
        val planId = intent.getIntExtra("extra_plan_id", 0)
        val planTitle = intent.getStringExtra("extra_plan_title")

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel("bible_home_plans", context.getString(R.string.reading_plan_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(context, "bible_home_plans")
            .setSmallIcon(R.drawable.ic_toolbar_custom_content)
            .setAutoCancel(true)
            .setContentTitle(planTitle)
            .setContentText(context.getString(R.string.reading_plan_reminder_text))
            .setContentIntent(CustomContentActivity.createClickPendingIntent(context, planId, planId.toString()))
            .build()
        // The plan id is also the notification id, so each plan has its own notification, and a
        // repeat for the same plan replaces the last one.
        manager.notify(planId, notification)
        Analytics.logEvent(context, "enticement_posted", mapOf("key" to "action_reading_plan_posted", "id" to planId.toString()))
    }
}
