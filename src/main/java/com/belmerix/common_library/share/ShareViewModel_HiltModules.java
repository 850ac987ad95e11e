/*
 * Registers ShareViewModel with Hilt in two parts. KeyModule adds the class name to the key set in
 * ActivityRetainedComponent. BindsModule puts the view model into the ViewModel map under the same
 * string key in ViewModelComponent. Both keys must be the same fully qualified class name, so that
 * a lookup by that name finds the map entry.
 */
package com.belmerix.common_library.share;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = ShareViewModel.class
)
public final class ShareViewModel_HiltModules {
  /**
   * Private constructor: the class only holds the two nested modules.
   */
  private ShareViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.belmerix.common_library.share.ShareViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.belmerix.common_library.share.ShareViewModel")
    public abstract ViewModel binds(ShareViewModel vm);
  }
}
