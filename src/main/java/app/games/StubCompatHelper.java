package app.games;

import androidx.annotation.Nullable;

/**
 * getNullResult always returns null and isSupported always returns true for any argument, without
 * reading it.
 */
public final class StubCompatHelper {

    @Nullable
    public static com.applovin.exoplayer2.ba getNullResult(com.applovin.exoplayer2.h.p such) {
        return null;
    }

    public static boolean isSupported(com.applovin.exoplayer2.h.p such) {
        return true;
    }
}
