/*
 * Holds the string constants that name ad analytics events and their attributes, grouped by nested
 * object. Event holds one name per ad format and lifecycle step, Attr holds attribute keys, and
 * the top-level values are format labels. InterstitialAd reports the AD_INTERSTITIAL_* names and
 * ReportingAdPlacerListener reports the AD_NATIVE_* names through Analytics.reportEvent. Changing
 * a value here changes the event name recorded for every later report.
 */
package com.belmerix.ads.util

object AdConstants {
    /**
     * Each value is passed unchanged as the event name, so two constants sharing a value would be
     * reported as one event.
     */
    object Event {
        // banner ad events
        const val AD_BANNER_CLICKED = "ad_banner_clicked"
        const val AD_BANNER_CLOSED = "ad_banner_closed"
        const val AD_BANNER_DISPLAY_FAILED = "ad_banner_display_failed"
        const val AD_BANNER_FAILED = "ad_banner_failed"
        const val AD_BANNER_IMPRESSION = "ad_banner_impression"
        const val AD_BANNER_LOADED = "ad_banner_loaded"
        const val AD_BANNER_OPENED = "ad_banner_opened"

        // interstitial ad events
        const val AD_INTERSTITIAL_CLICKED = "ad_interstitial_clicked"
        const val AD_INTERSTITIAL_CLOSED = "ad_interstitial_closed"
        const val AD_INTERSTITIAL_DISPLAY_FAILED = "ad_interstitial_display_failed"
        const val AD_INTERSTITIAL_FAILED = "ad_interstitial_failed"
        const val AD_INTERSTITIAL_IMPRESSION = "ad_interstitial_impression"
        const val AD_INTERSTITIAL_LOADED = "ad_interstitial_loaded"
        const val AD_INTERSTITIAL_OPENED = "ad_interstitial_opened"
        /**
         * Reported by InterstitialAd.loadAd only when a load is actually issued, not when loading
         * is skipped in Test Lab or deferred to SDK initialization.
         */
        const val AD_INTERSTITIAL_REQUESTED = "ad_interstitial_requested"

        // native ad events
        const val AD_NATIVE_CLICKED = "ad_native_clicked"
        const val AD_NATIVE_FAILED = "ad_native_failed"
        const val AD_NATIVE_IMPRESSION = "ad_native_impression"
        const val AD_NATIVE_LOADED = "ad_native_loaded"
        /**
         * Reported from ReportingAdPlacerListener.onAdRemoved together with the removed position.
         */
        const val AD_NATIVE_REMOVED = "ad_native_removed"
        const val AD_NATIVE_REQUESTED = "ad_native_requested"

        // reward ad events
        const val AD_REWARDED_VIDEO_CLICKED = "ad_rewarded_video_clicked"
        const val AD_REWARDED_VIDEO_CLOSED = "ad_rewarded_video_closed"
        const val AD_REWARDED_VIDEO_COMPLETED = "ad_rewarded_video_completed"
        const val AD_REWARDED_VIDEO_IMPRESSION = "ad_rewarded_video_impression"
        const val AD_REWARDED_VIDEO_LOAD_FAILURE = "ad_rewarded_video_load_failure"
        const val AD_REWARDED_VIDEO_LOAD_SUCCESS = "ad_rewarded_video_load_success"
        const val AD_REWARDED_VIDEO_PLAYBACK_ERROR = "ad_rewarded_video_playback_error"
        const val AD_REWARDED_VIDEO_REQUESTED = "ad_rewarded_video_requested"
        const val AD_REWARDED_VIDEO_STARTED = "ad_rewarded_video_started"
        const val AD_REWARDED_VIDEO_USER_REWARDED = "ad_rewarded_user_rewarded"
    }

    /**
     * Attribute keys for event parameter maps, kept apart from the ad_unit, screen and similar
     * literal keys that the reporting classes build inline.
     */
    object Attr {
        const val CREATIVE_ID = "creative_id"
        const val LOADED_AT_TS = "loaded_at_ts"
        const val NETWORK_NAME = "network_name"
        const val NETWORK_PLACEMENT =
            "network_placement"

        const val WATERFALL_NAME = "waterfall_name"
        const val WATERFALL_LATENCY =
            "waterfall_latency"
        const val WATERFALL_TEST_NAME = "waterfall_test_name"
    }

    const val BANNER = "banner"
    const val INTERSTITIAL = "interstitial"
    const val NATIVE = "native"
    const val REWARDED_VIDEO = "rewarded_video"
}
