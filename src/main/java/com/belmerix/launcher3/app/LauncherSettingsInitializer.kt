/*
 * Fills the launcher's shared preferences with defaults from eight preference XMLs, then returns
 * the Settings instance. Each call targets the preferences name from Settings in private mode.
 * Only the first call passes readAgain false; the rest pass true, so their XMLs are still read
 * after the first call sets the has-set-defaults marker. With no dependencies, it can be listed by
 * other initializers that need these defaults in place first.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.settings.Settings

@Keep
class LauncherSettingsInitializer : Initializer<Settings> {

    override fun create(context: Context): Settings {
        // init default values
        initDefaultPreferences(context)
        return Settings.getInstance(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    /**
     * Runs on every startup. Because stored values are kept, repeating it only fills keys that are
     * still missing, such as keys added to the XMLs later.
     */
    private fun initDefaultPreferences(context: Context) {
        // The has-set-defaults marker is shared by all XMLs, so only the first call reads once;
        // the others read again. Values the user already set are never overwritten.
        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preference_categories,
            false
        )

        // If a key appears in more than one XML, the default from the earliest call stays, since
        // later calls do not overwrite values already stored.
        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_about,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_app_dock,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_app_drawer,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_workspace,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_icons,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_labels,
            true
        )

        PreferenceManager.setDefaultValues(
            context,
            Settings.getInstance(context).getPreferencesName(),
            Context.MODE_PRIVATE,
            R.xml.launcher_preferences_notifications,
            true
        )
    }

}
