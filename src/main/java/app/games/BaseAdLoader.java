/*
 * Base for ad loaders that turn stored query info into an AdRequest and hand it to a subclass
 * through onLoadAd. loadAd wraps the QueryInfo and the config's ad string in an AdInfo and gives
 * the callback to adListener before calling onLoadAd. When there is no QueryInfo it reports a
 * missing-query-info error and loads nothing.
 */
package app.games;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.google.android.gms.ads.query.QueryInfo;

public abstract class BaseAdLoader<T> implements AdInstance {

    protected Context context;
    protected AdConfig adConfig;
    protected QueryInfo queryInfo;
    protected T adData;
    protected ErrorHandler errorHandler;
    protected AdLoadListenerWrapper adListener;

    public BaseAdLoader(Context context, AdConfig adConfig, QueryInfo queryInfo, ErrorHandler errorHandler) {
        this.context = context;
        this.adConfig = adConfig;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;

    }

    public void loadAd(AdLoadCallback callback) {
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo, adConfig.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            // adListener is never assigned in this class, so a subclass must set it before loadAd
            // runs.
            adListener.setLoadCallback(callback);
            onLoadAd(adRequest, callback);
        } else {
            this.errorHandler.handleError(AdErrors.missingQueryInfo(adConfig));
        }
    }

    protected abstract void onLoadAd(AdRequest adRequest, AdLoadCallback callback);
}
