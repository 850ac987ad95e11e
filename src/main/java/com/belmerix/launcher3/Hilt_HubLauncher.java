/*
 * Wires HubLauncher into Hilt. The constructor registers a context-available listener, so
 * injection runs as soon as the activity's context is attached, before onCreate. Injection goes
 * through the activity component that componentManager creates on first use.
 * getDefaultViewModelProviderFactory routes view model creation through Hilt.
 */
package com.belmerix.launcher3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import core.ActivityComponentBase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link HubLauncher}: builds the activity component lazily and injects the launcher
 * once, when a context is available (before onCreate).
 */
public abstract class Hilt_HubLauncher extends BaseLauncherActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_HubLauncher() {
    // Registered in the constructor so the listener is in place before the context is attached.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: only one manager is created, and the volatile field makes a non-null
    // value seen by another thread fully built.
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
    // The flag turns later calls into no-ops; the cast to HubLauncher fails for any other
    // subclass.
    if (!injected) {
      injected = true;
      ((ActivityComponentBase) generatedComponent()).injectHubLauncher((HubLauncher) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
