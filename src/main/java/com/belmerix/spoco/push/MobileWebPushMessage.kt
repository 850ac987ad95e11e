/*
 * Turns push payloads, from intent extras or a data map, into a MobileWebPushMessage and builds
 * its notification. The message then travels as a Parcelable into the click activity and the
 * dismiss receiver. A payload is recognised only by its channel_id matching the default channel;
 * after that, required fields are checked with require. getNotification downloads the image on the
 * calling thread. On API 26+, createNotificationChannel must have run before the notification is
 * posted. writeToParcel and MessageCreator must read and write fields in the same order.
 */
package com.belmerix.spoco.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.ConnectivityManagerCompat
import com.belmerix.spoco.lib.R
import java.net.URL
import app.games.Analytics

/**
 * Only articleId and source may be null. Both parsers give notificationId DEFAULT_NOTIFICATION_ID
 * when the payload's value is absent or not numeric.
 */
@Keep
class MobileWebPushMessage(
    val target: String,
    val title: String,
    val body: String,
    val icon: String,
    val imageUrl: String,
    val articleUrl: String,
    val articleId: Int? = null,
    val source: String? = null,
    val notificationId: Int,
) : Parcelable {
    companion object {
        /**
         * Keys are the payload field names, shared by both parsers.
         */
        private const val EXTRA_CHANNEL_ID = "channel_id"
        /**
         * One value serves as the payload marker, the notification channel id and the notification
         * group.
         */
        private const val DEFAULT_CHANNEL_ID = "top-stories"
        private const val EXTRA_TARGET = "target"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_ICON = "icon"
        private const val DEFAULT_NOTIFICATION_ICON = "ic_stat_mobile_web_push"
        private const val EXTRA_IMAGE_URL = "image_url"
        private const val EXTRA_ARTICLE_URL = "article_url"
        private const val EXTRA_ARTICLE_ID = "article_id"
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        private const val DEFAULT_NOTIFICATION_ID = 323
        /**
         * Fixed request codes, so every notification built here reuses the same click and delete
         * PendingIntent slots.
         */
        private const val REQ_WEB_PUSH_CLICK = 850
        private const val REQ_WEB_PUSH_DELETE = 851

        /**
         * Extract a message from input intent
         *
         * @return null if intent does not contain push data, IllegalArgumentException if some required
         * data is missing, appropriate MobileWebPushMessage if everything is ok
         * @throws IllegalArgumentException if the intent contains FCM notification but lacks required data
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(intent: Intent?): MobileWebPushMessage? {
            // Returns null rather than throwing for pushes meant for other channels, so callers
            // can hand those elsewhere; an intent with no extras also counts as non-matching.
            if (intent == null || intent.extras?.getString(EXTRA_CHANNEL_ID) != DEFAULT_CHANNEL_ID) {
                return null
            }
            val target = intent.extras?.getString(EXTRA_TARGET)
            // require throws IllegalArgumentException, and an empty string fails the same way as a
            // missing one. Passing it also smart-casts the value to a non-null String for the
            // constructor.
            require(!target.isNullOrEmpty()) { "target cannot be empty" }
            val title = intent.extras?.getString(EXTRA_TITLE)
            require(!title.isNullOrEmpty()) { "title cannot be empty" }
            val body = intent.extras?.getString(EXTRA_BODY)
            require(!body.isNullOrEmpty()) { "body cannot be empty" }
            val imageUrl = intent.extras?.getString(EXTRA_IMAGE_URL)
            require(!imageUrl.isNullOrEmpty()) { "image url cannot be empty" }
            val articleUrl = intent.extras?.getString(EXTRA_ARTICLE_URL)
            require(!articleUrl.isNullOrEmpty()) { "article url cannot be empty" }
            // The id arrives as text, and a non-numeric value such as "12a" becomes null instead
            // of an error.
            val articleId = intent.extras?.getString(EXTRA_ARTICLE_ID)?.toIntOrNull()
            val source: String? = runCatching { Uri.parse(articleUrl).host }.getOrNull()
            // Holds a drawable resource name. An empty string is kept here, but getNotification's
            // lookup then returns 0 and falls back to the default icon.
            val icon = intent.extras?.getString(EXTRA_ICON) ?: DEFAULT_NOTIFICATION_ICON
            val notificationId = intent.extras?.getString(EXTRA_NOTIFICATION_ID)?.toIntOrNull()
            return MobileWebPushMessage(
                target = target,
                title = title,
                body = body,
                icon = icon,
                imageUrl = imageUrl,
                articleUrl = articleUrl,
                articleId = articleId,
                source = source,
                notificationId = notificationId ?: DEFAULT_NOTIFICATION_ID,
            )
        }

        /**
         * Extract a message from input map
         *
         * @return null if map does not contain push data, IllegalArgumentException if some required
         * data is missing, appropriate MobileWebPushMessage if everything is ok
         * @throws IllegalArgumentException if the map contains FCM notification but lacks required data
         */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun from(map: Map<String, String>): MobileWebPushMessage? {
            // Mirrors the intent parser field for field, so changes to the rules must be made in
            // both.
            if (map[EXTRA_CHANNEL_ID] != DEFAULT_CHANNEL_ID) {
                return null
            }
            val target = map[EXTRA_TARGET]
            require(!target.isNullOrEmpty()) { "target cannot be empty" }
            val title = map[EXTRA_TITLE]
            require(!title.isNullOrEmpty()) { "title cannot be empty" }
            val body = map[EXTRA_BODY]
            require(!body.isNullOrEmpty()) { "body cannot be empty" }
            val imageUrl = map[EXTRA_IMAGE_URL]
            require(!imageUrl.isNullOrEmpty()) { "image url cannot be empty" }
            val articleUrl = map[EXTRA_ARTICLE_URL]
            require(!articleUrl.isNullOrEmpty()) { "article url cannot be empty" }
            val articleId = map[EXTRA_ARTICLE_ID]?.toIntOrNull()
            val source: String? = runCatching { Uri.parse(articleUrl).host }.getOrNull()
            val icon = map[EXTRA_ICON] ?: DEFAULT_NOTIFICATION_ICON
            val notificationId = map[EXTRA_NOTIFICATION_ID]?.toIntOrNull()
            return MobileWebPushMessage(
                target = target,
                title = title,
                body = body,
                icon = icon,
                imageUrl = imageUrl,
                articleUrl = articleUrl,
                articleId = articleId,
                source = source,
                notificationId = notificationId ?: DEFAULT_NOTIFICATION_ID,
            )
        }

        /**
         * Lets getParcelableExtra rebuild the message in the click activity and dismiss receiver.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MobileWebPushMessage> =
            MobileWebPushMessage.MessageCreator()
    }

    fun getNotification(context: Context): Notification {
        // Resolves the icon name to a drawable id at runtime, and gets 0 when no drawable has that
        // name.
        var notificationIcon = context.resources.getIdentifier(
            icon,
            "drawable",
            context.packageName
        )
        if (notificationIcon == 0) {
            notificationIcon = R.drawable.ic_stat_notification_default
        }
        // Parsed messages always have a non-empty imageUrl, but either way, a failed download, an
        // empty URL or an undecodable image all end in the placeholder bitmap.
        val image = if (imageUrl.isNotEmpty()) {
            runCatching {
                // Blocks until the stream is read; use closes it. decodeStream returns null for
                // data it cannot decode, which also leads to the placeholder.
                URL(imageUrl).openStream()?.use {
                    BitmapFactory.decodeStream(it)
                }
            }.onFailure { e ->
                // -1 when the background restriction status cannot be read
                val status = runCatching {
                    // The background-restriction status goes into the report to show whether data
                    // restriction may explain the failed download.
                    ConnectivityManagerCompat.getRestrictBackgroundStatus(
                        context
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    )
                }.getOrDefault(-1)
                // After logging, getOrNull turns the failure into null, so the placeholder is used
                // instead.
                Analytics.logException(
                    context, "caught_exception",
                    MobileWebPushException("($status) invalid image url, $imageUrl", e)
                )
            }.getOrNull()
        } else {
            null
        } ?: BitmapFactory.decodeResource(context.resources, R.drawable.mobile_web_push_placeholder)
        // Posts to DEFAULT_CHANNEL_ID, so on API 26+ that channel must already exist for the
        // notification to appear.
        val builder = NotificationCompat.Builder(
            context,
            DEFAULT_CHANNEL_ID
        )
            .setAutoCancel(true)
            .setSound(null)
            .setColorized(true)
            .setColor(ContextCompat.getColor(context, R.color.notification_color))
            .setSmallIcon(notificationIcon)
            .setLargeIcon(image)
            .setGroup(DEFAULT_CHANNEL_ID)
            .setTicker(title)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(
                MobileWebPushActionActivity.ClickIntentFactory.createClickPendingIntent(
                    context,
                    REQ_WEB_PUSH_CLICK,
                    this
                )
            )
            .setDeleteIntent(
                MobileWebPushActionReceiver.DismissIntentFactory.createDismissPendingIntent(
                    context,
                    REQ_WEB_PUSH_DELETE,
                    this
                )
            )

        // The expanded view shows the same bitmap at full size, with the launcher icon replacing
        // the large icon.
        builder.setStyle(
            NotificationCompat.BigPictureStyle(builder)
                .setBigContentTitle(title)
                .setSummaryText(body)
                .bigPicture(image)
                .bigLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                )
        )
        return builder.build()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context, nm: NotificationManagerCompat) {
        // High importance allows heads-up display. Sound is cleared on both channel and builder,
        // and calling this again with the same id does not make a second channel.
        val channel = NotificationChannel(
            DEFAULT_CHANNEL_ID,
            context.getString(R.string.mobile_web_push_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.setSound(null, null)
        channel.setShowBadge(false)
        nm.createNotificationChannel(channel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format and must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(target)
            writeString(title)
            writeString(body)
            writeString(icon)
            writeString(imageUrl)
            writeString(articleUrl)
            // presence marker followed by the value for the nullable article id
            if (articleId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(articleId)
            }
            // writeString accepts null, so the nullable source needs no presence marker.
            writeString(source)
            writeInt(notificationId)
        }
    }

    class MessageCreator : Parcelable.Creator<MobileWebPushMessage> {
        override fun createFromParcel(parcel: Parcel): MobileWebPushMessage = with(parcel) {
            // The !! assume the non-null fields were written by writeToParcel. Any non-zero marker
            // makes the next int the article id, and a zero marker reads nothing further for it.
            MobileWebPushMessage(
                target = readString()!!,
                title = readString()!!,
                body = readString()!!,
                icon = readString()!!,
                imageUrl = readString()!!,
                articleUrl = readString()!!,
                articleId = if (readInt() == 0) null else readInt(),
                source = readString(),
                notificationId = readInt(),
            )
        }

        /**
         * Required by Parcelable.Creator for parcelling arrays; the slots start null.
         */
        override fun newArray(size: Int): Array<MobileWebPushMessage?> = arrayOfNulls(size)
    }
}
