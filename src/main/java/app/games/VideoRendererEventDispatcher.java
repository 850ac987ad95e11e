/*
 * Static entry points, one per video renderer event, each taking a VideoRendererEventListener plus
 * that event's data. Each method body is empty, so a call returns at once without invoking the
 * listener or reading its arguments.
 */
package app.games;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

final public class VideoRendererEventDispatcher {

	public static void dispatchVideoEnabled(VideoRendererEventListener listener, DecoderCounters counters) {}

	public static void dispatchVideoDecoderInitialized(VideoRendererEventListener listener, String name, long aLong, long aLong1) {}

	/**
	 * Marked deprecated; the variant below takes the same format plus a reuse evaluation.
	 */
	@Deprecated
	public static void dispatchVideoInputFormatChanged(VideoRendererEventListener listener, Format format) {}

	/**
	 * reuseEvaluation is declared nullable, so callers may pass null.
	 */
	public static void dispatchVideoInputFormatChangedWithReuse(VideoRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation reuseEvaluation) {}

	public static void dispatchDroppedFrames(VideoRendererEventListener listener, int counters, long counter) {}

	public static void dispatchVideoFrameProcessingOffset(VideoRendererEventListener listener, long a, int b) {}

	public static void dispatchRenderedFirstFrame(VideoRendererEventListener listener, Object surface, long counter) {}

	public static void dispatchVideoDecoderReleased(VideoRendererEventListener listener, String name) {}

	public static void dispatchVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {}

	public static void dispatchVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {}

	public static void dispatchVideoError(VideoRendererEventListener listener, Exception videoCodecException) {}
}
