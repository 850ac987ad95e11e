/*
 * Singleton-component module that exposes the geolocation service and the location manager. Each
 * comes from its class's getInstance with the application context.
 */
package core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

/** The location singletons (private constructors) for the weather screens and workers. */
@Module
@InstallIn(SingletonComponent.class)
public final class LocationModule {

  @Provides
  public GeolocationService provideGeolocationService(@ApplicationContext Context context) {
    return GeolocationService.getInstance(context);
  }

  @Provides
  public LocationManager provideLocationManager(@ApplicationContext Context context,
      GeolocationService geolocationService) {
    // Needs the geolocation service binding above, so Hilt resolves that binding first and passes
    // it to getInstance.
    return LocationManager.getInstance(context, geolocationService);
  }
}
