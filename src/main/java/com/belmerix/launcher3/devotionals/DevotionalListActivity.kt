/*
 * Shows a list of devotional articles with native ads mixed in, and opens an article screen when
 * one is tapped. onCreate wraps a DevotionalAdapter in a MaxRecyclerAdapter that places ads into
 * the list. It also sets up the bottom navigation with a plan id from the launching link and
 * observes the view model's devotionals. Each emission hides the progress indicator and, when the
 * list is non-empty, replaces the items with a banner header followed by one item per article. The
 * banner view and the ad adapter are released in onDestroy.
 */
package com.belmerix.launcher3.devotionals

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Explode
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.games.AdHeaderItem
import app.games.Analytics
import app.games.DevotionalAdapter
import app.games.DevotionalItem
import app.games.ListItem
import app.games.OnItemClickListener
import app.games.ViewModelFactories
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.ads.view.ReportingAdPlacerListener
import com.belmerix.launcher3.view.BibleBottomNavigationView

class DevotionalListActivity : AppCompatActivity(), OnItemClickListener<ListItem> {

    companion object {
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, DevotionalListActivity::class.java)
        }
    }

    private val screenName = "devotional_list_activity"

    /**
     * The view model comes from a factory given the application context and this screen's name.
     */
    private val viewModel: DevotionalsListViewModel by viewModels { ViewModelFactories.devotionalsListFactory(applicationContext, screenName) }

    /**
     * Built only when the first non-empty list reaches updateItems; onDestroy checks isInitialized
     * so it is never created just to be destroyed.
     */
    private val adView = lazy {
        LifecycleAwareNativeAdView(this, null).apply {
            adUnitId = getString(R.string.native_banner_devotional_list_article)
            screenName = this@DevotionalListActivity.screenName
            banner = true
            clickToken = context.getString(com.belmerix.common_library.R.string.ad_native_clicked_adjust_id)
            impressionToken = context.getString(com.belmerix.common_library.R.string.ad_native_impression_adjust_id)
        }
    }

    private var adapter: MaxRecyclerAdapter? = null

    /**
     * Taps on anything but a DevotionalItem, such as the ad header, are ignored.
     */
    override fun onItemClick(view: View, item: ListItem, position: Int) {
        if (item is DevotionalItem) {
            startActivity(
                Intent(this, DevotionalArticleActivity::class.java)
                    .putExtra("devotional_article", item.article),
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            )

            Analytics.logEvent(
                this,
                "click",
                mapOf(
                    "id" to item.article.uid.toString(),
                    "screen" to screenName,
                    "key" to "devotional"
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent(this, "screen_view", mapOf("screen" to screenName))

        val w = window
        // Content transitions must be requested before setContentView below, or requestFeature
        // throws; they enable the Explode enter animation and the scene transition used in
        // onItemClick.
        w.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        w.enterTransition = Explode()

        // This local shadows the field: it holds the ad placement name, while this.screenName
        // below still means the analytics screen name.
        val screenName = getString(R.string.native_devotional_list)
        val reportingListener = ReportingAdPlacerListener(this, screenName, this.screenName)
        val settings = MaxAdPlacerSettings(screenName)
        // Ad slots: one fixed at list position 6, then repeating at an interval of 7.
        settings.addFixedPosition(6)
        settings.setRepeatingInterval(7)
        val devotionalAdapter = DevotionalAdapter(this, this)
        adapter = MaxRecyclerAdapter(settings, devotionalAdapter, this).apply {
            adPlacer.setNativeAdViewBinder(MaxNativeAdViewBindings.medium())
            adPlacer.setAdSize(-1, -1)
            setListener(reportingListener)
        }

        setContentView(R.layout.activity_devotional_list)
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        val progressIndicator: CircularProgressIndicator? = findViewById(R.id.progress_indicator)
        val recycler: RecyclerView? = findViewById(R.id.devotionals_recycler)

        recycler?.run {
            // apply returns the adapter itself, so the recycler gets the ad-wrapping adapter while
            // loadAds starts fetching ads when it is non-null.
            adapter = this@DevotionalListActivity.adapter.apply {
                this?.loadAds()
            }
        }

        findViewById<BibleBottomNavigationView>(R.id.bottom_navigation)?.run {
            selectedItemId = R.id.bottom_nav_devotional
            this.screenName = this@DevotionalListActivity.screenName
            // A malformed plan id from the deep link falls back to 0
            val planId = runCatching {
                // With no link or no planid parameter this yields null, not 0; only a failed toInt
                // falls back to the default.
                intent?.data?.getQueryParameter("planid")?.toInt()
            }.getOrDefault(0)
            this.planId = planId
            onNavigate = { finish() }
        }

        // Cleared after planid has been read, so later reads of this intent find no link data.
        intent?.data = null
        viewModel.devotionals.observe(this) { devotionals -> updateItems(progressIndicator, recycler, devotionalAdapter, this, devotionals) }
    }

    override fun onDestroy() {
        if (adView.isInitialized()) {
            adView.value.destroy()
        }
        adapter?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun updateItems(
        progressIndicator: CircularProgressIndicator?,
        recycler: RecyclerView?,
        devotionalAdapter: DevotionalAdapter,
        activity: DevotionalListActivity,
        devotionals: List<DevotionalArticle>?
    ) {
        progressIndicator?.visibility = View.GONE
        recycler?.visibility = View.VISIBLE

        // A null or empty list leaves the old items in place, though the progress indicator is
        // still hidden.
        if (!devotionals.isNullOrEmpty()) {
            // The header holding the banner ad sits first, ahead of one DevotionalItem per
            // article.
            val headerItem = AdHeaderItem(activity, adView.value, true)
            devotionalAdapter.setItems(listOf<ListItem>(headerItem) + devotionals.map { DevotionalItem(it) })
        }
    }
}
