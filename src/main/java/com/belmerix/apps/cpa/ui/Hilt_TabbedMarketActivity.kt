package com.belmerix.apps.cpa.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmerix.launcher3.util.FirebaseBaseActivity

/**
 * Base of [TabbedMarketActivity] in place of Hilt's generated one: its view models (the market's
 * [TabbedMarketViewModel], shared with the page fragments) are made with the application context.
 */
abstract class Hilt_TabbedMarketActivity : FirebaseBaseActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = MarketViewModelFactory(applicationContext)
}

/** Makes [TabbedMarketViewModel] for the market screens. */
internal class MarketViewModelFactory(private val context: android.content.Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TabbedMarketViewModel(context) as T
}
