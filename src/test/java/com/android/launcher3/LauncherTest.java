/*
 * Starts the Launcher activity in Robolectric with callbacks that record what it hands them. One
 * test checks that apps the package manager lists for the MAIN, LAUNCHER intent reach
 * bindAllApplications. The other checks that a custom content page sits to the left of the default
 * page. startLauncher installs the callbacks before the activity is set up, so they are in place
 * when it is created.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Callbacks that record what the launcher hands them; the custom content page is optional. */
    private static class RecordingCallbacks implements LauncherCallbacks, Launcher.CustomContentCallbacks {
        /**
         * These fields are written by the launcher's calls and read by the tests.
         */
        Launcher launcher;
        boolean withCustomContent;
        ArrayList<AppInfo> boundApps;
        boolean customContentShown;

        @Override
        public void bindAllApplications(ArrayList<AppInfo> apps) {
            boundApps = apps;
        }

        @Override
        public boolean hasCustomContentToLeft() {
            return withCustomContent;
        }

        @Override
        public void populateCustomContentContainer() {
            // Passes itself as the page's callbacks, so onShow and onHide flip customContentShown.
            launcher.addToCustomContentPage(new View(launcher), this, "custom_content");
        }

        @Override
        public void onShow(boolean fromResume) {
            customContentShown = true;
        }

        @Override
        public void onHide() {
            customContentShown = false;
        }

        @Override
        public void onScrollProgressChanged(float progress) {
        }

        @Override
        public boolean isScrollingAllowed() {
            return true;
        }
    }

    private static Launcher startLauncher(RecordingCallbacks callbacks) {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
        // The launcher reference is filled in first, so populateCustomContentContainer can use it
        // once the launcher asks for the page.
        callbacks.launcher = controller.get();
        // Set before setup, so the callbacks are present when the activity is created.
        controller.get().setLauncherCallbacks(callbacks);
        return controller.setup().get();
    }

    @Test
    public void appsFromThePackageManagerReachBindAllApplications() throws InterruptedException {
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.NotesActivity";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        notes.nonLocalizedLabel = "Notes";
        // Registers a Notes activity as an answer to the MAIN, LAUNCHER query.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), notes);

        RecordingCallbacks callbacks = new RecordingCallbacks();
        startLauncher(callbacks);
        // the model loads on its worker thread and binds on the main thread
        for (int i = 0; i < 200 && callbacks.boundApps == null; i++) {
            // Up to 200 rounds of 10 ms, about 2 seconds; each round runs any queued main-thread
            // work.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(callbacks.boundApps);
        // the app's own home activity is a launcher entry too; find the notes app among them
        AppInfo app = null;
        // If the package appears more than once, the last match wins.
        for (AppInfo bound : callbacks.boundApps) {
            if ("com.example.notes".equals(bound.componentName.getPackageName())) {
                app = bound;
            }
        }
        assertNotNull(app);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"), app.componentName);
        assertEquals("Notes", app.title.toString());
    }

    @Test
    public void customContentPageSitsLeftOfTheDefaultPage() {
        RecordingCallbacks callbacks = new RecordingCallbacks();
        callbacks.withCustomContent = true;
        Launcher launcher = startLauncher(callbacks);

        // the launcher opens on the default page, which comes after the custom content page
        assertEquals(1, launcher.getWorkspace().numCustomPages());
        assertEquals(1, launcher.getCurrentWorkspaceScreen());

        // Scrolling left from the default page reaches the custom page and shows it.
        launcher.getWorkspace().scrollLeft();

        assertEquals(0, launcher.getCurrentWorkspaceScreen());
        assertTrue(callbacks.customContentShown);
    }
}
