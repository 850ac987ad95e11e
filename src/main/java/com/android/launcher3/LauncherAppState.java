package com.android.launcher3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state: the grid profile, the icon cache, the app model (registered
 * for package changes) and the launcher activity that is running, if any.
 */
public class LauncherAppState {
    /**
     * The constructor is private and only getInstance calls it, always with the application
     * context, so this static field never holds an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private Launcher mLauncher;

    /** The state of this process, made on first use; one belongs to one Application. */
    public static synchronized LauncherAppState getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity, so a different Application context gets a fresh instance instead
        // of state built on another context.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LauncherAppState(app);
        }
        return sInstance;
    }

    /**
     * Null until getInstance has run once in this process.
     */
    public static LauncherAppState getInstanceNoCreate() {
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).mInvariantDeviceProfile;
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        // The icon size comes from the device profile, so the profile must be built first.
        mIconCache = new IconCache(mInvariantDeviceProfile.getDeviceProfile(context).iconSizePx);
        mModel = new LauncherModel(context, mIconCache);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(mModel, filter);
    }

    public Context getContext() {
        return mContext;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public Launcher getLauncher() {
        return mLauncher;
    }

    /** Makes launcher the one the model binds into (null when it goes away). */
    LauncherModel setLauncher(Launcher launcher) {
        mLauncher = launcher;
        // With null, the model's weak reference is empty, so loads already under way bind nothing.
        mModel.initialize(launcher);
        return mModel;
    }
}
