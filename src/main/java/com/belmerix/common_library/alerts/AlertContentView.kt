/*
 * Contract for a dialog content view: it holds the builder and dialog it serves and inflates its
 * layout resource.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

interface AlertContentView {
    val alertBuilder: Alert.Builder
    val dialog: Dialog
    @get:LayoutRes val layoutId: Int

    fun inflate(inflater: LayoutInflater): View
}
