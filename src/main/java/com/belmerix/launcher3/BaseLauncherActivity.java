package com.belmerix.launcher3;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;

import com.android.launcher3.Launcher;
import com.belmerix.launcher3.settings.Settings;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Map;

import app.games.Analytics;

/**
 * The app's launcher activity on top of the launcher core: analytics events, the in-app rating
 * prompt and the showcase that introduces the custom content page.
 */
public abstract class BaseLauncherActivity extends Launcher {

    private static final String NEXT_USER_RATING = "launcher.next_user_rating";
    private static final String COMPLETED_USER_RATING = "launcher.completed_user_rating";

    public void onEvent(String eventName) {
        onEvent(eventName, null);
    }

    public void onEvent(String eventName, @Nullable Map<String, String> attributes) {
        Analytics.logEvent(this, eventName, attributes);
    }

    /**
     * Starts the Play in-app review unless the user already went through it or the next rating
     * time is still ahead; true when the review was requested.
     */
    public boolean showAppRatingDialog() {
        Settings settings = Settings.getInstance(this);
        // A completed rating always wins. A next time that was never set reads as 0, so there is
        // no wait.
        if (settings.getBoolean(COMPLETED_USER_RATING, false)
                || settings.getLong(NEXT_USER_RATING, 0L) > System.currentTimeMillis()) {
            return false;
        }
        ReviewManager manager = ReviewManagerFactory.create(this);
        // The request is asynchronous. The true returned below means the review was asked for, not
        // that it was shown.
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            // launchReviewFlow needs a live activity, so a failed request or a finishing activity
            // ends the flow here.
            if (request.isSuccessful() && !isFinishing()) {
                manager.launchReviewFlow(this, request.getResult()).addOnCompleteListener(
                        flow -> settings.putBoolean(COMPLETED_USER_RATING, true));
            }
        });
        // Logged when the review is requested, before it is known whether it shows.
        onEvent("shown_rating_dialog");
        return true;
    }

    /**
     * Shows title and message about the custom content page; onDismiss gets "ok" when the user
     * confirmed, else "dismissed".
     */
    public void showcaseCustomContent(String title, String message, Consumer<String> onDismiss) {
        // An array, because the lambdas can only change an effectively final local through it.
        // Dismiss also follows the OK click, so it reports "ok" then.
        String[] reason = {"dismissed"};
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> reason[0] = "ok")
                .setOnDismissListener(dialog -> onDismiss.accept(reason[0]))
                .show();
    }
}
