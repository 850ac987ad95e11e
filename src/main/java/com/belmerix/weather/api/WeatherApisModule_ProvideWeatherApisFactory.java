/*
 * Supplies the weather API client by calling the module's provider method with the application,
 * and rejects a null result through Dagger's not-null check.
 */
package com.belmerix.weather.api;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link WeatherApisModule#provideWeatherApis(Application)}. */
@DaggerGenerated
public final class WeatherApisModule_ProvideWeatherApisFactory {
  private WeatherApisModule_ProvideWeatherApisFactory() {
  }

  public static WeatherApis provideWeatherApis(WeatherApisModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideWeatherApis(application));
  }
}
