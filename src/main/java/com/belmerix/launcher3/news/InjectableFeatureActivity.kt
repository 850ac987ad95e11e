package com.belmerix.launcher3.news

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmerix.launcher3.feature.FeatureActivity

/**
 * A [FeatureActivity] whose view models are built the way the Hilt graph builds them: through
 * their constructor taking the application [Context] (e.g. `TopStoriesViewModel(Context)`).
 * Fragments that pass the activity's `defaultViewModelProviderFactory` share the same instances.
 */
abstract class InjectableFeatureActivity : FeatureActivity() {

    /**
     * Each view model of this activity must have a public constructor taking only a Context.
     * Otherwise getConstructor throws NoSuchMethodException.
     */
    private val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Context::class.java).newInstance(applicationContext)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = factory
}
