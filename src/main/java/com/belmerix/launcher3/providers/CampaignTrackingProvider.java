/*
 * Starts install referrer tracking when the app process starts, through a content provider that
 * serves no data. Its onCreate runs during process start-up. If InstallReferrerTracker does not
 * yet report the referrer as parsed, onCreate hands a new tracker to a single-thread executor,
 * which keeps that work off the main thread. All data calls are inert: insert, query and getType
 * return null, and update and delete report zero rows.
 */
package com.belmerix.launcher3.providers;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.games.InstallReferrerTracker;

@SuppressLint("LogNotTimber")
public class CampaignTrackingProvider extends ContentProvider
{
    private static final String logTag=CampaignTrackingProvider.class.getSimpleName();

    @Override
    public boolean onCreate()
    {
        Log.d(logTag, "onCreate: ");
        Context context = getContext();
        // getContext can be null, and then nothing starts; a referrer already reported as parsed
        // also skips the work on later launches.
        if (context != null && !InstallReferrerTracker.isReferrerParsed(context)) {
            InstallReferrerTracker util = new InstallReferrerTracker(context);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(util);
            Log.d(logTag, "onCreate: InstallReferrerUtil initialization successful");
        }
        // True even when no tracking starts, so the provider still counts as loaded.
        return true;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values)
    {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder)
    {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs)
    {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri)
    {
        return null;
    }
}
