/*
 * Gives GamesCategoryActivity, on an AppCompatActivity base, Hilt field injection. The constructor
 * registers a context-available listener that calls inject(). inject() takes the activity
 * component from a lazily built ActivityComponentManager and passes the activity to
 * injectGamesCategoryActivity. The same manager also backs generatedComponent() and the view-model
 * factory.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.GamesCategoryActivityComponent;

public abstract class GamesCategoryActivityHiltBase extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in com.belmerix.launcher3.games can
   * subclass this base; every instance registers the listener before onCreate can run.
   */
  GamesCategoryActivityHiltBase() {
    _initHiltInternal();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The second null check under the lock keeps two racing threads from both calling
    // createComponentManager(); volatile makes the published manager fully visible to later
    // unlocked reads.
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
    // Injection runs on the first call only; the flag goes up before the component call, so a
    // failure is not retried, and the cast throws ClassCastException if this object is not a
    // GamesCategoryActivity.
    if (!injected) {
      injected = true;
      ((GamesCategoryActivityComponent) generatedComponent()).injectGamesCategoryActivity((GamesCategoryActivity) UnsafeCasts.unsafeCast(this));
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
    // Hilt's DefaultViewModelFactories receives this activity and the superclass factory and
    // returns the factory used for this activity's view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
