/*
 * Icon settings page. It sets click handlers on the icon pack, alternate icons and reload entries.
 * Changing legacy-icon reshaping clears the icon cache and reloads the model. Choosing a pack in
 * IconPackSelectionDialog reaches applyIconPack, which stores and applies the pack asynchronously
 * behind a one-second progress dialog. It then refreshes the summary row with the stored pack's
 * app label and icon.
 */
package com.belmerix.launcher3.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.android.apps.nexuslauncher.CustomIconUtils;
import com.belmerix.common_library.R;
import com.belmerix.launcher3.dialogs.IconPackSelectionDialog;
import com.belmerix.launcher3.settings.ui.ImageViewPreference;

import app.games.DialogHelper;

public class IconsSettingsFragment extends BaseSettingsFragment {

    private ImageViewPreference iconPackPreference;

    private boolean clearIconCacheOnChange(final Preference preference, final Object newValue) {
        LauncherAppState.getInstance(requireActivity()).getIconCache().clear();
        LauncherAppState.getInstance(requireActivity()).getModel().forceReload();
        // Returning true accepts the new value so it is saved.
        return true;
    }

    private void dismissApplyDialog(final ProgressDialog progress) {
        // A screen left or rotated within the second has gone with its dialog; a new one shows
        // the summary itself.
        if (!isAdded()) return;
        progress.cancel();
        updateIconPackSummary();
    }

    private void applyIconPack(final String pack) {
        String currentIconPack = CustomIconUtils.getCurrentPack(requireActivity());
        // Choosing the pack already in use does nothing and shows no dialog.
        if (!currentIconPack.equals(pack)) {
            final String applying = requireActivity().getString(R.string.applying);
            // The last two arguments make the dialog indeterminate and not cancelable, so only
            // dismissApplyDialog closes it.
            final ProgressDialog progress = ProgressDialog.show(requireActivity(), null, applying, true, false);
            CustomIconUtils.setCurrentPack(requireActivity(), pack);
            CustomIconUtils.applyIconPackAsync(requireActivity());

            // Keep the progress dialog up for a second, then refresh the summary.
            new Handler().postDelayed(() -> this.dismissApplyDialog(progress), 1000);
        }
    }

    private void onReloadConfirmed(DialogInterface dialogInterface, int i) {
        // Clears the icon cache before forcing a launcher restart so icons are rebuilt on the next
        // start, then closes this settings screen.
        LauncherAppState.getInstance(getActivity()).getIconCache().clear();
        Utilities.forceRestartLauncher(requireActivity());
        requireActivity().finish();
    }

    private void updateIconPackSummary() {
        final PackageManager pm = requireActivity().getPackageManager();
        final String pack = prefs.getString("pref_icon_pack", null);
        // A missing or empty pack value shows the default summary and clears the image.
        if (TextUtils.isEmpty(pack)) {
            iconPackPreference.setSummary(getString(com.home.bible.verse.prayer.R.string.icon_pack_summary));
            iconPackPreference.setImage(null);
        } else {
            iconPackPreference.setSummary(PackageUtils.getApplicationLabel(pm, pack));
            iconPackPreference.setImage(PackageUtils.getApplicationIcon(pm, pack));
        }
    }

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {

        final Preference alternate = findPreference("pref_alternate_icons");
        if (alternate != null) {
            alternate.setOnPreferenceClickListener(this);
        }

        final Preference reload = findPreference("pref_reloadIcons");
        if (reload != null) {
            reload.setOnPreferenceClickListener(this);
        }

        // The cast requires the XML to declare this key as an ImageViewPreference.
        iconPackPreference = (ImageViewPreference) findPreference("pref_icon_pack");
        if (iconPackPreference != null) {
            iconPackPreference.setOnPreferenceClickListener(this);
            updateIconPackSummary();
        }

        final Preference reshape = findPreference("pref_reshape_legacy_icons");
        if (reshape != null) {
            reshape.setOnPreferenceChangeListener(this::clearIconCacheOnChange);
        }
    }

    @Override
    protected int getPreferenceResource() {
        return com.home.bible.verse.prayer.R.xml.launcher_preferences_icons;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("pref_icon_pack".equals(preference.getKey())) {
            final IconPackSelectionDialog iconPackSelectionDialog = IconPackSelectionDialog.newInstance();
            // The dialog hands the chosen pack to applyIconPack.
            iconPackSelectionDialog.setSelectionListener(this::applyIconPack);
            iconPackSelectionDialog.show(getChildFragmentManager(), "icon_pack");
            return true;
        }

        if ("pref_alternate_icons".equals(preference.getKey())) {
            AlternateIconsActivity.start(requireActivity());
            return true;
        }

        else if ("pref_reloadIcons".equals(preference.getKey())) {
            DialogHelper.createConfirmDialog(
                    requireActivity(),
                    getString(com.home.bible.verse.prayer.R.string.dialog_title_reload_icons),
                    getString(com.home.bible.verse.prayer.R.string.dialog_message_reload_icons),
                    this::onReloadConfirmed
            ).show();
            return true;
        }

        // Keys not handled here fall through to the base fragment.
        return super.onPreferenceClick(preference);
    }

    public static IconsSettingsFragment create() {
        return new IconsSettingsFragment();
    }
}
