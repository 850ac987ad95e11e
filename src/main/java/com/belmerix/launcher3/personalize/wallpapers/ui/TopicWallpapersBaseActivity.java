/*
 * Injects the topic wallpapers activity through Hilt. A context-available listener added in the
 * constructor calls inject, which runs once. inject takes the activity component from
 * generatedComponent as a TopicWallpapersComponent and passes this activity, cast to
 * TopicWallpapersActivity, to injectTopicActivity. The ActivityComponentManager behind
 * generatedComponent is created lazily, at most once, under double-checked locking. View models
 * get Hilt's activity factory layered over the default one.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.games.TopicWallpapersComponent;

public abstract class TopicWallpapersBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManagerInstance;
  private final Object componentManagerLock = new Object();
  /**
   * Set before the injection call, so a repeated context-available callback skips the injection.
   */
  private boolean injected = false;

  TopicWallpapersBaseActivity() {
    super();
    // Added during construction, so injection happens as soon as onCreate makes the context
    // available.
    initHiltInternal();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          // Second null check inside the lock keeps two threads that both passed the first check
          // from building two managers.
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      TopicWallpapersComponent component = ((TopicWallpapersComponent) generatedComponent());
      component.injectTopicActivity((TopicWallpapersActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initHiltInternal() {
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
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
