package com.belmerix.launcher3

import app.games.LauncherApplication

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
}
