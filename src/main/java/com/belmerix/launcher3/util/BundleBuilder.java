package com.belmerix.launcher3.util;

import android.os.Bundle;

/** Fills a {@link Bundle} one value at a time (LocationResult's address extras). */
public class BundleBuilder {

    /**
     * build hands out this same Bundle, so a put after build still changes it.
     */
    private final Bundle bundle = new Bundle();

    public BundleBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
