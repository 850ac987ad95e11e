/*
 * Stand-in for com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener (ExoPlayer's cast
 * extension, not served): told when a cast session starts or ends (never, see CastPlayer).
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
