/*
 * Hands back the hosting activity's default ViewModelProvider.Factory; requireActivity throws if
 * the fragment is not attached to an activity.
 */
package com.belmerix.launcher3.weather

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class WeatherForecastFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
