package com.android.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches a system setting that is on (1) or off (0) and reports its value on register and on
 * each change; further settings given to register also trigger a report.
 */
public abstract class SettingsObserver extends ContentObserver {
    private final ContentResolver mResolver;
    /**
     * The only setting read; extra keys merely trigger a re-read of this one.
     */
    private String mKey;

    SettingsObserver(ContentResolver resolver) {
        // Change notifications arrive on the main thread; the first report from register runs on
        // the caller's thread.
        super(new Handler(Looper.getMainLooper()));
        mResolver = resolver;
    }

    public void register(String key, String... extraKeys) {
        mKey = key;
        // notifyForDescendants is false: only this exact setting URI is observed.
        mResolver.registerContentObserver(uriFor(key), false, this);
        for (String extra : extraKeys) {
            mResolver.registerContentObserver(uriFor(extra), false, this);
        }
        // Reports the current value at once, so the listener need not wait for a change.
        onChange(true);
    }

    public void unregister() {
        // One call removes this observer from the main key and every extra key.
        mResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // Only 1 counts as enabled; 0, 2 or any other value reports false.
        onSettingChanged(getValue(mResolver, mKey) == 1);
    }

    abstract android.net.Uri uriFor(String key);

    abstract int getValue(ContentResolver resolver, String key);

    public abstract void onSettingChanged(boolean isEnabled);

    /** A setting of {@link Settings.Secure}; unset counts as on. */
    public abstract static class Secure extends SettingsObserver {
        public Secure(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        android.net.Uri uriFor(String key) {
            return Settings.Secure.getUriFor(key);
        }

        @Override
        int getValue(ContentResolver resolver, String key) {
            // Default 1: an unset setting reads as on.
            return Settings.Secure.getInt(resolver, key, 1);
        }
    }

    /** A setting of {@link Settings.System}; unset counts as on. */
    public abstract static class System extends SettingsObserver {
        public System(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        android.net.Uri uriFor(String key) {
            return Settings.System.getUriFor(key);
        }

        @Override
        int getValue(ContentResolver resolver, String key) {
            // Default 1: an unset setting reads as on.
            return Settings.System.getInt(resolver, key, 1);
        }
    }
}
