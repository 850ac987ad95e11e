/*
 * Registers one global ViewPump, built with a LauncherInterceptor, as an App Startup component and
 * returns that same instance as the component's result.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import io.github.inflationx.calligraphy3.LauncherInterceptor
import io.github.inflationx.viewpump.ViewPump

@Keep
class ViewPumpInitializer : Initializer<ViewPump> {
    override fun create(context: Context): ViewPump {
        ViewPump.init(ViewPump.builder().addInterceptor(LauncherInterceptor()).build())
        return ViewPump.get()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
