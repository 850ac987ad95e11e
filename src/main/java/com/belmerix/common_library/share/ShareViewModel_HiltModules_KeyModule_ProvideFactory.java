/*
 * Hands out the view model's Hilt key string through Dagger's Factory interface. Both get and the
 * static provide delegate to ShareViewModel_HiltModules.KeyModule.provide. create returns one
 * shared instance, held in InstanceHolder and built the first time that nested class is used.
 */
package com.belmerix.common_library.share;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/** Factory of ShareViewModel_HiltModules.KeyModule.provide (the view model's Hilt key), in Dagger's form. */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return ShareViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
