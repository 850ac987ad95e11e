/*
 * Mirrors an observed system setting onto the rotation preference, enabling it and choosing its
 * summary whenever the value changes.
 */
package com.android.launcher3;

import android.content.ContentResolver;

import androidx.preference.Preference;

import com.android.launcher3.util.SettingsObserver;
import com.home.bible.verse.prayer.R;

public class SystemDisplayRotationLockObserver extends SettingsObserver.System {
    private final Preference mRotationPref;

    public SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
        super(resolver);
        mRotationPref = rotationPref;
    }

    /**
     * The preference is enabled exactly when the setting is on; when it is off, the preference is
     * disabled and shows the blocked summary instead.
     */
    @Override
    public void onSettingChanged(boolean isEnabled) {
        mRotationPref.setEnabled(isEnabled);
        mRotationPref.setSummary(isEnabled
                ? R.string.allow_rotation_desc : R.string.allow_rotation_blocked_desc);
    }
}
