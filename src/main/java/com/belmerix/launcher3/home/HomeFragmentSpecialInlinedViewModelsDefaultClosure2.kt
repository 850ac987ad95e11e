/*
 * Resolves the ViewModelStore lazily: each call invokes ownerProducer again and returns that
 * owner's current store.
 */
package com.belmerix.launcher3.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

	override fun invoke() = ownerProducer().viewModelStore
}
