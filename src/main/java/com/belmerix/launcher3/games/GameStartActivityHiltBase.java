/*
 * Hooks GameStartActivity into Hilt field injection. The constructor registers a context-available
 * listener whose callback calls inject(), which casts the component from generatedComponent() to
 * GameStartActivityComponent and has it fill the activity's fields. componentManager() builds the
 * ActivityComponentManager lazily, at most once per instance. Both generatedComponent() and the
 * view-model factory go through that manager, so it must exist before either is used.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.FirebaseBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.GameStartActivityComponent;

abstract class GameStartActivityHiltBase extends FirebaseBaseActivity implements
    GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  GameStartActivityHiltBase() {
    _initHiltInternal();
  }

  /**
   * Double-checked locking: the unlocked read serves every call after the first, and the second
   * null check inside componentManagerLock stops two threads that both saw null from each creating
   * a manager; the field is volatile so a reader that sees it non-null also sees it fully built.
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
    // The flag is set before the component call, so a repeated or re-entrant call does nothing and
    // a failed injection is not retried; the cast throws ClassCastException unless this object is
    // a GameStartActivity.
    if (!injected) {
      injected = true;
      ((GameStartActivityComponent) generatedComponent()).injectGameStartActivity((GameStartActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    // The listener fires from ComponentActivity.onCreate, so the fields are already set when a
    // subclass's call to super.onCreate returns.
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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
