/*
 * Shows dialogs through one FragmentManager, moving to the main thread when called from another
 * thread.
 */
package com.belmerix.common_library.alerts

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class DefaultAlertPresenter(private val fragmentManager: FragmentManager) : AlertPresenter {

    private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun show(alert: DialogFragment) {
        // Fragment transactions must run on the main thread, so calls from other threads are
        // posted to the lazily built main-looper handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            show(alert, fragmentManager)
        }
        else {
            mainThreadHandler.post {
                show(alert, fragmentManager)
            }
        }
    }

    override fun show(alert: Alert) {
        (alert as? DialogFragment)?.run { show(this) }
    }
}
