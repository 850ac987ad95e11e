/*
 * Runs a one-time background check of the launcher's first screen and records the result as an
 * analytics event. verifyLayoutIfNeeded starts the task only while a stored flag is false.
 * doInBackground counts favorites on screen 0, container -100, and checks for one that opens the
 * games list. It then logs both values and sets the flag, so later calls do nothing.
 */
package app.games;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherSettings;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.utilities.reporting.FirebaseRequests;

import java.util.HashMap;
import java.util.Map;

public class LayoutVerificationTask extends AsyncTask<Void, Void, Void> {

    /**
     * The task's constructor is private, so this flag check is the only way to start it.
     */
    public static void verifyLayoutIfNeeded(Context context) {
        Settings settings = Settings.getInstance(context);
        if(!settings.getBoolean("launcher.layout_verified", false)) {
            new LayoutVerificationTask().execute();
        }
    }

    private boolean checkTargetFavoriteExists(Context context) {
        boolean exists = false;
        ContentResolver resolver = context.getContentResolver();
        if(resolver != null) {
            // The stored intent string must match this one exactly, including action, category and
            // flags, or the query finds no row.
            final Intent intent = new Intent(context, GamesListActivity.class)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            final String selection = "screen = ? AND container = ? AND intent = ?";
            String[] params = {String.valueOf(0), String.valueOf(-100), intent.toUri(0)};
            // try-with-resources closes the cursor, and a null cursor counts as zero. A query
            // exception is logged and the result stays false.
            try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, selection, params, null)) {
                int count = cursor != null ? cursor.getCount() : 0;
                exists = count > 0;
            } catch (Exception ex) {
                AppLogger.d("checkTargetFavoriteExists: error querying for target favorite, %s", ex.getMessage());
            }
        }
        return exists;
    }

    private int getFirstScreenFavoriteCount(Context context) {
        int count = 0;
        ContentResolver resolver = context.getContentResolver();
        if(resolver != null) {
            String selection = "screen = ? AND container = ?";
            String[] selectionArgs = {String.valueOf(0), String.valueOf(-100)};
            // Any query exception is logged and the count stays 0.
            try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, selection, selectionArgs, null)) {
                count = cursor != null ? cursor.getCount() : 0;
            } catch (Exception ex) {
                AppLogger.d("getFirstScreenFavoriteCount: error querying first screen favorite count, %s", ex.getMessage());
            }
        }
        return count;
    }

    @Override
    protected Void doInBackground(Void...voids) {
        try {
            // Any exception in this block is logged and the flag is not set, so the next
            // verifyLayoutIfNeeded call runs the task again.
            LauncherAppState launcherAppState = LauncherAppState.getInstanceNoCreate();
            Context context = launcherAppState.getContext();
            if(context != null) {
                int count = getFirstScreenFavoriteCount(context);
                boolean exists = checkTargetFavoriteExists(context);
                FirebaseRequests fr = FirebaseRequests.getInstance(context);
                if(fr != null) {
                    Map<String, String> attributes = new HashMap<>();
                    // Example: five favorites on the first screen with no games-list entry are
                    // logged as count "5" and success "false".
                    attributes.put("count", String.valueOf(count));
                    attributes.put("success", String.valueOf(exists));
                    fr.logEventWithAttributes("layout_verified", attributes);
                }
                Settings settings = Settings.getInstance(context);
                // The flag is set even when analytics is unavailable, but only when a context
                // exists.
                settings.putBoolean("launcher.layout_verified", true);
            }
        }catch(Exception ex) {
            AppLogger.d("doInBackground: error verifying layout, %s", ex.getMessage());
        }
        return null;
    }

    private LayoutVerificationTask() {
    }
}
