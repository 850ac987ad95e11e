/*
 * Prepares WebView for the whole process when App Startup runs it, after the two Firebase
 * initializers listed as dependencies. It finds the current process name, turns on WebView
 * contents debugging for debuggable builds, gives each non-main process its own WebView data
 * directory on API 28 and up, and asks for whole-document drawing. Each step sits in its own try
 * block, so one failing step is logged or skipped and the rest still run.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityThread
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.startup.Initializer
import app.games.AppUtils

@SuppressLint("LogNotTimber")
@Keep
class WebViewInitializer : Initializer<WebViewInitializer> {

    private fun getProcessName(context: Context): String? {
        return if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName()
        } else {
            // Look the name up among the running processes, falling back to
            // ActivityThread via reflection when that yields nothing.
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The running-process list can be null or lack this pid; both cases fall through
                // to the reflective lookup below.
                val procInfo = am.runningAppProcesses?.firstOrNull {
                    it.pid == Process.myPid()
                }
                val name = procInfo?.processName
                if (name.isNullOrEmpty()) {
                    val nameMethod = ActivityThread::class.java.getDeclaredMethod(
                        "currentProcessName"
                    )
                    // Calls the hidden method with a null receiver, as for a static method; a null
                    // result fails the cast and, like any reflection error, ends as a null name.
                    nameMethod.invoke(null) as String
                } else {
                    name
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            FirebaseAppInitializer::class.java, FirebaseRequestsInitializer::class.java
        )
    }

    override fun create(context: Context): WebViewInitializer {
        val currentProcessName = getProcessName(context)
        Log.d("WebViewInitializer", "create: process name = [$currentProcessName]")
        try {
            if (AppUtils.isDebuggable(context)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting debug state, ${e.message}")
        }
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // Only secondary processes get a suffix, so the main process keeps the default
                // directory; with package p and process p:web the suffix is p_p:web.
                if (currentProcessName != null && currentProcessName.isNotEmpty() && context.packageName != currentProcessName) {
                    WebView.setDataDirectorySuffix("${context.packageName}_${currentProcessName}")
                }
            }
        } catch (e: Exception) {
            Log.e("WebViewInitializer", "create: error setting data dir suffix, ${e.message}")
        }

        // draw the whole document, not only the visible part
        try {
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
            // empty
        }
        return this
    }

}
