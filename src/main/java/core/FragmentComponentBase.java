/*
 * Abstract base of the per-fragment Hilt component. It declares injection methods for the two
 * market fragments and takes the other fragment injectors from its interfaces. Hilt's view model
 * factory lookup goes to fragmentViewModelFactories, which the concrete subclass must implement.
 */
package core;

import app.games.SavePlanBottomSheetFragmentInjector;
import com.belmerix.apps.cpa.ui.TabbedMarketFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_GeneratedInjector;
import com.belmerix.common_library.share.fragments.ShareFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the per-fragment Hilt component: the fragment's view model factories and the builder of
 * its view components.
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    ShareFragment_GeneratedInjector, CropImageFragment_GeneratedInjector,
    SavePlanBottomSheetFragmentInjector, shared.WeatherNewsFragmentInjector {

  /**
   * The concrete component fills TabbedMarketFragment's injected fields here.
   */
  public abstract void injectTabbedMarketFragment(TabbedMarketFragment fragment);

  public abstract void injectTabbedMarketMainFragment(TabbedMarketMainFragment fragment);

  public abstract DefaultViewModelFactories.InternalFactoryFactory fragmentViewModelFactories();

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Hilt's fragment entry point asks for this factory, and the call goes on to the one abstract
    // method that subclasses supply.
    return fragmentViewModelFactories();
  }
}
