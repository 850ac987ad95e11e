/*
 * Wraps ExoPlayer's PlayerNotificationManager for the audio Bible. The builder fixes the
 * notification id and channel and fills the notification from the media session's metadata. show
 * attaches a player, which makes the manager post and update the notification. hide detaches the
 * player, which takes the notification down. The listener passed in hears when the notification is
 * posted or cancelled.
 */
package app.games

import android.app.Service
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultMediaDescriptionAdapter
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.home.bible.verse.prayer.R

/**
 * The audio Bible's media notification: ExoPlayer's PlayerNotificationManager on the service's
 * session, showing the playing item's title and book; tapping it opens the session activity.
 */
class BibleNotificationManager(
    service: Service,
    sessionToken: MediaSessionCompat.Token,
    listener: PlayerNotificationManager.NotificationListener
) {
    /**
     * The tap target is the session's own activity, read once through a controller on the token.
     * setMediaSessionToken ties the notification to the session so the system treats it as that
     * session's media controls.
     */
    private val manager = PlayerNotificationManager.Builder(service, NOTIFICATION_ID, CHANNEL_ID)
        .setChannelNameResourceId(R.string.bible_audio_channel)
        .setMediaDescriptionAdapter(
            DefaultMediaDescriptionAdapter(MediaControllerCompat(service, sessionToken).sessionActivity)
        )
        .setNotificationListener(listener)
        .build()
        .apply { setMediaSessionToken(sessionToken) }

    fun show(player: Player) = manager.setPlayer(player)

    fun hide() = manager.setPlayer(null)

    private companion object {
        const val NOTIFICATION_ID = 0xB1B1
        const val CHANNEL_ID = "bible_audio"
    }
}
