/*
 * Shows the search-bar settings screen and guards its current-conditions switch with the fine
 * location permission. Turning the switch on without the permission rejects the change and
 * requests the permission. The result callback then stores the outcome and sets the switch to
 * match. It then either queues a weather fetch or, when the system will no longer ask, offers to
 * open location settings. Turning the switch off needs no permission.
 */
package com.belmerix.launcher3.settings

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.belmerix.common_library.R
import com.belmerix.launcher3.weather.WeatherService
import app.games.AppUtils
import androidx.core.app.ActivityCompat
import com.belmerix.launcher3.settings.Settings
import app.games.ToastHelper

class SearchSettingsFragment : BaseSettingsFragment() {

    companion object {

        /**
         * Creates the fragment for the given [targetPreference].
         */
        @JvmStatic
        fun newInstance(targetPreference: String?): BaseSettingsFragment =
                SearchSettingsFragment().setHighlightKey(targetPreference)
    }

    override fun setupPreferences(savedInstanceState: Bundle?,
                                  rootKey: String?) {
        // The listener's return value decides whether the preference library saves the new value;
        // onShowConditionsChanged returns false to keep the switch off while the permission
        // request is pending.
        findPreference<SwitchPreference>("pref_showCurrentConditions")?.setOnPreferenceChangeListener { p, v ->
            onShowConditionsChanged(p, v)
        }
    }

    override val preferenceResource: Int
        get() = com.home.bible.verse.prayer.R.xml.launcher_preferences_search_bar

    private fun onShowConditionsChanged(preference: Preference?,
                                        newValue: Any?): Boolean {
        // The switch must deliver a Boolean, and any other value throws here; turning the switch
        // off skips all checks and returns true.
        if (newValue as Boolean) {
            if (!AppUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) -> {
                        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        return false
                    }
                    else -> {
                        // When no rationale applies, the permission is requested; if it is then
                        // denied silently, the callback sends the user to location settings.
                        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                        return false
                    }
                }
            } else {
                // The permission is already held, so the change is accepted and a weather fetch is
                // queued at once.
                WeatherService.enqueueFetch(requireActivity())
            }
        }
        return true
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created. The callback writes both the store and the switch itself, since the
     * change that triggered the request was rejected.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val store = Settings.getInstance(requireActivity())
        store.set("pref_showCurrentConditions", granted)
        findPreference<SwitchPreference>("pref_showCurrentConditions")?.isChecked = granted
        if (granted) runCatching { WeatherService.enqueueFetch(requireActivity()) }
        else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) showLocationSettingsDialog()
    }

    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(R.string.location_not_enabled_title)
            setMessage(R.string.location_not_enabled_message)
            setNegativeButton(android.R.string.cancel) { di, _ -> di.dismiss() }
            setPositiveButton(android.R.string.ok) { di, _ ->
                di.dismiss()
                runCatching { startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS")) }
                        .onFailure { ToastHelper.show(requireActivity(), R.string.location_settings_not_found) }
            }
        }.create().show()
    }
}
