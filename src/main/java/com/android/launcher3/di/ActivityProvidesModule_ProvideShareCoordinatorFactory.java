/*
 * Calls provideShareCoordinator on the given module with the activity and hands the result to
 * Dagger's null check, which throws NullPointerException if it is null; the class has no
 * instances, only this static method.
 */
package com.android.launcher3.di;

import android.app.Activity;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link ActivityProvidesModule#provideShareCoordinator(Activity)}. */
@DaggerGenerated
public final class ActivityProvidesModule_ProvideShareCoordinatorFactory {
  private ActivityProvidesModule_ProvideShareCoordinatorFactory() {
  }

  public static ShareCoordinator provideShareCoordinator(ActivityProvidesModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareCoordinator(activity));
  }
}
