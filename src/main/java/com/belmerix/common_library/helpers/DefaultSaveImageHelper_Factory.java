/*
 * Builds DefaultSaveImageHelper instances for Dagger. get() takes a Context from the provider and
 * hands it to newInstance, which calls the constructor directly, so every get() call builds a new
 * helper.
 */
package com.belmerix.common_library.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
  private final Provider<Context> contextProvider;

  public DefaultSaveImageHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSaveImageHelper get() {
    // The provider is asked for a Context again on each call.
    return newInstance(contextProvider.get());
  }

  public static DefaultSaveImageHelper_Factory create(Provider<Context> contextProvider) {
    return new DefaultSaveImageHelper_Factory(contextProvider);
  }

  public static DefaultSaveImageHelper newInstance(Context context) {
    return new DefaultSaveImageHelper(context);
  }
}
