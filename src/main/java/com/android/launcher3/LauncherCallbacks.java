package com.android.launcher3;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.android.launcher3.util.ComponentKeyMapper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import app.games.AppCpaInfo;

/**
 * Hooks the launcher calls at each step of its life, of its binding and of its custom content
 * page. Every hook has a no-op default, so an implementation overrides only what it needs.
 */
public interface LauncherCallbacks {

    /**
     * Every hook below defaults to a no-op or a neutral value, so the launcher can call it
     * unconditionally.
     */
    default void preOnCreate() { }

    default void onCreate(Bundle savedInstanceState) { }

    /** Called right after super.onCreate; true makes the launcher finish at once (e.g. to show a first-run screen). */
    default boolean finishFast() { return false; }

    default void onPostCreate(Bundle savedInstanceState) { }

    default void preOnResume() { }

    default void onResume() { }

    default void onStart() { }

    default void onStop() { }

    default void onPause() { }

    default void onDestroy() { }

    default void onSaveInstanceState(Bundle outState) { }

    default void onNewIntent(Intent intent) { }

    default void onActivityResult(int requestCode, int resultCode, Intent data) { }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }

    default void onWindowFocusChanged(boolean hasFocus) { }

    default void onAttachedToWindow() { }

    default void onDetachedFromWindow() { }

    /**
     * The default adds nothing and returns false.
     */
    default boolean onPrepareOptionsMenu(Menu menu) { return false; }

    default void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) { }

    /** The home button was pressed while the launcher was in front. */
    default void onHomeIntent() { }

    /** True when the back press was handled. */
    default boolean handleBackPressed() { return false; }

    default void onTrimMemory(int level) { }

    default void onLauncherProviderChange() { }

    /** The model started loading the apps. */
    default void onWorkspaceLoading() { }

    /** The loaded apps are bound. */
    default void onWorkspaceLoaded() { }

    /** Binding finished; firstBind is true for the first binding of this launcher instance. */
    default void finishBindingItems(boolean firstBind) { }

    default void bindAllApplications(ArrayList<AppInfo> apps) { }

    /** The user started / stopped dragging the workspace. */
    default void onInteractionBegin() { }

    default void onInteractionEnd() { }

    default void onWorkspaceLockedChanged() { }

    /** True when the search was started here. */
    default boolean startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData) { return false; }

    /**
     * True when a custom content page should sit left of the default page, at pager index 0.
     */
    default boolean hasCustomContentToLeft() { return false; }

    /** Adds the custom content through {@link Launcher#addToCustomContentPage}. */
    default void populateCustomContentContainer() { }

    default void recreateCustomContent() { }

    default boolean hasSettings() { return false; }

    /**
     * Returns a new empty list on each call, so a caller may add to it without touching shared
     * state.
     */
    default List<ComponentKeyMapper<AppInfo>> getPredictedApps() { return new ArrayList<>(); }

    /**
     * Same as getPredictedApps: a new empty list on each call.
     */
    default List<AppCpaInfo> getCpaApps() { return new ArrayList<>(); }

    /**
     * With the default of 0, no height is reserved for a search bar.
     */
    default int getSearchBarHeight() { return 0; }

    /**
     * True by default, so an implementation that leaves this alone never blocks scrolling.
     */
    default boolean isScrollingAllowed() { return true; }

    /**
     * The default moves to the default page on a home press; returning false keeps the current
     * page.
     */
    default boolean shouldMoveToDefaultScreenOnHomeIntent() { return true; }
}
