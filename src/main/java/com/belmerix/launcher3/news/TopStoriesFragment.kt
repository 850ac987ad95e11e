/*
 * Lists feed entries for one topic in a RecyclerView, with a wrapping adapter that mixes native
 * ads in. The topic comes from the arguments set by newInstance, or from saved state after
 * recreation. It must be present when onViewCreated starts observing the feed from the
 * activity-scoped view model. Each result hides the progress bar and then either fills the feed
 * adapter or reveals the empty view. Tapping an entry builds a TopStoriesArticle from it and opens
 * TopStoryActivity.
 */
package com.belmerix.launcher3.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.FeedAdapter
import app.games.OnItemClickListener
import app.games.SpacingItemDecoration
import app.games.buildEntryText
import app.games.describeEntry
import app.games.dpToPx
import app.games.getEntryLink
import app.games.getSourceTitle
import app.games.getTitleWithoutSource
import com.home.bible.verse.prayer.R
import com.rometools.rome.feed.synd.SyndEntry
import com.rometools.rome.feed.synd.SyndFeed
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.util.NativeAdUtils
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.launcher3.news.model.TopStoriesArticle
import com.belmerix.launcher3.util.FirebaseBaseActivity

class TopStoriesFragment : Fragment(), OnItemClickListener<SyndEntry> {

    /**
     * Scoped to the activity's store and factory, so every topic page shares the activity's single
     * TopStoriesViewModel.
     */
    private val viewModelDelegate = createViewModelLazy(
        TopStoriesViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })
    private val viewModel by viewModelDelegate

    /**
     * Lazy because requireActivity fails before the fragment is attached; the ad wrapper reaches
     * it through adapter.value.
     */
    private val adapter: Lazy<FeedAdapter> = lazy {
        FeedAdapter(requireActivity(), this)
    }

    private var topic: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_top_stories, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments. Both use the same key, so a recreated fragment keeps
        // its topic.
        topic = savedInstanceState?.getString(ARG_TOPIC) ?: arguments?.getString(ARG_TOPIC)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_TOPIC, topic)
    }

    /**
     * The lambdas defer the activity, adapter and string lookups until the wrapper is first built.
     * The last string lambda yields e.g. "top_stories_sports" for the topic "sports".
     */
    private val adapterLazy = MaxRecyclerAdapterLazy(
        { requireActivity() },
        { adapter.value },
        { getString(R.string.native_top_stories) },
        { "top_stories_$topic" },
        MaxNativeAdViewBindings.Medium().build(),
    ) {
        addFixedPosition(1)
        // The interval is twice the spacing NativeAdUtils derives for the large article layout,
        // e.g. a spacing of 4 gives 8.
        setRepeatingInterval(
            NativeAdUtils.getAdSpacing(
                requireActivity(), R.layout.fragment_top_stories_item_article_large
            ) * 2
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys only a wrapper that was actually built; reading value otherwise would create
        // one just to destroy it.
        if (adapterLazy.isInitialized()) {
            adapterLazy.value.destroy()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(SpacingItemDecoration(16.dpToPx()))

        // Building the wrapper here runs its lambdas, by which time the fragment is attached and
        // topic is already read.
        val adapter = adapterLazy.value
        adapter.loadAds()

        recyclerView.adapter = adapter
        // The local copy lets the null check smart-cast the mutable property.
        val topic = topic

        if (topic != null) {
            // Observed with the view lifecycle, so the observer is removed when the view is
            // destroyed; a null topic loads nothing.
            viewModel.getFeed(topic).observe(viewLifecycleOwner) { result ->
                handleResult(view, this@TopStoriesFragment, result)
            }
        }
    }

    override fun onItemClick(v: View, item: SyndEntry, i: Int) {
        TopStoryActivity.start(
            requireActivity() as FirebaseBaseActivity, TopStoriesArticle("internal").apply {
                link = item.getEntryLink()
                source = item.getSourceTitle()
                title = item.getTitleWithoutSource()
                body = item.buildEntryText()
                image = item.describeEntry(requireActivity())
            })
    }

    companion object {
        private const val ARG_TOPIC = "topic"

        fun newInstance(topic: String): TopStoriesFragment {
            return TopStoriesFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TOPIC, topic)
                }
            }
        }

        /**
         * Takes the fragment explicitly, and as companion code it can reach the fragment's private
         * adapter.
         */
        private fun handleResult(
            view: View,
            fragment: TopStoriesFragment,
            result: Result<SyndFeed?>,
        ) {
            view.findViewById<View?>(R.id.progress_bar)?.visibility = View.GONE
            if (result.isSuccess) {
                // A success holding null leaves the list unchanged apart from the hidden progress
                // bar.
                result.getOrNull()?.also { feed ->
                    fragment.adapter.value.setItems(feed.entries)
                }
            } else {
                // A failure logs the message, or "unknown error", and shows the empty view; the
                // list keeps whatever items it already had.
                val errorText = result.exceptionOrNull()?.message ?: "unknown error"
                AppLogger.logger.error("onViewCreated: error. $errorText")
                view.findViewById<View?>(R.id.empty)?.visibility = View.VISIBLE
            }
        }
    }
}
