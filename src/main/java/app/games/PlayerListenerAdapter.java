/*
 * Offers one static method per player event from com.applovin.exoplayer2. Each takes the listener
 * first and then that event's data, such as volume, surface size, timeline, track selections or
 * playback state. Every body is empty, so a call returns at once without touching the listener or
 * its arguments, and any argument, null included, is accepted. The class holds no state, so the
 * methods can be called in any order and from any thread without affecting one another.
 */
package app.games;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.j.h;

import java.util.List;

public final class PlayerListenerAdapter {

  public static void onPlayerReleased(com.applovin.exoplayer2.an.d playerListener) {

  }

  public static void onVolumeChanged(com.applovin.exoplayer2.an.d playerListener, float volume) {

  }

  public static void onSurfaceSizeChanged(com.applovin.exoplayer2.an.d playerListener, int width, int height) {

  }

  public static void onDeviceVolumeChanged(com.applovin.exoplayer2.an.d playerListener, int volume, boolean muted) {

  }

  /**
   * item may be null, as marked; the body does not read it.
   */
  public static void onMediaItemTransition(com.applovin.exoplayer2.an.d playerListener, @Nullable ab item, int reason) {

  }

  public static void onPlaybackParametersChanged(com.applovin.exoplayer2.an.d playerListener, ac playbackParameters) {

  }

  public static void onTracksChanged(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.ak trackSelections) {

  }

  public static void onMediaMetadataChanged(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.am metadata) {

  }

  public static void onAudioAttributesChanged(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.an.a audioAttributes) {

  }

  /**
   * Both positions and the reason code are accepted but never read.
   */
  public static void onPositionDiscontinuity(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.an.e oldPosition, com.applovin.exoplayer2.an.e newPosition, int reason) {

  }

  public static void onEvents(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.an player, com.applovin.exoplayer2.an.c events) {

  }

  public static void onTimelineChanged(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.ba timeline, int reason) {

  }

  public static void onTrackSelectionParametersChanged(com.applovin.exoplayer2.an.d playerListener, a_2 parameters) {

  }

  public static void onMediaSourceLoaded(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.h.ad mediaSource, h loadEventInfo) {

  }

  public static void onVideoSizeChanged(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.m.o_2 videoSize) {

  }

  public static void onPlaybackError(com.applovin.exoplayer2.an.d playerListener, com.applovin.exoplayer2.o_2 error) {

  }

  /**
   * cues is a raw List, so no element type is checked at the call.
   */
  public static void onCuesChanged(com.applovin.exoplayer2.an.d playerListener, List cues) {

  }

  public static void onIsLoadingChanged(com.applovin.exoplayer2.an.d playerListener, boolean isLoading) {

  }

  public static void onRepeatModeChanged(com.applovin.exoplayer2.an.d playerListener, int repeatMode) {

  }

  /**
   * error may be null, as marked; the body does not read it.
   */
  public static void onPlayerErrorChanged(com.applovin.exoplayer2.an.d playerListener, @Nullable com.applovin.exoplayer2.ak error) {

  }

  public static void onPlayWhenReadyChanged(com.applovin.exoplayer2.an.d playerListener, boolean playWhenReady, int reason) {

  }

  public static void onShuffleModeEnabledChanged(com.applovin.exoplayer2.an.d playerListener, boolean shuffleModeEnabled) {

  }

  public static void onPlaybackSuppressionReasonChanged(com.applovin.exoplayer2.an.d playerListener, int playbackSuppressionReason) {

  }

  public static void onPlaybackStateChanged(com.applovin.exoplayer2.an.d playerListener, int playbackState) {

  }

  public static void onIsPlayingChanged(com.applovin.exoplayer2.an.d playerListener, boolean isPlaying) {

  }

  public static void onSkipSilenceEnabledChanged(com.applovin.exoplayer2.an.d playerListener, boolean skipSilenceEnabled) {

  }
}
