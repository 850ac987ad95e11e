package com.android.launcher3.util;

import android.content.ComponentName;

/**
 * Names an app item by its activity, for lists of apps (such as predicted apps) that are matched
 * against the loaded items of type T.
 */
public class ComponentKeyMapper<T> {
    /**
     * T is not used here; only the component name is stored.
     */
    public final ComponentName componentName;

    public ComponentKeyMapper(ComponentName componentName) {
        this.componentName = componentName;
    }
}
