/*
 * Loads the launchable activities on one worker thread and hands the result to the main thread for
 * the registered callbacks, which are held weakly so the model never keeps a launcher alive.
 * initialize must run before startLoader; until then startLoader returns without loading. A
 * package broadcast causes a full reload, and for a fresh install the new package's activities are
 * also bound as added items before the full list. Both paths share loadAllApps, which sorts by
 * title with the locale's collator.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads the installed apps (the activities answering MAIN/LAUNCHER) on a worker thread and binds
 * them to the launcher on the main thread; as a receiver of package changes it binds newly
 * installed apps as added items and rebinds the full list.
 */
public class LauncherModel extends BroadcastReceiver {

    /** What the model binds into: the launcher. */
    public interface Callbacks {
        void startBinding();

        void bindAllApplications(ArrayList<AppInfo> apps);

        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                           ArrayList<ItemInfo> addAnimated);

        void finishBindingItems();
    }

    private final Context mContext;
    private final IconCache mIconCache;
    /**
     * A single thread runs loads one after another in the order they were submitted, so two quick
     * broadcasts give two full loads bound in that order.
     */
    private final Executor mWorker = Executors.newSingleThreadExecutor();
    private final MainThreadExecutor mMain = new MainThreadExecutor();
    /**
     * Starts empty so get() returns null before initialize.
     */
    private WeakReference<Callbacks> mCallbacks = new WeakReference<>(null);

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    void initialize(Callbacks callbacks) {
        mCallbacks = new WeakReference<>(callbacks);
    }

    /** Loads every app and binds the list. */
    public void startLoader() {
        Callbacks callbacks = mCallbacks.get();
        if (callbacks == null) {
            return;
        }
        // startBinding runs on the caller's thread before any loading starts.
        callbacks.startBinding();
        mWorker.execute(() -> {
            ArrayList<AppInfo> apps = loadAllApps();
            mMain.execute(() -> {
                // Drops the result if another callbacks object was registered meanwhile or the old
                // one was collected, so a stale launcher is never bound.
                if (mCallbacks.get() == callbacks) {
                    callbacks.bindAllApplications(apps);
                    callbacks.finishBindingItems();
                }
            });
        });
    }

    /** Loads and binds again, e.g. after the icon cache was cleared. */
    public void forceReload() {
        // Same as startLoader: the full list is loaded and bound again.
        startLoader();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a data URI is ignored; for "package:com.example" the scheme-specific
        // part is "com.example".
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        // An update arrives as ADDED with EXTRA_REPLACING true, so only a fresh install yields
        // added items; updates and removals just rebind the full list.
        boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        mWorker.execute(() -> {
            ArrayList<AppInfo> apps = loadAllApps();
            ArrayList<ItemInfo> newItems = new ArrayList<>();
            if (added) {
                for (AppInfo app : apps) {
                    // Matching is by package, so a package with two launcher activities adds two
                    // items.
                    if (packageName.equals(app.componentName.getPackageName())) {
                        newItems.add(app);
                    }
                }
            }
            mMain.execute(() -> {
                // Binds into whichever callbacks are registered when the result arrives.
                Callbacks callbacks = mCallbacks.get();
                if (callbacks != null) {
                    if (!newItems.isEmpty()) {
                        // All new items go in the animated list, with no new screens and null for
                        // the non-animated list.
                        callbacks.bindAppsAdded(new ArrayList<>(), null, newItems);
                    }
                    callbacks.bindAllApplications(apps);
                }
            });
        });
    }

    private ArrayList<AppInfo> loadAllApps() {
        PackageManager pm = mContext.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            apps.add(new AppInfo(cn, info.loadLabel(pm), mIconCache.getIcon(cn, info, pm)));
        }
        Collator collator = Collator.getInstance();
        // String.valueOf turns a null title into "null", so the collator never gets null.
        Collections.sort(apps, (a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        return apps;
    }
}
