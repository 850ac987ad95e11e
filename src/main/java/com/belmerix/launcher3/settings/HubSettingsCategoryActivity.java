/*
 * Shows one settings category. startCategory puts a category key and an optional preference key
 * into an intent. onCreate reads them back and builds the matching fragment through
 * getSettingsFragment, which also sets the toolbar subtitle. It adds the fragment only on first
 * creation. onSharedPreferenceChanged logs every changed key and applies notification, search-bar
 * and icon-cache effects at once. For keys that change the layout it sets needsRecreate, and
 * onPause then sends HubLauncher a local recreate broadcast. onNewIntent handles the return from
 * enabling the accessibility service by turning on double tap to sleep and going to the home
 * screen.
 */
package com.belmerix.launcher3.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.Utilities;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.Collections;
import java.util.Map;

import app.games.AppLogger;
import app.games.BaseSettingsActivity;
import app.games.HomeAppSetter;
import app.games.LauncherPreferenceKeys;

public class HubSettingsCategoryActivity extends BaseSettingsActivity {

    /**
     * Set by onSharedPreferenceChanged and read in onPause. Nothing here resets it, so once it is
     * true every later pause of this activity sends the recreate broadcast again.
     */
    private boolean needsRecreate;

    /**
     * Joins the home_settings string and the category title around " > ". For example, strings "A"
     * and "B" give "A > B". Nothing happens when no action bar has been set yet.
     */
    private void setCategorySubtitle(@StringRes int title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(String.format("%s > %s",
                    getString(com.home.bible.verse.prayer.R.string.home_settings), getString(title)));
        }
    }

    /**
     * Open settings screen with the specified category.
     *
     * @param context Context to start the activity from.
     * @param category The preference category to open.
     */
    public static void startCategory(final Context context, final String category, final String selectedPref) {
        final Intent activityIntent = new Intent(context, HubSettingsCategoryActivity.class);
        // onCreate reads both extras back. selectedPref may be null, and only the search bar and
        // workspace fragments receive it.
        activityIntent.putExtra("target_category", category);
        activityIntent.putExtra("target_preference", selectedPref);
        context.startActivity(activityIntent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle icicle) {
        super.onCreate(icicle);

        final Intent intent = getIntent();
        // A missing extra yields null. No category then matches in getSettingsFragment, and the
        // activity finishes below.
        final String category = intent.getStringExtra("target_category");
        final String selectedPref = intent.getStringExtra("target_preference");

        // The layout must be set before the toolbar lookup, or findViewById returns null.
        setContentView(com.home.bible.verse.prayer.R.layout.activity_hub_settings_category);

        final Toolbar toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must come after setSupportActionBar, because building the fragment also writes the
        // subtitle onto the action bar.
        final BaseSettingsFragment settingsFragment = getSettingsFragment(category, selectedPref);
        if (settingsFragment != null) {
            // The tag includes the category, so each category's fragment gets its own tag.
            // After recreation the fragment manager has already restored the fragment.
            if (icicle == null) {
                // On recreation the fragment built above is not used; only its subtitle side
                // effect remains. commitAllowingStateLoss lets the add go through even if state
                // has already been saved.
                getSupportFragmentManager().beginTransaction()
                        .add(com.home.bible.verse.prayer.R.id.preferences_container, settingsFragment, "settings_" + category)
                        .commitAllowingStateLoss();
            }
        }
        else {
            // Reached for a null or unrecognised category key, including "cat_support", which the
            // main screen sends to the FAQ instead.
            AppLogger.log("onCreate: must provide a preference category");
            finish();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getBooleanExtra("accessibility_service_enabled", false)) {
            // The accessibility service is enabled, so turn on double tap on workspace to sleep.
            Settings.getInstance(this).putBoolean("pref_doubleTapWorkspaceToSleep", true);

            // Return to the Home Screen.
            startActivity(new Intent(Intent.ACTION_MAIN)
                                                .addCategory(Intent.CATEGORY_HOME)
                                                .setPackage(getPackageName()));

            // Removing the whole task, not just finishing, keeps back from the home screen from
            // returning to this settings screen.
            finishAndRemoveTask();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        // This id is the up arrow enabled in onCreate, handled the same as the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ask the launcher to recreate itself when a changed setting requires it.
        if (needsRecreate) {
            final Intent intent = new Intent("com.belmerix.launcher3.action.RECREATE")
                                                .setComponent(new ComponentName(this, HubLauncher.class));
            // The broadcast goes out in-process through LocalBroadcastManager with the action
            // HubLauncher listens for; it is sent only while needsRecreate is set.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // Log which preference changed.
        Map<String, String> args = Collections.singletonMap("key", key);
        // Every changed key is logged before any filtering, including keys this method otherwise
        // ignores.
        FirebaseRequests.getInstance(this).logEventWithAttributes("pref_changed", args);

        if ("pref_toolbar_notification".equals(key) ||
            "pref_toolbar_notification_show_labels".equals(key)) {
            HomeAppSetter.refreshNotification(this);
        }

        // Keep the search bar position tracking in sync.
        if ("pref_showSearchBar".equals(key) || "pref_showSearchBarBottom".equals(key)) {
            // Both current values are read back from preferences rather than only the changed one,
            // so tracking matches the combined state of the two toggles.
            Utilities.setSearchBarPositionTracking(
                    this,
                    Utilities.isShowSearchBarPrefEnabled(this),
                    Utilities.isShowBottomSearchBarPrefEnabled(this));
        }

        // These settings need the icon cache cleared, the model reloaded and the launcher restarted.
        if (LauncherPreferenceKeys.iconCacheKeys().contains(key)) {
            // The cache is cleared before the model reload so the reload does not reuse old icons.
            LauncherAppState.getInstance(this).getIconCache().clear();
            LauncherAppState.getInstance(this).getModel().forceReload();
            final Launcher activity = LauncherAppState.getInstance(this).getLauncher();
            // getLauncher may return null when no launcher activity is alive; instanceof is then
            // false and no restart is scheduled.
            if (activity instanceof HubLauncher) {
                ((HubLauncher) activity).scheduleRestart();
            }
        }

        // The two search bar keys reach both this branch and the tracking update above; they take
        // effect both immediately and on recreate.
        if (LauncherPreferenceKeys.recreateKeys().contains(key)
                || "pref_allowRotation".equals(key)
                || "pref_hotseatAllAppsPosition".equals(key)
                || "pref_hotseatIconCount".equals(key)
                || "pref_pinnedAppwidgetEnabled".equals(key)
                || "pref_showAllApps".equals(key)
                || "pref_showSearchBar".equals(key)
                || "pref_showSearchBarBottom".equals(key)
                || "pref_theme".equals(key)) {

            // The launcher is recreated when this activity pauses.
            needsRecreate = true;
        }
    }

    /**
     * Maps a category key to a new fragment, setting the subtitle as a side effect. Returns null
     * for a null or unknown key. Only the search bar and workspace fragments receive selectedPref.
     */
    private BaseSettingsFragment getSettingsFragment(final String category, final String selectedPref) {
        BaseSettingsFragment settingsFragment = null;

        if ("cat_app_dock".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_app_dock);
            settingsFragment = AppDockSettingsFragment.create();
        }

        else if ("cat_app_drawer".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_app_drawer);
            settingsFragment = AppDrawerSettingsFragment.create();
        }

        else if ("cat_icons".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_icons);
            settingsFragment = IconsSettingsFragment.create();
        }

        else if ("cat_labels".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_labels);
            settingsFragment = LabelsSettingsFragment.create();
        }

        else if ("cat_notifications".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_notifications);
            settingsFragment = NotificationSettingsFragment.create();
        }

        else if ("cat_search_bar".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_search_bar);
            settingsFragment = SearchSettingsFragment.newInstance(selectedPref);
        }

        else if ("cat_workspace".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_workspace);
            settingsFragment = WorkspaceSettingsFragment.create(selectedPref);
        }

        else if ("cat_about".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_about);
            settingsFragment = AboutSettingsFragment.newInstance();
        }

        else if ("cat_developer_mode".equals(category)) {
            setCategorySubtitle(com.belmerix.common_library.R.string.cat_developer_mode);
            settingsFragment = DeveloperModeSettingsFragment.create();
        }

        return settingsFragment;
    }
}
