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
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.personalize.wallpapers.WallpapersViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.games.AppLogger
import app.games.EndlessScrollListener
import app.games.SpacingItemDecoration
import app.games.VolleyClient
import app.games.WallpaperAdapter

/**
 * Displays all photos in a collection retrieved from the Pexels API
 * with listings in a grid view. When a user clicks on a photo, it takes
 * them to the [WallpaperPreviewActivity] activity.
 */
@AndroidEntryPoint
class CollectionWallpapersActivity : CollectionWallpapersBaseActivity() {

    companion object {

        /**
         * Launches this activity so the user can check out a collection.
         *
         * @param context The Context used for launching the activity.
         *
         * @param collectionId The id of the Pexels collection that a user will be
         * able to check out.
         *
         * @param photos The number of photos the collection contains
         *
         * @param title The title of the collection
         *
         * @param user The user who contributed to the collection.
         */
        @JvmStatic
        fun start(context: Context, collectionId: String?, photos: Int, title: String?, user: String?) {
            val intent = Intent(context, CollectionWallpapersActivity::class.java).apply {
                putExtra("collectionId", collectionId)
                putExtra("collectionPhotos", photos)
                putExtra("collectionTitle", title)
                putExtra("collectionUser", user)
            }

            context.startActivity(intent)
        }
    }

    private var volleyClient: VolleyClient? = null

    private var requestQueue: RequestQueue? = null

    private var scrollListener: EndlessScrollListener? = null

    // Indicator that we've reached the end of the collection.
    private var endReached = false

    // The id of the Pexels collection being shown
    private var collectionId: String? = null

    // The total number of photos in the collection
    private var photoCount = 0

    // The title of the collection
    private var collectionTitle: String? = null

    // The user who contributed to the collection.
    private var collectionUser: String? = null

    private val viewModel by viewModels<WallpapersViewModel>()

    private val wallpaperSource = "market_wallpaper_collection"

    // Clicking a wallpaper opens its preview
    private val adapterLazy = lazy {
        WallpaperAdapter(context = this) { _, wallpaper, _ ->
            startActivity(
                WallpaperPreviewActivity.intentBuilder
                    .createIntent(this, wallpaper)
            )
        }
    }

    private val adAdapterLazy = MaxRecyclerAdapterLazy({ this@CollectionWallpapersActivity },
        { this@CollectionWallpapersActivity.adapter }, { this@CollectionWallpapersActivity.personalizeLabel },
        { this@CollectionWallpapersActivity.wallpaperSource }, MaxNativeAdViewBindings.Medium().build(),
        {
            // The first ad goes at position 2 and further ads repeat at an interval of 9, so the
            // adapter positions include ad slots as well as wallpapers.
            addFixedPosition(2)
            setRepeatingInterval(9)
        })

    /**
     * Page of the Pexel collection that is currently being requested
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // All four extras must be present, as written by start(). If any is missing the activity
        // logs an error and finishes without inflating a layout.
        if (extras != null && extras.containsKey("collectionId") && extras.containsKey("collectionPhotos") &&
            extras.containsKey("collectionTitle") && extras.containsKey("collectionUser")) {
            collectionId = extras.getString("collectionId")
            photoCount = extras.getInt("collectionPhotos")
            collectionTitle = extras.getString("collectionTitle")
            collectionUser = extras.getString("collectionUser")

            val requestQueue = Volley.newRequestQueue(this)
            this.requestQueue = requestQueue
            this.volleyClient = VolleyClient(requestQueue)

            setContentView(R.layout.activity_collection_wallpapers)

            val toolbar: Toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar)
            setSupportActionBar(toolbar)

            supportActionBar?.let { actionBar ->
                actionBar.title = collectionTitle
                // When the user extra holds null, the subtitle reads "By: null".
                actionBar.subtitle = "By: $collectionUser"
                actionBar.setDisplayHomeAsUpEnabled(true)
            }

            val recyclerView: RecyclerView = findViewById(com.belmerix.referrer.lib.R.id.recycler_view)
            // An 8dp gap is converted to pixels and used as the spacing between grid items.
            val sizePx = Utilities.pxFromDp(8f)

            recyclerView.addItemDecoration(SpacingItemDecoration(sizePx))

            recyclerView.addOnScrollListener(EndlessScrollListener(recyclerView) {
                // Returning true tells the scroll listener a load has started; returning false
                // stops paging once the end flag is set or the adapter already holds photoCount
                // items.
                if (!endReached && adapter.itemCount < photoCount) {
                    // Request the next Pexels page and increment the counter variable telling
                    // us which page we are viewing
                    page++
                    loadWallpapers()
                    true
                } else {
                    false
                }
            }.also { scrollListener = it })

            val layoutMan = recyclerView.layoutManager
            if (layoutMan is GridLayoutManager) {
                layoutMan.apply {
                    val num = spanCount
                    spanSizeLookup =
                        object :
                            GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // Ad slots take the full span so a native ad fills a whole row,
                                // while each wallpaper takes one cell. Reading adAdapterLazy here
                                // creates the ad adapter if it does not exist yet.
                                return if (adAdapterLazy.value.adPlacer.isAdPosition(position)) num else 1
                            }
                        }
                }
            }

            // loadAds runs before the adapter is attached to the RecyclerView.
            adAdapterLazy.value.let { recyclerAdapter ->

                recyclerAdapter.loadAds()
                recyclerView.adapter = recyclerAdapter
            }

            loadWallpapers()
        } else {
            AppLogger.logger.error("onCreate: must provide a collection id, photo count, title, and username")
            finish()
        }
    }

    override fun onDestroy() {
        // This check keeps destroy() from creating the ad adapter just to tear it down, which
        // would otherwise happen when onCreate finished early.
        if (adAdapterLazy.isInitialized()) {
            adAdapterLazy.value.destroy()
        }
        requestQueue?.stop()
        super.onDestroy()
    }

    private val adapter: WallpaperAdapter
        get() = adapterLazy.value

    private val personalizeLabel: String
        get() = getString(R.string.native_personalize)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Up behaves like Back and returns to whichever screen started this activity, not
                // a fixed parent.
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Retrieves a single page of wallpapers from the Pexels collection, populating
     * the RecyclerView's adapter.
     */
    private fun loadWallpapers() {
        AppLogger.logger.debug("loadWallpapers: page = [$page]")
        // Each call requests one page of 50 photos. A null collectionId is passed on as the text
        // "null", because toString is called on the nullable value.
        viewModel.getWallpapers(collectionId.toString(), page, 50).observe(this) { r ->
            AppLogger.logger.debug("loadWallpapers: response = [$r]")
            if (r.isSuccess) {
                r.getOrNull()?.let { response ->
                    AppLogger.logger.debug("loadWallpapers: wallpaper count = [${response.photos.orEmpty().size}]")
                    // The first page replaces the adapter contents and later pages are appended to
                    // them.
                    if (adapter.itemCount == 0) {
                        adapter.setItems(response.photos.orEmpty())
                    } else {
                        adapter.addItems(response.photos.orEmpty())
                    }
                } ?: kotlin.run {
                    AppLogger.logger.debug("loadWallpapers: no more wallpapers in collection")
                    endReached = true
                }
            } else {
                page--
            }
            // This runs after every response, success or failure, so the scroll listener can
            // trigger the next page again.
            scrollListener?.onLoadFinished()
        }
    }
}
