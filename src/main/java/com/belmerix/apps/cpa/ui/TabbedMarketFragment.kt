/*
 * Fragment that shows a paged list of CPA offers for one category, with native ads placed among
 * them. onCreate picks the category, or a fallback "all offers" category with id 0. onCreateView
 * builds the list, the scroll listener and the ad adapter that wraps the offers adapter, and
 * onViewCreated requests the first page. Each request sends endResult and resultId to the view
 * model. applyResponse stores the returned cursor and hasMoreResults, which the scroll listener
 * checks through loadMoreIfNeeded before asking for the next page.
 */
package com.belmerix.apps.cpa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.OfferClickHandler as CpaClickHandler
import app.games.CpaOffersAdapter
import app.games.DimenUtil
import app.games.EndlessScrollListener as LoadMoreScrollListener
import app.games.ScreenUtils
import app.games.SpacingItemDecoration
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.spoco.lib.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TabbedMarketFragment : Hilt_TabbedMarketFragment() {
    companion object {
        fun newInstance(): TabbedMarketFragment {
            return TabbedMarketFragment()
        }
    }

    /**
     * Stays null until onCreate runs, so screenName gives "market_unknown" before then.
     */
    private var category: CpaOffersCategory? = null
    private var progressBar: ProgressBar? = null
    private var scrollListener: LoadMoreScrollListener? = null

    /**
     * Uses the activity's store and factory, so the view model is scoped to the activity rather
     * than to this fragment.
     */
    private val viewModel: TabbedMarketViewModel by createViewModelLazy(
        TabbedMarketViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Page cursor: increased before each request, replaced by the server's endResult on success,
     * and stepped back on failure. For example, it starts at 0 and the first request sends 1; if
     * the reply has endResult 20, the next request sends 21.
     */
    private var endResult = 0
    /**
     * Null on the first request, then echoed back from each successful response.
     */
    private var resultId: String? = null
    /**
     * False until a successful response arrives, so scrolling cannot trigger a load before the
     * first page.
     */
    private var hasMoreResults = false

    @Inject
    lateinit var cpaClickHandler: CpaClickHandler

    /**
     * Lazy because requireActivity throws before the fragment is attached. Plain clicks report
     * "market", and the overflow popup's single install item reports "market_overflow".
     */
    private val cpaOffersAdapter: CpaOffersAdapter by lazy {
        val screen = screenName
        CpaOffersAdapter(requireActivity(), screen,
            { view, cpa, position ->
                cpaClickHandler.handleClick(cpa, position, "market")
            },
            { view: View, cpa: CpaOffer, position: Int ->
                val popupMenu = PopupMenu(requireActivity(), view)
                val menu = popupMenu.menu
                val item = menu.add(Menu.NONE, 1, Menu.FIRST, R.string.cpa_offer_install)
                item.setOnMenuItemClickListener {
                    cpaClickHandler.handleClick(cpa, position, "market_overflow");
                    // Returning true marks the menu click as consumed.
                    true;
                }
                popupMenu.show()
            },
        );
    }

    /**
     * Takes suppliers instead of values, because requireActivity and getString cannot run while
     * fields are being set up.
     */
    private val adRecyclerAdapter = MaxRecyclerAdapterLazy(
        { requireActivity() }, { cpaOffersAdapter }, { getString(R.string.native_apps_games) },
        { screenName }, MaxNativeAdViewBindings.Medium().build(), AdPlacerConfigurer
    )

    /**
     * Rebuilt on every read, e.g. category "Games" gives "market_Games".
     */
    private val screenName: String
        get() = "market_" + (category?.name ?: "unknown")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        val arguments = this.arguments
        category = arguments?.getParcelable("category") ?: CpaOffersCategory(
            0,
            getString(R.string.cpa_all_offers),
            0,
            "",
            0
        );
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.fragment_tabbed_market, container, false)
        progressBar = root.findViewById(R.id.progress_bar)
        // The spinner stays visible until any response, success or failure, reaches the observer
        // in loadPage.
        progressBar!!.visibility = View.VISIBLE
        val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
        val padding: Int = DimenUtil.dpToPx(8)
        // Bottom padding adds the navigation bar height so the last items stay clear of it.
        recyclerView.setPadding(
            padding,
            padding,
            padding,
            padding + ScreenUtils.getNavigationBarHeight(recyclerView.resources)
        )
        recyclerView.addItemDecoration(SpacingItemDecoration(padding))
        scrollListener = LoadMoreScrollListener(recyclerView, this::loadMoreIfNeeded)
       recyclerView.addOnScrollListener(scrollListener!!)
        // Reading value creates the adapter here, and ads are requested before it is attached.
        val adapter = adRecyclerAdapter.value;
        adapter.loadAds();
        recyclerView.adapter = adapter
        return root
    }

    override fun onDestroy() {
        // Checked first because reading value would create the adapter only to destroy it.
        if(adRecyclerAdapter.isInitialized()) {
            adRecyclerAdapter.value.destroy();
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first request waits for the view because the observer is bound to
        // viewLifecycleOwner.
        loadPage()
    }

    private fun loadPage() {
        if (category == null) return
        // A failed or empty response steps endResult back and calls finishLoading, so scrolling
        // can request the same page again.
        val result = viewModel.getAppCpaSubCategory(category!!.id, ++endResult, resultId)
        val owner = viewLifecycleOwner
        result.observe(owner) { response ->
            progressBar?.visibility = View.GONE
            response.onSuccess { apiResponse ->
                var body: CpaOffersResponse? = null
                if (apiResponse.isSuccessful) {
                    body = apiResponse.body()
                }
                // An empty offer list is handled the same way as an unsuccessful response.
                if (body == null || body.cpaOffers == null || body.cpaOffers!!
                        .isEmpty()
                ) {
                    AppLogger.error("loadPage: error. " + apiResponse.errorBody()?.string())
                    endResult--
                    scrollListener?.finishLoading()
                } else {
                    applyResponse(body)
                }
            }
            response.onFailure {
                endResult--
                scrollListener?.finishLoading()
            }
            // A single response is handled per page request
            result.removeObservers(owner)
        }
    }

    /**
     * The first non-empty response replaces the items and later ones append. With totalResults 45
     * and endResult 20 more pages remain; with endResult 45 none remain.
     */
    private fun applyResponse(response: CpaOffersResponse?) {
        if (scrollListener != null) {
            scrollListener!!.finishLoading()
        }
        if (response != null) {
            endResult = response.endResult
            resultId = response.resultId
            hasMoreResults = response.totalResults > response.endResult
            if (cpaOffersAdapter.getItemCount() == 0) {
                cpaOffersAdapter.setItems(response.cpaOffers)
            } else {
                cpaOffersAdapter.addItems(response.cpaOffers)
            }
        }
    }

    /**
     * Returns true only when it started a new page request.
     */
    private fun loadMoreIfNeeded(): Boolean {
        if (hasMoreResults) {
            loadPage()
            return true
        }
        return false
    }
}
