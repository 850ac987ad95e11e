/*
 * Shows one devotional article. A DevotionalArticle arrives through an Intent extra and goes into
 * the content view model, which loads the article body for the current locale. The response is
 * rendered as HTML paragraphs framed by a banner and a spacer, with native ads inserted by a
 * wrapping adapter. The list sits in a bottom sheet whose slide fades in the app bar, and the
 * banners and ad wrapper are released in onDestroy.
 */
package com.belmerix.launcher3.devotionals

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannedString
import android.transition.Explode
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import com.android.launcher3.databinding.DevotionalArticleActivityBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.home.bible.verse.prayer.R
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.launcher3.devotionals.models.Content
import com.belmerix.launcher3.devotionals.models.DevotionalResponse
import app.games.Analytics
import app.games.AppLogger
import app.games.ArticleItemData
import common.BannerItem
import common.DevotionalArticleAdapter
import app.games.DevotionalItemCallbacks
import app.games.DimenUtil
import app.games.InfoBarItemData
import app.games.InsetsDecoration
import app.games.Resource
import common.SpacerItemData
import app.games.ThemeAttrs
import app.games.TimeUtils
import app.games.ViewModelFactories
import java.util.Locale

/**
 * Acts as DevotionalItemCallbacks, so the layout's listItemCallbacks binding routes the home, amen
 * and share clicks here.
 */
class DevotionalArticleActivity : AppCompatActivity(), DevotionalItemCallbacks {
    private val screenName = "devotional_article_activity"
    private var binding: DevotionalArticleActivityBinding? = null
    /**
     * Holds the last successfully loaded content and stays null until then; share passes it on as
     * is.
     */
    private var content: Content? = null

    /**
     * Lazy, so the view model store and application context are touched only when first read in
     * onCreate.
     */
    private val contentViewModelLazy = ViewModelLazy(
        viewModelClass = DevotionalContentViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { ViewModelFactories.devotionalContentFactory(applicationContext) }
    )

    private val adapterLazy = lazy { DevotionalArticleAdapter(this) }
    /**
     * Wraps the article adapter to interleave native ads. Its lambdas defer to the lazy adapter,
     * so nothing is built until onCreate reads adapterWrapper.value.
     */
    private val adapterWrapper = MaxRecyclerAdapterLazy(
        { this },
        { adapter },
        { getString(R.string.native_devotional_article) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build()
    ) {
        // Ad placement is a fixed slot at index 5 plus a repeating interval of 6, interpreted by
        // the wrapper's ad placer.
        addFixedPosition(5)
        repeatingInterval = 6
    }

    private val contentViewModel get() = contentViewModelLazy.value
    private val adapter get() = adapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Log event
        Analytics.logEvent(
            this, "screen_view", mapOf(
                "screen" to screenName,
            )
        )

        // enable transitions
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // The transition feature request above must come before setContentView below, or Android
        // throws.
        window.enterTransition = Explode()

        // inflate layout
        val devotionalArticleBinding: DevotionalArticleActivityBinding = DataBindingUtil.setContentView(
            this,
            R.layout.devotional_article_activity,
        )
        devotionalArticleBinding.apply {
            lifecycleOwner = this@DevotionalArticleActivity
            devotionalContentViewModel = contentViewModel
            // Reading value here builds the wrapper and the inner adapter, then starts loading ads
            // at once.
            this.adapter = adapterWrapper.value.apply {
                loadAds()
            }
            listItemCallbacks = this@DevotionalArticleActivity
            // Starts fully transparent, and BottomSheetSlideListener raises its alpha as the sheet
            // moves.
            customAppBar.background = ColorDrawable(
                ThemeAttrs.resolveColor(this@DevotionalArticleActivity, android.R.attr.colorPrimaryDark)
            ).apply { alpha = 0 }
            recyclerView.addItemDecoration(object : InsetsDecoration(
                0,
                DimenUtil.dpToPx(32)
            ) {
                // Rows get the decoration's insets only when this returns true, which happens for
                // ad slots and position 1.
                override fun applyInsets(position: Int) =
                    adapterWrapper.value.adPlacer.isAdPosition(position) || position == 1
            })
            val behavior = BottomSheetBehavior.from(articleSheet).apply {
                // The collapsed sheet covers half the screen, for example 1000px on a 2000px-tall
                // display.
                peekHeight = resources.displayMetrics.heightPixels / 2
                addBottomSheetCallback(BottomSheetSlideListener(devotionalArticleBinding))
            }
        }

        binding = devotionalArticleBinding

        // Any extra that is not a DevotionalArticle is ignored, leaving the view model's article
        // unchanged.
        intent.getSerializableExtra(KEY_DEVOTIONAL_ARTICLE)?.let { data ->
            if (data is DevotionalArticle) {
                contentViewModel.article.value = data
            }
        }

        // load data
        adapter.setItems(
            InfoBarItemData(
                contentViewModel.article.value?.pubDate?.run { TimeUtils.formatDate(this) },
            )
        )
        // The first list holds only the info bar with the formatted date, or null when no article
        // arrived. Loading is keyed by the article uid, which may be null, and the locale string,
        // such as en_US.
        contentViewModel.load(
            contentViewModel.article.value?.uid,
            Locale.getDefault().toString()
        )
        // Every response the LiveData emits while this activity is active goes to
        // onContentResponse.
        contentViewModel.response.observe(this) { response ->
            onContentResponse(response)
        }
    }

    /**
     * On success with content, sets the banner, then one item per entity parsed from HTML in
     * legacy mode, then a spacer. Null, a failure, or a success without content all fall through
     * to a single error paragraph.
     */
    private fun onContentResponse(response: Resource<DevotionalResponse>?) {
        AppLogger.log("devotionalsContentViewModel response: %s", response?.toString())
        if (response != null && response.isSuccess) {
            response.data?.content?.let { content ->
                this.content = content
                // The share button is shown only once content has loaded.
                binding?.share?.visibility = View.VISIBLE
                adapter.setItems(
                    BannerItem.Entry(
                        getString(R.string.native_banner_devotional_article),
                        screenName
                    ),
                    *content.entities.map {
                        ArticleItemData(
                            HtmlCompat.fromHtml(it.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        )
                    }
                        .toTypedArray(),
                    SpacerItemData()
                )
                // Returns early so the error fallback below is skipped.
                return
            }
        }
        adapter.setItems(
            ArticleItemData(
                SpannedString.valueOf(
                    getString(R.string.toast_an_error_occurred)
                )
            )
        )
    }

    override fun onDestroy() {
        adapter.items
            .filterIsInstance<BannerItem>()
            .forEach(BannerItem::release)
        // The isInitialized check avoids constructing the wrapper only to destroy it.
        if (adapterWrapper.isInitialized()) {
            adapterWrapper.value.destroy()
        }
        super.onDestroy()
    }

    override fun onHome(view: View?) {
        onBackPressed()
    }

    /**
     * Amen closes the screen like the home button and also logs a click event.
     */
    override fun onAmenClicked(view: View?) {
        onBackPressed()
        Analytics.logEvent(
            this, "click", mutableMapOf(
                "screen" to screenName,
                "key" to "amen"
            )
        )
    }

    override fun onShareClicked(view: View?) {
        // Passes content, which is null if no successful response has arrived yet.
        DevotionalShareArticle.open(this, content)
        Analytics.logEvent(
            this, "click", mutableMapOf(
                "screen" to screenName,
                "key" to "share"
            )
        )
    }

    companion object {
        private const val KEY_DEVOTIONAL_ARTICLE = "devotional_article"

        /**
         * The key is private, so this is the only way to set the extra; DevotionalArticle is
         * Serializable, so it fits putExtra.
         */
        fun createIntent(context: Context, article: DevotionalArticle) =
            Intent(context, DevotionalArticleActivity::class.java).putExtra(
                KEY_DEVOTIONAL_ARTICLE,
                article
            )
    }
}
