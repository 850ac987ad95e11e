/*
 * Asks the given fragment module for a ZoomAnimationHelper for the fragment and passes it through
 * Dagger's null check, which throws NullPointerException when it is null; only the static method
 * is meant to be called.
 */
package com.android.launcher3.di;

import androidx.fragment.app.Fragment;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** Provider of {@link FragmentModule#provideZoomAnimator(Fragment)}. */
@DaggerGenerated
public final class FragmentModule_ProvideZoomAnimatorFactory {
  private FragmentModule_ProvideZoomAnimatorFactory() {
  }

  public static ZoomAnimationHelper provideZoomAnimator(FragmentModule instance, Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideZoomAnimator(fragment));
  }
}
