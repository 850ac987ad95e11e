/*
 * Declares callbacks for an ad unit's events: loading or failing to load, showing or failing to
 * show, closing, and clicks that open a URL or play a video.
 */
package app.games;

import androidx.annotation.NonNull;

public interface AdEventListener2
{

	void onOpenBrowser(@NonNull AdUnit adUnit, @NonNull String url, @NonNull ClickInfo clickInfo);


	void onPlayVideo(@NonNull AdUnit adUnit, @NonNull String videoUrl);


	void onClose(@NonNull AdUnit adUnit);


	void onLoaded(@NonNull AdUnit adUnit);


	void onLoadFailed(@NonNull AdUnit adUnit, @NonNull AdError adError);


	void onShowFailed(@NonNull AdUnit adUnit, @NonNull AdError adError);


	void onShown(@NonNull AdUnit adUnit);
}
