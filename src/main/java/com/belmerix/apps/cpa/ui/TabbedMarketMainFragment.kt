/*
 * Shows the category list with native ads placed by a lazily built wrapper around the category
 * adapter, and gives each category row its offers adapter on request. The category adapter calls
 * back into getOffersAdapter, which fills a per-category adapter from a cached response or starts
 * a first-page request through the activity-scoped view model. Categories come from the arguments
 * bundle that newInstance writes, and onCreate reads them before the view and wrapper are built.
 */
package com.belmerix.apps.cpa.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.CategoryAdapter
import app.games.CpaOffersAdapter
import app.games.DimenUtil
import app.games.OfferClickHandler
import app.games.ScreenUtils
import app.games.SpacingItemDecoration
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.spoco.lib.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TabbedMarketMainFragment : Hilt_TabbedMarketMainFragment(), CategoryAdapter.CategoryListener {

    @Inject
    lateinit var clickHandler: OfferClickHandler

    /**
     * Set in onAttach and read only by getScreenName, which uses an empty name while this is null.
     */
    private var requestsActivity: FirebaseBaseActivity? = null

    private var categories: List<CpaOffersCategory>? = null

    private val viewModel: TabbedMarketViewModel by activityViewModels()

    /**
     * Holds only successful responses with offers; once a category has an entry, no more requests
     * are made for it.
     */
    private val offersResponses = mutableMapOf<CpaOffersCategory, CpaOffersResponse>()

    private val categoryAdapters = mutableMapOf<CpaOffersCategory, CpaOffersAdapter>()

    private fun adapterFor(category: CpaOffersCategory): CpaOffersAdapter =
        categoryAdapters.getOrPut(category) {
            // Keeps at most one adapter per category; the category name must be non-null or
            // building the adapter throws.
            CpaOffersAdapter(requireActivity(), category.name!!, this)
        }

    /**
     * Returns the adapter at once, possibly still empty, and its items arrive later through the
     * observer; until a response is cached, each call for the category starts another request.
     */
    override fun getOffersAdapter(category: CpaOffersCategory): CpaOffersAdapter {
        val adapter = adapterFor(category)

        val response = offersResponses[category]
        if (response != null) {
            adapter.setItems(response.cpaOffers)
            return adapter
        }

        val data = viewModel.getAppCpaSubCategory(category.id, 0, null)
        // Each request LiveData is used for one result, so every path removes its observers after
        // the first emission; a failed Result is dropped without logging.
        data.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { response ->
                if (response.isSuccessful) {
                    val offersResponse = response.body()
                    // A null body or an empty offer list counts as a failure: nothing is cached,
                    // so a later call retries.
                    if (offersResponse != null && !offersResponse.cpaOffers.isNullOrEmpty()) {
                        offersResponses[category] = offersResponse
                        adapter.setItems(offersResponse.cpaOffers)
                        data.removeObservers(viewLifecycleOwner)
                        return@observe
                    }
                }
                AppLogger.log("loadCategoryOffers: error. ${response.errorBody()?.string()}")
            }
            data.removeObservers(viewLifecycleOwner)
        }
        return adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a FirebaseBaseActivity; any other activity makes this cast throw.
        requestsActivity = context as FirebaseBaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categories = arguments?.getParcelableArrayList("categories")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_tabbed_market_main, container, false)
        val recycler = root.findViewById<RecyclerView>(R.id.recycler_view)
        // Bottom padding adds the navigation bar height so the last row stays clear of it.
        recycler.setPadding(
            DimenUtil.dpToPx(8),
            DimenUtil.dpToPx(8),
            DimenUtil.dpToPx(8),
            DimenUtil.dpToPx(8) + ScreenUtils.getNavigationBarHeight(recycler.resources)
        )
        recycler.addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(8)))
        // First access to value builds the wrapper and runs the lambdas that need an attached
        // activity.
        recycler.adapter = adapterWrapper.value.apply {
            loadAds()
        }
        return root
    }

    override fun onDestroy() {
        // The check avoids building the wrapper only to destroy it when no view was created.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    private fun getScreenName(): String =
        if (requestsActivity != null) requestsActivity!!.screenName else ""

    private val cpaCategoriesAdapter: CategoryAdapter by lazy {
        CategoryAdapter(
            requireContext(),
            this,
            categories?.toMutableList()
        )
    }

    private val adapterWrapper = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { cpaCategoriesAdapter },
        { getString(R.string.native_apps_games) },
        { getScreenName() },
        MaxNativeAdViewBindings.Medium().build(),
        {
            // native ad after the first item, then every 6 items
            addFixedPosition(1)
            repeatingInterval = 6
        }
    )

    override fun onItemClick(view: View, item: CpaOffer, index: Int) {
        clickHandler.handleClick(item, index, "market")
    }

    override fun onCategoryClick(v: View, category: CpaOffersCategory) {
        val context = requireActivity()
        SingleCategoryActivity.start(context, category)
    }

    companion object {

        fun newInstance(categories: List<CpaOffersCategory>?): TabbedMarketMainFragment {
            val fragment = TabbedMarketMainFragment()

            val bundle = Bundle()
            // A null list is stored as an empty one, so onCreate reads an empty list instead of
            // null.
            val list = ArrayList(categories ?: emptyList())
            bundle.putParcelableArrayList("categories", list)

            fragment.arguments = bundle

            return fragment
        }
    }
}
