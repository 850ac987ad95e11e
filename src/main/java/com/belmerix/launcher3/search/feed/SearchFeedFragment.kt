/*
 * Shows a paged article feed in a RecyclerView, with native ads placed between articles and an
 * optional message row above them that offers more relevant ads. onAttach takes the host's click
 * and scroll listeners, onCreate may show a consent dialog and builds the message rows,
 * onCreateView sets up the list and pull-to-refresh, and onViewCreated observes the view model's
 * articles, requests the first page and installs the ad wrapper. An endless scroll listener
 * requests further pages until the view model reports that none remain. Accepting the offer, or a
 * change to the personalized-ads flag, rebuilds the ad wrapper, so the ad unit id is read again
 * from the stored flag.
 */
package com.belmerix.launcher3.search.feed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.launcher3.feature.FeatureActivity
import app.games.MessageItemCallbacks
import app.games.MessageItemData
import app.MessagesAdapter
import app.games.Analytics
import app.games.AppLogger
import app.games.DimenUtil
import app.games.EndlessScrollListener
import app.games.ImageLoader
import app.OvershootItemAnimator
import app.ScrollOffsetListener
import app.SearchFeedAdapter
import app.SearchFeedViewModel
import app.games.SpacingItemDecoration
import app.accent
import app.background
import app.getStore
import kotlin.math.max

/**
 * The host context must implement SearchFeedAdapter.OnArticleClickListener, and screenName also
 * requires it to be a FeatureActivity.
 */
@Keep
class SearchFeedFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener,
    MessageItemCallbacks {

    /**
     * The view model is scoped to this fragment's own viewModelStore, so its paging state lasts as
     * long as the fragment, not the activity.
     */
    private val viewModel: SearchFeedViewModel by createViewModelLazy(
        SearchFeedViewModel::class,
        { viewModelStore },
        null
    )
    /**
     * Rows in this adapter decide whether swapNativeWrapper puts a ConcatAdapter or the bare ad
     * wrapper on the list.
     */
    private val messagesAdapter = MessagesAdapter(this)
    /**
     * Built lazily because it needs an attached context, and it captures articleClickListener when
     * first built, so it must not be touched before onAttach.
     */
    private val searchFeedAdapter: SearchFeedAdapter by lazy {
        SearchFeedAdapter(ImageLoader.with(requireContext()), articleClickListener)
    }
    /**
     * Assigned in onAttach, which rejects any host that does not implement the interface.
     */
    private var articleClickListener: SearchFeedAdapter.OnArticleClickListener? = null

    /**
     * Stays null when the host does not implement ScrollOffsetListener, in which case scroll state
     * is not forwarded.
     */
    private var scrollOffsetListener: ScrollOffsetListener? = null

    private var articlesRecycler: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * The highest fully visible item position reached so far; onDestroy reports it only when it is
     * above 0.
     */
    private var maxScrollPosition = 0

    /**
     * Computed from the configuration in onViewCreated and passed to every loadNextPage request.
     */
    private var nightMode = false
    /**
     * Set once loadNextPage reports that no further page exists.
     */
    private var shuffleArticles = false

    /**
     * A non-null value means the listener is attached to articlesRecycler; the add and remove
     * methods keep the two in step.
     */
    private var endlessScrollListener: EndlessScrollListener? = null
        private set

    /**
     * The current ad placer, destroyed before each replacement and in onDestroyView.
     */
    private var adapterWrapper: MaxRecyclerAdapter? = null

    private fun addEndlessScrollListener() {
        // The articles observer calls this on every non-empty emission, so the guard stops a
        // second listener from stacking up.
        if (endlessScrollListener != null) {
            return
        }

        articlesRecycler?.let { recycler ->
            endlessScrollListener = EndlessScrollListener(recycler) {
                // Returning true tells the listener that another page was requested; false means
                // the list is exhausted.
                if (viewModel.loadNextPage(
                        requireContext(),
                        screenName,
                        nightMode
                    )
                ) {
                    AppLogger.instance.log("addEndlessScrollListener: load more")
                    true
                } else {
                    AppLogger.instance.log("addEndlessScrollListener: end of list")
                    // we went through the entire list, shuffle
                    removeEndlessScrollListener()
                    shuffleArticles = true;
                    false
                }
            }.also {
                AppLogger.instance.log("addEndlessScrollListener: listener added")
                recycler.addOnScrollListener(it)
            }
        }
    }

    /**
     * Wraps searchFeedAdapter in an ad placer whose first fixed ad slot is startingPosition,
     * repeating at an interval of 8, with at most 16 ads and 2 preloaded.
     */
    private fun createAdapterWrapper(startingPosition: Int): MaxRecyclerAdapter {
        val adBinder = MaxNativeAdViewBindings.Custom(R.layout.native_ad_search_feed).build()

        // Reading .value forces creation at once, so each call yields a fresh wrapper and the
        // caller must destroy the old one.
        val ads = MaxRecyclerAdapterLazy(
            { requireActivity() },
            { searchFeedAdapter },
            { getAdUnitId() },
            { screenName },
            adBinder,
            { val settings = this
                // This is the lambda's receiver, which is the placer settings object.
                settings.addFixedPosition(startingPosition)
                settings.setRepeatingInterval(8)
                settings.setMaxPreloadedAdCount(2)
                settings.setMaxAdCount(16)
            }
        ).value

        return ads
    }

    private fun getAdUnitId(): String {
        // The stored flag is read on each call, so a wrapper rebuilt after the flag changes picks
        // the other ad unit.
        return if (personalizedAdsEnabled) {
            getString(R.string.native_search_personalized)
        } else {
            getString(R.string.native_search)
        }
    }

    private val screenName: String
        get() {
            // The cast throws ClassCastException if the host activity is not a FeatureActivity.
            val activity = requireActivity() as FeatureActivity
            return activity.screenName
        }

    private val personalizedAdsEnabled: Boolean
        get() = getStore(requireActivity()).getBoolean(KEY_PERSONALIZED_SEARCH_AD_ENABLED, false)

    private val personalizedPromptEnabled: Boolean
        get() = getStore(requireActivity()).getBoolean(KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED, false)

    /**
     * The in-list offer row is built only when the server allows personalized ads and the user has
     * not enabled them yet.
     */
    private val shouldRequestPersonalizedAds: Boolean
        get() = LauncherServerValues.isSearchPersonalizedAdsAllowed(requireActivity()) && !personalizedAdsEnabled

    /**
     * The dialog needs all four conditions: not enabled, not shown before, and both server
     * switches on.
     */
    private val shouldPromptPersonalizedAdsDialog: Boolean
        get() = !personalizedAdsEnabled && !personalizedPromptEnabled &&
                LauncherServerValues.isSearchPersonalizedAdsAllowed(requireActivity()) && LauncherServerValues.isSearchPersonalizedAdsPromptAllowed(
            requireActivity()
        )

    /**
     * Called from onCreate, before any view exists; it returns early unless
     * shouldPromptPersonalizedAdsDialog holds.
     */
    private fun promptDialogPersonalizedAds() {
        if (!shouldPromptPersonalizedAdsDialog) {
            return
        }

        val dialog = AlertDialog.Builder(
            requireActivity(),
            com.belmerix.common_library.R.style.FeatureTheme_Dialog_Alert_Personalized
        )
            .setTitle(getString(R.string.dialog_title_search_personalized))
            .setMessage(R.string.dialog_message_search_personalized)
            .setPositiveButton(R.string.dialog_message_yes) { dialogInterface, which ->
                Analytics.logEvent(
                    requireActivity(),
                    "message_accepted",
                    mapOf(
                        "key" to KEY_PERSONALIZED_SEARCH_AD_ENABLED,
                        "screen" to screenName,
                        "type" to KEY_PERSONALIZED_SEARCH_PROMPT_TYPE
                    )
                )

                getStore(requireActivity()).putBoolean(KEY_PERSONALIZED_SEARCH_AD_ENABLED, true)

                dialogInterface.dismiss()
                // Once the dialog is accepted, the matching in-list offer is no longer needed, so
                // the message rows are cleared.
                messagesAdapter.items = ArrayList()
            }
            .setNegativeButton(android.R.string.cancel) { dialogInterface, which ->
                dialogInterface.cancel()
            }
            .setOnDismissListener {

            }
            .create()

        // show() must come before findViewById, because the dialog's message view exists only
        // after it is shown.
        dialog.show()

        // activate links
        try {
            (dialog.findViewById<View>(android.R.id.message) as TextView).movementMethod =
                LinkMovementMethod.getInstance()
        } catch (ignore: Throwable) {
        }

        // Marked as viewed whatever the user chooses, so the dialog is shown at most once per
        // stored flag.
        getStore(requireActivity()).putBoolean(KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED, true)
    }

    private fun removeEndlessScrollListener() {
        // Can be called when no listener is set; the field always ends up null.
        if (endlessScrollListener != null) {
            articlesRecycler?.removeOnScrollListener(endlessScrollListener!!)
            AppLogger.instance.log("removeEndlessScrollListener: listener removed")
        }
        endlessScrollListener = null
    }

    private fun swapNativeWrapper() {
        adapterWrapper?.destroy()

        // Example: with one message row the first ad slot is 2, the same as with no rows; with two
        // rows it is 3.
        val startingPosition = if (messagesAdapter.itemCount > 0) {
            messagesAdapter.itemCount + 1
        } else {
            2
        }

        val adapter = createAdapterWrapper(startingPosition)

        // Message rows come first when present; otherwise the ad wrapper alone is the adapter.
        articlesRecycler?.adapter = if (messagesAdapter.itemCount > 0) {
            ConcatAdapter(
                messagesAdapter,
                adapter
            )
        } else adapter

        // Ads load only after the wrapper is on the list, and it is kept so it can be destroyed
        // later.
        adapter.loadAds()
        adapterWrapper = adapter
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.instance.log("onAttach: ")

        // Failing here means the host activity was wired up wrongly; the lazy searchFeedAdapter
        // depends on this listener.
        if (context !is SearchFeedAdapter.OnArticleClickListener) {
            throw IllegalArgumentException("Activity must implement SearchFeedAdapter.OnArticleClickListener")
        }
        articleClickListener = context

        if (context is ScrollOffsetListener) {
            scrollOffsetListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.instance.log("onCreate: ")

        // Runs before the message rows are built; accepting the dialog later clears those rows.
        promptDialogPersonalizedAds()

        val messageItems = ArrayList<MessageItemData>()

        // The row carries the personalized-ads key, which onMessageAccepted stores as true when
        // the user accepts.
        if (shouldRequestPersonalizedAds) {
            messageItems.add(
                MessageItemData(
                    "Enable more relevant ads?",
                    KEY_PERSONALIZED_SEARCH_AD_ENABLED
                )
            )
        }

        messagesAdapter.items = messageItems
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.instance.log("onCreateView: ")

        val view = inflater.inflate(R.layout.fragment_search_feed, container, false)
        progressBar = view.findViewById(com.belmerix.common_library.R.id.progress_bar)

        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.let { layout ->
            layout.setProgressBackgroundColorSchemeColor(background(requireActivity()))
            layout.setColorSchemeColors(accent(requireActivity()))
            // Clears the visible list before reloading; the articles observer then stops the
            // refresh spinner.
            layout.setOnRefreshListener {
                searchFeedAdapter.submitList(emptyList())
                viewModel.reload(screenName)
            }
        }

        val articlesRecycler = view.findViewById<RecyclerView>(R.id.articles_recycler_view)
        articlesRecycler.apply {
            val interpolator = OvershootInterpolator(1.0F)
            itemAnimator = OvershootItemAnimator(interpolator)

            val itemSpacing = DimenUtil.toPx(8)
            val itemSpacingDecoration = SpacingItemDecoration(itemSpacing)

            addItemDecoration(itemSpacingDecoration)

            // The cast assumes the layout declares a LinearLayoutManager; any other manager throws
            // here.
            val layoutManager = (layoutManager as LinearLayoutManager)

            addOnScrollListener(LastVisibleTracker(layoutManager))

            // Only the scroll state is forwarded to the host, not the offsets.
            addOnScrollListener(object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // notify listener
                    scrollOffsetListener?.onScrollStateChanged(
                        recyclerView,
                        newState
                    )
                }
            })
        }

        messagesAdapter.attachTo(articlesRecycler)

        // The field is assigned only after setup; inside the apply block the local name shadows
        // it.
        this.articlesRecycler = articlesRecycler

        return view
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so requireActivity still returns the host.
        if (maxScrollPosition > 0) {
            Analytics.logEvent(
                requireActivity(),
                "view_scrolled",
                mapOf(
                    "screen" to screenName,
                    "position" to maxScrollPosition.toString()
                )
            )
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Both the ad wrapper and the scroll listener refer to the recycler, so they are released
        // before the view goes.
        adapterWrapper?.destroy()
        removeEndlessScrollListener()

        super.onDestroyView()
    }

    /**
     * Stores the row's key as true, slides the row off by the screen width, then removes it and
     * rebuilds the ad wrapper.
     */
    override fun onMessageAccepted(view: View?, binding: MessageItemData, position: Int) {
        Analytics.logEvent(
            requireActivity(),
            "message_accepted",
            mapOf(
                "key" to binding.getPrefsKey(),
                "screen" to screenName
            )
        )

        getStore(requireActivity()).putBoolean(binding.getPrefsKey(), true)

        // The items list is changed directly; reassigning the recycler's adapter in
        // swapNativeWrapper is what makes the list show the removal and drop the ConcatAdapter
        // once no rows remain.
        val onAnimationCompleted = {
            messagesAdapter.items.remove(binding)
            swapNativeWrapper()
        }

        val animator = view?.animate()
            ?.translationX(resources.displayMetrics.widthPixels.toFloat())
            ?.setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            ?.withEndAction(onAnimationCompleted)

        animator?.start()
        // With no view to animate, the removal runs at once.
        if (animator == null) {
            onAnimationCompleted()
        }
    }

    /**
     * Dismissing only logs an event; the row stays and no flag is stored.
     */
    override fun onMessageDismissed(
        view: View?,
        binding: MessageItemData,
        position: Int,
    ) {
        Analytics.logEvent(
            requireActivity(),
            "message_dismissed",
            mapOf(
                "key" to binding.getPrefsKey(),
                "screen" to screenName
            )
        )
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            // Only this key rebuilds the ads, so the ad unit id follows the new flag value.
            KEY_PERSONALIZED_SEARCH_AD_ENABLED -> {
                swapNativeWrapper()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.articles.observe(viewLifecycleOwner) {
            // Emissions that arrive while the fragment is detached or being removed are ignored.
            if (!isAdded() || isRemoving()) {
                return@observe
            }

            refreshLayout?.isRefreshing = false
            progressBar?.visibility = View.GONE

            // The listener's paging state is reset on each emission, including empty ones.
            endlessScrollListener?.reset()

            // A null or empty result keeps the current list and attaches no endless listener.
            if (!it.isNullOrEmpty()) {
                searchFeedAdapter.submitList(it)

                addEndlessScrollListener()
            }
        }

        // trigger load more
        nightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The first page request uses the night mode computed just above; its return value is
        // ignored here.
        viewModel.loadNextPage(
            requireContext(),
            screenName,
            nightMode
        )

        // The message rows are already set in onCreate, so the first ad slot accounts for them.
        swapNativeWrapper()
    }

    inner class LastVisibleTracker(private val layoutManager: LinearLayoutManager) :
        OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // When no item is fully visible the position is RecyclerView.NO_POSITION (-1), and max
            // keeps the earlier value.
            maxScrollPosition =
                max(
                    maxScrollPosition,
                    layoutManager.findLastCompletelyVisibleItemPosition()
                )
        }
    }

    /**
     * The two flag keys are stored through getStore; the prompt type is used only as an analytics
     * value.
     */
    companion object {
        const val KEY_PERSONALIZED_SEARCH_PROMPT_TYPE = "dialog"
        const val KEY_PERSONALIZED_SEARCH_AD_ENABLED = "personalized_search_ads_enabled"
        const val KEY_SEARCH_ACTIVITY_FIRST_OPEN_VIEWED = "search_first_open_viewed"
    }

}
