/*
 * At startup, after the Firebase request and launcher settings initializers, this sets the
 * advertising id and default search position tracking through Utilities, and returns itself since
 * it has no object to expose.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.android.launcher3.Utilities

@Keep
class LauncherInitializer : Initializer<LauncherInitializer> {

    override fun create(context: Context): LauncherInitializer {
        Utilities.setGoogleAdvertisingId(context)
        Utilities.setDefaultSearchPositionTracking(context)
        return this
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            FirebaseRequestsInitializer::class.java,
            LauncherSettingsInitializer::class.java
        )
    }

}
