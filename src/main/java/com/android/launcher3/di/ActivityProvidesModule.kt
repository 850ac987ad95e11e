/*
 * Supplies activity-scoped Hilt bindings: an alert presenter built on the activity's support
 * fragment manager, and a share coordinator built on the activity itself. Both casts require the
 * host to be an AppCompatActivity, and any other activity type throws ClassCastException when
 * either binding is requested.
 */
package com.android.launcher3.di

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.DefaultAlertPresenter
import com.belmerix.common_library.share.coordinator.DefaultShareCoordinator
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
class ActivityProvidesModule {

    @Provides
    fun provideAlertPresenter(activity: Activity): AlertPresenter {
        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
        return DefaultAlertPresenter(fragmentManager)
    }

    @Provides
    fun provideShareCoordinator(activity: Activity): ShareCoordinator {
        return DefaultShareCoordinator(activity as AppCompatActivity)
    }

}
