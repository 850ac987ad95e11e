/*
 * Listens for package installs and hands each added package name to CpaOfferInstalledWorker
 * through WorkManager. The receiver is registered at runtime by register, which keeps a
 * process-wide flag so repeated calls add no second instance.
 */
package com.belmerix.apps.cpa.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.games.AppLogger

class CpaOfferInstallReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val action = intent.action
            // For a "package:com.example.app" data URI, the scheme-specific part is the bare
            // package name.
            val packageName = intent.data?.encodedSchemeSpecificPart
            AppLogger.d("onReceive: action = $action, package name = $packageName")

            if (action == Intent.ACTION_PACKAGE_ADDED && !packageName.isNullOrEmpty()) {
                CpaOfferInstalledWorker.schedule(context, packageName)
            }
        } catch (err: Exception) {
            // Exceptions are logged instead of thrown out of onReceive.
            AppLogger.e(err, "onReceive: error. ${err.message}")
        }
    }

    companion object {

        /**
         * Set only after registerReceiver succeeds, so a failed attempt is tried again on the next
         * call.
         */
        private var isRegistered = false

        @JvmStatic
        fun register(context: Context) {
            // Below Android O, nothing is registered and the flag stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isRegistered) {
                    AppLogger.d("register: receiver already registered")
                } else {
                    try {
                        context.registerReceiver(
                            CpaOfferInstallReceiver(),
                            IntentFilter().apply {
                                addAction(Intent.ACTION_PACKAGE_ADDED)
                                // PACKAGE_ADDED intents carry a package: data URI, and a filter
                                // without a data scheme does not match intents that have data.
                                addDataScheme("package")
                            }
                        )
                        isRegistered = true
                    } catch (err: Exception) {
                        AppLogger.e(err, "register: error. ${err.message}")
                    }
                }
            }
        }
    }
}
