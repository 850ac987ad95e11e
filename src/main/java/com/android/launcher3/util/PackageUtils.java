package com.android.launcher3.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Package manager look-ups by package name: installed or not, label, icon, signatures, launch
 * intent, the system details screen and the installed theme (icon pack) apps.
 */
public final class PackageUtils {
    /** The action icon pack apps answer. */
    private static final String ACTION_THEMES = "org.adw.launcher.THEMES";

    private PackageUtils() {
    }

    /**
     * Flags 0 fetch only the basic record; NameNotFoundException also covers packages not visible
     * to this app.
     */
    public static boolean isAppInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null when the package is not installed or has no launcher activity.
     */
    public static Intent getLaunchIntentForPackage(PackageManager pm, String packageName) {
        return pm.getLaunchIntentForPackage(packageName);
    }

    /** The app's label, or the package name when it is not installed. */
    public static CharSequence getApplicationLabel(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** The app's icon, or null when it is not installed. */
    public static Drawable getApplicationIcon(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The signing certificates of the package, empty when it is not installed. */
    @SuppressWarnings("deprecation")
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        try {
            // GET_SIGNATURES is deprecated, hence the suppression; a missing package yields an
            // empty array rather than an exception.
            return context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return new Signature[0];
        }
    }

    public static void launchPackageDetailsActivity(Context context, String packageName) {
        try {
            // NEW_TASK lets an application context start it; the package: URI
            // (package:com.example.app) picks the app whose details screen opens.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no settings screen for app details on this device
        }
    }

    /**
     * Flags 0 return every activity answering ACTION_THEMES; an empty list when no icon pack is
     * installed.
     */
    public static List<ResolveInfo> getThemeApplications(PackageManager pm) {
        return pm.queryIntentActivities(new Intent(ACTION_THEMES), 0);
    }
}
