/*
 * Sets up dependency injection for SavePlanBottomSheetFragment and injects it once, on the first
 * attach. The fragment's context is swapped for a wrapper built from the host context. getContext
 * and inflated views then see that component context. The component manager is created lazily with
 * double-checked locking. Both onAttach overloads call initializeComponentContext and inject, and
 * both calls do their work only once, so a platform call of both overloads is harmless. A second
 * attach to a different activity fails a precondition.
 */
package com.belmerix.launcher3.createyourownplan;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.games.SavePlanBottomSheetFragmentInjector;

public abstract class Hilt_SavePlanBottomSheetFragment extends BottomSheetDialogFragment implements
    GeneratedComponentManagerHolder {
  /**
   * Wrapper around the host context that carries the fragment's component. It is created once and
   * kept for the fragment's life.
   */
  private ContextWrapper componentContext;

  /**
   * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled. When true, getContext keeps
   * returning the wrapper even after the fragment's own context becomes null.
   */
  private boolean contextFixApplied;

  private volatile FragmentComponentManager fragmentComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Builds the wrapper only on the first call, so it needs super.getContext() to be non-null at
   * that point, which holds after super.onAttach.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Get the manager for the Fragment component.
   */
  public final FragmentComponentManager componentManager() {
    // The unlocked check is the fast path; the locked re-check ensures only one manager is ever
    // created.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = createComponentManager();
        }
      }
    }
    return fragmentComponentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to return a different
   * component manager if necessary.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment has no context and the flag is false. For example,
    // before the first attach both are null and false, so this returns null without building a
    // wrapper.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this fragment through the generated component; runs only once, on the first attach.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SavePlanBottomSheetFragmentInjector) generatedComponent()).injectSavePlanBottomSheetFragment(UnsafeCasts.<SavePlanBottomSheetFragment>unsafeCast(this));
    }
  }

  /**
   * super.onAttach runs first so the fragment's context exists before the wrapper is built from
   * it.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with the component wrapper, so views inflated for this fragment get the
    // component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // Throws IllegalStateException if a wrapper from an earlier attach belongs to a different
    // activity, as would happen with a fragment kept across activity recreation.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
