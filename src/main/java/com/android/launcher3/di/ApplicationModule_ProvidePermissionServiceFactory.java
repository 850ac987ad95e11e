/*
 * Asks the given application module for its PermissionService and passes it through Dagger's null
 * check, which throws NullPointerException on a null result; the private constructor keeps the
 * class static-only.
 */
package com.android.launcher3.di;

import com.belmerix.common_library.services.permissions.PermissionService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link ApplicationModule#providePermissionService()}. */
@DaggerGenerated
public final class ApplicationModule_ProvidePermissionServiceFactory {
  private ApplicationModule_ProvidePermissionServiceFactory() {
  }

  public static PermissionService providePermissionService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionService());
  }
}
