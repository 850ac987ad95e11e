/*
 * Activity-component module that builds a new Navigator around the current Activity on each
 * request.
 */
package core;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

/** The per-activity {@link Navigator}. */
@Module
@InstallIn(ActivityComponent.class)
public final class NavigatorModule {

  @Provides
  public Navigator provideNavigator(Activity activity) {
    return new Navigator(activity);
  }
}
