/*
 * A no-argument function that always returns the fragment it was constructed with.
 */
package com.belmerix.launcher3.home

import androidx.fragment.app.Fragment

class HomeFragmentSpecialInlinedViewModelsDefaultClosure5(private val fragment: Fragment) : () -> Fragment {

	override fun invoke() = fragment
}
