/*
 * Shows its preference only on Oreo or newer, with the check made once at construction; @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.belmerix.launcher3.settings.ui.controllers

import android.content.Context
import androidx.annotation.Keep
import com.android.launcher3.Utilities
import common.PreferenceController

@Keep
class IconShapeOverrideController(context: Context) : PreferenceController(context) {

    private val isVisible = Utilities.ATLEAST_OREO

    override fun isVisible(): Boolean {
        return isVisible
    }
}
