package com.belmerix.launcher3.exceptions

import android.os.Bundle
import com.belmerix.launcher3.util.FirebaseBaseActivity
import common.CrashHandler

abstract class SafeAppCompatActivity : FirebaseBaseActivity() {

    private var mOldHandler: Thread.UncaughtExceptionHandler? = null
    private var mNewHandler: CrashHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val test = intent?.getBooleanExtra("crash", false) ?: false

        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        mOldHandler = oldHandler
        // The previous default handler is handed to CrashHandler and kept, so onStop can put it
        // back; this throws if no default handler was set.
        mNewHandler = CrashHandler(this, oldHandler!!, test)
        Thread.setDefaultUncaughtExceptionHandler(mNewHandler)
    }

    override fun onResume() {
        super.onResume()
        mNewHandler?.start()
    }

    override fun onStop() {
        super.onStop()
        // Restores the handler captured in onCreate, undoing the process-wide replacement once the
        // activity stops.
        mOldHandler?.let {
            Thread.setDefaultUncaughtExceptionHandler(it)
        }
    }
}
