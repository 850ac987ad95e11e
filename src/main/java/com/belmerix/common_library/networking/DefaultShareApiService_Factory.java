/*
 * Supplies DefaultShareApiService to Dagger from an OkHttpClient provider. create wraps a provider
 * in this factory, and get() ends in newInstance, the plain constructor call.
 */
package com.belmerix.common_library.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
  /**
   * A new DefaultShareApiService is built from the current OkHttpClient on every get(). No instance
   * is cached here.
   */
  private final Provider<OkHttpClient> okHttpProvider;

  public DefaultShareApiService_Factory(Provider<OkHttpClient> okHttpProvider) {
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public DefaultShareApiService get() {
    // The client is requested at call time, so how the OkHttpClient binding is scoped decides
    // whether services share one client.
    return newInstance(okHttpProvider.get());
  }

  public static DefaultShareApiService_Factory create(Provider<OkHttpClient> okHttpProvider) {
    return new DefaultShareApiService_Factory(okHttpProvider);
  }

  /**
   * The client goes straight to the constructor with no check on it.
   */
  public static DefaultShareApiService newInstance(OkHttpClient okHttp) {
    return new DefaultShareApiService(okHttp);
  }
}
