/*
 * A SwitchPreference whose controller is taken from a ControlledPreference.Delegate that is built
 * from the preference's XML attributes.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreference
import common.ControlledPreference

class ControlledSwitchPreference(
    context: Context, attrs: AttributeSet? = null
) : SwitchPreference(context, attrs), ControlledPreference {

    private val controllerState = ControlledPreference.Delegate(context, attrs);

    override fun getController() = controllerState.getController();
}
