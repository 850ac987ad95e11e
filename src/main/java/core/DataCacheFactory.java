/*
 * Static provider for the offer icon cache: it delegates to the module's cpaOffersIconCache with
 * the Application.
 */
package core;

import android.app.Application;
import app.games.CpaIconCache;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the offer icon cache, {@link CpaOffersApplicationModule#cpaOffersIconCache(Application)}. */
@DaggerGenerated
public final class DataCacheFactory {
  private DataCacheFactory() {
  }

  public static CpaIconCache provideDataCache(CpaOffersApplicationModule module, Application application) {
    // A null from the module raises NullPointerException here instead of reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(module.cpaOffersIconCache(application));
  }
}
