/*
 * Builds InstallReferrerService objects for Dagger injection from a supplied Context provider.
 * get() asks the provider for a Context on each call and passes it to newInstance, which
 * constructs a new service every time. create() only wraps a provider in a new factory, and
 * newInstance builds a service directly from a Context.
 */
package com.belmerix.referrer.lib;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InstallReferrerService_Factory implements Factory<InstallReferrerService> {
  private final Provider<Context> contextProvider;

  public InstallReferrerService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallReferrerService get() {
    // The provider is asked on every call, so this factory keeps no Context of its own between
    // calls.
    return newInstance(contextProvider.get());
  }

  public static InstallReferrerService_Factory create(Provider<Context> contextProvider) {
    return new InstallReferrerService_Factory(contextProvider);
  }

  /**
   * Constructs the service directly, so callers that already hold a Context can skip the provider.
   */
  public static InstallReferrerService newInstance(Context context) {
    return new InstallReferrerService(context);
  }
}
