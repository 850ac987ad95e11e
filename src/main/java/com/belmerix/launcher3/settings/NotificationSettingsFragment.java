/*
 * Notification badge settings. On Oreo and later, when a resource flag allows badging, an
 * IconBadgingObserver registers for two named settings and drives the main badge preference.
 * Otherwise the four badge preferences are removed. Each resume writes the observer's service
 * state into the badge preference and enables the dependent options only when the service is on.
 * While resumed, a change to a color option notifies the observer and reconnects
 * NotificationListener, and a change to the count toggle updates the badge renderer.
 */
package com.belmerix.launcher3.settings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.preference.SwitchPreference;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.IconBadgingObserver;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.views.ButtonPreference;
import com.home.bible.verse.prayer.R;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.belmerix.material.color.MaterialColors;

public class NotificationSettingsFragment extends BaseSettingsFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Non-null only when badging is supported; the rest of the class branches on this.
     */
    private IconBadgingObserver badgingObserver;

    private ButtonPreference badgePreference;
    private ColorPreferenceCompat userColorPreference;
    private SwitchPreference useIconColorPreference;
    private SwitchPreference showCountPreference;

    @Override
    protected void setupPreferences(Bundle savedInstanceState, String rootKey) {

        // All four are looked up before the branch, so both the supported and removed paths can
        // use them.
        badgePreference = (ButtonPreference) findPreference("pref_icon_badging");
        userColorPreference = (ColorPreferenceCompat) findPreference("pref_icon_badging_user_color");
        useIconColorPreference = (SwitchPreference) findPreference("pref_icon_badging_use_icon_color");
        showCountPreference = (SwitchPreference) findPreference("pref_icon_badging_show_notification_count");

        if (Utilities.ATLEAST_OREO &&
            getResources().getBoolean(R.bool.notification_badging_enabled)) {
            badgingObserver = new IconBadgingObserver(requireActivity(), badgePreference);
            badgingObserver.register(
                    "notification_badging",
                    "enabled_notification_listeners"
            );

            // Set preset colors for the color picker.
            final int[] indicatorColors = MaterialColors.combineColors(
                    requireActivity(),
                    MaterialColors.MaterialArray.MD_700,null,
                    new int[]{Color.WHITE, Color.BLACK});
            userColorPreference.setPresets(indicatorColors);

        } else {
            // Badging is unavailable, so remove its settings.
            removePreferenceFromGroup(badgePreference);
            // These objects stay referenced in the fields after removal, so onResume can still
            // disable them.
            removePreferenceFromGroup(userColorPreference);
            removePreferenceFromGroup(useIconColorPreference);
            removePreferenceFromGroup(showCountPreference);
        }
    }

    @Override
    protected int getPreferenceResource() {
        return R.xml.launcher_preferences_notifications;
    }

    @Override
    public void onDestroy() {

        if (badgingObserver != null) {
            // Nulled after unregistering so onResume and the change handler treat badging as
            // unavailable.
            badgingObserver.unregister();
            badgingObserver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause to pair with the registration in onResume, so changes
        // made while paused are not handled here.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        prefs.registerOnSharedPreferenceChangeListener(this);

        if (badgingObserver != null) {
            // Writes the actual service state into the stored switch so it follows changes made
            // outside the app. The listener registered just above receives this key but ignores
            // it.
            prefs.edit()
                 .putBoolean(badgePreference.getKey(), badgingObserver.isServiceEnabled())
                 .apply();
            // Dependent options can be used only while the service is enabled; when badging is
            // unsupported they stay disabled.
            userColorPreference.setEnabled(badgingObserver.isServiceEnabled());
            useIconColorPreference.setEnabled(badgingObserver.isServiceEnabled());
            showCountPreference.setEnabled(badgingObserver.isServiceEnabled());
        } else {
            userColorPreference.setEnabled(false);
            useIconColorPreference.setEnabled(false);
            showCountPreference.setEnabled(false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        if ("pref_icon_badging_user_color".equals(key) ||
            "pref_icon_badging_use_icon_color".equals(key)) {

            if (badgingObserver != null) {
                // Both color keys notify the observer and, if the listener service is connected,
                // re-run its onListenerConnected.
                badgingObserver.onSettingChanged(true);
            }

            final NotificationListener listener = NotificationListener.getInstanceIfConnected();
            if (listener != null) {
                listener.onListenerConnected();
            }
        }

        else if ("pref_icon_badging_show_notification_count".equals(key)) {
            // Each step is null-checked, so a missing profile skips the badge renderer update
            // silently.
            final InvariantDeviceProfile idp = LauncherAppState.getIDP(requireActivity());
            if (idp != null) {
                final DeviceProfile dp = idp.getDeviceProfile(requireActivity());
                if (dp != null) {
                    dp.updateBadgeRenderer(requireActivity());
                }
            }
        }
    }

    public static NotificationSettingsFragment create() {
        return new NotificationSettingsFragment();
    }
}
