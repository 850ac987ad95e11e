package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app entry: the activity it starts, the intent that starts it and its icon.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public Bitmap iconBitmap;

    /**
     * Leaves intent, component and icon null. startItem then does nothing for this entry.
     */
    public AppInfo() {
    }

    AppInfo(ComponentName componentName, CharSequence title, Bitmap icon) {
        this.componentName = componentName;
        this.title = title;
        this.iconBitmap = icon;
        // NEW_TASK lets the app start in its own task. RESET_TASK_IF_NEEDED lets a running task
        // come up as it would from a launcher.
        this.intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
