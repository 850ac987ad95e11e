/*
 * Draws each activity's icon on its first request and keeps the bitmap keyed by component, so
 * later lookups skip PackageManager. Both methods lock on the cache object.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * App icons drawn once into bitmaps of the launcher's icon size, by activity; cleared when the
 * icon settings change.
 */
public class IconCache {
    private final HashMap<ComponentName, Bitmap> mIcons = new HashMap<>();
    private final int mIconSizePx;

    IconCache(int iconSizePx) {
        mIconSizePx = iconSizePx;
    }

    /**
     * info and pm are used only on a miss. A hit returns the stored bitmap whatever info is
     * passed.
     */
    synchronized Bitmap getIcon(ComponentName cn, ResolveInfo info, PackageManager pm) {
        Bitmap icon = mIcons.get(cn);
        if (icon == null) {
            Drawable d = info.loadIcon(pm);
            icon = Bitmap.createBitmap(mIconSizePx, mIconSizePx, Bitmap.Config.ARGB_8888);
            // The drawable is stretched to fill the square, whatever its own aspect ratio.
            d.setBounds(0, 0, mIconSizePx, mIconSizePx);
            d.draw(new Canvas(icon));
            mIcons.put(cn, icon);
        }
        return icon;
    }

    /**
     * After clearing, the next getIcon of each component draws it again.
     */
    public synchronized void clear() {
        mIcons.clear();
    }
}
