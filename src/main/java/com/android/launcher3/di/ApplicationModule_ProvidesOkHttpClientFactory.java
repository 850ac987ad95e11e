/*
 * Asks the given application module for an OkHttpClient built from the context and passes it
 * through Dagger's null check, which throws NullPointerException on null; the private constructor
 * blocks instantiation.
 */
package com.android.launcher3.di;

import android.content.Context;
import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link ApplicationModule#providesOkHttpClient(Context)}. */
@DaggerGenerated
public final class ApplicationModule_ProvidesOkHttpClientFactory {
  private ApplicationModule_ProvidesOkHttpClientFactory() {
  }

  public static OkHttpClient providesOkHttpClient(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(context));
  }
}
