/*
 * Top-level settings screen. A banner, hidden in onResume when the app is already the default
 * launcher, prompts the user to make it the default. HubSettingsFragment lists the categories and
 * routes clicks to HubSettingsCategoryActivity or the FAQ. Seven volume-down presses, each within
 * a second of the last, append developer options and store developer_mode in Settings, so later
 * launches re-add them in onCreate. developerModeAdded survives recreation through the saved-state
 * bundle. A theme change recreates this screen and also HubLauncher, through a local broadcast.
 */
package com.belmerix.launcher3.settings;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.belmerix.launcher3.HubLauncher;
import app.games.FaqActivity;
import com.belmerix.launcher3.util.DefaultLauncherHelper;

import app.games.BaseSettingsActivity;

public class HubSettingsMainActivity extends BaseSettingsActivity {

    /**
     * tapTimer and tapCount form the unlock gesture. The timer restarts on each press, and its
     * onFinish resets tapCount to 0 when a second passes without a press.
     */
    private CountDownTimer tapTimer;
    private int tapCount;
    /**
     * The current toast is kept so each new one cancels it instead of queueing behind it.
     */
    private Toast tapToast;

    /**
     * Looked up in onCreate by its layout id, so the layout must declare the fragment with that
     * id.
     */
    private HubSettingsFragment settingsFragment;

    /**
     * Guards against appending the developer preferences a second time.
     */
    private boolean developerModeAdded;

    private void cancelTapTimer() {
        if (tapTimer != null) {
            tapTimer.cancel();
            tapTimer = null;
        }
    }

    private void promptSetDefaultLauncher(View v) {
        // Opens this app's own home activity with extras that ask it to show the default-launcher
        // prompt, then closes settings.
        startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(getPackageName())
                .putExtra("prompt_default", true)
                .putExtra("prompt_from", "settings")
        );
        finish();
    }

    private void restartTapTimer() {
        cancelTapTimer();
        // Single one-second interval: onTick does nothing, and onFinish resets the count. For
        // example, presses at 0 s, 0.5 s and 1.2 s keep counting to 3, while a pause of more than
        // a second starts over at 0.
        tapTimer = new CountDownTimer(1000, 1000) {
            @Override public void onTick(long l) {}
            @Override public void onFinish() { tapCount = 0; }
        };
        tapTimer.start();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        onEvent("settings_open");

        setContentView(com.home.bible.verse.prayer.R.layout.activity_hub_settings);

        Toolbar toolbar = (Toolbar) findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView titleLabel = (TextView) findViewById(com.home.bible.verse.prayer.R.id.set_as_default_launcher_justification);
        titleLabel.setText(getString(com.home.bible.verse.prayer.R.string.set_as_default_launcher_justification,
                getString(com.home.bible.verse.prayer.R.string.app_name)));

        View setAsDefaultButton = findViewById(com.home.bible.verse.prayer.R.id.set_as_default_launcher_button);
        setAsDefaultButton.setOnClickListener(this::promptSetDefaultLauncher);

        // The bundle is non-null only on recreation. The restored flag then skips the Settings
        // check below.
        developerModeAdded = bundle != null && bundle.getBoolean("developer_mode_added", false);

        settingsFragment = (HubSettingsFragment) getSupportFragmentManager()
                .findFragmentById(com.home.bible.verse.prayer.R.id.fragment_hub_settings);

        // Restore developer options if they were enabled earlier.
        if (!developerModeAdded && Settings.getInstance(this).getBoolean("developer_mode", false)) {
            settingsFragment.addDeveloperModePreferences();
            developerModeAdded = true;
        }

        Intent intent = getIntent();
        // Callers can jump straight to a category; this opens it as a new activity on top of this
        // one. A missing target_preference gives null.
        if (intent != null && intent.hasExtra("target_fragment")) {
            settingsFragment.openCategory(
                    intent.getStringExtra("target_fragment"),
                    intent.getStringExtra("target_preference")
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only volume-down presses before developer mode is unlocked count. They are consumed, so
        // the volume does not change. Presses 1 to 3 are silent, presses 4 to 6 show "4 of 7" to
        // "6 of 7", and press 7 unlocks.
        if (!developerModeAdded
            && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            && keyEvent != null
            && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            tapCount++;
            if (tapCount >= 7) {
                cancelTapTimer();

                if (settingsFragment != null) {
                    settingsFragment.addDeveloperModePreferences();
                    developerModeAdded = true;
                    // Persisting the flag is what lets onCreate re-add the options on later
                    // launches.
                    Settings.getInstance(this).setBoolean("developer_mode", true);

                    if (tapToast != null) {
                        tapToast.cancel();
                    }
                    tapToast = Toast.makeText(this, "Developer options enabled", Toast.LENGTH_SHORT);
                    tapToast.show();
                }

            } else {
                restartTapTimer();
                if (tapCount >= 4) {

                    if (tapToast != null) {
                        tapToast.cancel();
                    }
                    tapToast = Toast.makeText(this, tapCount + " of 7", Toast.LENGTH_SHORT);
                    tapToast.show();
                }
            }

            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();

        View view = findViewById(com.home.bible.verse.prayer.R.id.set_as_default_launcher_layout);
        // Checked on every resume so the banner disappears once the user sets the default and
        // comes back.
        view.setVisibility(DefaultLauncherHelper.Companion.isDefaultLauncher(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onCreate to learn whether the options were already added.
        bundle.putBoolean("developer_mode_added", developerModeAdded);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("pref_theme".equals(key)) {
            // recreate() reapplies the new theme to this screen; the broadcast asks HubLauncher to
            // do the same.
            recreate();

            final Intent recreateIntent = new Intent("com.belmerix.launcher3.action.RECREATE")
                    .setComponent(new ComponentName(this, HubLauncher.class));
            LocalBroadcastManager.getInstance(this).sendBroadcast(recreateIntent);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, HubSettingsMainActivity.class));
    }

    public static class HubSettingsFragment extends BaseSettingsFragment {

        /**
         * "cat_support" opens the FAQ. Every other key, null included, goes to the category
         * activity, which finishes itself if the key has no fragment.
         */
        private void openCategory(final String category, final String selectedPref) {
            if ("cat_support".equals(category)) {
                FaqActivity.start(requireActivity());
            } else {
                HubSettingsCategoryActivity.startCategory(requireActivity(), category, selectedPref);
            }
        }

        @Override
        protected int getPreferenceResource() {
            return com.home.bible.verse.prayer.R.xml.launcher_preference_categories;
        }

        @Override
        protected void setupPreferences(Bundle savedInstanceState, String rootKey) {

            final PreferenceGroup parentPrefGroup = getPreferenceScreen();
            // Only direct children of the screen get the click listener; preferences nested inside
            // those groups do not.
            final int groupCount = parentPrefGroup.getPreferenceCount();
            for (int i=0; i<groupCount; i++) {
                final Preference preference = parentPrefGroup.getPreference(i);
                preference.setOnPreferenceClickListener(this);
            }
        }

        void addDeveloperModePreferences() {
            // Appends the developer XML to the current screen. Calling this twice would add it
            // twice, which the activity's developerModeAdded flag prevents.
            addPreferencesFromResource(com.home.bible.verse.prayer.R.xml.launcher_preference_category_developer_mode);

            Preference preference = findPreference("cat_developer_mode");
            if (preference != null) {
                preference.setOnPreferenceClickListener(this);
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            final String key = preference.getKey();

            // Theme setting which is not handled.
            if ("pref_theme".equals(preference.getKey())) {
                // Returning false leaves the click to the preference's own handling instead of
                // opening a category.
                return false;
            }

            openCategory(key, null);

            return true;
        }
    }
}
