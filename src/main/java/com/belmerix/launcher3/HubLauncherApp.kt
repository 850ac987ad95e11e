package com.belmerix.launcher3

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.games.Analytics
import app.games.BaseUrls
import app.games.ExecutorProvider
import app.games.LauncherApplication
import app.games.LiveDataCallAdapterFactory
import app.games.ReadingPlanApi
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.settings.Settings
import com.belmerix.referrer.lib.InstallReferrerService
import core.AppComponentBase
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Application (the manifest names it): [LauncherApplication]'s start-up (Firebase, crash
 * guard) plus the process-wide instance that code without a Context reaches through [getInstance].
 */
class HubLauncherApp : LauncherApplication(), GeneratedComponentManagerHolder, Configuration.Provider {

    companion object {
        /**
         * Set in onCreate. Code that runs earlier, such as content providers, gets
         * UninitializedPropertyAccessException from getInstance.
         */
        private lateinit var instance: HubLauncherApp

        @JvmStatic
        fun getInstance(): HubLauncherApp = instance
    }

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var installReferrerService: InstallReferrerService
    @Inject lateinit var analyticsTracker: Analytics
    @Inject lateinit var settings: Settings

    /** The app's Hilt component ([HubLauncherComponents]), built once on first use. */
    private val componentManager = ApplicationComponentManager {
        // Runs on the first generatedComponent call. It wraps this Application as the graph's
        // application context.
        HubLauncherComponents.builder().setContextModule(ApplicationContextModule(this)).build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** WorkManager's configuration: the workers come from the graph's [HiltWorkerFactory]. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        // Set before injection and start-up so that code run by them can already call getInstance.
        instance = this
        (generatedComponent() as AppComponentBase).inject(this)
        // Comes after injection, so LauncherApplication's start-up can use the injected fields.
        super.onCreate()
    }

    /**
     * Built on the first database() call. Kotlin's default lazy is synchronized, so threads share
     * one instance.
     */
    private val readingPlanApi by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://service.example/"))
            .client(HttpClientInitializer.getInstance(this))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(ReadingPlanApi::class.java)
    }

    /**
     * Created on the first executors() call and shared after that.
     */
    private val appExecutors by lazy { ExecutorProvider() }

    /** The reading-plan service that [com.belmerix.bible.lib.database.ReadingPlanRepository] fetches through. */
    fun database(): ReadingPlanApi = readingPlanApi

    /** The app's one set of executors. */
    fun executors(): ExecutorProvider = appExecutors
}
