/*
 * A settings screen with app info, switching between launcher and stand-alone app mode, and three
 * privacy switches. Each switch's change listener returns false, so the preference library never
 * stores the tapped value itself. Turning a switch on applies the change at once and checks the
 * switch. Turning it off opens a dialog, and only its opt-out button withdraws consent, writes
 * false to prefs and unchecks the switch. Clicks on the mode, terms and licenses items go through
 * onPreferenceClick, which passes other keys to the base class.
 */
package com.belmerix.launcher3.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.adjust.sdk.Adjust;
import com.android.launcher3.Utilities;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.config.LauncherServerValues;
import com.belmerix.launcher3.dialogs.WebViewDialogActivity;
import com.belmerix.launcher3.util.DefaultLauncherUtils;

import de.psdev.licensesdialog.LicensesDialog;

import java.util.Collections;

import app.games.AppLogger;
import app.games.Analytics;
import app.games.DialogHelper;
import app.games.PrivacyConsentManager;

public class AboutSettingsFragment extends BaseSettingsFragment {
    public static AboutSettingsFragment newInstance() {
        return new AboutSettingsFragment();
    }

    /**
     * The keep and allow buttons only dismiss. The switch stays on because the change listener
     * returned false.
     */
    private static void onAnalyticsOptInDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onPersonalizedAdsAllowDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onSellPersonalInfoAllowDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opt-out turns off analytics and crash collection, turns off third-party sharing in Adjust
     * and asks it to forget this device, then stores false with an asynchronous apply.
     */
    @SuppressLint("ApplySharedPref")
    private void onAnalyticsOptOutConfirmed(SwitchPreference preference, DialogInterface dialog,
                                            int which) {
        FirebaseAnalytics.getInstance(requireActivity()).setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        Adjust.disableThirdPartySharing(requireActivity());
        Adjust.gdprForgetMe(requireActivity());
        prefs.edit().putBoolean("pref_analyticsEnabled", false).apply();
        preference.setChecked(false);
        dialog.dismiss();
    }

    /**
     * newValue is the Boolean the switch offers. Since false is returned, the checked state
     * changes only through the explicit setChecked calls, and on opt-off only after confirmation.
     */
    private boolean onAnalyticsPreferenceChanged(SwitchPreference preference, Preference p2,
                                                 Object newValue) {
        if ((Boolean) newValue) {
            FirebaseAnalytics.getInstance(requireActivity()).setAnalyticsCollectionEnabled(true);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            prefs.edit().putBoolean("pref_analyticsEnabled", true).apply();
            preference.setChecked(true);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_analytics_opt_out)
                    .setMessage(R.string.dialog_message_analytics_opt_out)
                    .setPositiveButton(R.string.im_in, (dialog, which) -> onAnalyticsOptInDismissed(dialog, which))
                    .setNegativeButton(R.string.opt_out, (dialog, which) -> onAnalyticsOptOutConfirmed(preference, dialog, which))
                    .create()
                    .show();
        }
        return false;
    }

    /**
     * Consent is withdrawn through PrivacyConsentManager first, then the pref is written with a
     * synchronous commit before the switch is unchecked.
     */
    @SuppressLint("ApplySharedPref")
    private void onPersonalizedAdsOptOutConfirmed(SwitchPreference preference, DialogInterface dialog,
                                                  int which) {
        PrivacyConsentManager.INSTANCE.setPersonalizedAdsConsent(requireActivity(), false);
        prefs.edit().putBoolean("pref_personalizedAdsEnabled", false).commit();
        preference.setChecked(false);
        dialog.dismiss();
    }

    /**
     * Uses the same confirm-on-disable pattern as the analytics switch, with consent set through
     * PrivacyConsentManager.
     */
    private boolean onPersonalizedAdsPreferenceChanged(SwitchPreference preference, Preference p2,
                                                       Object newValue) {
        if ((Boolean) newValue) {
            PrivacyConsentManager.INSTANCE.setPersonalizedAdsConsent(requireActivity(), true);
            prefs.edit().putBoolean("pref_personalizedAdsEnabled", true).commit();
            preference.setChecked(true);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_personalized_ads_opt_out)
                    .setMessage(R.string.dialog_message_personalized_ads_opt_out)
                    .setPositiveButton(com.belmerix.common_library.R.string.allow, (dialog, which) -> onPersonalizedAdsAllowDismissed(dialog, which))
                    .setNegativeButton(R.string.opt_out, (dialog, which) -> onPersonalizedAdsOptOutConfirmed(preference, dialog, which))
                    .create()
                    .show();
        }
        return false;
    }

    /**
     * Same order as the personalized-ads opt-out, applied to the sell-personal-info consent and
     * pref.
     */
    @SuppressLint("ApplySharedPref")
    private void onSellPersonalInfoOptOutConfirmed(SwitchPreference preference,
                                                   DialogInterface dialog, int which) {
        PrivacyConsentManager.INSTANCE.setSellPersonalInfoConsent(requireActivity(), false);
        prefs.edit().putBoolean("pref_sellPersonalInfo", false).commit();
        preference.setChecked(false);
        dialog.dismiss();
    }

    /**
     * Enabling grants consent immediately, while disabling waits for the opt-out button in the
     * dialog.
     */
    private boolean onSellPersonalInfoPreferenceChanged(SwitchPreference preference, Preference p2,
                                                        Object newValue) {
        if ((Boolean) newValue) {
            PrivacyConsentManager.INSTANCE.setSellPersonalInfoConsent(requireActivity(), true);
            prefs.edit().putBoolean("pref_sellPersonalInfo", true).commit();
            preference.setChecked(true);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_sell_personal_info_opt_out)
                    .setMessage(R.string.dialog_message_sell_personal_info_opt_out)
                    .setPositiveButton(com.belmerix.common_library.R.string.allow, (dialog, which) -> onSellPersonalInfoAllowDismissed(dialog, which))
                    .setNegativeButton(R.string.opt_out, (dialog, which) -> onSellPersonalInfoOptOutConfirmed(preference, dialog, which))
                    .create()
                    .show();
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {
        // This flag is true when hasNoDefaultLauncher returns false. Convert-to-application needs
        // it true and stand-alone mode allowed by the server, while convert-to-launcher needs it
        // false and a device outside IS_CN_MANUFACTURER, so the two items are never visible
        // together.
        boolean bibleDefaultLauncher = !DefaultLauncherUtils.hasNoDefaultLauncher(requireActivity());
        boolean standAloneAllowed = LauncherServerValues.isStandAloneAllowed(requireActivity());
        findPreference("pref_convertToApplication").setOnPreferenceClickListener(this);
        findPreference("pref_convertToApplication").setVisible(
                bibleDefaultLauncher && standAloneAllowed);
        findPreference("pref_convertToLauncher").setOnPreferenceClickListener(this);
        findPreference("pref_convertToLauncher").setVisible(
                !bibleDefaultLauncher && !Utilities.IS_CN_MANUFACTURER);

        // The preferences XML must define each of these keys, or findPreference returns null and
        // setting the listener throws. Each lambda captures its typed switch so the handler can
        // call setChecked on it.
        SwitchPreference analyticsPref = findPreference("pref_analyticsEnabled");
        analyticsPref.setOnPreferenceChangeListener((p1, newValue) -> onAnalyticsPreferenceChanged(analyticsPref, p1, newValue));

        SwitchPreference personalizedAdsPref = findPreference(
                "pref_personalizedAdsEnabled");
        personalizedAdsPref.setOnPreferenceChangeListener(
                (p1, newValue) -> onPersonalizedAdsPreferenceChanged(personalizedAdsPref, p1, newValue));

        SwitchPreference sellPersonalInfoPref = findPreference("pref_sellPersonalInfo");
        sellPersonalInfoPref.setOnPreferenceChangeListener(
                (p1, newValue) -> onSellPersonalInfoPreferenceChanged(sellPersonalInfoPref, p1, newValue));

        // The fragment itself handles these clicks in onPreferenceClick.
        findPreference("about_terms_of_service").setOnPreferenceClickListener(this);
        findPreference("about_open_source_software").setOnPreferenceClickListener(this);
        // If package info cannot be read, the failure is only logged and the version summary keeps
        // its XML value.
        try {
            PackageInfo info = requireActivity().getPackageManager().getPackageInfo(
                    requireActivity().getPackageName(), 0);
            findPreference("about_app_version").setSummary(info.versionName);
        } catch (Exception e) {
            AppLogger.e(e, "Unable to load my own package info");
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "pref_convertToLauncher":
                // The confirm dialog's message includes the app name, and only its confirm action
                // switches the mode.
                DialogHelper.createConfirmDialog(
                        requireActivity(),
                        getString(R.string.dialog_title_convert_to_launcher),
                        getString(R.string.dialog_message_convert_to_launcher, getString(R.string.app_name)),
                        (dialog, which) -> onConvertToLauncherConfirmed(dialog, which))
                        .show();
                return true;
            case "pref_convertToApplication":
                DialogHelper.createConfirmDialog(
                        requireActivity(),
                        getString(R.string.dialog_title_convert_to_application),
                        getString(R.string.dialog_message_convert_to_application, getString(R.string.app_name)),
                        (dialog, which) -> onConvertToApplicationConfirmed(dialog, which))
                        .show();
                return true;
            case "about_terms_of_service":
                try {
                    // The terms item opens the URL in privacy_policy_url through a chooser. The
                    // leave_app event is logged only if startActivity did not throw, and any
                    // exception, such as no app to handle the intent, falls back to the in-app web
                    // view dialog.
                    Uri tosUri = Uri.parse(getString(R.string.privacy_policy_url));
                    startActivity(Intent.createChooser(
                            new Intent(Intent.ACTION_VIEW, tosUri),
                            getString(com.belmerix.common_library.R.string.open_with)
                    ));
                    Analytics.logEvent(requireActivity(), "leave_app",
                            Collections.singletonMap("reason", "view_tos"));
                } catch (Exception e) {
                    WebViewDialogActivity.launchUrl(requireActivity(),
                            getString(R.string.privacy_policy_url));
                }
                return true;
            case "about_open_source_software":
                // The license list comes from the open_source_software raw resource.
                new LicensesDialog.Builder(requireActivity())
                        .setNotices(R.raw.open_source_software)
                        .build()
                        .show();
                return true;
        }
        // Unhandled keys go to the base class, which decides the click result.
        return super.onPreferenceClick(preference);
    }

    /**
     * Both confirm callbacks ignore their dialog arguments and hand the mode switch to
     * DefaultLauncherUtils.
     */
    private void onConvertToLauncherConfirmed(DialogInterface dialog, int which) {
        DefaultLauncherUtils.applyDefaultLauncherHome(requireActivity());
    }

    private void onConvertToApplicationConfirmed(DialogInterface dialog, int which) {
        DefaultLauncherUtils.applyDefaultLauncherWelcome(requireActivity());
    }

    @Override
    protected int getPreferenceResource() {
        // The preference hierarchy comes from this XML, which must contain every key looked up in
        // setupPreferences.
        return R.xml.launcher_preferences_about;
    }
}
