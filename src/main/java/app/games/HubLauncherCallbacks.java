/*
 * Supplies a launcher with CPA offer entries for its app drawer and hosts an optional custom
 * content page beside the workspace. onCreate starts observing the offer repository, then queues
 * the offer sync worker and the server-values worker. Each emission from the repository is cut
 * down to the drawer limit, and cpaApps is rebuilt from the offers whose icon is already in the
 * icon cache. When the "last_app_cpas_sync" preference changes, the repository is observed again.
 * Lifecycle, scroll, back, permission and activity-result callbacks go to the custom content view
 * only after populateCustomContentContainer has created it.
 */
package app.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherCallbacks;
import com.android.launcher3.Utilities;
import com.android.launcher3.Workspace;
import com.android.launcher3.anim.AnimationLayerSet;
import com.android.launcher3.util.ComponentKeyMapper;
import com.home.bible.verse.prayer.R;
import com.belmerix.apps.cpa.config.CpaOffersServerValues;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.launcher3.bible.config.BibleServerValues;
import com.belmerix.launcher3.config.LauncherServerValues;
import com.belmerix.launcher3.config.ServerValuesWorker;
import com.belmerix.launcher3.config.SharedServerValues;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.custom.CustomContentLayout;
import com.belmerix.launcher3.custom.CustomContentView;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the launcher's callbacks, as its custom content callbacks and as a shared preference
 * listener; shared state is the offer list, the derived CPA entries and the custom content view.
 */
public class HubLauncherCallbacks implements LauncherCallbacks,
        Launcher.CustomContentCallbacks, SharedPreferences.OnSharedPreferenceChangeListener {

    // CPA offers that have a cached icon
    private final List<AppCpaInfo> cpaApps = new ArrayList<>();
    /**
     * Serves as the context for workers and resources, as the owner passed to the offer
     * observation and as the host of the custom content page.
     */
    private final HubLauncher launcher;
    /**
     * Stays null until populateCustomContentContainer runs with custom content enabled, so every
     * forwarding callback checks it first.
     */
    private CustomContentLayout customContentView;
    /**
     * Holds the trimmed offers from the last non-empty emission; it is null before the first one.
     */
    private List<CpaOffer> cpaOffers;

    public HubLauncherCallbacks(HubLauncher launcher) {
        this.launcher = launcher;
    }

    // keeps at most limit offers and rebuilds the CPA list
    private void applyOffers(int limit, List<CpaOffer> offers) {
        // An empty emission leaves cpaOffers and cpaApps as they were and only logs.
        if (!Utilities.isEmpty(offers)) {
            offers.size();
            // create a subset of offers as demanded in limit
            cpaOffers = offers.subList(0, Math.min(limit, offers.size()));
            rebuildCpaApps();
        } else {
            AppLogger.log("updateLocalCpas: empty response");
        }
    }


    // builds CPA entries for the offers whose icon is cached
    private void rebuildCpaApps() {
        // Clearing first keeps entries from an earlier emission out of the rebuilt list; if
        // cpaOffers is null the list is left empty.
        cpaApps.clear();
        if (cpaOffers != null) {

            // Hilt entry point for the cached offer icons
            CpaBitmapEntryPoint entryPoint = EntryPointAccessors.fromApplication(launcher.getApplication(), CpaBitmapEntryPoint.class);
            CpaIconCache cpaIconCache = entryPoint.cpaIconCache();

            for (int i = 0; i < cpaOffers.size(); i++) {
                CpaOffer offer = cpaOffers.get(i);
                Bitmap icon = cpaIconCache.getBitmap(offer.getAppId());
                if (icon != null) {
                    AppCpaInfo info = new AppCpaInfo(offer, icon);
                    // cellX is the offer's index in the trimmed list, not its index in cpaApps; if
                    // offers 0, 1 and 2 arrive and offer 1 has no cached icon, the entries get
                    // cellX 0 and 2.
                    info.cellX = i;
                    cpaApps.add(info);
                }
            }
        }
    }


    // Hilt entry point for the icon cache
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface CpaBitmapEntryPoint {
        /**
         * Hilt provides the singleton icon cache through this method.
         */
        public abstract CpaIconCache cpaIconCache();
    }


    @Override
    public void onCreate(Bundle bundle) {
        // every time we set up launcher observe for cpas
        observeCpaSync();
        // The observer is registered before the sync and server-values work is queued.
        CpaOffersSyncWorker.enqueueWork(launcher);
        ServerValuesWorker.enqueue(launcher, new SharedServerValues(launcher), new LauncherServerValues(launcher),
                new BibleServerValues(launcher), new CpaOffersServerValues(launcher));

    }

    /**
     * Example: 5 drawer columns and an app_drawer_cpa_pages value of 2 give a limit of 10; the
     * same limit goes to the repository query and to applyOffers, which trims again.
     */
    public void observeCpaSync() {
        // limit is the drawer's column count times the number of CPA pages
        int browseLimit = LauncherAppState.getIDP(launcher).numColumns
                * launcher.getResources().getInteger(R.integer.app_drawer_cpa_pages);
        CpaRepository cpaRepository = CpaRepositoryProvider.repositoryFor(launcher);
        // Each call registers a new observer with launcher as the owner, so calling this again
        // from the preference listener adds another observer.
        cpaRepository.getOffers(browseLimit).observe(launcher,
                cpas -> applyOffers(browseLimit, cpas));
    }

    @Override
    public void onPostCreate(Bundle bundle) { }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) { return false; }

    @Override
    public void onDestroy() { }

    @Override
    public void onAttachedToWindow() { }

    @Override
    public void onDetachedFromWindow() { }

    @Override
    public void onHomeIntent() { }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> arrayList) { }

    @Override
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) { }

    @Override
    public void onInteractionBegin() { }

    /**
     * Every time an interaction ends, the workspace is set back to the NORMAL state.
     */
    @Override
    public void onInteractionEnd() {
        // return the workspace to its normal state
        launcher.getWorkspace().setStateWithAnimation(
                Workspace.State.NORMAL, false, new AnimationLayerSet());
    }

    @Override
    public void onLauncherProviderChange() { }

    @Override
    public void onNewIntent(Intent intent) { }

    @Override
    public void onSaveInstanceState(Bundle bundle) { }

    /**
     * This and the lifecycle callbacks below do nothing until the custom content view exists.
     */
    @Override
    public void onPause() {
        if (customContentView != null) {
            customContentView.onPause();
        }
    }

    @Override
    public void preOnCreate() { }

    @Override
    public void preOnResume() { }

    @Override
    public void onResume() {
        if (customContentView != null) {
            customContentView.onResume();
        }
    }

    @Override
    public void onStart() {
        if (customContentView != null) {
            customContentView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (customContentView != null) {
            customContentView.onStop();
        }
    }

    @Override
    public void finishBindingItems(boolean arrayList) { }

    @Override
    public List<ComponentKeyMapper<AppInfo>> getPredictedApps() {
        return new ArrayList<>();
    }

    /**
     * When CPA offers are enabled the caller gets the live cpaApps list, which later rebuilds
     * change; otherwise it gets a new empty list. Offers keep loading in both cases.
     */
    @Override
    public List<AppCpaInfo> getCpaApps() {
        new StringBuilder().append("getCpaApps: count = [").append(cpaApps.size()).append("]");
        if (CpaOffersServerValues.Companion.isEnabled(launcher)) {
            return cpaApps;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void onTrimMemory(int i) {
        if (customContentView != null) {
            customContentView.onTrimMemory(i);
        }
    }

    @Override
    public void onScrollProgressChanged(float progress) {
        if (customContentView != null) {
            customContentView.setProgress(progress);
        }
    }

    /**
     * getIdentifier returns 0 when no has_custom_content bool exists, and a failed lookup also
     * leaves 0; either case yields true. Otherwise the resource value decides.
     */
    @Override
    public boolean hasCustomContentToLeft() {
        int boolId = 0;
        try {
            boolId = launcher.getResources().getIdentifier("has_custom_content", "bool", launcher.getPackageName());
        } catch (Exception e) {
        }
        return boolId == 0 || launcher.getResources().getBoolean(boolId);
    }

    @Override
    public boolean hasSettings() {
        return true;
    }

    @Override
    public boolean startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData) { return false;}

    @Override
    public void onWorkspaceLockedChanged() { }

    @Override
    public boolean isScrollingAllowed() {
        return true;
    }

    @Override
    public boolean shouldMoveToDefaultScreenOnHomeIntent() { return true; }

    /**
     * Each call builds a new view and replaces the field, so calling it twice without removing the
     * old view adds a second page.
     */
    @Override
    public void populateCustomContentContainer() {
        if (AppUtils.isCustomContentEnabled(launcher)) {
            customContentView = new CustomContentView(launcher);
            launcher.addToCustomContentPage(customContentView, this, "custom_content");
        }
    }

    @Override
    public void onHide() {
        if (customContentView != null) {
            customContentView.hideCustomContent();
        }
    }

    @Override
    public void onShow(boolean fromResume) {
        new StringBuilder().append("onShow: fromResume = [").append(fromResume).append("]");
        if (customContentView != null) {
            customContentView.showCustomContent(fromResume);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { }

    /**
     * Back is consumed only when the custom content view exists and reports it can swipe back.
     */
    @Override
    public boolean handleBackPressed() {
        return customContentView != null && customContentView.canSwipeBack();
    }

    @Override
    public int getSearchBarHeight() {
        return 0;
    }

    /**
     * Rebuilds the page only when the current view is attached: it removes the old view from its
     * parent, then creates and adds a new one. If custom content has been disabled by then, the
     * field still points at the removed view.
     */
    @Override
    public void recreateCustomContent() {
        if (customContentView != null) {
            ViewGroup parent = (ViewGroup) customContentView.getParent();
            if (parent != null) {
                parent.removeView(customContentView);
                populateCustomContentContainer();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (customContentView != null) {
            customContentView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (customContentView != null) {
            customContentView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        new StringBuilder().append("onSharedPreferenceChanged: key = [").append(key).append("]");
        // is this key the shared pref that triggers cpa refresh
        if ("last_app_cpas_sync".equals(key)) {
            observeCpaSync();
        }
    }
}
