package com.belmerix.common_library.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.games.InstanceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
  /**
   * The Context is fetched on every get(), so each call builds a new helper.
   */
  private final InstanceProvider<Context> contextProvider;

  public DefaultSaveImageHelper_Factory(InstanceProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSaveImageHelper get() {
    return newInstance(contextProvider.get());
  }

  public static DefaultSaveImageHelper_Factory create(InstanceProvider<Context> contextProvider) {
    return new DefaultSaveImageHelper_Factory(contextProvider);
  }

  /**
   * Constructs the helper directly without the provider, for callers that already hold a Context.
   */
  public static DefaultSaveImageHelper newInstance(Context context) {
    return new DefaultSaveImageHelper(context);
  }
}
