package com.belmerix.launcher3.util;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import app.games.Analytics;
import com.belmerix.spoco.model.MobileWebArticlesUtil;

/**
 * Base of the app's screens: analytics events, and the screen name they are told under (the
 * class name unless a screen says otherwise).
 */
public abstract class FirebaseBaseActivity extends AppCompatActivity {

    public String getScreenName() {
        // The simple class name, e.g. SettingsSystemActivity, unless a screen overrides it as that
        // one does.
        return getClass().getSimpleName();
    }

    /** The advertising id the ad and quick-link requests carry. */
    public String getAdvertisingId() {
        return MobileWebArticlesUtil.INSTANCE.getAdvertisingId(this);
    }

    public void onEvent(String eventName) {
        // The same event with null attributes.
        onEvent(eventName, null);
    }

    public void onEvent(String eventName, @Nullable Map<String, String> attributes) {
        Analytics.logEvent(this, eventName, attributes);
    }
}
