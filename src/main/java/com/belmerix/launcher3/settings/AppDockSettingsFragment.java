package com.belmerix.launcher3.settings;

import android.os.Bundle;

import com.home.bible.verse.prayer.R;

/**
 * The app dock (hotseat) category: how many icons it holds and where the all-apps button sits.
 */
public class AppDockSettingsFragment extends BaseSettingsFragment {

    /**
     * No code-side setup: the XML's preferences store themselves in the launcher's preferences
     * file.
     */
    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_app_dock;
    }

    public static AppDockSettingsFragment create() {
        return new AppDockSettingsFragment();
    }
}
