/*
 * Initializes WorkManager by hand with a worker factory taken from the Hilt singleton component,
 * so workers can receive injected dependencies, and returns the resulting instance.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import app.games.AppUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@Keep
class WorkManagerInitializer : Initializer<WorkManager> {

    override fun create(context: Context): WorkManager {
        WorkManager.initialize(
            context, Configuration.Builder()
                .setMinimumLoggingLevel(if (AppUtils.isDebuggable(context)) Log.INFO else Log.ERROR)
                .setWorkerFactory(
                    EntryPointAccessors.fromApplication(
                        context, WorkerFactoryEntryPoint::class.java
                    ).getWorkerFactory()
                )
                .build()
        )
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * Hilt entry point that lets this class, which Hilt does not construct, fetch the
     * HiltWorkerFactory from the application's component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerFactoryEntryPoint {
        fun getWorkerFactory(): HiltWorkerFactory
    }
}
