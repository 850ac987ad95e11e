/*
 * Static hook taking an ad video listener and a view; its body is empty.
 */
package app.games;

import android.view.View;

import com.amazon.device.ads.DTBAdVideoListener;

public final class AdVideoListenerHelper {
	public static void dispatchAdVideoView(DTBAdVideoListener listener, View view) {}
}
