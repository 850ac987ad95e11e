package com.belmerix.apps.cpa.ui

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.games.OfferClickHandler
import com.belmerix.launcher3.util.FirebaseBaseActivity

/**
 * Base of [SingleCategoryActivity] in place of Hilt's generated one: gives it its click handler
 * when it is attached and makes its [TabbedMarketViewModel].
 */
abstract class Hilt_SingleCategoryActivity : FirebaseBaseActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        (this as SingleCategoryActivity).clickHandler = OfferClickHandler(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = MarketViewModelFactory(applicationContext)
}
