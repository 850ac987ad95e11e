/*
 * Creates the AdBlock component for androidx.startup once the Firebase request and HTTP client
 * initializers have run, and starts it on a new single-thread executor.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.ads.block.AdBlock
import java.util.concurrent.Executors

@Keep
@SuppressLint("LogNotTimber")
class AdBlockInitializer : Initializer<AdBlock> {

    override fun create(context: Context): AdBlock {
        return AdBlock(context).also {
            // AdBlock is handed to execute as a Runnable, so create returns before its work
            // finishes.
            Executors.newSingleThreadExecutor().execute(it)
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            FirebaseRequestsInitializer::class.java,
            HttpClientInitializer::class.java
        )
    }

}
