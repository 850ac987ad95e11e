/*
 * Caches feature flags from Firebase Remote Config in the preferences returned by
 * getServerValuesPrefs and serves them through static getters that fall back to app resource
 * values. getDefaultValues builds its defaults from the same resources the getters use, so both
 * agree before any fetch. After a successful fetch, onSuccess copies each flag into the
 * preferences, deletes six keys that no getter here reads, and records the fetch time. The getters
 * read only the preferences, never the remote config, so each returns its resource value until the
 * first onSuccess has stored that key.
 */
package com.belmerix.launcher3.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.home.bible.verse.prayer.R;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LauncherServerValues extends ServerValuesExtension {

    /**
     * Keys are shared between the remote config and the preferences cache; this key and the next
     * three are only ever removed in onSuccess.
     */
    private static final String SHOW_SETTINGS_IN_DRAWER = "show_settings_in_drawer";
    private static final String SET_AS_DEFAULT_TO_SETTINGS = "set_as_default_to_settings";
    private static final String TEST_NATIVE_ADS_ENABLED = "test_native_ads_enabled";
    private static final String TEST_WELCOME_INTRO_ENABLED = "test_welcome_intro_enabled";
    private static final String STAND_ALONE_ALLOWED = "stand_alone_allowed";
    private static final String NOTIFICATION_PERMISSION_PROMPT_INTERVAL = "notification_perm_prompt";
    private static final String SEARCH_TABOOLA_ENABLED = "search_taboola_enabled";
    private static final String SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED =
            "search_personalized_ads_dialog_enabled";
    private static final String SEARCH_PERSONALIZED_ADS_ALLOWED = "search_personalized_ads_allowed";
    /**
     * Holds the remote config's fetch time rather than a remote value, so it is absent from
     * getDefaultValues.
     */
    private static final String LAST_UPDATED = "last_updated";
    private static final String BASE_WELCOME_ACTIVITY = "base_welcome_activity";
    private static final String WELCOME_INTRO_ENABLED = "welcome_intro_enabled";
    private static final String ACTIVITY_OPEN_AD_ENABLED = "activity_open_ad_enabled";
    private static final String CUSTOM_CONTENT_FULL_SIZE_NATIVES = "custom_content_full_size_natives";
    /**
     * Keeps the application context, so a long-lived instance does not hold an activity.
     */
    private final Context mContext;

    public LauncherServerValues(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Each getter follows the same rule: the cached value if onSuccess has stored one, otherwise
     * the resource boolean that getDefaultValues also uses.
     */
    public static boolean isActivityOpenAdEnabled(Context context) {
        return getServerValuesPrefs(context).getBoolean(ACTIVITY_OPEN_AD_ENABLED,
                context.getResources().getBoolean(R.bool.config_activity_open_ad_enabled));
    }

    public static boolean isCustomContentFullSizeNativesEnabled(Context context) {
        return getServerValuesPrefs(context).getBoolean(CUSTOM_CONTENT_FULL_SIZE_NATIVES,
                context.getResources().getBoolean(R.bool.config_custom_content_full_size_natives));
    }

    public static boolean isSearchPersonalizedAdsAllowed(Context context) {
        return getServerValuesPrefs(context).getBoolean(SEARCH_PERSONALIZED_ADS_ALLOWED,
                context.getResources().getBoolean(R.bool.config_search_personalized_ads_allowed));
    }

    public static boolean isSearchPersonalizedAdsPromptAllowed(Context context) {
        return getServerValuesPrefs(context).getBoolean(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED,
                context.getResources().getBoolean(R.bool.config_search_personalized_ads_prompt_allowed));
    }

    public static boolean isSearchTaboolaEnabled(Context context) {
        return getServerValuesPrefs(context).getBoolean(SEARCH_TABOOLA_ENABLED,
                context.getResources().getBoolean(R.bool.config_search_taboola_enabled));
    }

    public static boolean isStandAloneAllowed(Context context) {
        return getServerValuesPrefs(context).getBoolean(STAND_ALONE_ALLOWED,
                context.getResources().getBoolean(R.bool.config_stand_alone_allowed));
    }

    /**
     * Returns a new map on each call, with the same seven keys that onSuccess writes from the
     * config.
     */
    @NonNull
    @Override
    public Map<String, Object> getDefaultValues() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(ACTIVITY_OPEN_AD_ENABLED, mContext.getResources().getBoolean(R.bool.config_activity_open_ad_enabled));
        defaults.put(CUSTOM_CONTENT_FULL_SIZE_NATIVES, mContext.getResources().getBoolean(R.bool.config_custom_content_full_size_natives));
        defaults.put(SEARCH_PERSONALIZED_ADS_ALLOWED, mContext.getResources().getBoolean(R.bool.config_search_personalized_ads_allowed));
        defaults.put(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED, mContext.getResources().getBoolean(R.bool.config_search_personalized_ads_prompt_allowed));
        defaults.put(STAND_ALONE_ALLOWED, mContext.getResources().getBoolean(R.bool.config_stand_alone_allowed));
        defaults.put(SEARCH_TABOOLA_ENABLED, mContext.getResources().getBoolean(R.bool.config_search_taboola_enabled));
        // The resource is read with getInteger, so this map holds an Integer, while onSuccess
        // stores the fetched value with putLong.
        defaults.put(NOTIFICATION_PERMISSION_PROMPT_INTERVAL, mContext.getResources().getInteger(R.integer.config_notification_perm_prompt_interval));
        return defaults;
    }

    @Override
    public void onSuccess(@NonNull FirebaseRemoteConfig config) {
        // All writes go through one editor and one apply, so every flag, the six removals and the
        // timestamp are committed together. apply writes to disk in the background but updates the
        // in-memory preferences at once, so getters called right after see the new values.
        getServerValuesPrefs(mContext)
                .edit()
                .putBoolean(ACTIVITY_OPEN_AD_ENABLED, config.getBoolean(ACTIVITY_OPEN_AD_ENABLED))
                .putBoolean(CUSTOM_CONTENT_FULL_SIZE_NATIVES, config.getBoolean(CUSTOM_CONTENT_FULL_SIZE_NATIVES))
                .putBoolean(SEARCH_PERSONALIZED_ADS_ALLOWED, config.getBoolean(SEARCH_PERSONALIZED_ADS_ALLOWED))
                .putBoolean(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED, config.getBoolean(SEARCH_PERSONALIZED_ADS_PROMPT_ALLOWED))
                .putBoolean(STAND_ALONE_ALLOWED, config.getBoolean(STAND_ALONE_ALLOWED))
                .putBoolean(SEARCH_TABOOLA_ENABLED, config.getBoolean(SEARCH_TABOOLA_ENABLED))
                .putLong(NOTIFICATION_PERMISSION_PROMPT_INTERVAL,
                        config.getLong(NOTIFICATION_PERMISSION_PROMPT_INTERVAL))
                .remove(BASE_WELCOME_ACTIVITY)
                .remove(SET_AS_DEFAULT_TO_SETTINGS)
                .remove(SHOW_SETTINGS_IN_DRAWER)
                .remove(TEST_NATIVE_ADS_ENABLED)
                .remove(TEST_WELCOME_INTRO_ENABLED)
                .remove(WELCOME_INTRO_ENABLED)

                .putLong(LAST_UPDATED, config.getInfo().getFetchTimeMillis())
                .apply();
    }

    /**
     * Returns 0 until onSuccess has run at least once.
     */
    public static long getLastUpdated(Context context) {
        return getServerValuesPrefs(context).getLong(LAST_UPDATED, 0);
    }

    /**
     * Stored with putLong in onSuccess, so it is read back with getLong. The int resource default
     * is widened to long, and no unit conversion is done.
     */
    public static long getNotificationPermPromptIntervalHours(Context context) {
        return getServerValuesPrefs(context).getLong(NOTIFICATION_PERMISSION_PROMPT_INTERVAL,
                context.getResources().getInteger(R.integer.config_notification_perm_prompt_interval));
    }
}
