/*
 * Supplies the given activity's ViewModelStore each time this function value is invoked.
 */
package com.belmerix.launcher3.custom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CustomContentViewSpecialInlinedViewModelsClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
