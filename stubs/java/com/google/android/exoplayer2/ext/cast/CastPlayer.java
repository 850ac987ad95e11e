/*
 * Stand-in for com.google.android.exoplayer2.ext.cast.CastPlayer (ExoPlayer's cast extension, not
 * served). A cast device is outside this machine: this player never has a cast session
 * (isCastSessionAvailable() is false), so PodcastService keeps playing on its ExoPlayer. It is an
 * idle player with no commands. Only the members the app uses.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public class CastPlayer extends SimpleBasePlayer {

    public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
        super(Looper.getMainLooper());
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    @Override
    protected State getState() {
        return new State.Builder().setAvailableCommands(Commands.EMPTY).build();
    }
}
