/*
 * Singleton-component module that supplies Settings through Settings.getInstance with the
 * application context.
 */
package core;

import android.content.Context;

import app.games.Analytics;
import com.belmerix.launcher3.settings.Settings;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/** App-wide settings store and analytics tracker. */
@Module
@InstallIn(SingletonComponent.class)
public final class SettingsModule {

  @Provides
  public Settings provideSettings(@ApplicationContext Context context) {
    return Settings.getInstance(context);
  }

  @Provides
  public Analytics provideAnalyticsTracker() {
    // Always returns the same Analytics.INSTANCE object, so every injection site shares one
    // tracker.
    return Analytics.INSTANCE;
  }
}
