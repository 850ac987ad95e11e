/*
 * Static provider for the notification permission requester: it calls
 * PermissionModule.providePermissionRequester with the Activity and throws NullPointerException if
 * that returns null.
 */
package core;

import android.app.Activity;
import shared.NotificationPermissionRequester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of the per-activity permission requester, {@link PermissionModule#providePermissionRequester(Activity)}. */
@DaggerGenerated
public final class PermissionRequesterFactory {
  private PermissionRequesterFactory() {
  }

  public static NotificationPermissionRequester providePermissionRequester(PermissionModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.providePermissionRequester(activity));
  }
}
