package com.belmerix.launcher3.settings;

import android.os.Bundle;

import com.home.bible.verse.prayer.R;

/**
 * The developer options category, added after seven volume-down presses on the main settings.
 */
public class DeveloperModeSettingsFragment extends BaseSettingsFragment {

    /**
     * No code-side setup: the XML's preferences store themselves in the launcher's preferences
     * file.
     */
    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_developer_mode;
    }

    /**
     * Carries no highlight key, so the screen opens at its top.
     */
    public static DeveloperModeSettingsFragment create() {
        return new DeveloperModeSettingsFragment();
    }
}
