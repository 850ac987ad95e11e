/*
 * In the background, loads the installed theme applications from PackageUtils and keeps only those
 * whose own resources set the boolean config_iconpack to true. The resulting list is handed to a
 * listener on the main thread. Context and listener are held through weak references, so the task
 * doesn't keep either of them reachable.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.android.launcher3.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.games.AppLogger;

class ThemeIconPackLoader extends AsyncTask<Void, Void, List<ResolveInfo>> {
    private final WeakReference<Context> contextRef;
    private final WeakReference<ThemeAppsListener> listenerRef;

    public interface ThemeAppsListener {
        void onThemeAppsLoaded(List<ResolveInfo> apps);
    }

    ThemeIconPackLoader(final Context context, final ThemeAppsListener listener) {
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... voids) {
        final Context context = contextRef.get();
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> installedApps;
            installedApps = PackageUtils.getThemeApplications(packageManager);
            // Walking backwards lets entries be removed by index without shifting the ones still
            // to be checked.
            for (int i = installedApps.size() - 1; i >= 0; i--) {
                final ActivityInfo activityInfo = installedApps.get(i).activityInfo;

                boolean remove = false;
                try {
                    String packageName = activityInfo.packageName;
                    Context packageContext = context.createPackageContext(packageName, 0);
                    Resources rr = packageContext.getResources();
                    // getIdentifier returns 0 when the package declares no such resource, which
                    // leaves remove false.
                    int id = rr.getIdentifier("config_iconpack", "bool", packageName);
                    if (id > 0) {
                        remove = rr.getBoolean(id);
                    }
                } catch (Exception e) {
                    // A package whose resources can't be loaded or read is logged and, since
                    // remove is still false, dropped.
                    AppLogger.error(e, "doInBackground: error parsing theme packages");
                }

                // A true flag keeps the entry; a false, missing or unreadable flag drops it.
                if (!remove)
                    installedApps.remove(i);
            }
            return installedApps;
        }
        // If the context has already been collected, the listener receives an empty list.
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> resolveInfos) {
        final ThemeAppsListener listener = listenerRef.get();
        // No callback is made if the listener has been collected.
        if (listener != null) {
            listener.onThemeAppsLoaded(resolveInfos);
        }
    }
}
