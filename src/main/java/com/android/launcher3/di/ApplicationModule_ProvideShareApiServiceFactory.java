/*
 * Asks the given application module for a ShareApiService built from the context and passes it
 * through Dagger's null check, which throws NullPointerException if the module returns null; only
 * the static method is usable.
 */
package com.android.launcher3.di;

import android.content.Context;
import com.belmerix.common_library.networking.ShareApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link ApplicationModule#provideShareApiService(Context)}. */
@DaggerGenerated
public final class ApplicationModule_ProvideShareApiServiceFactory {
  private ApplicationModule_ProvideShareApiServiceFactory() {
  }

  public static ShareApiService provideShareApiService(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareApiService(context));
  }
}
