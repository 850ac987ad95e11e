/*
 * Shows a paged grid of wallpapers for one topic, with native ads placed between the items. The
 * topic's id, photo count, title and slug arrive as intent extras. onCreate reads the extras,
 * builds the toolbar and grid, wraps the wallpaper adapter in the ad-placing adapter and requests
 * the first page. Each page of 50 comes back through onWallpapersLoaded, which fills or extends
 * the adapter. The endless scroll listener then calls loadNextPageIfNeeded, which keeps fetching
 * until the topic's count is reached or a null response marks the end.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Utilities
import com.android.volley.toolbox.Volley
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.api.pexels.model.PhotosResponse
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import app.games.AppLogger
import app.games.EndlessScrollListener
import app.games.SpacingItemDecoration
import app.games.VolleyClient
import app.games.WallpaperAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TopicWallpapersActivity : TopicWallpapersBaseActivity() {

    private val viewModel: WallpapersViewModel by viewModels()
    /**
     * Holds the Volley queue created in onCreate so onDestroy can stop it.
     */
    private var requestQueueHolder: VolleyClient? = null

    private var scrollListener: EndlessScrollListener? = null
    /**
     * Set once a page returns a null response; after that no more pages are requested.
     */
    private var endReached = false

    private var topicId: String? = null
    private var topicPhotoCount: Int = 0
    private var topicTitle: String? = null
    private var topicSlug: String? = null

    private val marketTag = "market_wallpaper_topic"

    /**
     * One-based page number of the latest request; it is raised before each follow-up request and
     * lowered again if that request fails.
     */
    private var page = 1

    /**
     * Tapping a wallpaper opens its preview; the view and position passed to the click callback
     * are not used.
     */
    private val wallpaperAdapter: WallpaperAdapter by lazy {
        WallpaperAdapter(
            this, { view, photo, position ->
                startActivity(
                    WallpaperPreviewActivity.intentBuilder.createIntent(
                        this,
                        photo
                    )
                )
            })
    }

    private val binder = MaxNativeAdViewBindings.Medium().build()

    /**
     * The lambdas hand the ad adapter this activity, the wrapped wallpaper adapter, the ad label
     * and the market tag, and AdPlacerConfigurer decides where ads go.
     */
    private val adPlacerAdapter = MaxRecyclerAdapterLazy(
        {
            this
        },
        { getAdapterDelegate(this) },
        { getPersonalizeLabel(this) },
        { getMarketTag(this) },
        binder,
        AdPlacerConfigurer.instance
    )

    private fun onWallpapersLoaded(result: Result<PhotosResponse?>) {
        AppLogger.LoggerInstance.info("loadWallpapers: response = [$result]")

        // On failure the page number is decremented, so the next scroll request retries the same
        // page.
        result.fold(
            onSuccess = {

                it?.let { response ->
                    AppLogger.LoggerInstance.info("loadWallpapers: wallpaper count = [${response.photos.orEmpty().size}]")
                    // The first page replaces the list and later pages are appended, so a second
                    // page doesn't wipe the first.
                    if (wallpaperAdapter.itemCount == 0) {
                        wallpaperAdapter.setItems(response.photos.orEmpty())
                    } else {
                        wallpaperAdapter.addItems(response.photos.orEmpty())
                    }
                } ?: run {
                    // Only a null body is read as the end of the topic; an empty non-null list
                    // leaves endReached unchanged.
                    AppLogger.LoggerInstance.info("loadWallpapers: no more wallpapers in collection")
                    endReached = true
                }
            },
            onFailure = {
                page--
            })

        // Loading is marked finished after both success and failure so the scroll listener can
        // start the next load.
        scrollListener?.finishLoading()
    }

    private fun loadNextPageIfNeeded(activity: TopicWallpapersActivity): Boolean {
        // Only wallpapers, not ads, are counted against the topic's total. For 120 photos: after
        // page 1 (50 < 120) page 2 loads, after page 2 (100 < 120) page 3 loads, and after page 3
        // (120) it returns false. The result tells the listener whether a load started.
        return if (!activity.endReached && activity.wallpaperAdapter.itemCount < activity.topicPhotoCount) {
            activity.page++
            activity.loadWallpapers()
            true
        } else {
            false
        }
    }

    private fun loadWallpapers() {
        AppLogger.LoggerInstance.info("loadWallpapers: page = [${page}]")

        // Each call observes a fresh LiveData from the view model for the current page, with this
        // activity as lifecycle owner.
        viewModel.getTopicWallpapers(topicId.toString(), page, 50)
            .observe(this, { onWallpapersLoaded(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If a string extra is missing, the activity logs, finishes and returns before any view is
        // set up.
        topicId = intent?.extras?.getString("topicId") ?: run {
            AppLogger.LoggerInstance.error("onCreate: must provide topic id")
            finish()
            return
        }

        topicPhotoCount =
            intent?.extras?.getInt("topicPhotos") ?: run {
                AppLogger.LoggerInstance.error("onCreate: must provide count")
                finish()
                return
            }

        topicTitle = intent?.extras?.getString("topicTitle") ?: run {
            AppLogger.LoggerInstance.error("onCreate: must provide title")
            finish()
            return
        }

        topicSlug = intent?.extras?.getString("topicSlug") ?: run {
            AppLogger.LoggerInstance.error("onCreate: must provide username")
            finish()
            return
        }

        val requestQueue = Volley.newRequestQueue(this)
        requestQueueHolder = VolleyClient(requestQueue)

        // The layout must be set before the toolbar and recycler view are looked up below.
        setContentView(com.home.bible.verse.prayer.R.layout.activity_collection_wallpapers)

        val toolbar = findViewById<Toolbar>(com.belmerix.referrer.lib.R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.run {
            title = topicTitle
            setDisplayHomeAsUpEnabled(true)
        }

        val recyclerView = findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.recycler_view)
        recyclerView.addItemDecoration(SpacingItemDecoration(Utilities.pxFromDp(8f)))
        // The listener calls loadNextPageIfNeeded when it asks for more items.
        scrollListener = EndlessScrollListener(
            recyclerView
        ) { loadNextPageIfNeeded(this@TopicWallpapersActivity) }
        recyclerView.addOnScrollListener(scrollListener!!)

        (recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->

            val spanCount = layoutManager.spanCount
            // ad rows take the full width of the grid
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The ad adapter is asked about each position; a wallpaper takes one column.
                override fun getSpanSize(position: Int): Int {
                    return if (adPlacerAdapter.value.adPlacer.isAdPosition(position))
                        spanCount
                    else 1
                }
            }
        }

        // Ads start loading before the adapter is attached, and the first wallpaper page is
        // requested last.
        val adapter = adPlacerAdapter.value
        adapter.loadAds()

        recyclerView.adapter = adapter

        loadWallpapers()
    }

    override fun onDestroy() {
        // The ad adapter is destroyed only if it was created; an activity that finished early in
        // onCreate never read adPlacerAdapter.value.
        if (adPlacerAdapter.isInitialized()) {
            adPlacerAdapter.value.destroy()
        }
        requestQueueHolder?.requestQueue?.stop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This is the up arrow enabled on the action bar in onCreate; it acts like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context,
            topicId: String,
            topicPhotos: Int,
            topicTitle: String,
            topicSlug: String
        ) {
            // Writes the same four extra keys that onCreate reads.
            Intent(context, TopicWallpapersActivity::class.java).run {
                putExtra("topicId", topicId)
                putExtra("topicPhotos", topicPhotos)
                putExtra("topicTitle", topicTitle)
                putExtra("topicSlug", topicSlug)
                context.startActivity(this)
            }
        }
    }

    private fun getPersonalizeLabel(activity: TopicWallpapersActivity): String {
        return resolvePersonalizeLabel()
    }

    /**
     * Supplies the wallpaper adapter as the content that the ad adapter wraps.
     */
    private fun getAdapterDelegate(activity: TopicWallpapersActivity): RecyclerView.Adapter<*> {
        return wallpaperAdapter
    }

    private fun getMarketTag(activity: TopicWallpapersActivity): String {
        return marketTag
    }

    private fun resolvePersonalizeLabel(): String {
        // Label for native ads, read from a string resource.
        return getString(com.home.bible.verse.prayer.R.string.native_personalize)
    }
}
