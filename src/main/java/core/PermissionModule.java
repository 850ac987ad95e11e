/*
 * Activity-component module that gives each request a new NotificationPermissionRequester bound to
 * the current Activity.
 */
package core;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;

import shared.NotificationPermissionRequester;

/** The per-activity notification permission requester. */
@Module
@InstallIn(ActivityComponent.class)
public final class PermissionModule {

  @Provides
  public NotificationPermissionRequester providePermissionRequester(Activity activity) {
    return new NotificationPermissionRequester(activity);
  }
}
