/*
 * Shows one sort order's article list with native ads mixed in. The sort order comes from saved
 * state, then fragment arguments, then NEW, and it sets both the screen name and the loader's
 * sort. The ad wrapper around the articles adapter is built in onViewCreated and destroyed in
 * onDestroy. When articles are unavailable, an empty message shows instead.
 */
package com.belmerix.spoco.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.util.ArticlesHelper
import common.ArticlesAdapter
import common.ArticlesAvailability
import app.games.DimenUtil
import app.games.SpacingItemDecoration

class ArticlesListFragment : Fragment() {

    /**
     * Lazy, so requireActivity() and screenName are read at first use, after attach and after
     * onCreate has set sortOrder.
     */
    private val adapterLazy = lazy { ArticlesAdapter(requireActivity(), screenName) }
    /**
     * Every input is a lambda, so nothing touches the activity or resources while this field is
     * initialized.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { articlesAdapter },
        { adUnitId },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        {
            // first native ad after the first item, then one every 6 items
            addFixedPosition(1)
            setRepeatingInterval(6)
        }
    )

    private val articlesAdapter: ArticlesAdapter
        get() = adapterLazy.value

    private val adUnitId: String
        get() = getString(R.string.native_mobile_web_article_list)

    private val screenName: String
        get() = "articles_list_" + sortOrder.name

    private var sortOrder = SortOrder.NEW

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_articles, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a default, getString returns the default when the key is absent. So saved state,
        // when present, always decides. An unknown name makes valueOf throw
        // IllegalArgumentException.
        this.sortOrder = savedInstanceState?.getString(ARG_SORT, sortOrder.name)?.let { SortOrder.valueOf(it) }
            ?: arguments?.getString(ARG_SORT, sortOrder.name)?.let { SortOrder.valueOf(it) }
                    ?: sortOrder
    }

    override fun onDestroy() {
        // The check avoids building the wrapper just to destroy it when no view was created.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_SORT, sortOrder.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        if (recyclerView != null) {
            // Reading value builds the wrapper. Ads start loading before it is attached.
            val adapter = adapterWrapper.value
            adapter.loadAds()
            recyclerView.adapter = adapter
        }

        if (recyclerView != null) {
            val padding = DimenUtil.dpToPx(10)
            recyclerView.addItemDecoration(SpacingItemDecoration(padding))
        }

        if (ArticlesAvailability.isAvailable(requireActivity())) {
            // The helper fills the same adapter the ad wrapper wraps, with sort lowercased, e.g.
            // "new".
            val helper = ArticlesHelper(requireActivity(), articlesAdapter, screenName).apply {
                setPaging(false)
                setSort(sortOrder.name.lowercase())
            }
            ArticlesHelper.attach(helper, recyclerView)
            helper.load()
        } else {
            view.findViewById<TextView>(R.id.empty_text)?.let { it.visibility = View.VISIBLE }
        }
    }

    companion object {
        private const val ARG_SORT = "article_sort"

        /**
         * Stores the enum name, which onCreate parses back.
         */
        fun newInstance(order: SortOrder) = ArticlesListFragment().apply {
            arguments = bundleOf(ARG_SORT to order.name)
        }
    }
}
