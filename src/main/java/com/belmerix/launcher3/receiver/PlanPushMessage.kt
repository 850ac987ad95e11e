/*
 * Holds the fields of one reading-plan push and turns them into a notification. The two from
 * factories apply identical rules, one to an Intent's string extras and one to a RemoteMessage's
 * data map. getNotification resolves the icon name to a drawable and fetches the image URL into a
 * bitmap. It also sets a tap intent from CustomContentActivity and a delete broadcast to
 * PlanPushDeleteReceiver. On API 26 and later, createNotificationChannel must run before posting,
 * because the notification uses the bible_home_plans channel id.
 */
package com.belmerix.launcher3.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.custom.CustomContentActivity
import java.net.URL

@Keep
class PlanPushMessage(
    val title: String,
    val body: String,
    val icon: String,
    val imageUrl: String,
    val planId: String?,
    val notificationId: Int
) {

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context, nm: NotificationManagerCompat) {
        val channel = NotificationChannel(
            DEFAULT_CHANNEL_ID,
            context.getString(R.string.reading_plan_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // The channel makes no sound and shows no launcher badge. Once a channel exists, the
        // system keeps its settings, so changing these calls later does not alter a channel
        // already created on a device.
        channel.setSound(null, null)
        channel.setShowBadge(false)
        nm.createNotificationChannel(channel)
    }

    fun getNotification(context: Context): Notification {
        // getIdentifier returns 0 when no drawable in this package has that name, and takeIf turns
        // 0 into the bundled toolbar icon.
        val iconId = context.resources.getIdentifier(icon, "drawable", context.packageName)
            .takeIf { it != 0 } ?: R.drawable.ic_toolbar_custom_content

        // An empty URL skips the download. A malformed URL or network exception is caught by
        // runCatching, and a null stream or undecodable data gives null. Every one of these cases
        // ends in the bundled fallback image.
        val bitmap = imageUrl.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                URL(it).openStream()?.use { i -> BitmapFactory.decodeStream(i) }
            }.getOrNull()
        } ?: BitmapFactory.decodeResource(context.resources, R.drawable.img_mobile_web_push_notification)

        // The tap PendingIntent comes from CustomContentActivity with request code 950 and the
        // plan id, which may be null.
        val intent = CustomContentActivity
            .createClickPendingIntent(context, REQ_BIBLE_PLAN_PUSH_CLICK, planId)
        // The delete broadcast carries PlanPushFcmReceiver's ACTION_DELETE but is addressed to
        // PlanPushDeleteReceiver, using request code 951.
        val deleteIntent = Intent(context, PlanPushDeleteReceiver::class.java)
            .setAction(PlanPushFcmReceiver.ACTION_DELETE)
        // The same bitmap serves as the collapsed large icon and the expanded big picture, while
        // the launcher mipmap is the expanded large icon. The channel id doubles as the group key.
        return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setAutoCancel(true)
            .setSound(null)
            .setColorized(true)
            .setColor(ContextCompat.getColor(context, com.belmerix.referrer.lib.R.color.colorPrimary))
            .setSmallIcon(iconId)
            .setLargeIcon(bitmap)
            .setGroup(DEFAULT_CHANNEL_ID)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(intent)
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, REQ_BIBLE_PLAN_PUSH_DELETE, deleteIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .apply {
                setStyle(
                    NotificationCompat.BigPictureStyle(this)
                        .setBigContentTitle(title)
                        .setSummaryText(body)
                        .bigPicture(bitmap)
                        .bigLargeIcon(
                            BitmapFactory.decodeResource(context.resources, com.belmerix.common_library.R.mipmap.ic_launcher)
                        )
                )
            }.build()
    }

    companion object {

        /**
         * Both parsers require this key to equal DEFAULT_CHANNEL_ID, and any other value or a
         * missing key yields null.
         */
        private const val EXTRA_CHANNEL_ID: String = "channel_id"

        private const val EXTRA_TITLE: String = "title"
        private const val EXTRA_BODY: String = "body"
        private const val EXTRA_ICON: String = "icon"
        private const val EXTRA_IMAGE_URL: String = "image_url"
        /**
         * This shares its key with PlanPushFcmReceiver.EXTRA_PLAN_ID, so both classes read the
         * same payload field.
         */
        private const val EXTRA_PLAN_ID: String = PlanPushFcmReceiver.EXTRA_PLAN_ID
        private const val EXTRA_NOTIFICATION_ID: String = "notification_id"

        private const val DEFAULT_CHANNEL_ID: String = "bible_home_plans"
        /**
         * This is used when notification_id is absent or not an integer: "12" gives 12, while
         * "abc" or a missing value gives 323.
         */
        private const val DEFAULT_NOTIFICATION_ID: Int = 323
        private const val DEFAULT_NOTIFICATION_ICON: String = "ic_bible_reading"
        private const val REQ_BIBLE_PLAN_PUSH_CLICK = 950
        private const val REQ_BIBLE_PLAN_PUSH_DELETE = 951

        /**
         * Returns null for a null intent or a channel id that does not match. It also returns null
         * when the title, body or image URL is missing or empty. The plan id stays optional, and
         * the icon and notification id fall back to defaults.
         */
        @JvmStatic
        fun from(intent: Intent?): PlanPushMessage? {
            // @formatter:off
            val extras = intent?.extras
            val channelId = intent?.extras?.getString(EXTRA_CHANNEL_ID)
            if (channelId == DEFAULT_CHANNEL_ID) {
                val title = extras?.getString(EXTRA_TITLE)
                val body = extras?.getString(EXTRA_BODY)
                val imageUrl = extras?.getString(EXTRA_IMAGE_URL)
                val planId = extras?.getString(EXTRA_PLAN_ID)
                val icon = (extras?.getString(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON)
                val notificationId = extras?.getString(EXTRA_NOTIFICATION_ID)?.toIntOrNull()
                    ?: DEFAULT_NOTIFICATION_ID

                // @formatter:off
                if (!title.isNullOrEmpty() && !body.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
                    return PlanPushMessage(title, body, icon, imageUrl, planId, notificationId)
                }
                // @formatter:on
            }
            return null
            // @formatter:on
        }

        /**
         * Applies the same rules as the Intent overload to the data payload, so a message with an
         * empty data map returns null.
         */
        @JvmStatic
        fun from(message: RemoteMessage?): PlanPushMessage? {
            // @formatter:off
            val data = message?.data
            val channelId = data?.get(EXTRA_CHANNEL_ID)
            if (channelId == DEFAULT_CHANNEL_ID) {
                val title = data?.get(EXTRA_TITLE)
                val body = data?.get(EXTRA_BODY)
                val imageUrl = data?.get(EXTRA_IMAGE_URL)
                val planId = data?.get(EXTRA_PLAN_ID)
                val icon = (data?.get(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON)
                val notificationId = data?.get(EXTRA_NOTIFICATION_ID)?.toIntOrNull()
                    ?: DEFAULT_NOTIFICATION_ID

                // @formatter:off
                if (!title.isNullOrEmpty() && !body.isNullOrEmpty() && !imageUrl.isNullOrEmpty()) {
                    return PlanPushMessage(title, body, icon, imageUrl, planId, notificationId)
                }
                // @formatter:on
            }
            return null
            // @formatter:on
        }

    }
}
