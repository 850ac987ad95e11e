/*
 * Shows dialogs; one overload takes any DialogFragment, the other an Alert.
 */
package com.belmerix.common_library.alerts

import androidx.fragment.app.DialogFragment

interface AlertPresenter {
    fun show(alert: DialogFragment)
    fun show(alert: Alert)
}
