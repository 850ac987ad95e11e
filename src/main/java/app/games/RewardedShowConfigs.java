/*
 * One static helper that turns a rewarded-video show-config builder into a
 * FullScreenAd.ShowAdConfig by calling its build_2 method.
 */
package app.games;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedVideoAd;

public final class RewardedShowConfigs {
    public static FullScreenAd.ShowAdConfig buildShowConfig(RewardedVideoAd.RewardedVideoAdShowConfigBuilder rewardedVideoAdShowConfigBuilder) {
        return rewardedVideoAdShowConfigBuilder.build_2();
    }
}
