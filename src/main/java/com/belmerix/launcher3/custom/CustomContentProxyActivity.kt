package com.belmerix.launcher3.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Entry of the stand-alone app (enabled by DefaultLauncherUtils.setLauncherComponentsEnabled):
 * opens the Bible hub on its home tab and closes.
 */
class CustomContentProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hub screen by its manifest name, on its home tab (CustomContentActivity.createIntent).
        startActivity(Intent().setClassName(this, "com.belmerix.launcher3.custom.CustomContentActivity").putExtra("EXTRA_TAB_DEST", 0))
        // Finishing at once keeps this entry off the back stack, so Back from the hub does not
        // return to an empty screen.
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // NEW_TASK is required when context is not an activity, for example the application
            // context.
            context.startActivity(
                Intent(context, CustomContentProxyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
