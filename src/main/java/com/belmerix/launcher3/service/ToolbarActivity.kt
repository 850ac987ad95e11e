/*
 * Extends the toolbar trampoline with four content destinations, which are checked before the base
 * class's own action table. The action strings repeat those in ShortcutsLauncherActivity's
 * MetaDataKeys, so both routes open the same screen for the same name.
 */
package com.belmerix.launcher3.service

import android.content.Intent
import com.garvolor.casts.lib.CustomContentActivity
import com.belmerix.launcher3.audio.ui.BibleAudioActivity
import com.belmerix.launcher3.devotionals.DevotionalListActivity
import com.belmerix.launcher3.readingplans.ReadingPlansActivity

class ToolbarActivity : ToolbarBaseActivity() {

    override fun resolveIntent(action: String?): Intent? {
        return when (action) {
            BIBLE_DEVOTION_ACTION -> Intent(this, DevotionalListActivity::class.java)
            BIBLE_READING_PLANS_ACTION -> Intent(this, ReadingPlansActivity::class.java)
            BIBLE_AUDIO_ACTION -> Intent(this, BibleAudioActivity::class.java)
            BIBLE_PODCAST_ACTION -> Intent(this, CustomContentActivity::class.java)
            else -> super.resolveIntent(action)
        }
    }

    companion object {

        private const val BIBLE_DEVOTION_ACTION = "bible_devotional"
        private const val BIBLE_AUDIO_ACTION = "bible_audio"
        private const val BIBLE_PODCAST_ACTION = "bible_podcast"
        private const val BIBLE_READING_PLANS_ACTION = "bible_reading_plans"
    }
}
