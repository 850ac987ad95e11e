package com.belmerix.launcher3.worker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.videoplayer.lib.util.VideoPlayerSettings;

/**
 * List of values that can be retrieved from the Server.
 */
@Keep
public class ServerValues {

    /*
     * List of Server Values Keys
     */
    public static final String LAST_UPDATED = "last_updated";
    /**
     * These keys double as JSON field names and SharedPreferences keys, so renaming one changes
     * both the parsed payload and the stored value.
     */
    public static final String NATIVE_ADS_ENABLED = "native_ads_enabled";
    public static final String TEST_GREEN_NOTIFICATION = "test_green_notification";

    /*
     * Server Values Preferences Name
     */
    private static final String SERVER_VALUES_PREFS_NAME = "ServerValues";

    /**
     * Gson fills these fields by name from the server JSON; a missing field keeps the Java default
     * of 0 or false.
     */
    @Expose
    @SerializedName(LAST_UPDATED)
    private long lastUpdated;

    @Expose
    @SerializedName(NATIVE_ADS_ENABLED)
    private boolean nativeAdsEnabled;

    @Expose
    @SerializedName(TEST_GREEN_NOTIFICATION)
    private boolean testGreenNotification;

    /**
     * Used directly for the built-in fallback of 0, false, false when the fetch fails.
     */
    public ServerValues(long lastUpdated, boolean nativeAdsEnabled, boolean testGreenNotification) {
        this.lastUpdated = lastUpdated;
        this.nativeAdsEnabled = nativeAdsEnabled;
        this.testGreenNotification = testGreenNotification;
    }

    /**
     * Returns the {@link SharedPreferences} instance given the preferences name {@link #SERVER_VALUES_PREFS_NAME}.
     * @param context A context to retrieve the preferences.
     * @return Instance of the preferences.
     */
    private static SharedPreferences getServerValuesPrefs(Context context) {
        return context.getSharedPreferences(SERVER_VALUES_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Checks if the Native Ads has been enabled.
     * @param context A context object.
     * @return True if native ads are enabled.
     */
    public static boolean isNativeAdsEnabled(Context context) {
        // Reads what persistValues last stored; before any sync this is false.
        return getServerValuesPrefs(context).getBoolean(NATIVE_ADS_ENABLED, false);
    }

    /**
     * Get the Last Updated value of the Values.
     * @param context A context object.
     * @return The stored last updated value, or 0 if none was stored.
     */
    public static long getLastUpdated(Context context) {
        return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0);
    }

    /**
     * Get the state of the Test Green Notification
     * @param context A context object.
     * @return True if the test green notification is enabled.
     */
    public static boolean isTestGreenNotification(Context context) {
        // Defaults to false until a sync has stored a value.
        return getServerValuesPrefs(context).getBoolean(TEST_GREEN_NOTIFICATION, false);
    }

    /**
     * Attach a Shared Preferences Listener.
     * @param context The context to retrieve the preferences.
     * @param listener The listener instance.
     */
    public static void register(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps listeners weakly, so the caller must hold a strong reference or
        // the listener may stop firing.
        getServerValuesPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Detach a attached Shared Preferences Listener.
     * @param context The context to retrieve the preferences.
     * @param listener The listener instance.
     */
    public static void unregister(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Pair with register using the same listener instance.
        getServerValuesPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Persist the retrieve values.
     * @param context A context object for retrieving the preferences.
     */
    void persistValues(Context context) {
        // save the preferences
        getServerValuesPrefs(context).edit()
                .putLong(LAST_UPDATED, lastUpdated)
                .putBoolean(NATIVE_ADS_ENABLED, nativeAdsEnabled)
                .putBoolean(TEST_GREEN_NOTIFICATION, testGreenNotification)
                .apply();

        // save to videoplayer preferences
        VideoPlayerSettings.setNativeAdsEnabled(context, nativeAdsEnabled);
    }
}
