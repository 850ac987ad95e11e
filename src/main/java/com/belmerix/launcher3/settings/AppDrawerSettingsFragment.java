/*
 * Supplies the app drawer screen's preference XML to BaseSettingsFragment, which inflates it over
 * the launcher's preferences file; nothing else is wired here.
 */
package com.belmerix.launcher3.settings;

import android.os.Bundle;

import com.home.bible.verse.prayer.R;

/**
 * The app drawer category: whether the all-apps drawer is offered.
 */
public class AppDrawerSettingsFragment extends BaseSettingsFragment {

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_app_drawer;
    }

    public static AppDrawerSettingsFragment create() {
        return new AppDrawerSettingsFragment();
    }
}
