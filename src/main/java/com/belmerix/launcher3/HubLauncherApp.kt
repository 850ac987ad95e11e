package com.belmerix.launcher3

import app.games.BaseUrls
import app.games.ExecutorProvider
import app.games.LauncherApplication
import app.games.LiveDataCallAdapterFactory
import app.games.ReadingPlanApi
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Application (the manifest names it): [LauncherApplication]'s start-up (Firebase, crash
 * guard) plus the process-wide instance that code without a Context reaches through [getInstance].
 */
class HubLauncherApp : LauncherApplication() {

    companion object {
        private lateinit var instance: HubLauncherApp

        @JvmStatic
        fun getInstance(): HubLauncherApp = instance
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    private val readingPlanApi by lazy {
        Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://service.example/"))
            .client(HttpClientInitializer.getInstance(this))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
            .create(ReadingPlanApi::class.java)
    }

    private val appExecutors by lazy { ExecutorProvider() }

    /** The reading-plan service that [com.belmerix.bible.lib.database.ReadingPlanRepository] fetches through. */
    fun database(): ReadingPlanApi = readingPlanApi

    /** The app's one set of executors. */
    fun executors(): ExecutorProvider = appExecutors
}
