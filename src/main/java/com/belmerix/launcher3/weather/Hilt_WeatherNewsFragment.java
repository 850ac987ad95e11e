/*
 * Base for the weather news fragment that connects it to Hilt. On attach, it builds a context
 * wrapper tied to the fragment's component and then injects WeatherNewsFragment through
 * WeatherNewsFragmentInjector. getContext and the layout inflater both hand out that wrapper
 * instead of the host's context. A lazily built, lock-guarded component manager supplies the
 * component, and a state check rejects a re-attach to a different activity.
 */
package com.belmerix.launcher3.weather;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import shared.WeatherNewsFragmentInjector;

public abstract class Hilt_WeatherNewsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once on the first attach and reused; the re-attach check compares its activity against
   * the new host.
   */
  private ContextWrapper componentContext;
  /**
   * Read once along with the wrapper; it decides what getContext returns while the fragment is
   * detached.
   */
  private boolean contextFixDisabled;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_WeatherNewsFragment() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext, because this class's own getContext returns the wrapper being built
      // here.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public Context getContext() {
    // While detached, this returns null unless the fix flag is set; in that case it falls through
    // to the cached wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both onAttach overloads call inject; if both run on one attach, this flag limits injection
    // to the first call.
    if (!injected) {
      injected = true;
      ((WeatherNewsFragmentInjector) this.generatedComponent()).injectWeatherNewsFragment((WeatherNewsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  // This switches the Fragment context from the Activity to the one exposed by the
  // FragmentComponentManager.
  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before inject, so objects injected here see the fragment's context.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto the wrapper so views inflated by this fragment resolve dependencies
    // through the fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Passes on the first attach, when no wrapper exists yet; fails if a wrapper from an earlier
    // attach belongs to another activity.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
      + " should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
