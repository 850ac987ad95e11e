/*
 * Stand-in for the icon-pack helper of an outside launcher library (not served): the three members
 * IconsSettingsFragment calls. The current pack is kept in the launcher's preferences under
 * "pref_icon_pack" (where IconPackSelectionDialog and the settings summary read it); applying a pack
 * drops the cached icons and has the model load and bind the apps again (its loader runs in the
 * background).
 */
package com.google.android.apps.nexuslauncher;

import android.content.Context;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;

public final class CustomIconUtils {

    private static final String KEY_ICON_PACK = "pref_icon_pack";

    private CustomIconUtils() {
    }

    /** The chosen pack's package name, or "" for the apps' own icons. */
    public static String getCurrentPack(Context context) {
        return Utilities.getPrefs(context).getString(KEY_ICON_PACK, "");
    }

    public static void setCurrentPack(Context context, String pack) {
        Utilities.getPrefs(context).edit().putString(KEY_ICON_PACK, pack).apply();
    }

    /** Reapplies the icons: the cache is cleared and the model reloads the apps with the current pack. */
    public static void applyIconPackAsync(Context context) {
        LauncherAppState app = LauncherAppState.getInstance(context.getApplicationContext());
        app.getIconCache().clear();
        app.getModel().forceReload();
    }
}
