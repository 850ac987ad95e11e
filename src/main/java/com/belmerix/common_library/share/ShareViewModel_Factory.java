/*
 * Creates ShareViewModel from a ShareApiService and a SaveImageHelper. get() pulls one value from
 * each provider and passes them to newInstance, which calls the constructor. Because the providers
 * are typed to those two types, which implementations arrive depends on the component's bindings.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.networking.ShareApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
  private final Provider<ShareApiService> apiProvider;

  private final Provider<SaveImageHelper> saveImageHelperProvider;

  public ShareViewModel_Factory(Provider<ShareApiService> apiProvider,
                                Provider<SaveImageHelper> saveImageHelperProvider
  ) {
    this.apiProvider = apiProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
  }

  @Override
  public ShareViewModel get() {
    // The API provider is asked first, then the helper provider. Each call yields a new view model
    // with freshly requested dependencies.
    return newInstance(apiProvider.get(), saveImageHelperProvider.get());
  }

  public static ShareViewModel_Factory create(Provider<ShareApiService> apiProvider,
                                              Provider<SaveImageHelper> saveImageHelperProvider
  ) {
    return new ShareViewModel_Factory(apiProvider, saveImageHelperProvider);
  }

  /**
   * Argument order matches the ShareViewModel constructor.
   */
  public static ShareViewModel newInstance(ShareApiService api, SaveImageHelper saveImageHelper) {
    return new ShareViewModel(api, saveImageHelper);
  }
}
