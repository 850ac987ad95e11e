/*
 * Wires the launcher layout to the shared app model. onCreate registers the activity with
 * LauncherAppState, gets the model back and ends by starting the loader. The loader's results come
 * back through the binding methods into the all-apps adapter and the workspace. Nearly every
 * lifecycle and system hook calls super and then forwards to the optional callbacks object;
 * preOnCreate and preOnResume run before super. Whether all apps is open is just the grid's view
 * visibility, swapped with the all-apps button. Back and home handling read it through
 * isAllAppsVisible.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.home.bible.verse.prayer.R;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen activity: a {@link Workspace} of pages (the custom content page to the left of
 * the default page) and an all-apps grid over it. The {@link LauncherModel} loads the installed
 * apps and binds them here; every step of the activity's life and of the binding is handed to the
 * {@link LauncherCallbacks} set before onCreate.
 */
public class Launcher extends AppCompatActivity implements LauncherModel.Callbacks {

    /** What the custom content page is told as the user scrolls to and from it. */
    public interface CustomContentCallbacks {
        void onShow(boolean fromResume);

        void onHide();

        /** progress: how much of the custom content page is in view, 0 to 1. */
        void onScrollProgressChanged(float progress);

        boolean isScrollingAllowed();
    }

    /**
     * Null when none was set. Every use checks for null, so the launcher runs without callbacks.
     */
    private LauncherCallbacks mLauncherCallbacks;
    /**
     * Set in onCreate. It stays null when the callbacks ask for a fast finish.
     */
    private LauncherModel mModel;
    private Workspace mWorkspace;
    private GridView mAppsView;
    private View mAllAppsButton;
    /**
     * Backs the all-apps grid. bindAllApplications replaces its contents in place.
     */
    private final ItemAdapter mApps = new ItemAdapter(new ArrayList<>());
    /**
     * False until the first finishBindingItems, so the callbacks can tell the first bind from
     * later ones.
     */
    private boolean mBound;

    /** The launcher activity that context is, or wraps. */
    public static Launcher getLauncher(Context context) {
        // Peels wrappers until it reaches a Launcher. If the chain ends at another kind of
        // context, the cast throws ClassCastException. A null base context ends the loop and null
        // is returned.
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /** Set before onCreate, so the callbacks see the whole life of the launcher. */
    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mLauncherCallbacks != null) {
            // Runs before super.onCreate. finishFast is asked only after it.
            mLauncherCallbacks.preOnCreate();
        }
        super.onCreate(savedInstanceState);
        // Returning here skips the layout, the model and the loader. After finish() inside
        // onCreate, Android goes on to onDestroy without onStart or onResume.
        if (mLauncherCallbacks != null && mLauncherCallbacks.finishFast()) {
            finish();
            return;
        }
        // Registers this activity with the shared state. The loader is started only at the end of
        // this method, once the views and adapter it binds into exist.
        mModel = LauncherAppState.getInstance(this).setLauncher(this);

        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mAppsView = findViewById(R.id.apps_view);
        mAllAppsButton = findViewById(R.id.all_apps_button);
        // For example, 4 or 5 columns, the same count the profile gives the workspace grid.
        mAppsView.setNumColumns(LauncherAppState.getIDP(this).numColumns);
        mAppsView.setAdapter(mApps);
        // The tapped position is turned back into its item through the adapter, and startItem
        // launches it.
        mAppsView.setOnItemClickListener((parent, view, position, id) -> startItem(mApps.getItem(position)));
        mAllAppsButton.setOnClickListener(v -> showAllApps());

        if (mLauncherCallbacks != null) {
            // The callbacks' onCreate runs after the layout is set, so the workspace it may fill
            // already exists.
            mLauncherCallbacks.onCreate(savedInstanceState);
            // The custom page is filled only when the callbacks say there is one to the left of
            // the default page.
            if (mLauncherCallbacks.hasCustomContentToLeft()) {
                mLauncherCallbacks.populateCustomContentContainer();
            }
        }
        // Started last, so everything the binding calls touch is in place.
        mModel.startLoader();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPostCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStart();
        }
    }

    @Override
    protected void onResume() {
        if (mLauncherCallbacks != null) {
            // Runs before super.onResume, unlike onResume, which runs after the workspace update.
            mLauncherCallbacks.preOnResume();
        }
        super.onResume();
        mWorkspace.updateCustomContentVisibility(true);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Clears the shared launcher only while it is still this one, so a launcher that has
        // registered since stays registered.
        if (app.getLauncher() == this) {
            app.setLauncher(null);
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A home intent counts as arriving while the user is already on the home screen only when
        // the window has focus and the intent lacks FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        boolean alreadyOnHome = hasWindowFocus() && (intent.getFlags()
                & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        // Only home intents close all apps or move to the default page. Other intents are just
        // forwarded below.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onHomeIntent();
            }
            // Closing all apps takes priority. The default page is reached only on a home intent
            // while already home, and only if the callbacks agree or there are none.
            if (isAllAppsVisible()) {
                showWorkspace(true);
            } else if (alreadyOnHome && (mLauncherCallbacks == null
                    || mLauncherCallbacks.shouldMoveToDefaultScreenOnHomeIntent())) {
                mWorkspace.moveToDefaultScreen(true);
            }
        }
        // Every new intent reaches the callbacks, home or not.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning false keeps the menu from showing, so with no callbacks it never appears.
        return mLauncherCallbacks != null && mLauncherCallbacks.onPrepareOptionsMenu(menu);
    }

    @Override
    public void dump(@NonNull String prefix, FileDescriptor fd, @NonNull PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onTrimMemory(level);
        }
    }

    /** Back never leaves the home screen: it closes all apps, else goes to the default page. */
    @Override
    public void onBackPressed() {
        // The callbacks may consume back first.
        if (mLauncherCallbacks != null && mLauncherCallbacks.handleBackPressed()) {
            return;
        }
        if (isAllAppsVisible()) {
            showWorkspace(true);
        } else {
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData,
                            boolean globalSearch) {
        // The callbacks report whether they handled the search; if not, or if there are none, the
        // default search runs. globalSearch is never passed to the callbacks.
        if (mLauncherCallbacks == null
                || !mLauncherCallbacks.startSearch(initialQuery, selectInitialQuery, appSearchData)) {
            super.startSearch(initialQuery, selectInitialQuery, appSearchData, globalSearch);
        }
    }

    // --- binding (LauncherModel.Callbacks) ---

    @Override
    public void startBinding() {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWorkspaceLoading();
        }
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // The grid gets the apps before the callbacks do.
        mApps.setItems(apps);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.bindAllApplications(apps);
        }
    }

    /** Adds items to the workspace; the animated ones scroll the workspace to where they land. */
    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                              ArrayList<ItemInfo> addAnimated) {
        // New screens go only with the non-animated batch. The animated batch follows it with
        // null.
        mWorkspace.addItems(newScreens, addNotAnimated, false);
        mWorkspace.addItems(null, addAnimated, true);
    }

    @Override
    public void finishBindingItems() {
        // Read before the flag is set, so it is true on exactly one call per activity.
        boolean firstBind = !mBound;
        mBound = true;
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.finishBindingItems(firstBind);
            // onWorkspaceLoaded always follows finishBindingItems.
            mLauncherCallbacks.onWorkspaceLoaded();
        }
    }

    // --- workspace and all apps ---

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public int getCurrentWorkspaceScreen() {
        return mWorkspace.getCurrentItem();
    }

    public boolean hasCustomContentToLeft() {
        return mLauncherCallbacks != null && mLauncherCallbacks.hasCustomContentToLeft();
    }

    /** Puts customContent on the page left of the default page (made on first use). */
    public void addToCustomContentPage(View customContent, CustomContentCallbacks callbacks,
                                       String description) {
        mWorkspace.addToCustomContentPage(customContent, callbacks, description);
    }

    protected void moveToCustomContentScreen(boolean animate) {
        // Closes all apps first, so the custom page is not hidden under the grid.
        showWorkspace(animate);
        mWorkspace.moveToCustomContentScreen(animate);
    }

    /** Builds the custom content again (e.g. after its settings changed). */
    public void recreateCustomContent() {
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.recreateCustomContent();
        }
    }

    public boolean isAllAppsVisible() {
        // mAppsView is null before onCreate sets it and after a fast finish. Then this is false.
        return mAppsView != null && mAppsView.getVisibility() == View.VISIBLE;
    }

    void showAllApps() {
        // The button is hidden while the grid shows. showWorkspace reverses both.
        mAppsView.setVisibility(View.VISIBLE);
        mAllAppsButton.setVisibility(View.GONE);
    }

    /** Closes all apps, back to the workspace. */
    public void showWorkspace(boolean animated) {
        // Does nothing when all apps is already closed.
        if (isAllAppsVisible()) {
            mAppsView.setVisibility(View.GONE);
            mAllAppsButton.setVisibility(View.VISIBLE);
        }
    }

    boolean isWorkspaceScrollingAllowed() {
        // With no callbacks, scrolling is always allowed.
        return mLauncherCallbacks == null || mLauncherCallbacks.isScrollingAllowed();
    }

    void onInteraction(boolean begin) {
        if (mLauncherCallbacks != null) {
            if (begin) {
                mLauncherCallbacks.onInteractionBegin();
            } else {
                mLauncherCallbacks.onInteractionEnd();
            }
        }
    }

    void startItem(ItemInfo item) {
        // Only an AppInfo with an intent is launched. Other taps are ignored.
        if (item instanceof AppInfo && ((AppInfo) item).intent != null) {
            try {
                startActivity(((AppInfo) item).intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                // the app went away or does not let us start it
            }
        }
    }

    /** Items as icons in a grid: the workspace pages and all apps. */
    static class ItemAdapter extends BaseAdapter {
        /**
         * The list passed in is used as the adapter's own storage, not copied.
         */
        private final ArrayList<ItemInfo> mItems;

        ItemAdapter(ArrayList<ItemInfo> items) {
            mItems = items;
        }

        /**
         * Copies the elements, so later changes to the caller's list do not reach the grid.
         */
        void setItems(List<? extends ItemInfo> items) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        void add(ItemInfo item) {
            mItems.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ItemInfo getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids change when setItems reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a BubbleTextView. Otherwise a new one is
            // made.
            BubbleTextView icon = convertView instanceof BubbleTextView
                    ? (BubbleTextView) convertView : new BubbleTextView(parent.getContext());
            icon.applyFromItemInfo(mItems.get(position));
            return icon;
        }
    }
}
