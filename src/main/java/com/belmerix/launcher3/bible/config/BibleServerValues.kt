/*
 * Copies two boolean flags from Firebase Remote Config into the shared server-values preferences
 * each time a fetch succeeds. The companion's static readers can then answer synchronously from
 * those preferences. Until a successful fetch has stored them, each reader returns false.
 */
package com.belmerix.launcher3.bible.config

import android.content.Context
import androidx.annotation.Keep
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.belmerix.launcher3.config.ServerValuesExtension

@Keep
class BibleServerValues(private val context: Context) : ServerValuesExtension() {
    override val defaultValues: Map<String, Any> = mapOf(
        BIBLE_READING_BANNER_TEST_ENABLED to false,
        BIBLE_BOTTOM_NAV_AUDIO_ENABLED to false,
    )

    override fun onSuccess(remoteConfig: FirebaseRemoteConfig) {
        // apply() writes to disk asynchronously, but readers in the same process see the new
        // values at once through the in-memory preferences.
        getServerValuesPrefs(context).edit()
            .putBoolean(
                BIBLE_READING_BANNER_TEST_ENABLED,
                remoteConfig.getBoolean(BIBLE_READING_BANNER_TEST_ENABLED)
            )
            .putBoolean(
                BIBLE_BOTTOM_NAV_AUDIO_ENABLED,
                remoteConfig.getBoolean(BIBLE_BOTTOM_NAV_AUDIO_ENABLED)
            )
            .apply()
    }

    companion object {
        private const val BIBLE_READING_BANNER_TEST_ENABLED = "bible_reading_banner_test_enabled"
        private const val BIBLE_BOTTOM_NAV_AUDIO_ENABLED = "bible_bottom_nav_audio_enabled"

        fun isReadingBannerTestEnabled(context: Context) = getServerValuesPrefs(context).getBoolean(
            BIBLE_READING_BANNER_TEST_ENABLED,
            false
        )

        fun isBottomNavAudioEnabled(context: Context) = getServerValuesPrefs(context).getBoolean(
            BIBLE_BOTTOM_NAV_AUDIO_ENABLED,
            false
        )

        /**
         * Audio availability is decided only by the bottom-navigation audio flag.
         */
        fun isAudioEnabled(context: Context) = isBottomNavAudioEnabled(context)
    }
}
