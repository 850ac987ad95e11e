/*
 * Full-screen activity that asks the user to keep the app as the home launcher or switch it to a
 * stand-alone app, plus static helpers that decide when that offer is due. shouldShowPitch,
 * recordPitchShown and clearPitchSettings share two stored settings, the time of the last recorded
 * offer and a back-off multiplier. Offers are spaced 6 hours times the multiplier apart until the
 * multiplier reaches 3. While the activity is started, a home-button monitor treats a home press
 * as choosing the launcher. Both choices log a pitch_complete event, set the same conversion flag
 * and finish the task.
 */
package com.belmerix.launcher3.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.launcher3.Utilities;
import com.home.bible.verse.prayer.R;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.custom.CustomContentProxyActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.DefaultLauncherUtils;
import com.belmerix.launcher3.util.FirebaseBaseActivity;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.games.Analytics;
import app.games.HomeAppSetter;
import app.HomeButtonListener;
import app.games.HomeButtonMonitor;

public class WelcomePitchLauncherActivity extends FirebaseBaseActivity implements HomeButtonListener {

    /**
     * Base wait between offers, scaled by the stored multiplier in shouldShowPitch.
     */
    private static final long PITCH_INTERVAL_MS = TimeUnit.HOURS.toMillis(6);

    /**
     * Lets onResume skip the first call, since onCreate has already hidden the system UI.
     */
    private boolean firstResume = true;
    private HomeButtonMonitor pitchHelper;

    /**
     * With both keys gone, the next shouldShowPitch call behaves as on first use: it stamps the
     * time, sets the multiplier to 1 and returns false.
     */
    public static void clearPitchSettings(Context context) {
        Settings.getInstance(context).remove("launcher.last_pitch_ms");
        Settings.getInstance(context).remove("launcher.last_pitch_multiplier");
    }

    /**
     * Returning true records nothing; the wait and the multiplier only advance through
     * recordPitchShown.
     */
    public static boolean shouldShowPitch(Context context) {
        if (!DefaultLauncherUtils.hasNoDefaultLauncher(context) || Utilities.IS_CN_MANUFACTURER) {
            return false;
        }

        int multiplier = getPitchMultiplier(context);
        // A multiplier of 3 or more stops the pitch for good. Each recorded pitch raises it by
        // one, so the cutoff is reached after a few recordings.
        if (multiplier >= 3) {
            return false;
        }

        long lastPitch = Settings.getInstance(context).getLong("launcher.last_pitch_ms", 0L);
        // No stored time means no offer was ever recorded, so the first check only starts the
        // clock and sets the multiplier to 1 rather than showing the offer at once.
        if (lastPitch == 0) {
            recordPitchShown(context);
            return false;
        }

        // Example: after two recordings the multiplier is 2, so the offer is due 12 hours after
        // the last one.
        return System.currentTimeMillis() - lastPitch >= (PITCH_INTERVAL_MS * getPitchMultiplier(context));
    }

    /**
     * Raises the multiplier by one as well as stamping the time, so every recorded pitch advances
     * the back-off count.
     */
    public static void recordPitchShown(Context context) {
        Settings.getInstance(context).putLong("launcher.last_pitch_ms", System.currentTimeMillis());
        // Reads the current multiplier before writing, so 0 becomes 1, 1 becomes 2, and so on.
        Settings.getInstance(context).putInt("launcher.last_pitch_multiplier", getPitchMultiplier(context) + 1);
    }

    static void start(Context context) {
        Intent intent = new Intent(context, WelcomePitchLauncherActivity.class);
        // Needed because the caller's context may not be an activity, and Android requires a new
        // task to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onHomePressed() {
        Map<String, String> extras = Collections.singletonMap("screen", getScreenName());
        onEvent("home_button_pressed", extras);
        onRetainLauncherApplication(null);
    }

    /**
     * The steps run in order and any exception stops the rest, so on failure the launcher
     * components are switched back off and the user falls back to the launcher choice.
     */
    public void onConvertToStandAloneApplication(View v) {
        try {
            DefaultLauncherUtils.setLauncherComponentsEnabled(this, true);
            DefaultLauncherHelper.factory.applyTo(this);
            HomeAppSetter.refreshNotification(this);
            HubLauncher.setHasLoggedConversionEvent(this, "launcher.has_pitched_launcher_app");
            Analytics.setUserProperty(this, "app_mode_initial", "stand_alone");

            Map<String, String> extras = Collections.singletonMap("type", "stand_alone");
            onEvent("pitch_complete", extras);

            CustomContentProxyActivity.start(this);
            finishAndRemoveTask();
        } catch (Exception ex) {
            ex.getMessage();
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show();

            try {
                DefaultLauncherUtils.setLauncherComponentsEnabled(this, false);
            } catch (Exception ignored) {

            } finally {
                // Runs from finally, so the fallback happens even when switching the components
                // off fails too.
                onRetainLauncherApplication(v);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public String getScreenName() {
        return "pitch_launcher";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate so the window starts in immersive mode.
        hideSystemUi();
        super.onCreate(savedInstanceState);
        onEvent("pitch_start");
        // The monitor is built here and started and stopped in onStart and onStop, so it only
        // reports home presses while the screen is visible.
        pitchHelper = new HomeButtonMonitor(this, this);
        setContentView(R.layout.activity_welcome_pitch_launcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            // Reapplies the flags on each later resume, in case they were reset while the activity
            // was in the background.
            hideSystemUi();
        }
        firstResume = false;
    }

    public void onRetainLauncherApplication(View v) {
        // Sets the same conversion flag as the stand-alone path, so either choice marks the offer
        // as answered.
        HubLauncher.setHasLoggedConversionEvent(this, "launcher.has_pitched_launcher_app");
        Analytics.setUserProperty(this, "app_mode_initial", "launcher");

        Map<String, String> extras = Collections.singletonMap("type", "launcher");
        onEvent("pitch_complete", extras);

        startActivity(Utilities.getHomeIntent(this));
        finishAndRemoveTask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pitchHelper.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        pitchHelper.stop();
    }

    private static int getPitchMultiplier(Context context) {
        return Settings.getInstance(context).getInt("launcher.last_pitch_multiplier", 0);
    }

    private void hideSystemUi() {
        // Hides the navigation bar while keeping the layout stable; IMMERSIVE keeps it hidden
        // through touches until the user swipes in from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
