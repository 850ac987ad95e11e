package com.belmerix.launcher3.util

import androidx.appcompat.app.AppCompatActivity
import app.games.Analytics

/** Base activity of the app's screens: reports screen events to analytics. */
open class FirebaseBaseActivity : AppCompatActivity() {

    fun onEvent(eventName: String) = onEvent(eventName, null)

    fun onEvent(eventName: String, attributes: Map<String, String>?) {
        Analytics.logEvent(this, eventName, attributes)
    }
}
