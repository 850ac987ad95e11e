/*
 * Shows the reading-plan catalogue as a grid. Plans from the view model are grouped into sections
 * in a PlanAdapter. That adapter is joined with an articles adapter through a ConcatAdapter and
 * wrapped in a MaxRecyclerAdapter that inserts native ads. Span sizes and the highlight decoration
 * both use the same position test, which maps ad-shifted positions back to content positions
 * before reading plan view types. A plan id passed at creation is held until a successful list
 * contains it, then reported to the listener once, and articles load when the endless scroll
 * listener first fires.
 */
package com.belmerix.launcher3.readingplans

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.belmerix.launcher3.BibleFragment
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.launcher3.vo.Status
import com.belmerix.spoco.util.ArticlesHelper
import app.games.AppLogger
import app.games.MobileWebArticlesAdapter as ArticlesAdapter
import common.CategoryHeaderItem
import app.games.EndlessScrollListener
import common.FeaturedPlansItem
import common.NativeAdItem
import common.PlanAdapter
import app.games.ReadingPlanItem2 as PlanItem
import app.games.ReadingPlansItemClickListener
import app.games.ReadingPlansViewModel
import app.games.Resource
import app.games.SpacingItemDecoration
import common.SuggestedPlanItem
import app.games.dpToPx

class FindPlansFragment : BibleFragment() {

    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    private var planAdapter: PlanAdapter? = null
    private var articlesAdapter: ArticlesAdapter? = null
    private var adPlacerAdapter: MaxRecyclerAdapter? = null

    /**
     * Plan to open automatically once loaded; 0 means nothing is pending, and it is reset to 0
     * after being reported.
     */
    private var planId: Int = 0

    /**
     * Set by newInstance and again by onAttach from the host context; cleared in onDetach.
     */
    private var listener: ReadingPlansItemClickListener? = null

    private val viewModel by createViewModelLazy(
        viewModelClass = ReadingPlansViewModel::class,
        storeProducer = { viewModelStore }
    )

    /**
     * Kept as a separate Lazy so onDestroy can check isInitialized and skip building the ad view
     * only to destroy it; the view is first built when a successful plan list adds the native ad
     * item.
     */
    private val _adViewDelegate = lazy {
        return@lazy LifecycleAwareNativeAdView(requireActivity(), null).apply {
            this.banner = true
            this.bannerTiny = true
            screenName = "find_plans"
            adUnitId = this@FindPlansFragment.getString(R.string.native_banner_bible_find_plans_top)
            clickToken = this@FindPlansFragment.getString(com.belmerix.common_library.R.string.ad_native_clicked_adjust_id)
            impressionToken = this@FindPlansFragment.getString(com.belmerix.common_library.R.string.ad_native_impression_adjust_id)
        }
    }

    private val adView by _adViewDelegate

    companion object {
        @JvmStatic
        fun newInstance(planId: Int, listener: ReadingPlansItemClickListener): FindPlansFragment {
            return FindPlansFragment()
                .apply {
                    arguments = bundleOf("PLAN_ID" to planId)
                    this.listener = listener
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find_plans, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching fails with a RuntimeException;
        // the context replaces any listener that newInstance set.
        if (context is ReadingPlansItemClickListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ReadingPlansItemClickListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            planId = getInt("PLAN_ID", planId)
        }
        // With the key removed, later reads of these arguments fall back to the default, so the
        // same plan is not picked up again from them.
        arguments?.remove("PLAN_ID")
        AppLogger.logger.log("onCreate: plan id = $planId")

        planAdapter = PlanAdapter(requireActivity(), listener)
        articlesAdapter = ArticlesAdapter(requireActivity(), screenName = "find_plans")

        // Plans come before articles, so a content position below planAdapter.itemCount belongs to
        // the plan adapter; the span and highlight logic rely on this order.
        val contentAdapter = ConcatAdapter(planAdapter, articlesAdapter)
        val adUnitId = getString(R.string.native_custom_content_activity)
        val adPlacerListener = ReportingAdPlacerListener(requireContext(), adUnitId, "find_plans")
        // One ad at position 9, then more ads spaced by an interval of 8; these slots shift
        // content positions, which getOriginalPosition later maps back.
        val adPlacerSettings = MaxAdPlacerSettings(adUnitId).apply {
            addFixedPosition(9)
            repeatingInterval = 8
        }

        adPlacerAdapter = MaxRecyclerAdapter(adPlacerSettings, contentAdapter, requireActivity())
            .apply {
                adPlacer.setNativeAdViewBinder(MaxNativeAdViewBindings.medium())
                adPlacer.setAdSize(-1, -1)
                setListener(adPlacerListener)
            }

        recyclerView?.adapter = adPlacerAdapter
        adPlacerAdapter?.loadAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyView = view.findViewById<TextView?>(R.id.empty_text)?.apply {
            isVisible = false
        }

        recyclerView = view.findViewById<RecyclerView?>(R.id.reading_plans_recycler)?.apply {
            // The same 8 dp value feeds both spacing decorations so edge and grid gaps match.
            val edgeSpacing = 8.dpToPx()

            // Each time the listener fires it calls showArticles, which only loads while the
            // articles adapter is still empty.
            addOnScrollListener(EndlessScrollListener(this) { showArticles(); true })

            addItemDecoration(SpacingItemDecoration(edgeSpacing))

            addItemDecoration(GridSpacingDecoration(edgeSpacing))

            addItemDecoration(FullSpanRule(requireActivity()))

            // The cast requires the layout to give this RecyclerView a GridLayoutManager,
            // otherwise it throws.
            val gridLayoutManager = layoutManager as GridLayoutManager
            gridLayoutManager.spanSizeLookup = object :
                GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A position that fills the row here is also highlighted by FullSpanRule. An
                    // article item sits at or past planAdapter.itemCount, so its view type is null
                    // and it also takes the full span count.
                    return if (isPlanPositionOf(position)) {
                        gridLayoutManager.spanCount
                    } else {
                        val resolvedPosition =
                            adPlacerAdapter?.adPlacer?.getOriginalPosition(position) ?: position
                        val count = planAdapter?.itemCount ?: 0
                        val viewType =
                            if (resolvedPosition < count) planAdapter?.getItemViewType(
                                resolvedPosition
                            ) else null
                        // Items of view type 2 take a single column
                        if (viewType == 2) 1 else gridLayoutManager.spanCount
                    }
                }
            }

            // Attached here because the view exists only from this point; the adapters built in
            // onCreate outlive a recreated view.
            adapter = adPlacerAdapter
            adPlacerAdapter?.loadAds()
        }

        // Bound to the view lifecycle so updates stop reaching views that were destroyed.
        viewModel.plans.observe(viewLifecycleOwner) { this.onPlansChanged(it) }
    }

    private fun showArticles() {
        // Loads only once: later scroll callbacks find items already present and do nothing.
        if (articlesAdapter?.itemCount == 0) {
            val articlesHelper =
                ArticlesHelper(requireActivity(), articlesAdapter!!, screenName = "find_plans")
            articlesHelper.showFooter = true
            articlesHelper.showViewMore = true
            articlesHelper.reload(
                15,
                getString(R.string.articles_for_you),
                null
            )
        }
    }

    override fun onDestroyView() {
        // View references are dropped because the fragment can outlive its view; the adapters stay
        // until onDestroy.
        viewModel.plans.removeObservers(viewLifecycleOwner)
        recyclerView = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the ad placer's ads only here, because the adapter is kept across view
        // recreation.
        adPlacerAdapter?.destroy()
        if (_adViewDelegate.isInitialized()) {
            _adViewDelegate.value.destroy()
        }
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private inner class FullSpanRule(activity: FragmentActivity) :
        ItemHighlightDecoration(activity) {
        /**
         * Highlights exactly the positions that get a full-row span in the span lookup.
         */
        override fun shouldDecorate(position: Int): Boolean {
            return isPlanPositionOf(position)
        }
    }

    private fun onPlansChanged(resource: Resource<List<ReadingPlan>>) {
        AppLogger.logger.log("onChanged: plans list resource, $resource")

        when (resource.status) {
            Status.LOADING -> showLoadingFrame()

            Status.SUCCESS -> {
                emptyView?.isVisible = false
                hideLoadingFrame()

                val planList = resource.data
                AppLogger.logger.log("onChanged: plans list, $planList")
                // A null or empty list leaves the adapter's previous items in place and keeps the
                // empty view hidden.
                if (!planList.isNullOrEmpty()) {
                    // Membership is tested by exact category strings, so one plan can fall in both
                    // Featured and Bible Parts.
                    val features = planList.filter {
                        (it.categories?.contains("Featured")) == true
                    }
                    val bibleParts = planList.filter {
                        (it.categories?.contains("Bible Parts")) == true
                    }
                    // The first plan of the list is always shown as the suggested plan.
                    val todoPlan = planList[0]

                    // Sections in display order; Bible Parts plans appear again under All plans.
                    // For 3 plans with one in Bible Parts this gives 1+1+1+1+1+1+1+3 = 10 items.
                    val items = mutableListOf<Any>()
                    items.add(FeaturedPlansItem(features))
                    items.add(NativeAdItem(requireActivity(), adView, isSmall = true))
                    items.add(CategoryHeaderItem(getString(R.string.plan_category_bible_parts)))
                    items.addAll(bibleParts.map { PlanItem(it) })
                    items.add(CategoryHeaderItem(getString(R.string.plan_category_suggested_plan)))
                    items.add(SuggestedPlanItem(todoPlan))

                    items.add(CategoryHeaderItem(getString(R.string.plan_category_all_plans)))
                    items.addAll(planList.map { PlanItem(it) })

                    planAdapter?.setItems(items)

                    // Reports the pending plan once it appears, then clears planId so later
                    // emissions of the list do not select it again.
                    val foundPlan = planList.find { it?.id == planId }
                    if (foundPlan != null) {
                        listener?.onPlanSelected(foundPlan)
                        planId = 0
                    }
                }

            }

            Status.ERROR -> {
                // On error the empty text is shown and whatever items the adapter held remain.
                emptyView?.isVisible = true
                hideLoadingFrame()
            }

            else -> {
                // no op
            }
        }
    }

    // Ad slots and items of view type 52 span the whole row.
    private fun isPlanPositionOf(position: Int): Boolean {
        val adPlacer = adPlacerAdapter?.adPlacer
        if (adPlacer != null && adPlacer.isAdPosition(position)) {
            return true
        }

        // The ad placer counts ad slots, so the position is mapped to its content position,
        // falling back to the raw position when there is no ad placer.
        val resolvedPosition = adPlacerAdapter?.adPlacer?.getOriginalPosition(position) ?: position
        val count = planAdapter?.itemCount ?: 0
        val viewType =
            if (resolvedPosition < count) planAdapter?.getItemViewType(resolvedPosition) else null

        return viewType == 52
    }
}
