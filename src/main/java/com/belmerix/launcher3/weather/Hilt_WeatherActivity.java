/*
 * Base for the weather activity that connects it to Hilt. A component manager is built lazily, at
 * most once, and exposes the component. Once the activity's context becomes available, the
 * component is cast to WeatherActivityInjector to inject WeatherActivity. The default ViewModel
 * factory is wrapped so ViewModels can come from the same graph.
 */
package com.belmerix.launcher3.weather;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.feature.FeatureActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import shared.WeatherActivityInjector;

public abstract class Hilt_WeatherActivity extends FeatureActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked locking in componentManager publishes a fully built manager to
   * other threads; the lock ensures only one is ever created.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject idempotent, so a repeated context-available callback cannot inject twice.
   */
  private boolean injected = false;

  Hilt_WeatherActivity() {
    _initHiltInternal();
  }

  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WeatherActivityInjector) this.generatedComponent()).injectWeatherActivity((WeatherActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection runs as soon as the activity's context exists,
    // ahead of code that reads injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt can supply ViewModels, falling back to the default factory
    // for others.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
