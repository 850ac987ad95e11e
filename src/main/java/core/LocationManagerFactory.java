/*
 * Static provider for the location manager. It passes the context and an already provided
 * GeolocationService to LocationModule.provideLocationManager, so the geolocation service is
 * resolved first. A null result throws.
 */
package core;

import android.content.Context;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the location manager, {@link LocationModule#provideLocationManager(Context, GeolocationService)}. */
@DaggerGenerated
public final class LocationManagerFactory {
  private LocationManagerFactory() {
  }

  public static LocationManager provideLocationManager(LocationModule module, Context context, GeolocationService geolocationService) {
    return Preconditions.checkNotNullFromProvides(module.provideLocationManager(context, geolocationService));
  }
}
