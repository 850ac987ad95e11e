package com.android.launcher3;

import android.content.Context;

/**
 * Sizes of the launcher's icons and all-apps cells on this device.
 */
public class DeviceProfile {
    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;
    public final int allAppsCellHeightPx;

    DeviceProfile(Context context) {
        // If pxFromDp doubles its input, these come to 96, 26 and 8 px. The cell height is then 96
        // + 8 + 2×26 + 32 = 188 px.
        iconSizePx = Utilities.pxFromDp(48);
        iconTextSizePx = Utilities.pxFromDp(13);
        iconDrawablePaddingPx = Utilities.pxFromDp(4);
        // icon, padding, two label lines and a margin above and below
        allAppsCellHeightPx = iconSizePx + iconDrawablePaddingPx + 2 * iconTextSizePx + Utilities.pxFromDp(16);
    }

    /** Icons here carry no notification badges, so there is no badge renderer to rebuild. */
    public void updateBadgeRenderer(Context context) {
    }
}
