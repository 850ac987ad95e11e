/*
 * Base for ad managers. Ads are looked up by placement name, and showing one records it as
 * currentAd and hands it the activity from a runnable passed to ThreadUtils.post. Single and batch
 * loading are delegated to bannerLoader, which must be assigned before loadAd or loadAdBatch is
 * called. A placement with no entry is reported through errorHandler instead of being thrown.
 */
package app.games;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdManager implements AdManager {

    protected ActivityCallback currentAd;//last selected ad
    /**
     * This is the lookup table for showAd; ConcurrentHashMap rejects null keys, so showAd with a
     * null placement throws NullPointerException instead of reaching the error handler.
     */
    protected Map<String, ActivityCallback> adsByPlacement = new ConcurrentHashMap<>();
    protected BannerLoader bannerLoader;
    protected AdSdkContext errorHandler;

    public BaseAdManager(AdSdkContext errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void showAd(Activity activity, String slotId, String placement) {
        ActivityCallback manager = adsByPlacement.get(placement);
        if (manager != null) {
            currentAd = manager;
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    currentAd.onActivityReady(activity);
                }
            });
        } else {
            // A placement with no entry ends here: the error carries the placement and slot id,
            // currentAd keeps its previous value, and nothing is posted.
            errorHandler.handleError(AdErrors.createError(placement, slotId, "Could not find ad for placement '" + placement + "'."));
        }
    }

    @Override
    public void loadAd(final Context context, final AdLoadCallback callback) {
        bannerLoader.load(context, callback);
    }

    @Override
    public void loadAdBatch(final Context context, final String[] slotIds, final String[] placements, final AdLoadCallback callback) {
        bannerLoader.loadAll(context, slotIds, placements, callback);
    }

}
