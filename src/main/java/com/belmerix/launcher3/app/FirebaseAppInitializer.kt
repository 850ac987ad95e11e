/*
 * Provides the default FirebaseApp. It reuses the one already registered under the default name,
 * which avoids a duplicate initializeApp, and otherwise initializes it from resource options or
 * from Firebase's own defaults.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

@Keep
@SuppressLint("LogNotTimber")
class FirebaseAppInitializer : Initializer<FirebaseApp> {

    override fun create(context: Context): FirebaseApp {
        FirebaseApp.getApps(context)
            .firstOrNull { FirebaseApp.DEFAULT_APP_NAME == it.name }
            ?.let { return it } // return existing one
        val firebaseOptions = FirebaseOptions.fromResource(context)
        // A null from initializeApp ends here in a NullPointerException from the !!.
        return (firebaseOptions?.let { FirebaseApp.initializeApp(context, it) }
            ?: FirebaseApp.initializeApp(context))!!
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

}
