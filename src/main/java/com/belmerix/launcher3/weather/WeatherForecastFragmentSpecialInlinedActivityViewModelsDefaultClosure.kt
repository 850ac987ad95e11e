/*
 * Hands back the ViewModelStore of the activity hosting the fragment, so view models resolved
 * through it live at activity scope.
 */
package com.belmerix.launcher3.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class WeatherForecastFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
