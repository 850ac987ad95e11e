/*
 * Static helpers that take an InterstitialAdApi and return its load-config or show-config builder
 * by calling buildLoadAdConfig_2 or buildShowAdConfig_2.
 */
package app.games;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdBuilders {
    public static Ad.LoadConfigBuilder buildLoadConfig(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(InterstitialAdApi interstitialAdApi) {
        return interstitialAdApi.buildShowAdConfig_2();
    }
}
