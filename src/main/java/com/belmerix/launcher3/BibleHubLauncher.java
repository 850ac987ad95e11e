/*
 * Launcher activity that, on every start, consumes one pending deep link stored in settings and
 * opens the matching screen. The link is read and removed from settings before parsing, so it is
 * handled at most once even when it fails. Its path alone picks the target: five paths open the
 * custom content screen with the URI attached and the task cleared, three more open single
 * screens, and any other path is ignored.
 */
package com.belmerix.launcher3;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belmerix.launcher3.biblereading.BibleReadingActivity;
import com.belmerix.launcher3.custom.CustomContentActivity;
import com.belmerix.launcher3.devotionals.DevotionalListActivity;
import com.belmerix.launcher3.randomverse.RandomVerseActivity;

import java.util.Arrays;
import java.util.HashSet;

import app.games.AppLogger;
import com.belmerix.launcher3.settings.Settings;

public class BibleHubLauncher extends HubLauncher {

    private void handleDeepLink() {
        String deepLink = Settings.getInstance(this).getString("deep_link", null);
        if (!TextUtils.isEmpty(deepLink)) {
            // Removed before any launch, so a failing or unmatched link is not retried on the next
            // onStart.
            Settings.getInstance(this).remove("deep_link");

            try {
                Uri uri;
                if ((uri = Uri.parse(deepLink)) != null) {
                    String path;
                    if ((path = uri.getPath()) != null && !path.isEmpty()) {
                        // Matching is exact on the path string; "/videos/" with a trailing slash
                        // or "/Videos" will not match.
                        HashSet<String> cc = new HashSet<>(Arrays.asList("/plan", "/videos", "/saved", "/home", "/cca"));
                        if (cc.contains(path)) {
                            // NEW_TASK with CLEAR_TASK replaces the whole task, this launcher
                            // included, with the custom content screen, which gets the full URI as
                            // its data.
                            startActivity(new Intent(this, CustomContentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).setData(uri));
                        } else if (path.equals("/reading")) {
                            startActivity(new Intent(this, BibleReadingActivity.class));
                        } else if (path.equals("/randomverse")) {
                            startActivity(new Intent(this, RandomVerseActivity.class));
                        } else if (path.equals("/devotionallist")) {
                            startActivity(new Intent(this, DevotionalListActivity.class));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure from parsing or starting an activity is only logged, and the link is
                // already gone from settings.
                AppLogger.debug("handleDeepLink: error. %s", e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart, and on every start, not only the first.
        handleDeepLink();
    }

}
