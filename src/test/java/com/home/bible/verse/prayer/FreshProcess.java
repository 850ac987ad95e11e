/*
 * Resets static fields by reflection. Each entry of SINGLETONS names a class and a field declared
 * on it, and onSetupApplicationState sets each such static field to false if it is a boolean and
 * to null otherwise.
 */
package com.home.bible.verse.prayer;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts as a new process: the app's singletons that an earlier test of the same sandbox made (with its
 * Application, its databases and their files, its server's base URL) are gone, and the offers' install receiver
 * is not registered. Robolectric calls this before it sets up each test's Application (registered in
 * META-INF/services).
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /**
     * Class names are binary names, with $ for a nested class as Class.forName needs; each field
     * must be static and declared on that class itself, since getDeclaredField looks at no
     * superclass.
     */
    private static final String[][] SINGLETONS = {
            {"androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance"},
            {"androidx.startup.AppInitializer", "sInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
            {"app.games.ApiProvider", "ataApi"},
            {"app.games.ApiProvider", "cpaApi"},
            {"app.games.FeedbackApiHolder", "cachedService"},
            {"app.games.GamesApi", "service"},
            {"app.games.VideosApi", "service"},
            {"com.android.launcher3.LauncherAppState", "sInstance"},
            {"com.android.launcher3.allapps.AllAppsAppCpaUtils", "INSTANCE"},
            {"com.belmerix.apps.cpa.data.CpaOfferDatabase", "instance"},
            {"com.belmerix.apps.cpa.receivers.CpaOfferInstallReceiver", "isRegistered"},
            {"com.belmerix.bible.lib.database.BibleDatabase", "INSTANCE"},
            {"com.belmerix.launcher3.app.HttpClientInitializer", "instance"},
            {"com.belmerix.launcher3.audio.service.BibleAudioServiceConnection", "instance"},
            {"com.belmerix.launcher3.audio.storage.AudioStorage", "instance"},
            {"com.belmerix.launcher3.dailyimage.DailyImageRepository", "instance"},
            {"com.belmerix.launcher3.devotionals.DevotionalDatabase", "instance"},
            {"com.belmerix.launcher3.devotionals.DevotionalRepository", "instance"},
            {"com.belmerix.launcher3.games.GamesDatabase", "instance"},
            {"com.belmerix.launcher3.location.GeolocationService", "instance"},
            {"com.belmerix.launcher3.location.LocationManager", "INSTANCE"},
            {"com.belmerix.launcher3.settings.Settings", "instance"},
            {"com.belmerix.utilities.reporting.FirebaseRequests", "instance"},
            {"com.belmerix.weather.api.WeatherApis$GeocodeApi", "instance"},
            {"com.belmerix.weather.api.WeatherApis$WeatherApi", "instance"},
            {"com.garvolor.casts.mediaplayer.common.PodcastServiceConnection", "instance"},
            {"com.garvolor.casts.mediaplayer.database.PodcastDatabase", "INSTANCE"},
            {"com.garvolor.casts.mediaplayer.database.PodcastRepository", "INSTANCE"},
    };

    @Override
    public void onSetupApplicationState() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                // setAccessible lets private fields be written.
                field.setAccessible(true);
                // The null receiver addresses a static field; a primitive boolean gets false since
                // it cannot hold null.
                field.set(null, field.getType() == boolean.class ? false : null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or field, or one that cannot be written, stops setup with an
            // IllegalStateException rather than letting the test run with old state.
            throw new IllegalStateException(e);
        }
    }
}
