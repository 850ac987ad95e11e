/*
 * Base activity that hooks ImageShareActivity into Hilt. The constructor registers a
 * context-available listener that triggers field injection. The component manager is built lazily
 * with double-checked locking. Injection casts the component to
 * ImageShareActivity_GeneratedInjector and runs at most once per instance, and the default
 * ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.belmerix.common_library.share;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmerix.launcher3.util.FirebaseBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImageShareActivity extends FirebaseBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked read in componentManagerInternal sees a fully built
   * manager from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_ImageShareActivity() {
    super();
    this._initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  /**
   * Overridable hook, called at most once per instance by componentManagerInternal.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManagerInternal().generatedComponent();
  }

  private void _initHiltInternal() {
    // The listener fires when the activity gets its context during creation, so injected fields
    // are ready once super.onCreate has run.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ImageShareActivity.this.inject();
      }
    });
  }

  private boolean injected = false;

  protected void inject() {
    // The flag turns repeated calls into no-ops, so fields are injected at most once.
    if (!injected) {
      injected = true;
      ((ImageShareActivity_GeneratedInjector) this.generatedComponent()).injectImageShareActivity(UnsafeCasts.<ImageShareActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models registered with Hilt are built through the component, and others fall back to
    // the wrapped default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
