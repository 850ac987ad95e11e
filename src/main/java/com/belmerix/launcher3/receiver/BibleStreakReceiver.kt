/*
 * Handles only the "action_streak_posted" broadcast. It reads today's read flag and the streak
 * from the shared preferences and returns silently if the user already read today. Otherwise it
 * makes sure the channel exists, picks the text by streak, posts the notification under
 * NOTIFICATION_ID and logs an analytics event.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.games.Analytics
import com.belmerix.launcher3.custom.CustomContentActivity
import com.home.bible.verse.prayer.R

/**
 * The evening reading-streak reminder (BibleNotificationWorker's "notify_streak_reminder"): when
 * nothing was read today (STATS_READ_TODAY in the Bible-reading preferences), posts a reminder
 * with the current STATS_STREAK that opens the Bible hub page.
 */
class BibleStreakReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "action_streak_posted") return
        val prefs = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)
        if (prefs.getBoolean("STATS_READ_TODAY", false)) return
        val streak = prefs.getInt("STATS_STREAK", 0)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on. Creating a channel whose id already exists does not
        // add a second one, so this runs on every receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel("updated_daily_verse", context.getString(R.string.bible_daily_verse_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // A streak of 3 gives the keep-going text formatted with 3. A streak of 0, which is also
        // the default when nothing is stored, or any lower value gives the start text.
        val text = if (streak > 0) context.getString(R.string.bible_streak_keep_going, streak)
        else context.getString(R.string.bible_streak_start)
        val contentIntent = Intent(context, CustomContentActivity::class.java)
            .setAction("action_streak_clicked")
            .putExtra("extra_from_notification", true)
        val notification = NotificationCompat.Builder(context, "updated_daily_verse")
            .setSmallIcon(R.drawable.ic_toolbar_custom_content)
            .setAutoCancel(true)
            .setContentTitle(context.getString(R.string.bible_streak_title))
            .setContentText(text)
            .setContentIntent(PendingIntent.getActivity(context, 314, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The id is fixed, so a new reminder replaces one still showing instead of stacking.
        manager.notify(NOTIFICATION_ID, notification)
        Analytics.logEvent(context, "enticement_posted", mapOf("key" to "action_streak_posted"))
    }

    companion object {
        const val NOTIFICATION_ID = 315
    }
}
