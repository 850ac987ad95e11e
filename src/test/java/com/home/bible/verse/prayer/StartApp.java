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
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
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
 * views named by -Dclick=id,id,... (an id name, else a shown text) in turn, prints the view tree and writes the screen to
 * target/screen-<activity>.png. It starts as a returning user (the first-run welcome done) unless
 * -DfirstStart=true. Not a test: run it as
 * mvn -q test -Dtest=StartApp [-Dactivity=...] [-Dclick=...] [-DfirstStart=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppStart.createProviders();
        bindMediaServices();
        if (!Boolean.getBoolean("firstStart")) {
            android.content.Context app = RuntimeEnvironment.getApplication();
            com.belmerix.launcher3.HubLauncher.setHasLoggedConversionEvent(app,
                    com.belmerix.launcher3.HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED);
            com.belmerix.launcher3.HubLauncher.setHasLoggedConversionEvent(app,
                    com.belmerix.launcher3.HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT);
        }
        Intent intent = startIntent();
        Activity activity = AppStart.launch(intent);
        String clicks = System.getProperty("click", "");
        for (String name : clicks.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            View view = activity.findViewById(idOf(activity, name));
            if (view == null) {
                view = withText(activity.getWindow().getDecorView(), name);
            }
            if (view == null) {
                throw new IllegalArgumentException("no view with id or text " + name + " on " + activity);
            }
            System.out.println("tap " + name);
            tap(view);
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                activity = AppStart.launch(started);
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getResources(), decor, "");
        File png = new File("target", "screen-" + activity.getClass().getSimpleName() + ".png");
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
        for (String category : new String[] {Intent.CATEGORY_HOME, Intent.CATEGORY_LAUNCHER}) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
            if (!found.isEmpty()) {
                return query.setClassName(context, found.get(0).activityInfo.name);
            }
        }
        throw new IllegalStateException("the manifest has no HOME or LAUNCHER activity: give -Dactivity=");
    }

    /** The manifest's media browser services, bound as the system binds them when a screen connects. */
    private static void bindMediaServices() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent browse = new Intent("android.media.browse.MediaBrowserService");
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(browse.setPackage(app.getPackageName()), 0)) {
            android.app.Service service = Robolectric.buildService(
                    Class.forName(info.serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new android.content.ComponentName(app, info.serviceInfo.name), service.onBind(browse));
        }
    }

    /** The laid-out view showing {@code text}, for a tap by label where a view has no id. */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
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
        return id != 0 ? id : res.getIdentifier(name, "id", "android");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Resources res, View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(res, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
