/*
 * Shows an ItemInfo as a centred label with its icon above it, sized from the launcher's
 * DeviceProfile. The all-apps adapter reuses these views and applies a new item to each one it
 * hands out.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.games.AppCpaInfo;

/**
 * An app icon with its label below it, as drawn in the workspace and the all-apps grid; its tag
 * is the item it shows.
 */
public class BubbleTextView extends TextView {
    private final DeviceProfile mDeviceProfile;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The profile is the one InvariantDeviceProfile caches, so all icons share its sizes.
        mDeviceProfile = LauncherAppState.getIDP(context).getDeviceProfile(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mDeviceProfile.iconTextSizePx);
        setCompoundDrawablePadding(mDeviceProfile.iconDrawablePaddingPx);
        // Long labels wrap to a second line and are cut off with an ellipsis after that.
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    void applyFromItemInfo(ItemInfo info) {
        setText(info.title);
        Drawable icon = null;
        // Only an AppInfo that has a bitmap gets an icon. Any other item shows just its label.
        if (info instanceof AppInfo && ((AppInfo) info).iconBitmap != null) {
            icon = new BitmapDrawable(getResources(), ((AppInfo) info).iconBitmap);
            // setCompoundDrawables draws with the bounds as set, so the icon is scaled here to an
            // iconSizePx square.
            icon.setBounds(0, 0, mDeviceProfile.iconSizePx, mDeviceProfile.iconSizePx);
        }
        // A null icon also clears the icon left on a reused view.
        setCompoundDrawables(null, icon, null, null);
        setContentDescription(info.title);
        setTag(info);
    }

    /**
     * Shown the same way as any other item.
     */
    public void applyFromAppCpaAppInfo(AppCpaInfo info) {
        applyFromItemInfo(info);
    }
}
