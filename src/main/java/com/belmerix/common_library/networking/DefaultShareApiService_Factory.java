package com.belmerix.common_library.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.games.HttpClient;
import app.games.InstanceProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
  /**
   * A new DefaultShareApiService is built from the current HttpClient on every get(). No instance
   * is cached here.
   */
  private final InstanceProvider<HttpClient> okHttpProvider;

  public DefaultShareApiService_Factory(InstanceProvider<HttpClient> okHttpProvider) {
    this.okHttpProvider = okHttpProvider;
  }

  @Override
  public DefaultShareApiService get() {
    return newInstance(okHttpProvider.get());
  }

  public static DefaultShareApiService_Factory create(InstanceProvider<HttpClient> okHttpProvider) {
    return new DefaultShareApiService_Factory(okHttpProvider);
  }

  public static DefaultShareApiService newInstance(HttpClient okHttp) {
    return new DefaultShareApiService(okHttp);
  }
}
