/*
 * Ad manager built on Google Mobile Ads query info. One string-keyed QueryInfo cache is shared by
 * the signals collector set in the constructor and by the banner and interstitial loaders. Each
 * collect call looks up the cached entry by ad unit id, builds a loader on the calling thread, and
 * starts the load on the UI thread.
 */
package app.games;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

public class GoogleAdManager extends BaseAdManager {

    /**
     * This cache is shared with QueryInfoSignalsCollector, so the collect methods below read query
     * info stored under the same ad unit id keys.
     */
    private StringKeyedCache<QueryInfo> queryInfoProvider  = new StringKeyedCache<>();

    public GoogleAdManager(AdSdkContext adSdkContext)  {
        super(adSdkContext);
        bannerLoader = new QueryInfoSignalsCollector(queryInfoProvider);
    }

    @Override
    public void collectBannerSignals(Context context, AdRequestConfig adRequestConfig, Marker2 marker) {
        BannerSignalLoader bannerSignalLoader = new BannerSignalLoader(
            context, queryInfoProvider.get(adRequestConfig.getAdUnitId()), adRequestConfig, errorHandler,
            marker
        );
        // Only the load call is posted to the UI thread. The anonymous callback overrides nothing.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerSignalLoader.load(new AdLoadCallback() {
                });
            }
        });
    }

    @Override
    public void collectInterstitialSignals(Context context, AdRequestConfig adRequestConfig,
                                           MarkerInterface rewarededMarker) {
        // Same flow as the banner path: the cached query info for the ad unit id is passed to an
        // interstitial loader whose load runs on the UI thread.
        InterstitialSignalLoader interstitialSignalLoader = new InterstitialSignalLoader(context,
            queryInfoProvider.get(adRequestConfig.getAdUnitId()), adRequestConfig, errorHandler,
            rewarededMarker
            );
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialSignalLoader.load(new AdLoadCallback() {
                });
            }
        });
    }
}
