package com.belmerix.launcher3.audio

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * Stand-in for the device's audio output, for the runner and the audio screen's test:
 * Robolectric's AudioTrack counts every written frame as played at once, so a chapter ends as
 * soon as it is written. Here a track's
 * playback head moves on with the clock while it plays, up to what was written, as a speaker plays it.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    /** What was played before the current run, and since when it runs (-1: paused or stopped). */
    private var playedMillis = 0L
    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        // A second play() while running keeps the first start time, so no played time is lost.
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() = halt()

    @Implementation
    protected fun native_stop() = halt()

    private fun halt() {
        // Adds the current run only once: after a pause, a following stop finds playingSince at -1
        // and adds nothing.
        if (playingSince >= 0) playedMillis += SystemClock.uptimeMillis() - playingSince
        playingSince = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        // A flush starts the count again from zero; a running track restarts its run now.
        playedMillis = 0
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val millis = playedMillis + if (playingSince >= 0) SystemClock.uptimeMillis() - playingSince else 0
        // At 44100 Hz, 500 ms played gives 22050 frames, but never more than the frames written.
        return minOf(super.getPlaybackHeadPosition().toLong(), millis * track.sampleRate / 1000).toInt()
    }
}
