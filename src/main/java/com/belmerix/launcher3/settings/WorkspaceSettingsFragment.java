package com.belmerix.launcher3.settings;

import android.os.Bundle;

import com.home.bible.verse.prayer.R;

/**
 * The workspace category: theme, rotation, the pinned widget and double-tap to sleep.
 */
public class WorkspaceSettingsFragment extends BaseSettingsFragment {

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_workspace;
    }

    /** The screen, scrolled to {@code selectedPref} when one is given. */
    public static BaseSettingsFragment create(String selectedPref) {
        return new WorkspaceSettingsFragment().setHighlightKey(selectedPref);
    }
}
