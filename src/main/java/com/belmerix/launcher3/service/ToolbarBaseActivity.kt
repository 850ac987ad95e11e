/*
 * Serves as an invisible trampoline for toolbar buttons. onCreate takes the action string of the
 * Intent that launched it, reports a click event named after that action, looks up a target Intent
 * with resolveIntent and starts it in a new, cleared task. It then finishes whether or not
 * anything started. resolveIntent is open, so subclasses can add actions and defer the rest to
 * this table.
 */
package com.belmerix.launcher3.service

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import com.belmerix.launcher3.games.GamesListActivity
import com.belmerix.launcher3.news.TopStoriesActivity
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.settings_system.SettingsSystemActivity
import com.belmerix.videoplayer.lib.ui.VideosListActivity
import app.games.Analytics
import app.games.AppLogger

/**
 * Base [Activity] that starts the intent for the toolbar action it was launched with, then finishes.
 */
abstract class ToolbarBaseActivity : AppCompatActivity() {

    /**
     * Maps each of eight fixed action strings to a target screen; an unknown or null action gives
     * null, which onCreate treats as nothing to start.
     */
    open fun resolveIntent(action: String?): Intent? {
        return when (action) {
            SEARCH_ACTION -> Intent(this, LauncherSearchActivity::class.java)
            THEME_ACTION -> Intent(this, PersonalizeV2Activity::class.java)
            HOTAPPS_ACTION -> Intent(this, TabbedMarketActivity::class.java)
            NEWS_ACTION -> Intent(this, TopStoriesActivity::class.java)
            GAMES_ACTION -> Intent(this, GamesListActivity::class.java)
            VIDEO_ACTION -> Intent(this, VideosListActivity::class.java)
            // This target is named by a class-name string rather than a class reference, so it
            // resolves only when startActivity runs; if no such component exists, the resulting
            // exception is caught in onCreate.
            CUSTOM_ACTION -> Intent().setComponent(ComponentName(this, "com.belmerix.launcher3.custom.CustomContentActivity"))
            SETTINGS_ACTION -> Intent(this, SettingsSystemActivity::class.java)
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info("onCreate: ${intent?.action}")
        // With no action on the launching Intent, nothing is logged or started and the activity
        // just finishes; for example, action "games" logs toolbar_games_clicked.
        intent?.action?.let { action ->
            Analytics.logEvent(this, "toolbar_" + action + "_clicked")
            runCatching {
                resolveIntent(action)?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)?.let { startActivity(it) }
            }
                .onFailure {
                    AppLogger.error("onCreate: error starting toolbar activity, ${it.message}")
                    // The exception is logged and reported, and finish() below is still reached.
                    Analytics.logException(this, "toolbar_exception", RuntimeException(intent?.action ?: "", it))
                }.getOrNull()
        }

        finish()
    }

    companion object {

        private const val SEARCH_ACTION = "search"
        private const val THEME_ACTION = "themes"
        private const val HOTAPPS_ACTION = "hot_apps"
        private const val NEWS_ACTION = "news"
        private const val GAMES_ACTION = "games"
        private const val VIDEO_ACTION = "video"
        private const val CUSTOM_ACTION = "custom"
        private const val SETTINGS_ACTION = "settings"
    }
}
