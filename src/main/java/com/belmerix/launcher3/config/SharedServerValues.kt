/*
 * Mirrors six remote config keys into the shared server-values preferences and offers static
 * readers for them. The worker applies defaultValues before fetching and calls onSuccess after
 * activation, which copies the values and the fetch time into preferences. The static getters read
 * those preferences and, for every key except the location URL, fall back to the same defaults
 * until a first copy exists.
 */
package com.belmerix.launcher3.config

import android.content.Context
import android.net.Uri

import androidx.annotation.Keep

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.R

@Keep
class SharedServerValues(private val context: Context) : ServerValuesExtension() {
    companion object {
        /**
         * Holds the fetch time in milliseconds written by onSuccess; getLastUpdated returns 0
         * before any successful sync.
         */
        const val LAST_UPDATED = "last_updated"

        const val LOCATION_API_BASE_URL = "location_api_base_url"
        const val NATIVE_ADS_ENABLED = "native_ads_enabled"
        const val SEARCH_AD_SPLIT_ENABLED = "search_ad_split_enabled"
        const val UPDATE_MIN_VERSION = "update_min_version"
        const val DAYS_BEFORE_INACTIVE = "days_before_inactive"
        const val WELCOME_INTRO_ENABLED = "welcome_intro_enabled"

        @JvmStatic
        fun getLastUpdated(context: Context): Long = getServerValuesPrefs(context).getLong(LAST_UPDATED, 0)

        /**
         * Returns null until onSuccess has written the key, unlike the other getters, whose
         * fallbacks match defaultValues.
         */
        @JvmStatic
        fun getLocationApiBaseUrl(context: Context): String? =
            getServerValuesPrefs(context).getString(LOCATION_API_BASE_URL, null)

        @JvmStatic
        fun isNativeAdsEnabled(context: Context) =
            getServerValuesPrefs(context).getBoolean(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.native_ads_enabled))

        @JvmStatic
        fun isSearchAdSplitEnabled(context: Context) =
            getServerValuesPrefs(context).getBoolean(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.search_ad_split_enabled))

        @JvmStatic
        fun getUpdateMinVersion(context: Context) =
            getServerValuesPrefs(context).getLong(UPDATE_MIN_VERSION, 0)

        /**
         * Falls back to 2, the same number that defaultValues supplies to remote config.
         */
        @JvmStatic
        fun getDaysBeforeInactive(context: Context) =
            getServerValuesPrefs(context).getLong(DAYS_BEFORE_INACTIVE, 2)

        @JvmStatic
        fun isWelcomeIntroEnabled(context: Context) =
            getServerValuesPrefs(context).getBoolean(WELCOME_INTRO_ENABLED, context.resources.getBoolean(R.bool.welcome_intro_enabled))
    }

    /**
     * Built anew on each read. The booleans come from the same resources the getters use, so their
     * values agree before and after a sync.
     */
    override val defaultValues: Map<String, Any>
        get() = HashMap<String, Any>().apply {
            put(LOCATION_API_BASE_URL, Uri.EMPTY.toString())
            put(NATIVE_ADS_ENABLED, context.resources.getBoolean(R.bool.native_ads_enabled))
            put(SEARCH_AD_SPLIT_ENABLED, context.resources.getBoolean(R.bool.search_ad_split_enabled))
            put(UPDATE_MIN_VERSION, 0)
            put(DAYS_BEFORE_INACTIVE, 2)
            put(WELCOME_INTRO_ENABLED, context.resources.getBoolean(R.bool.welcome_intro_enabled))
        }

    /**
     * Keys the server lacks come back as the defaults applied before the fetch, so all six keys
     * are written on every call.
     */
    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        getServerValuesPrefs(context).edit().apply {
            putLong(LAST_UPDATED, remoteConfig.info.fetchTimeMillis)
            putString(LOCATION_API_BASE_URL, remoteConfig.getString(LOCATION_API_BASE_URL))
            putBoolean(NATIVE_ADS_ENABLED, remoteConfig.getBoolean(NATIVE_ADS_ENABLED))
            putBoolean(SEARCH_AD_SPLIT_ENABLED, remoteConfig.getBoolean(SEARCH_AD_SPLIT_ENABLED))
            putLong(UPDATE_MIN_VERSION, remoteConfig.getLong(UPDATE_MIN_VERSION))
            putLong(DAYS_BEFORE_INACTIVE, remoteConfig.getLong(DAYS_BEFORE_INACTIVE))
            putBoolean(WELCOME_INTRO_ENABLED, remoteConfig.getBoolean(WELCOME_INTRO_ENABLED))
            // apply updates the in-memory values at once and writes to disk in the background;
            // listeners added through register are notified of each changed key.
            apply()
        }
    }
}
