/*
 * Handles two broadcast actions for a daily-verse notification. The entice action posts the
 * notification when the "show_user_enticement" setting allows it, and the dismissed action logs an
 * analytics event. Posting reads the stored verse text and source, builds a notification whose tap
 * opens CustomContentActivity with that verse, and sets a delete intent that broadcasts the
 * dismissed action back to this receiver. Swiping the notification away therefore runs the second
 * branch of onReceive.
 */
package com.belmerix.launcher3.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.custom.CustomContentActivity
import com.belmerix.launcher3.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.games.Analytics

class BibleEnticeUserReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A null action or any other action matches neither branch and is ignored.
        when (intent.action) {
            "action_entice_user_bible" -> {
                // takeIf yields null when the setting is false, which skips the let block and
                // posts nothing; a setting that was never written counts as true.
                Settings.getInstance(context)
                    .takeIf { it.getBoolean("show_user_enticement", true) }?.let {
                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE)
                                    as NotificationManager
                        // Dispatchers.Main dispatches the block to the main thread instead of
                        // running it inline, so onReceive returns before the notification is
                        // posted.
                        CoroutineScope(Dispatchers.Main).launch {
                            postEnticementNotification(context, notificationManager)
                        }
                    }
            }

            "action_bible_dismissed" -> {
                Analytics.logEvent(
                    context,
                    "enticement_dismissed",
                    mapOf("key" to "action_entice_user_bible")
                )
            }
        }
    }

    private fun postEnticementNotification(
        context: Context, notificationManager: NotificationManager,
    ) {
        // Notification channels exist only from API 26 (O). Recreating an existing channel id
        // keeps the settings the user already chose for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.bible_daily_verse_channel_name)
            NotificationChannel(
                "updated_daily_verse",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableLights(false)
                enableVibration(false)
                notificationManager.createNotificationChannel(this)
            }
        }
        // Both reads use the same preference file, and an absent key returns the bundled default
        // verse text or source.
        val verseBody: String? = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)
            .getString("DAILY_VERSE_TEXT",
                context.resources.getString(com.belmerix.common_library.R.string.default_verse_text))

        val verseTitle: String? = context.getSharedPreferences("com.belmerix.launcher3.biblereading", Context.MODE_PRIVATE)
            .getString("DAILY_VERSE_SOURCE",
                context.resources.getString(com.belmerix.common_library.R.string.default_verse_source))


        // The builder uses the channel id created above. Below API 26 the id is ignored and
        // PRIORITY_MAX sets prominence. The verse text becomes the summary and the source becomes
        // the expanded title.
        val builder = NotificationCompat.Builder(context, "updated_daily_verse")
            .setSmallIcon(R.drawable.ic_toolbar_custom_content)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setContentTitle(context.resources.getString(R.string.your_daily_verse))
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .setSummaryText(verseBody)
                    .setBigContentTitle(verseTitle)
                    .bigLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_open_book))
            )
            .setColor(ContextCompat.getColor(context, com.belmerix.referrer.lib.R.color.colorPrimary))


        // The extras carry the same verse title and text that the notification shows, so the
        // opened activity can display them.
        val contentIntent = Intent(context, CustomContentActivity::class.java)
            .setAction("action_bible_clicked")
            .putExtra("extra_from_notification", true)
            .putExtra(
                "EXTRA_VERSE_TITLE",
                verseTitle
            )
            .putExtra(
                "EXTRA_VERSE_TEXT",
                verseBody
            )
            .putExtra("EXTRA_FROM_PUSH_NOTIFICATION", true)

        // Fixed ids are used throughout: 312 for the tap intent, 313 for the delete broadcast and
        // 311 for the notification. Each post therefore replaces the previous entice notification,
        // and FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
        val requestCode = 312
        // FLAG_IMMUTABLE exists only from API 23 (M), so older devices get FLAG_UPDATE_CURRENT
        // alone.
        val pendingFlags =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

        builder.setContentIntent(
            PendingIntent
                .getActivity(context, requestCode, contentIntent, pendingFlags)
        )

        // This explicit intent targets this receiver, and its action routes to the dismissed
        // branch of onReceive.
        val deleteIntent = Intent(context, BibleEnticeUserReceiver::class.java)
            .setAction("action_bible_dismissed")

        // This yields the same flags as the tap intent: FLAG_UPDATE_CURRENT below API 23, with
        // FLAG_IMMUTABLE added from API 23 on.
        builder.setDeleteIntent(
            PendingIntent.getBroadcast(
                context,
                313,
                deleteIntent,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT
                else pendingFlags
            )
        )
        notificationManager.notify(
            311,
            builder.build()
        )

        // The posted event is logged after notify, with the same key value as the dismissed event.
        Analytics.logEvent(
            context,
            "enticement_posted",
            mapOf("key" to "action_entice_user_bible")
        )
    }

    companion object
}
