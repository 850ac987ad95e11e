/*
 * Picks the grid size once, when it is constructed, and creates the DeviceProfile lazily.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The launcher grid for this device: columns by the screen's width, rows by its height.
 */
public class InvariantDeviceProfile {
    public final int numColumns;
    public final int numRows;
    private DeviceProfile mDeviceProfile;

    InvariantDeviceProfile(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The shorter side counts as width, so rotating gives the same grid. For example,
        // 1080×2340 px at density 2.75 is about 392.7 by 850.9 dp, which gives 4 columns and 6
        // rows.
        float widthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        float heightDp = Math.max(dm.widthPixels, dm.heightPixels) / dm.density;
        numColumns = widthDp >= 400 ? 5 : 4;
        numRows = heightDp >= 700 ? 6 : 5;
    }

    /**
     * Created on the first call and then cached; later calls ignore their context.
     */
    public DeviceProfile getDeviceProfile(Context context) {
        if (mDeviceProfile == null) {
            mDeviceProfile = new DeviceProfile(context);
        }
        return mDeviceProfile;
    }
}
