/*
 * Loads the photo API's collections page by page into a two-column grid. onCreate builds the view
 * model and the adapter, whose click starts the collection screen. onViewCreated attaches an
 * endless-scroll listener and fetches the first page. Each loadNextPage raises page, observes the
 * view model's result, appends the rows and tells the listener the load is done. A page shorter
 * than PER_PAGE sets endReached, after which no more pages are requested.
 */
package com.belmerix.launcher3.personalize

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseRecyclerAdapter
import app.games.EndlessScrollListener
import app.games.OnItemClickListener
import app.games.StringUtils
import com.belmerix.api.pexels.model.Collection
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity
import com.home.bible.verse.prayer.R

/**
 * The collections tab: every collection of the photo API, a page more each time the grid nears
 * its end; a tap opens the collection's photos ([CollectionWallpapersActivity]).
 */
class WallpapersCollectionsFragment : PersonalizeFragment() {

    private lateinit var viewModel: WallpapersViewModel
    private lateinit var adapter: CollectionsAdapter
    private var scrollListener: EndlessScrollListener? = null
    /**
     * This is the last page requested, and 0 means none yet. It belongs to the fragment rather
     * than its view, so a recreated view sees page above 0 and does not fetch page 1 again.
     */
    private var page = 0
    private var endReached = false

    override fun getTitle(context: Context?): String? = context?.getString(R.string.collections)

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(hostActivity, 2)

    /**
     * adapter is a lateinit set in onCreate, so the base class must ask for it only after
     * onCreate; an earlier call would throw.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[WallpapersViewModel::class.java]
        adapter = CollectionsAdapter(hostActivity) { _, item, _ ->
            CollectionWallpapersActivity.start(hostActivity, item.id, item.totalResults, item.title, item.id)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view as RecyclerView
        scrollListener = EndlessScrollListener(recyclerView) {
            // Once endReached is set, this returns false and loads nothing. Otherwise it starts
            // the next page and returns true.
            if (endReached) false else true.also { loadNextPage() }
        }
            .also(recyclerView::addOnScrollListener)
        if (page == 0) loadNextPage()
    }

    private fun loadNextPage() {
        // page is raised before the request, so the first call asks for page 1, the second for
        // page 2.
        page++
        viewModel.getCollections(page, PER_PAGE).observe(viewLifecycleOwner) { response ->
            val collections = response?.collections.orEmpty()
            // With PER_PAGE 20, a page of 20 keeps loading on. A page of 19, or a null response
            // (orEmpty turns it into an empty list), ends loading for good.
            if (collections.size < PER_PAGE) endReached = true
            adapter.addItems(collections)
            scrollListener?.onLoadFinished()
        }
    }

    class CollectionsAdapter(context: Context, listener: OnItemClickListener<Collection>) :
        BaseRecyclerAdapter<Collection, CollectionsAdapter.Holder>(context, listener) {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
            Holder(inflater.inflate(R.layout.fragment_wallpapers_collection_item, parent, false))

        override fun onBindViewHolder(holder: Holder, item: Collection, position: Int) {
            holder.title.text = StringUtils.formatTitle(item.title)
            val cover = item.photos?.firstOrNull()
            // Color.parseColor throws on a null or malformed avgColor, and runCatching turns that
            // into gray, so the placeholder always has a color.
            val placeholder = ColorDrawable(runCatching { Color.parseColor(cover?.avgColor) }.getOrDefault(Color.GRAY))
            requestManager().load(cover?.src?.medium).placeholder(placeholder).into(holder.image)
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(android.R.id.title)
            val image: ImageView = itemView.findViewById(R.id.image)
        }
    }

    companion object {
        private const val PER_PAGE = 20

        @JvmStatic
        fun newInstance() = WallpapersCollectionsFragment()
    }
}
