/*
 * Shows the workspace settings from their XML and ties the pref_allowRotation preference to the
 * system auto-rotate setting through a SystemDisplayRotationLockObserver. The observer is created
 * and registered when BaseSettingsFragment.onCreatePreferences calls setupPreferences, and it is
 * unregistered in onDestroy.
 */
package com.belmerix.launcher3.settings;

import android.os.Bundle;
import android.provider.Settings;

import com.android.launcher3.SystemDisplayRotationLockObserver;
import com.home.bible.verse.prayer.R;

/**
 * The workspace category: theme, rotation, the pinned widget and double-tap to sleep.
 */
public class WorkspaceSettingsFragment extends BaseSettingsFragment {

    private SystemDisplayRotationLockObserver rotationObserver;

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
        rotationObserver = new SystemDisplayRotationLockObserver(
                findPreference("pref_allowRotation"), requireActivity().getContentResolver());
        // ACCELEROMETER_ROTATION is the system's auto-rotate switch that the observer watches.
        rotationObserver.register(Settings.System.ACCELEROMETER_ROTATION);
    }

    @Override
    public void onDestroy() {
        rotationObserver.unregister();
        super.onDestroy();
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_workspace;
    }

    /** The screen, scrolled to {@code selectedPref} when one is given. */
    public static BaseSettingsFragment create(String selectedPref) {
        // The return type is the base class because setHighlightKey returns that type; a null
        // selectedPref scrolls nowhere.
        return new WorkspaceSettingsFragment().setHighlightKey(selectedPref);
    }
}
