/*
 * Keeps the icon badging preference in step with an observed secure setting and with this app's
 * notification listener access. When the setting changes, onSettingChanged checks
 * isServiceEnabled; if badging is on but access is missing, it stores false, shows a
 * missing-access summary and makes the preference clickable. A click then opens
 * NotificationAccessConfirmation, and once access is present again the click listener is removed.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentResolver;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.SettingsObserver;
import com.android.launcher3.views.ButtonPreference;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.settings.Settings;

/**
 * {@link SettingsObserver} for {@link ButtonPreference} which shows notification access dialog when
 * preference is clicked.
 */
public class IconBadgingObserver extends SettingsObserver.Secure
        implements Preference.OnPreferenceClickListener {
    private final Settings mSettings;
    private final ButtonPreference mBadgingPref;
    private final ContentResolver mResolver;
    private final FragmentManager mFragmentManager;

    public IconBadgingObserver(FragmentActivity activity, ButtonPreference badgingPref) {
        super(activity.getContentResolver());
        mResolver = activity.getContentResolver();
        mFragmentManager = activity.getSupportFragmentManager();
        mSettings = Settings.getInstance(activity);
        mBadgingPref = badgingPref;
    }

    /**
     * Reads enabled_notification_listeners and looks for this app's NotificationListener in both
     * its full and its short flattened form; a null setting returns false, and contains is a plain
     * substring test.
     */
    public boolean isServiceEnabled() {
        String enabledListeners = android.provider.Settings.Secure.getString(mResolver,
                "enabled_notification_listeners");
        final ComponentName myListener = new ComponentName(
                mBadgingPref.getContext(), NotificationListener.class);
        return enabledListeners != null && (enabledListeners.contains(myListener.flattenToString())
                || enabledListeners.contains(myListener.flattenToShortString()));
    }

    @Override
    public void onSettingChanged(boolean isEnabled) {
        int summaryResId = isEnabled
                ? R.string.icon_badging_desc_on
                : R.string.icon_badging_desc_off;
        // enableAsOn turns false only when the setting is on and access is missing; with the
        // setting off it stays true, so true is stored and only the off summary is shown.
        boolean enableAsOn = true;
        if (isEnabled && !isServiceEnabled()) {
            enableAsOn = false;
            summaryResId = R.string.title_missing_notification_access;
        }

        mSettings.putBoolean(mBadgingPref.getKey(), enableAsOn);
        // Dependent preferences are told to disable exactly when access is missing, and the widget
        // frame is visible in that case only.
        mBadgingPref.notifyDependencyChange(!enableAsOn);
        mBadgingPref.setWidgetFrameVisible(!enableAsOn);
        mBadgingPref.setOnPreferenceClickListener(enableAsOn ? null : this);
        mBadgingPref.setSummary(summaryResId);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        new NotificationAccessConfirmation().show(mFragmentManager, "notification_access");
        return true;
    }
}
