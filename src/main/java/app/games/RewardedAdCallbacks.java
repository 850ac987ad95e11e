/*
 * Holds one rewarded-ad load callback, one user-earned-reward listener and one full-screen content
 * callback, each created once per object. The getters return the same instance on every call. The
 * marker and config passed to the constructor are stored alongside them.
 */
package app.games;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdCallbacks extends AdCallbacksBase {

    private final Marker2 marker;
    private final RewardedAdConfig config;
    private final RewardedAdLoadCallback rewardedLoadCallback = new RewardedAdLoadCallback() {
    };

    private final OnUserEarnedRewardListener userEarnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        }
    };
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
    };

    public RewardedAdCallbacks(Marker2 marker, RewardedAdConfig adConfig) {
        this.marker = marker;
        this.config =adConfig;
    }

    public RewardedAdLoadCallback getRewardedLoadCallback() {
        return rewardedLoadCallback;
    }

    public OnUserEarnedRewardListener getUserEarnedRewardListener() {
        return userEarnedRewardListener;
    }
}
