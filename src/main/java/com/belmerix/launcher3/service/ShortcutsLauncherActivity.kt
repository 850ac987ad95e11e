/*
 * Maps the four meta-data values that a manifest entry may carry for this component to the
 * activities the inherited onCreate launches. The constants under MetaDataKeys must match the
 * manifest meta-data values exactly.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import com.garvolor.casts.lib.CustomContentActivity
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.devotionals.DevotionalListActivity
import com.belmerix.launcher3.readingplans.ReadingPlansActivity

class ShortcutsLauncherActivity : ShortcutBaseActivity() {

    override fun resolveIntent(action: String?): Intent? {
        // The comparison is exact and case-sensitive; a null or unrecognised value yields null, so
        // the base class starts nothing and just finishes.
        return when (action) {
            MetaDataKeys.BIBLE_DEVOTION_ACTION -> Intent(this, DevotionalListActivity::class.java)
            MetaDataKeys.BIBLE_READING_PLANS_ACTION -> Intent(this, ReadingPlansActivity::class.java)
            MetaDataKeys.BIBLE_AUDIO_ACTION -> {
                Intent(this, BibleAudioActivity::class.java)
            }

            MetaDataKeys.BIBLE_PODCAST_ACTION -> Intent(this, CustomContentActivity::class.java)
            else -> null
        }
    }

    companion object {

        object MetaDataKeys {

            const val BIBLE_DEVOTION_ACTION = "bible_devotional"
            const val BIBLE_AUDIO_ACTION = "bible_audio"
            const val BIBLE_PODCAST_ACTION = "bible_podcast"
            const val BIBLE_READING_PLANS_ACTION = "bible_reading_plans"
        }
    }
}
