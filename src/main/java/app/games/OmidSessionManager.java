/*
 * Runs Open Measurement sessions for ad web views, and activate must run successfully first. It
 * activates the library, records whether it is active and creates the partner once. startSession
 * then finishes any current session and creates, registers and starts a new one for the given
 * view. That session is kept until finishSession or the next start. When the manager is not
 * active, startSession only logs.
 */
package app.games;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.iab.omid.library.taboola.Omid;
import com.iab.omid.library.taboola.adsession.AdSession;
import com.iab.omid.library.taboola.adsession.AdSessionConfiguration;
import com.iab.omid.library.taboola.adsession.AdSessionContext;
import com.iab.omid.library.taboola.adsession.CreativeType;
import com.iab.omid.library.taboola.adsession.ImpressionType;
import com.iab.omid.library.taboola.adsession.Owner;
import com.iab.omid.library.taboola.adsession.Partner;
import com.cyratra.android.utils.TBLSdkDetailsHelper;

/**
 * Class responsible for managing OMID create/start/finish session process.
 */
public class OmidSessionManager {

    private static final String TAG = "vm1";

    private Partner partner;
    /**
     * Set from Omid.isActive() on each activate call, and left unchanged if activation throws.
     */
    private boolean active;
    private AdSession adSession;

    public void startSession(WebView adView) {
        if (isActive()) {
            restartSession(adView);
        } else {
            TraceLog.debug(TAG, "OmSDK is not active");
        }
    }

    public void finishSession() {
        if (adSession != null) {
            TraceLog.info(TAG, "finish AdSession: " + adSession.getAdSessionId());
            adSession.finish();
            // Cleared so that a repeated finish, or the finish inside a restart, does nothing.
            adSession = null;
        }
    }

    /**
     * activate OMID SDK
     */
    public void activate(Context context) {
        try {
            Context contextToPass = context;
            // A null context falls back to the context held by AppHolder.
            if (contextToPass == null)
                contextToPass = AppHolder.getInstance().getContext();

            Omid.activate(contextToPass);

            active = Omid.isActive();

            if (!active) {
                TraceLog.warning(TAG,"Open Measurement SDK not activated!");
            } else {
                // Created only on the first successful activation and reused for every later
                // session.
                if (partner == null) {
                    partner = Partner.createPartner("Taboola", TBLSdkDetailsHelper.getAppVersion(contextToPass));
                }
            }
        } catch (Exception e) {
            TraceLog.error(TAG, e.getMessage(), e);
        }
    }

    @Nullable
    private AdSession createSession(WebView adView) {
        AdSession adSession = null;

        try {
            // HTML session context for the given web view, with an empty content URL and empty
            // custom reference data.
            AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, adView, "", "");

            // Creative type, impression type and both the impression and media-event owners are
            // all left to the page's JavaScript.
            AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.DEFINED_BY_JAVASCRIPT,
                    ImpressionType.DEFINED_BY_JAVASCRIPT,
                    Owner.JAVASCRIPT,
                    Owner.JAVASCRIPT,
                    false);

            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

            adSession.registerAdView(adView);

            adSession.start();

            TraceLog.info(TAG, "create AdSession: " + adSession.getAdSessionId());
        } catch (IllegalArgumentException e) {
            TraceLog.error(TAG, e.getMessage(), e);
        }

        return adSession;
    }

    @Nullable
    private AdSession restartSession(WebView adView) {
        AdSession adSession;

        try {
            // The old session is finished before a new one is created, so at most one is held. If
            // creation throws anything else, the field stays null after that finish.
            finishSession();

            adSession = createSession(adView);
            this.adSession = adSession;
        } catch (Exception e) {
            adSession = null;
        }

        return adSession;
    }

    private boolean isActive() {
        return active;
    }
}
