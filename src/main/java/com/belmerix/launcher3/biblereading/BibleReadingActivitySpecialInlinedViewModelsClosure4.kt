/*
 * Returns the given activity's ViewModelStore each time it is invoked, acting as a zero-argument
 * function.
 */
package com.belmerix.launcher3.biblereading

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BibleReadingActivitySpecialInlinedViewModelsClosure4(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
