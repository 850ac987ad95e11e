/*
 * Initializes FirebaseRequests with the app's package name, version name and two string resources,
 * then returns its instance. It runs only after the default FirebaseApp exists.
 */
package com.belmerix.launcher3.app

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.belmerix.launcher3.R
import com.belmerix.utilities.reporting.FirebaseRequests

@Keep
class FirebaseRequestsInitializer : Initializer<FirebaseRequests> {

    override fun create(context: Context): FirebaseRequests {
        // Flags 0 request no extra package data, since only the name and version are read;
        // versionName may be null and is passed on as is.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        FirebaseRequests.initialize(
            packageInfo.packageName,
            packageInfo.versionName,
            context.getString(R.string.IMPLEMENTATION_ID),
            context.getString(R.string.PRODUCT_NAME)
        )
        return FirebaseRequests.getInstance(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(FirebaseAppInitializer::class.java)
    }

}
