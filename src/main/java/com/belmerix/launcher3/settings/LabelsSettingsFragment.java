/*
 * Label settings page: a click on the alternate labels entry opens that screen, and the desktop,
 * folder and drawer label color pickers share one preset palette.
 */
package com.belmerix.launcher3.settings;

import android.graphics.Color;
import android.os.Bundle;

import androidx.preference.Preference;

import com.home.bible.verse.prayer.R;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.belmerix.material.color.MaterialColors;

public class LabelsSettingsFragment extends BaseSettingsFragment {

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
        // None of these lookups is null-checked, so the XML must declare every key used here with
        // the expected preference type.
        final Preference alternateLabels = findPreference("pref_alternate_labels");
        alternateLabels.setOnPreferenceClickListener(this);

        // Set preset colors for the color picker.
        final int[] indicatorColors = MaterialColors.combineColors(
                requireActivity(),
                MaterialColors.MaterialArray.MD_700,null,
                new int[]{Color.WHITE, Color.BLACK});

        ((ColorPreferenceCompat) findPreference("pref_desktopLabelColor")).setPresets(indicatorColors);
        ((ColorPreferenceCompat) findPreference("pref_folderLabelColor")).setPresets(indicatorColors);
        ((ColorPreferenceCompat) findPreference("pref_drawerLabelColor")).setPresets(indicatorColors);
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_labels;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("pref_alternate_labels".equals(preference.getKey())) {
            AlternateLabelsActivity.start(requireActivity());
            return true;
        }

        return super.onPreferenceClick(preference);
    }

    public static LabelsSettingsFragment create() {
        return new LabelsSettingsFragment();
    }
}
