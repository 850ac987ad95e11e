/*
 * Reads the Play install referrer once per install, saves its utm values and raw string, and later
 * rebuilds campaign attribution from them. run() returns early if the parsed flag is set;
 * otherwise it opens an InstallReferrerClient whose callback reads the details on OK, or only sets
 * the flag when the feature is unsupported, and logs the response code in every case.
 * readInstallReferrer persists the click time and utm values as Firebase user properties, stores
 * the raw referrer in Settings, sets the flag and ends the connection in a finally block.
 * buildCampaignParams fills each field from Adjust attribution first, then the stored referrer,
 * then persisted user properties, then a fixed default.
 */
package app.games;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("LogNotTimber")
public class InstallReferrerTracker implements Runnable {

    private static final String TAG = InstallReferrerTracker.class.getSimpleName();
    /**
     * Holds the application context, so a long-lived tracker does not keep the caller's Activity.
     */
    private final Context context;
    /**
     * Null until run() builds it; readInstallReferrer uses it from the connection callback and
     * ends the connection when done.
     */
    private InstallReferrerClient referrerClient;

    public InstallReferrerTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Splits the stored raw referrer into key/value pairs, returning an empty map when nothing is
     * stored. Example: "utm_source=google&x=a=b&k=" gives {utm_source=google}, because "x=a=b"
     * splits into three parts and "k=" into one, since split drops the trailing empty string.
     */
    @NonNull
    public static Map<String, String> getReferrerParams(Context context) {
        Map<String, String> params = new HashMap<>();
        // Any exception while decoding or splitting ends parsing and returns the pairs collected
        // so far.
        try {
            String referrer = getStoredReferrer(context);

            if (!TextUtils.isEmpty(referrer)) {
                // The whole string is decoded before splitting, so an encoded "%26" or "%3D"
                // becomes a real separator.
                String decodedReferrer = URLDecoder.decode(referrer,
                        StandardCharsets.UTF_8.name());
                String[] keyValues = decodedReferrer.split("&");
                for (String keyValue : keyValues) {
                    if (!TextUtils.isEmpty(keyValue) && keyValue.contains("=")) {
                        String[] parts = keyValue.split("=");
                        if (parts.length == 2) {
                            params.put(parts[0], parts[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return params;
    }

    /**
     * A null map, a missing key or an empty value all yield defValue.
     */
    private static String valueOrDefault(Map<String, String> params, String key,
                                         String defValue) {
        String value = null;
        if (params != null) {
            value = params.get(key);
        }
        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    /**
     * Example: with no Adjust attribution, a stored referrer holding utm_campaign=spring and no
     * persisted user properties, the result is campaign=spring, source=google, medium=cpc.
     */
    @NonNull
    public static Map<String, String> buildCampaignParams(Context context) {
        Map<String, String> params = new HashMap<>();

        // A null attribution, or an empty field within it, falls through to the referrer and
        // user-property lookups.
        AdjustAttribution attribution = Adjust.getAttribution();
        Map<String, String> storedParams = getReferrerParams(context);
        FirebaseRequests requests = FirebaseRequests.getInstance(context);

        String campaign = attribution != null && !TextUtils.isEmpty(attribution.campaign)
                ? attribution.campaign
                : valueOrDefault(storedParams, "utm_campaign",
                firstNonEmptyValue(requests, "utm_campaign", "google"));

        params.put("campaign", campaign);

        String source = attribution != null && !TextUtils.isEmpty(attribution.network)
                ? attribution.network
                : valueOrDefault(storedParams, "utm_source",
                firstNonEmptyValue(requests, "utm_source", "google"));

        params.put("source", source);

        // Medium comes from the tracker name, not from a medium field of the attribution.
        String medium = attribution != null && !TextUtils.isEmpty(attribution.trackerName)
                ? attribution.trackerName
                : valueOrDefault(storedParams, "utm_medium",
                firstNonEmptyValue(requests, "utm_medium", "cpc"));

        params.put("medium", medium);

        return params;
    }

    /**
     * A null requests object or an empty user property gives defaultValue.
     */
    private static String firstNonEmptyValue(FirebaseRequests requests, String key,
                                             String defaultValue) {
        String value = requests != null ? requests.getUserProperty(key) : null;
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    private void readInstallReferrer() {
        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            // The click time is stored before the referrer string is checked, so it is saved even
            // when the referrer is empty.
            storeParam("referrer_click_time", Long.toString(response.getReferrerClickTimestampSeconds()));

            String referrer = response.getInstallReferrer();
            if (!TextUtils.isEmpty(referrer)) {
                try {
                    // a bare query string needs a leading "?" to be parsed as a Uri query
                    String queryString = referrer != null
                            ? referrer.contains("?") ? referrer : "?" + referrer
                            : "";
                    // Example: "utm_source=google&utm_medium=cpc" becomes
                    // "?utm_source=google&utm_medium=cpc", from which
                    // getQueryParameter("utm_source") returns "google".
                    Uri uri = Uri.parse(queryString);

                    String campaign = uri.getQueryParameter("utm_campaign");
                    // storeParam ignores null values, so missing utm keys are not persisted.
                    storeParam("utm_campaign", campaign);

                    String source = uri.getQueryParameter("utm_source");
                    storeParam("utm_source", source);

                    String medium = uri.getQueryParameter("utm_medium");
                    storeParam("utm_medium", medium);

                    String content = uri.getQueryParameter("utm_content");
                    storeParam("utm_content", content);

                } catch (Exception e) {
                    AppLogger.d("onConnectionEstablished: error parsing utm params, %s",
                            e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(new Exception(
                            "error parsing utm params", e));
                } finally {
                    // The raw referrer is saved even when utm parsing throws, so getReferrerParams
                    // can still parse it later with its own splitter.
                    saveReferrer(referrer);
                }
            }

            // Reached only if getInstallReferrer and the steps before it did not throw; an
            // exception skips it, so the next run() tries again.
            markReferrerParsed();
        } catch (Exception e) {
            AppLogger.d("onConnectionEstablished: error accessing install referrer data, %s",
                    e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "error accessing install referrer data", e));
        } finally {
            try {
                // Runs whether reading succeeded or failed, so the connection is always released.
                referrerClient.endConnection();
            } catch (Exception e) {
                AppLogger.d("onConnectionEstablished: error disconnecting from install referrer, %s",
                        e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new Exception(
                        "error disconnecting from install referrer", e));
            }
        }
    }

    /**
     * Empty names or values are skipped rather than written as user properties.
     */
    private void storeParam(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            FirebaseRequests.getInstance(context).persistUserProperty(name, value);
        }
    }

    @Override
    public void run() {
        try {
            // The flag is set only after a successful read or an unsupported-feature response.
            if (isReferrerParsed(context)) {
                Log.d(TAG, "run: install referrer already parsed");
                return;
            }

            referrerClient = InstallReferrerClient.newBuilder(context).build();
            // The connection is asynchronous: run() returns before the callback fires, and the
            // callback does the reading.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Log.d(getTag(), "onInstallReferrerSetupFinished: responseCode = ["
                            + responseCode + "]");
                    // Other response codes leave the parsed flag unset, so a later run() retries
                    // the connection.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            readInstallReferrer();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            markReferrerParsed();
                            break;
                    }

                    // The response code is reported as an event for every outcome, including the
                    // unhandled ones.
                    FirebaseRequests.getInstance(context).logEventWithAttributes(
                            "referrer_connection",
                            Collections.singletonMap("response_code",
                                    Integer.toString(responseCode)));
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A disconnect is only logged; nothing reconnects here.
                    Log.d(getTag(), "onInstallReferrerServiceDisconnected: ");
                }
            });
        } catch (Exception e) {
            AppLogger.d("run: error connecting to install referrer, %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "error connecting to install referrer", e));
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * The "referrer" and "referrer.parsed" keys are shared by the readers here and the async
     * writers below, so they must stay in sync.
     */
    public static String getStoredReferrer(Context context) {
        return Settings.getInstance(context).getString("referrer", null);
    }
    public static boolean isReferrerParsed(Context context) {
        return Settings.getInstance(context).getBoolean("referrer.parsed", false);
    }

    private void saveReferrer(String referrer) {
        Settings.getInstance(context).putStringAsync("referrer", referrer);
    }

    private void markReferrerParsed() {
        Settings.getInstance(context).putBooleanAsync("referrer.parsed", true);
    }

}
