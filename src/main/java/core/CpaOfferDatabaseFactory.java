/*
 * Static provider for the offers database: it passes the Application to the module's
 * cpaOffersDatabase and hands back the result.
 */
package core;

import android.app.Application;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the offers database, {@link CpaOffersApplicationModule#cpaOffersDatabase(Application)}. */
@DaggerGenerated
public final class CpaOfferDatabaseFactory {
  private CpaOfferDatabaseFactory() {
  }

  public static CpaOfferDatabase provideCpaOfferDatabase(CpaOffersApplicationModule module, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never receives a null database.
    return Preconditions.checkNotNullFromProvides(module.cpaOffersDatabase(application));
  }
}
