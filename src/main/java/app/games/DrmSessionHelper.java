package app.games;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

/**
 * The static releaseSession takes a media DRM, a byte array and a player id, and has an empty
 * body.
 */
public final class DrmSessionHelper {
    public static void releaseSession(ExoMediaDrm exoMediaDrm, byte[] bytes, PlayerId playerId) {
    }
}
