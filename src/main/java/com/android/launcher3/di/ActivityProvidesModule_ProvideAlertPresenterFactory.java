/*
 * Calls provideAlertPresenter on the given module with the activity and passes the result through
 * Dagger's null check, which throws NullPointerException when the module returns null; the private
 * constructor leaves only the static method.
 */
package com.android.launcher3.di;

import android.app.Activity;
import com.belmerix.common_library.alerts.AlertPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link ActivityProvidesModule#provideAlertPresenter(Activity)}. */
@DaggerGenerated
public final class ActivityProvidesModule_ProvideAlertPresenterFactory {
  private ActivityProvidesModule_ProvideAlertPresenterFactory() {
  }

  public static AlertPresenter provideAlertPresenter(ActivityProvidesModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertPresenter(activity));
  }
}
