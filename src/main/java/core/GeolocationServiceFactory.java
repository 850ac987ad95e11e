/*
 * Static provider for the geolocation service: it calls LocationModule.provideGeolocationService
 * with the context and throws NullPointerException on a null result.
 */
package core;

import android.content.Context;
import com.belmerix.launcher3.location.GeolocationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the geolocation service, {@link LocationModule#provideGeolocationService(Context)}. */
@DaggerGenerated
public final class GeolocationServiceFactory {
  private GeolocationServiceFactory() {
  }

  public static GeolocationService provideGeolocationService(LocationModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideGeolocationService(context));
  }
}
