/*
 * Gives GamesListActivity, on a FeatureActivity base, Hilt field injection. A listener registered
 * in the constructor calls inject() once the context is available. inject() asks the component
 * from componentManager() to fill the activity's fields. The ActivityComponentManager is built
 * lazily behind a volatile field and a lock, and generatedComponent() and the view-model factory
 * also read it.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.feature.FeatureActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.GamesListActivityComponent;

public abstract class GamesListActivityHiltBase extends FeatureActivity implements
    GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  GamesListActivityHiltBase() {
    _initHiltInternal();
  }

  /**
   * createComponentManager() is reached only inside the lock and only while the cached field is
   * null, so even an overriding implementation runs at most once per instance.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected void inject() {
    // Runs once: the flag is set before calling injectGamesListActivity, so re-entrant or later
    // calls return at once and a thrown exception leaves the fields unset for good; the cast
    // requires this object to be a GamesListActivity.
    if (!injected) {
      injected = true;
      ((GamesListActivityComponent) generatedComponent()).injectGamesListActivity((GamesListActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to DefaultViewModelFactories, which returns the factory
    // this activity's view models are created with.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
