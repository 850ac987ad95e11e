/*
 * Returns a fixed string, identical to the other Closure5 objects.
 */
package com.belmerix.launcher3.home

internal object HomeFragmentHomeItemsAdapterWrapperClosure5 : () -> String {

	override fun invoke() = "bible_home_fragment"
}
