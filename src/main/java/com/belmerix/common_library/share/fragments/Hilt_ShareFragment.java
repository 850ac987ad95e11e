/*
 * Connects ShareFragment to Hilt. When the fragment attaches, it wraps the host context in a
 * component context and injects the fragment once, through the fragment component that
 * componentManager builds on first use. getContext and onGetLayoutInflater hand out wrapped
 * contexts so that views and lookups reach that component. getDefaultViewModelProviderFactory lets
 * Hilt create the view models. Only ShareFragment may extend this class, because inject casts this
 * to it.
 */
package com.belmerix.common_library.share.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ShareFragment (in the form Hilt generates): it injects the fragment through
 * ShareFragment_GeneratedInjector when it attaches, and keeps BaseBindingFragment's binding.
 */
public abstract class Hilt_ShareFragment<B extends ViewDataBinding> extends BaseBindingFragment<B> implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach and reused afterwards; onAttach(Activity) checks a repeated attach
   * against its activity.
   */
  private ContextWrapper componentContext;
  /**
   * Taken from the host context along with componentContext; when true, getContext returns the
   * stored wrapper even after the host context is gone.
   */
  private boolean contextFixDisabled;
  private volatile FragmentComponentManager fragmentComponentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_ShareFragment() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Reads super.getContext(), because the overridden getContext would come back here and
      // recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: only one manager is ever built, and the volatile field makes a
   * non-null value seen by another thread fully built.
   */
  public final FragmentComponentManager componentManager() {
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager;
  }

  @Override
  public Context getContext() {
    // Unless the fix is disabled, a detached fragment returns null here, as a plain Fragment does.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  protected void inject() {
    // Both onAttach overloads reach this, so the flag keeps injection to one time per fragment
    // instance.
    if (!injected) {
      injected = true;
      ((ShareFragment_GeneratedInjector) this.generatedComponent()).injectShareFragment(UnsafeCasts.<ShareFragment>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Comes after super.onAttach, so the wrapper is built on the host context rather than on null.
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must be to the same activity as the stored wrapper; a different one fails,
    // since the wrapper and component belong to the first.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper around this fragment, so they can reach its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models of this fragment come from Hilt's factory; the default factory handles the
    // rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
