/*
 * Supplies a fragment-scoped Hilt binding: a ZoomAnimationHelper built around the fragment that
 * requests it, so each injecting fragment gets a helper tied to itself.
 */
package com.android.launcher3.di

import androidx.fragment.app.Fragment
import com.belmerix.common_library.helpers.ZoomAnimationHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class FragmentModule {

        @Provides
        fun provideZoomAnimator(fragment: Fragment): ZoomAnimationHelper {
            return ZoomAnimationHelper(fragment)
        }
}
