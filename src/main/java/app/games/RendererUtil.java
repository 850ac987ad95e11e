/*
 * Holds one static playback-speed method for a Renderer whose body is empty, so a call changes no
 * state and throws nothing.
 */
package app.games;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererUtil {
    // Does nothing by default.
    public static void setPlaybackSpeed(Renderer renderer, float currentSpeed, float targetSpeed) throws ExoPlaybackException {
    }
}
