/*
 * Read-only player state: queue, current index, request, location, and flags for playback, errors
 * and modes.
 */
package app.games;

public interface PlayerStatus {

    PlaybackQueue getQueue();

    int getIndex();

    PlaybackRequest getRequest();

    XmlLocation getLocation();

    boolean isPlaying();

    boolean isBuffering();

    boolean isError();

    boolean isPrepared();

    boolean isRepeating();

    boolean isMuted();

    boolean isShuffled();
}
