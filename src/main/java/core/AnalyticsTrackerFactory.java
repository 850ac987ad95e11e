/*
 * Provides the analytics tracker by calling SettingsModule and rejecting a null result.
 */
package core;

import app.games.Analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the app-wide analytics tracker, {@link SettingsModule#provideAnalyticsTracker()}. */
@DaggerGenerated
public final class AnalyticsTrackerFactory {
  /**
   * The constructor is private because only the static provider method is used.
   */
  private AnalyticsTrackerFactory() {
  }

  public static Analytics provideAnalyticsTracker(SettingsModule module) {
    // checkNotNullFromProvides throws if the module's method returns null, so callers never
    // receive a null tracker.
    return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker());
  }
}
