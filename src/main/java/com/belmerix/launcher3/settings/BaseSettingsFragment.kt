package com.belmerix.launcher3.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the launcher's settings screens: shows [preferenceResource] over the launcher's own
 * preferences file ([Settings]), hands [prefs] to the subclass's [setupPreferences], and scrolls
 * to the preference a caller asked to highlight.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    protected lateinit var prefs: SharedPreferences

    private var highlightKey: String? = null

    protected abstract val preferenceResource: Int

    protected abstract fun setupPreferences(savedInstanceState: Bundle?, rootKey: String?)

    /** Asks the screen to scroll to [key] once shown; returns this fragment. */
    fun setHighlightKey(key: String?): BaseSettingsFragment {
        highlightKey = key
        return this
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val settings = Settings.getInstance(requireContext())
        // Must be set before addPreferencesFromResource, or the inflated preferences would read
        // and write the default preferences file instead of the launcher's.
        preferenceManager.sharedPreferencesName = settings.getPreferencesName()
        prefs = preferenceManager.sharedPreferences!!
        addPreferencesFromResource(preferenceResource)
        // Runs after inflation so findPreference in subclasses finds the XML's preferences.
        setupPreferences(savedInstanceState, rootKey)
        // The key must be set before this runs; a key not on this screen is ignored.
        highlightKey?.let { key -> findPreference<Preference>(key)?.let { scrollToPreference(it) } }
    }

    /** Takes [preference] out of whichever group holds it. */
    protected fun removePreferenceFromGroup(preference: Preference?) {
        preference?.parent?.removePreference(preference)
    }

    /**
     * False lets the preference go on with its default click handling.
     */
    override fun onPreferenceClick(preference: Preference): Boolean = false
}
