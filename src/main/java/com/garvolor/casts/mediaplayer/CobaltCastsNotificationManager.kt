/*
 * Wraps an ExoPlayer PlayerNotificationManager bound to the service's session. show attaches a
 * player so the notification follows it, and hide detaches it. The title, text and tap action come
 * from a MediaControllerCompat on the same session token. They therefore follow the session's
 * current metadata rather than the player's own media items.
 */
package com.garvolor.casts.mediaplayer

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.garvolor.casts.lib.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/** PodcastService's playback notification (ExoPlayer's PlayerNotificationManager on its session). */
class CobaltCastsNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    listener: PlayerNotificationManager.NotificationListener,
) {
    private val controller = MediaControllerCompat(context, sessionToken)

    /**
     * The second argument is the notification id and the third the channel id; the channel's
     * visible name comes from the string resource.
     */
    private val manager = PlayerNotificationManager.Builder(context, 0xCA57, "com.garvolor.casts.PLAYBACK")
        .setChannelNameResourceId(R.string.podcast_notification_channel)
        .setMediaDescriptionAdapter(DescriptionAdapter())
        .setNotificationListener(listener)
        .build()
        .apply { setMediaSessionToken(sessionToken) }

    fun show(player: Player) = manager.setPlayer(player)

    /**
     * With a null player the manager cancels the notification.
     */
    fun hide() = manager.setPlayer(null)

    private inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): CharSequence =
            controller.metadata?.description?.title ?: ""

        override fun createCurrentContentIntent(player: Player): PendingIntent? = controller.sessionActivity

        override fun getCurrentContentText(player: Player): CharSequence? = controller.metadata?.description?.subtitle

        // Returning null without ever invoking the callback leaves the notification with no large
        // icon.
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null
    }
}
