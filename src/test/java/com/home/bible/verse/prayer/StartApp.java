package com.home.bible.verse.prayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.games.BaseUrls;
import com.belmerix.launcher3.audio.MediaSessionBridge;
import com.belmerix.launcher3.audio.PacedAudioTrack;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system would: its own Application from the manifest, then an activity
 * (-Dactivity=class, by default the manifest's HOME activity, else its LAUNCHER one), taps the
 * views named by -Dclick=id,id,... (an id name, else a shown text) in turn, prints the view tree and
 * the posted notifications and writes the screen to target/screen-<activity>.png. It starts as a
 * returning user (the first-run welcome done) unless -DfirstStart=true. The stand-in servers answer
 * the app's APIs (app.base_url, unless given), the media-session host stand-in joins each controller
 * to its session, the audio output plays at the clock's pace, and after each tap the screen's
 * background work is let finish. Not a test: run it as
 * mvn -q test -Dtest=StartApp [-Dactivity=...] [-Dclick=...] [-DfirstStart=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {
        MediaSessionBridge.BridgedSession.class,
        MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedControls.class,
        PacedAudioTrack.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty(BaseUrls.PROPERTY, "").isEmpty()) {
            System.setProperty(BaseUrls.PROPERTY, StandIns.start());
        }
        AppStart.createProviders();
        // Registered before the first screen starts, so a bind the screen makes while being
        // created already reaches its service.
        bindMediaServices();
        // Boolean.getBoolean is true only for the text "true" in any case; any other value starts
        // as a returning user.
        if (!Boolean.getBoolean("firstStart")) {
            android.content.Context app = RuntimeEnvironment.getApplication();
            com.belmerix.launcher3.HubLauncher.setHasLoggedConversionEvent(app,
                    com.belmerix.launcher3.HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);
            com.belmerix.launcher3.HubLauncher.setHasLoggedConversionEvent(app,
                    com.belmerix.launcher3.HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        }
        Intent intent = startIntent();
        Activity activity = AppStart.launch(intent);
        settle(activity);
        String clicks = System.getProperty("click", "");
        // An unset -Dclick splits to a single empty name, and "a,,b" has an empty one between;
        // both are skipped.
        for (String name : clicks.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            // The app's id of that name is tried before the framework's; when that id has no view
            // here, the name is taken as a text.
            int id = idOf(activity, name);
            View view = id != 0 ? activity.findViewById(id) : null; // a view may have the id 0
            if (view == null) {
                view = withText(activity.getWindow().getDecorView(), name);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view with id or text " + name + " on " + activity);
            }
            System.out.println("tap " + name);
            tap(view);
            settle(activity); // a screen may start the next one when its background work ends
            // Only the next started intent is taken, and only when it names a component; an
            // implicit one leaves the current screen in place.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                activity = AppStart.launch(started);
                settle(activity);
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        StringBuilder tree = new StringBuilder();
        print(activity.getResources(), decor, "", tree);
        System.out.print(tree);
        for (android.app.Notification posted : shadowOf((android.app.NotificationManager)
                activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification " + posted.getChannelId()
                    + " \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE, "")
                    + "\" \"" + posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT, "") + '"');
        }
        // Named by the simple class name, so two activities sharing it in different packages write
        // the same file.
        File png = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
        // createBitmap rejects a zero size, so a decor that was never laid out gives a 1x1 image
        // rather than an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Intent startIntent() {
        String name = System.getProperty("activity");
        android.content.Context context = RuntimeEnvironment.getApplication();
        if (name != null && !name.isEmpty()) {
            return new Intent().setClassName(context, name);
        }
        // HOME is tried before LAUNCHER, and only the app's own package is searched; the first
        // match in a category wins.
        for (String category : new String[] {Intent.CATEGORY_HOME, Intent.CATEGORY_LAUNCHER}) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
            if (!found.isEmpty()) {
                return query.setClassName(context, found.get(0).activityInfo.name);
            }
        }
        throw new IllegalStateException("the manifest has no HOME or LAUNCHER activity: give -Dactivity=");
    }

    /**
     * The manifest's media browser services, bound as the system binds them when a screen connects:
     * each browser's bind intent (the action and the service's component) reaches its own service.
     */
    private static void bindMediaServices() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String action = "android.media.browse.MediaBrowserService";
        Intent browse = new Intent(action).setPackage(app.getPackageName());
        // Each service is created once, and its binder answers every later bind of that action and
        // component.
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse, 0)) {
            android.app.Service service = Robolectric.buildService(
                    Class.forName(info.serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
            android.content.ComponentName component = new android.content.ComponentName(app, info.serviceInfo.name);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setComponent(component), component, service.onBind(browse));
        }
    }

    /** The laid-out view showing {@code text}, for a tap by label where a view has no id. */
    private static View withText(View view, String text) {
        // A hidden or gone view hides its whole subtree, so text under it is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, case included; the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable parent, or its row when it sits in an adapter view. */
    private static void tap(View view) {
        // Walks from the view up to the root; the first row of an AdapterView, or the first
        // clickable view, takes the tap.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row's own performClick would not reach the list's item listener, so the list
            // clicks the item at the row's position.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private static int idOf(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "id", activity.getPackageName());
        // 0 means the name is an id in neither the app nor the framework.
        return id != 0 ? id : res.getIdentifier(name, "id", "android");
    }

    /**
     * Runs the main looper's clock on at the wall's pace while the screen's background work (loads,
     * playback) goes on: until the printed tree has stayed the same for a second and a half, or for
     * ten seconds at most.
     */
    private static void settle(Activity activity) throws InterruptedException {
        long start = System.currentTimeMillis();
        long ticked = start;
        long changed = start;
        // An empty last makes the first tree count as a change, so every settle lasts at least 1.5
        // s. For example, a tree that keeps changing until 4 s settles near 5.5 s, and one that
        // never stops changing ends at 10 s.
        String last = "";
        while (ticked - start < 10_000 && ticked - changed < 1_500) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // The looper's clock moves by the wall time since the last tick, about 20 ms, so
            // delayed posts run at real pace rather than all at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - ticked));
            ticked = now;
            StringBuilder tree = new StringBuilder();
            print(activity.getResources(), activity.getWindow().getDecorView(), "", tree);
            if (!tree.toString().equals(last)) {
                last = tree.toString();
                changed = now;
            }
        }
    }

    private static void print(Resources res, View view, String indent, StringBuilder out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #");
            try { // a generated id (no package byte) has no name
                line.append(view.getId() >>> 24 == 0 ? String.valueOf(view.getId()) : res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // An id with a package byte but no resource entry prints as its number.
                line.append(view.getId());
            }
        }
        // The text is part of the tree that settle compares, so a label that keeps changing holds
        // settle to its 10 s cap.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(res, group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
