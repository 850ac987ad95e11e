/*
 * Wires LocationSelectActivity into Hilt. The constructor registers a context-available listener,
 * so injection happens once, before onCreate, through the activity component that componentManager
 * builds on first use. getDefaultViewModelProviderFactory routes view model creation through
 * Hilt's factory.
 */
package com.belmerix.launcher3.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.FirebaseBaseActivity;

import core.ActivityComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link LocationSelectActivity}: its activity component (built lazily), injection once a context is
 * available, and Hilt's view model factory (its LocationSelectViewModel comes from the graph).
 */
public abstract class Hilt_LocationSelectActivity extends FirebaseBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LocationSelectActivity() {
    // Added in the constructor so it is registered before the activity's context becomes
    // available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the lock allows only one manager, and the volatile field makes a
    // non-null value seen by another thread fully built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag makes repeated calls no-ops; the cast to LocationSelectActivity fails for any other
    // subclass.
    if (!injected) {
      injected = true;
      ((ActivityComponentBase) generatedComponent()).injectLocationSelectActivity((LocationSelectActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates this activity's Hilt view models and passes other view models to the
    // default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
