package com.home.bible.verse.prayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's parts as the system would, for the runner and the from-the-start tests. */
public final class AppStart {

    /** What {@link #launch} started, for {@link #close}. */
    private static final java.util.List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    private AppStart() {
    }

    /** Destroys the activities {@link #launch} started, so their observers end with the test. */
    public static void close() {
        // Pause, stop and destroy in order, as the system ends a resumed activity.
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        // The list is static; clearing it keeps the next close() from reaching destroyed
        // controllers.
        started.clear();
    }

    /**
     * Creates the activity the intent names; one that finishes in onCreate (as the system would,
     * it then gets no onStart/onResume, only onDestroy) hands on to the activity it started.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component: a component-less one would throw here.
        String name = intent.getComponent().getClassName();
        try { // an activity-alias starts its target activity
            // targetActivity is set only for an activity-alias; a plain activity gives null.
            String target = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).targetActivity;
            name = target != null ? target : name;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: the class itself
        }
        // Class.forName throws ClassNotFoundException for a name not on the classpath.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).create();
        // Work posted during onCreate runs before isFinishing is checked.
        idle();
        Activity activity = controller.get();
        if (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component are skipped; the first one that names a component is
            // followed.
            while (next != null && next.getComponent() == null) { // a system screen (permission prompt) it also asked for
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println(activity.getClass().getName() + " finished in onCreate, next: " + next);
            // Never started or resumed, and not added to started, so close() does not touch it.
            controller.destroy(); // as the system destroys it
            // Recurses through a chain of finishing activities; if one started nothing with a
            // component, that finished activity is returned.
            return next != null && next.getComponent() != null ? launch(next) : activity;
        }
        // visible() attaches the window, so views are laid out and take clicks.
        controller.start().postCreate(null).resume().visible();
        started.add(controller);
        // Work posted during onResume runs before the activity is returned.
        idle();
        return activity;
    }

    /**
     * The manifest's content providers (androidx.startup's among them), created as at process start.
     */
    public static void createProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS);
        // null when the manifest declares no providers.
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            // create(provider) gives each provider its manifest info before onCreate, as at
            // process start.
            Robolectric.buildContentProvider(Class.forName(provider.name)
                    .asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
