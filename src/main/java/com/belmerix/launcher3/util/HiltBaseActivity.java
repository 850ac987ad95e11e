package com.belmerix.launcher3.util;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.BaseActivity;
import core.ActivityComponentBase;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of {@link HubActivity}: injects it once through the activity component when a context is available. */
public abstract class HiltBaseActivity extends BaseActivity {
  private boolean injected = false;

  /**
   * Package-private constructor: only classes in this package can extend it.
   */
  HiltBaseActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Guarded, so a repeated call from the context listener or elsewhere injects only once.
    if (!injected) {
      injected = true;
      ((ActivityComponentBase) generatedComponent()).injectHubActivity((HubActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
