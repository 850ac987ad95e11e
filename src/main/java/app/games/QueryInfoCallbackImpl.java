/*
 * Query-info generation callback that keeps the ad unit ID and SignalsConfig passed to its
 * constructor and overrides none of the base callbacks.
 */
package app.games;

import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallbackImpl extends QueryInfoGenerationCallback {

    private String adUnitId;
    private SignalsConfig signalsConfig;

    public QueryInfoCallbackImpl(String adUnitId, SignalsConfig signalsConfig) {
        this.adUnitId = adUnitId;
        this.signalsConfig = signalsConfig;
    }

}
