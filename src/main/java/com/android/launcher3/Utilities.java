package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.util.TypedValue;

import com.belmerix.launcher3.settings.Settings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

import app.games.Analytics;

/**
 * Launcher-wide helpers: platform version flags, launcher restarts, the launcher's preferences,
 * the advertising id and the search bar position reported to analytics.
 */
public final class Utilities {
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /** Makers whose phones replace the default-home flow, so the app does not offer itself as home. */
    public static final boolean IS_CN_MANUFACTURER = new HashSet<>(Arrays.asList(
            "huawei", "honor", "xiaomi", "oppo", "vivo", "meizu"))
            .contains(Build.MANUFACTURER.toLowerCase(Locale.US));

    private static final String KEY_ADVERTISING_ID = "advertising_id";
    private static final String KEY_SHOW_SEARCH_BAR = "pref_showSearchBar";
    private static final String KEY_SHOW_SEARCH_BAR_BOTTOM = "pref_showSearchBarBottom";

    private Utilities() {
    }

    public static boolean isNougat() {
        // Only API 24 and 25; earlier and later versions give false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static int pxFromDp(float dp) {
        // Uses the system's display metrics, so no context is needed. Rounded to whole pixels:
        // 10dp at density 2.625 gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** The launcher's preferences (the file {@link Settings} keeps). */
    public static SharedPreferences getPrefs(Context context) {
        return Settings.getInstance(context).getPreferences();
    }

    /** Opens this app's home screen. */
    public static Intent getHomeIntent(Context context) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Recreates the running launcher, if there is one, so it rebuilds with the current settings. */
    public static void restartLauncher(Context context) {
        // getInstance creates the process state if none exists yet; then there is no launcher and
        // nothing happens.
        Launcher launcher = LauncherAppState.getInstance(context).getLauncher();
        if (launcher != null) {
            // Posted, so this may be called from any thread; recreate runs on the main thread.
            new MainThreadExecutor().execute(launcher::recreate);
        }
    }

    /** Restarts the app's process on its home screen, so every cache is built again. */
    public static void forceRestartLauncher(Activity activity) {
        // The home activity is started before the process is killed; with CLEAR_TASK, a new
        // process opens it on a cleared task.
        activity.startActivity(getHomeIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Process.killProcess(Process.myPid());
    }

    /** The stored advertising id, or "" until {@link #setGoogleAdvertisingId} has stored one. */
    public static String getGoogleAdvertisingId(Context context) {
        return getPrefs(context).getString(KEY_ADVERTISING_ID, "");
    }

    /** Reads the advertising id off the main thread and stores it. */
    public static void setGoogleAdvertisingId(Context context) {
        // The thread holds only the application context, never the caller's activity.
        Context app = context.getApplicationContext();
        // getAdvertisingIdInfo blocks and must not be called on the main thread, hence the
        // separate thread.
        new Thread(() -> {
            try {
                String id = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
                // A null id keeps whatever id was stored before.
                if (id != null) {
                    getPrefs(app).edit().putString(KEY_ADVERTISING_ID, id).apply();
                }
            } catch (Exception e) {
                // no Play services or limited tracking: no id is stored
            }
        }).start();
    }

    public static boolean isShowSearchBarPrefEnabled(Context context) {
        // Defaults to shown.
        return getPrefs(context).getBoolean(KEY_SHOW_SEARCH_BAR, true);
    }

    public static boolean isShowBottomSearchBarPrefEnabled(Context context) {
        // Defaults to top, so a fresh install reports "top".
        return getPrefs(context).getBoolean(KEY_SHOW_SEARCH_BAR_BOTTOM, false);
    }

    /** Reports where the search bar is (top, bottom or none) as an analytics user property. */
    public static void setSearchBarPositionTracking(Context context, boolean showTop, boolean showBottom) {
        // When showTop is false the result is "none", whatever showBottom is; true and true gives
        // "bottom".
        String position = !showTop ? "none" : showBottom ? "bottom" : "top";
        Analytics.setUserProperty(context, "search_bar_position", position);
    }

    public static void setDefaultSearchPositionTracking(Context context) {
        setSearchBarPositionTracking(context, isShowSearchBarPrefEnabled(context),
                isShowBottomSearchBarPrefEnabled(context));
    }
}
