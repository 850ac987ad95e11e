/*
 * Installs a CrashHandler as the process-wide default uncaught exception handler while a subclass
 * activity is in use. onCreate saves the earlier default and builds the new one, onStart
 * reinstalls it each time the activity returns, and onStop swaps the saved one back.
 */
package com.belmerix.launcher3.exceptions

import android.os.Bundle
import com.belmerix.launcher3.util.FirebaseBaseActivity
import app.games.CrashHandler

abstract class SafeAppCompatActivity : FirebaseBaseActivity() {

    private var mOldHandler: Thread.UncaughtExceptionHandler? = null
    private var mNewHandler: CrashHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        mOldHandler = oldHandler
        // The previous default handler is kept, so onStop can put it back.
        mNewHandler = CrashHandler(this)
        Thread.setDefaultUncaughtExceptionHandler(mNewHandler)
    }

    override fun onStart() {
        super.onStart()
        mNewHandler?.let {
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
    }

    override fun onStop() {
        super.onStop()
        // If no default handler existed at onCreate, mOldHandler is null and the CrashHandler
        // stays installed after stop.
        mOldHandler?.let {
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
    }
}
