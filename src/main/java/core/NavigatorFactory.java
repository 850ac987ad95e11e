/*
 * Static provider for the per-activity Navigator: it wraps NavigatorModule.provideNavigator and
 * throws NullPointerException if that returns null.
 */
package core;

import android.app.Activity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the per-activity navigator, {@link NavigatorModule#provideNavigator(Activity)}. */
@DaggerGenerated
public final class NavigatorFactory {
  private NavigatorFactory() {
  }

  public static Navigator provideNavigator(NavigatorModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideNavigator(activity));
  }
}
