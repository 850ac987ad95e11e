/*
 * Sets up the dependency-injection component for CreateYourOwnPlanActivity and injects it once.
 * The constructor registers a context-available listener, and ComponentActivity fires that
 * listener during onCreate, so injection happens there. The component manager is created lazily
 * and only once, using double-checked locking on a private lock. generatedComponent and the
 * view-model factory both go through that manager.
 */
package com.belmerix.launcher3.createyourownplan;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.FirebaseBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.games.CreateYourOwnPlanActivityInjector;

public abstract class HiltCreateYourOwnPlanBase extends FirebaseBaseActivity implements
    GeneratedComponentManagerHolder {
  /**
   * volatile makes the double-checked locking in componentManager publish a fully built manager to
   * other threads.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * Lets inject run its body once even if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * The listener has to be registered here, before onCreate, or it would miss the
   * context-available event.
   */
  HiltCreateYourOwnPlanBase() {
    _initHiltInternal();
  }

  /**
   * Get the manager for the Activity component.
   */
  public final ActivityComponentManager componentManager() {
    // The unlocked check avoids taking the lock on later calls, and the locked re-check stops two
    // threads from each creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the component manager. This method can be overridden to return a different component
   * manager if necessary.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so view models resolved by this activity can receive injected
    // dependencies.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity through the generated component; runs only once, when its context
   * first becomes available.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CreateYourOwnPlanActivityInjector) generatedComponent()).injectCreateYourOwnPlanActivity(UnsafeCasts.<CreateYourOwnPlanActivity>unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
      new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }
}
