/*
 * Adds AppLogger's debug tree only in debug builds, so release builds get no tree from here. It
 * has no dependencies, and HttpClientInitializer runs after it.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.games.AppLogger
import app.games.AppUtils

@Keep
class LoggingInitializer : Initializer<LoggingInitializer> {

    override fun create(context: Context): LoggingInitializer {
        if (AppUtils.isDebug(context)) {
            AppLogger.logger.addTree(AppLogger.DebugTree())
        }
        return this
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
