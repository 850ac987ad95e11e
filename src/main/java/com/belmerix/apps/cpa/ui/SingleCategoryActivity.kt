/*
 * Shows the offers of one category as an endlessly scrolling list with native ads placed between
 * them. onCreate restores the category, attaches an EndlessScrollListener and an ad-wrapping
 * adapter to the RecyclerView, and then calls loadCategory for the first page. Each loadCategory
 * call observes one result from the view model, adds the offers and stores the next page index and
 * result id. loadNextPage is called by the scroll listener and asks for more only while those
 * values show that further results exist. Offer clicks go to the injected OfferClickHandler.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.CpaOffersAdapter
import app.games.CpaOffersAdapter.OnOfferClickListener
import app.games.CpaOffersAdapter.ScreenNameProvider
import app.games.DimenUtil
import app.games.EndlessScrollListener
import app.games.OfferClickHandler
import app.games.SpacingItemDecoration
import app.games.ToastHelper
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.spoco.lib.R
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import javax.inject.Inject
import retrofit2.Response

@AndroidEntryPoint
class SingleCategoryActivity :
    Hilt_SingleCategoryActivity(),
    OnOfferClickListener,
    ScreenNameProvider {

    @Inject
    lateinit var clickHandler: OfferClickHandler

    private var category: CpaOffersCategory? = null

    private val model: TabbedMarketViewModel by viewModels()
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Next page index sent to the view model; 0 requests the first page and is also the value
     * after the last page.
     */
    private var page: Int = 0
    /**
     * Result id returned with the previous page; it is null once all results are loaded, which
     * stops loadNextPage.
     */
    private var resultId: String? = ""

    private fun loadCategory() {
        category?.run {
            val liveData = model.getAppCpaSubCategory(id, page, resultId)
            // The observer removes itself after the first value on every path, so each call
            // handles one response and repeated calls do not stack observers.
            liveData.observe(this@SingleCategoryActivity, object : Observer<kotlin.Result<Response<CpaOffersResponse>>> {
                override fun onChanged(value: kotlin.Result<Response<CpaOffersResponse>>) {

                    val response = value.getOrNull()
                    if (response != null) {
                        if (response.isSuccessful) {
                            response.body()?.run {
                                // Inside body.run, unqualified names resolve to the response's
                                // members first, which is why the activity's resultId is written
                                // with an explicit label.
                                if (!cpaOffers.isNullOrEmpty()) {
                                    scrollListener?.reset()
                                    val count = cpaOffersAdapter.itemCount
                                    if (count == 0) {
                                        cpaOffersAdapter.setItems(cpaOffers)
                                    } else {
                                        cpaOffersAdapter.addItems(cpaOffers)
                                    }
                                    // More results remain: with totalResults 50 and endResult 20,
                                    // page becomes 21 and the response's resultId is kept for the
                                    // next request.
                                    if (totalResults > endResult) {
                                        page = endResult + 1
                                        this@SingleCategoryActivity.resultId = resultId
                                    } else {
                                        // Last page reached; clearing both values makes
                                        // loadNextPage return false from now on.
                                        page = 0
                                        this@SingleCategoryActivity.resultId = null
                                    }

                                    liveData.removeObservers(this@SingleCategoryActivity)
                                    return
                                }
                            }
                        }
                        // Unsuccessful responses and empty pages both end up here.
                        AppLogger.error("loadCategory: error. ${response.errorBody()?.string()}")
                        // An error closes the screen only when nothing has been shown yet; a
                        // failed later page leaves the loaded offers in place.
                        if (cpaOffersAdapter.itemCount == 0) {
                            ToastHelper.showToast(this@SingleCategoryActivity, R.string.load_error)
                            finish()
                        }
                    } else {
                        AppLogger.error("loadCategory: error. ${value.exceptionOrNull()}")
                        if (cpaOffersAdapter.itemCount == 0) {
                            ToastHelper.showToast(this@SingleCategoryActivity, R.string.load_error)
                            finish()
                        }
                    }
                    liveData.removeObservers(this@SingleCategoryActivity)
                }
            })
        }
    }

    private fun loadNextPage(): Boolean {
        // Returns true when a request is started. A first page whose endResult is 0 gives page 1,
        // which fails page > 1, so no further page is requested.
        if (page > 1 && !TextUtils.isEmpty(resultId)) {
            loadCategory()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent extra; page and resultId are not saved, so a recreated
        // activity starts again from the first page.
        category = savedInstanceState?.getParcelable("category") ?: intent.getParcelableExtra("category")
        setContentView(R.layout.activity_single_category)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<TextView>(R.id.toolbar_title).text = category?.name

        val listView = findViewById<RecyclerView>(R.id.recycler_view)

        listView.addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(8)))

        scrollListener = EndlessScrollListener(listView) { loadNextPage() }
        listView.addOnScrollListener(scrollListener!!)
        listView.adapter = this.adapterWrapper.value

        loadCategory()
    }

    /**
     * Lazy so that getScreenName runs only after onCreate has set category; if the adapter were
     * built at construction, it would get market_unknown.
     */
    private val cpaOffersAdapter by lazy { CpaOffersAdapter(this, getScreenName(), this, this) }

    /**
     * Lambdas are passed instead of values, so the activity, string resource and screen name are
     * read only when the wrapper asks for them.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        activityProvider = { this },
        adapterProvider = { cpaOffersAdapter },
        adUnitIdProvider = { getString(R.string.native_apps_games) },
        screenNameProvider = { getScreenName() },
        viewBinder = MaxNativeAdViewBindings.Medium().build(),
        settingsBuilder = {
            addFixedPosition(2)
            setRepeatingInterval(10)
        }
    )

    override fun onDestroy() {
        // The check keeps a wrapper that was never built from being created just to be destroyed.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("category", category)
    }

    override fun onOfferClicked(view: View, cpa: CpaOffer, position: Int) {
        clickHandler.handleClick(cpa, position, "market")
    }

    override fun getScreenName(): String {
        // For a category named Puzzle this yields market_Puzzle; without a category it falls back
        // to market_unknown.
        return "market_" + (category?.name ?: "unknown")
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object {
        fun start(context: Context, category: CpaOffersCategory?) {
            context.startActivity(Intent(context, SingleCategoryActivity::class.java).putExtra("category", category))
        }
    }
}
