package app.games;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

/**
 * The static setQueueNavigator takes a queue navigator and a player, and has an empty body.
 */
public final class MediaSessionQueueHelper {
    public static void setQueueNavigator(MediaSessionConnector.QueueNavigator queueNavigator, Player player) {
    }
}
