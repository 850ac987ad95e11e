/*
 * Turns a rewarded interstitial show-config builder into a full-screen ad show config by calling
 * its build_2 method.
 */
package app.games;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedInterstitialAd;

public final class AdShowConfigs {

    public static FullScreenAd.ShowAdConfig buildShowConfig(RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder rewardedShowConfig) {
       return rewardedShowConfig.build_2();
    }
}
