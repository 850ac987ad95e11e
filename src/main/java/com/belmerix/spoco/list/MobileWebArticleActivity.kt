/*
 * Shows one article. The id from the launching intent goes to the view model, whose response
 * LiveData fills the title and the HTML body, or sets an error title on failure. The nested
 * builders give callers what they need to open it. AdsConfig carries the screen name, four
 * tracking event names and up to two native ad units. ArticleIntentBuilder packs the id, source,
 * ads config and notification flag into the extras named in the companion.
 */
package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.vm.MobileWebViewModel
import kotlinx.parcelize.Parcelize

/**
 * The in-app page of one sponsored article: loads it by id through [MobileWebViewModel] and shows
 * its title and text. Started through [ArticleIntentBuilder].
 */
class MobileWebArticleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mw_article_activity)
        val titleView = findViewById<TextView>(R.id.mw_article_title)
        val bodyView = findViewById<TextView>(R.id.mw_article_body)
        val viewModel = ViewModelProvider(this)[MobileWebViewModel::class.java]
        viewModel.response.observe(this) { result ->
            result.onSuccess {
                titleView.text = it.content.title
                // A null description renders as empty text.
                bodyView.text = HtmlCompat.fromHtml(it.content.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }.onFailure {
                // Only the title changes on failure; the body keeps whatever it showed before.
                titleView.setText(R.string.mw_article_error)
            }
        }
        // A missing extra gives id 0, which is still passed on to the view model.
        viewModel.setArticleId(intent.getIntExtra(EXTRA_ARTICLE_ID, 0))
    }

    /** Which native ads the article page shows, and the events it reports for them. */
    @Parcelize
    data class AdsConfig(
        val screenName: String,
        val trackingEvents: List<String>,
        val primaryAdUnit: String?,
        val primaryLarge: Boolean,
        val secondaryAdUnit: String?,
        val secondaryLarge: Boolean,
    ) : Parcelable {
        class Builder(private val screenName: String) {
            private var events = emptyList<String>()
            private var primary: String? = null
            private var primaryLarge = false
            private var secondary: String? = null
            private var secondaryLarge = false

            /**
             * Events are stored in the fixed order loaded, failed, clicked, impression. Without
             * this call the list stays empty.
             */
            fun trackingEvents(loaded: String, failed: String, clicked: String, impression: String) =
                apply { events = listOf(loaded, failed, clicked, impression) }

            fun primaryNativeAd(adUnit: String, large: Boolean) = apply { primary = adUnit; primaryLarge = large }
            fun secondaryNativeAd(adUnit: String, large: Boolean) = apply { secondary = adUnit; secondaryLarge = large }
            /**
             * These four aliases only route to the two slot setters. setBannerTitle and withBanner
             * fill the primary slot, and setNativeTitle and withInterstitial fill the secondary
             * one.
             */
            fun setBannerTitle(adUnit: String, large: Boolean) = primaryNativeAd(adUnit, large)
            fun setNativeTitle(adUnit: String, large: Boolean) = secondaryNativeAd(adUnit, large)
            fun withBanner(adUnit: String, large: Boolean) = primaryNativeAd(adUnit, large)
            fun withInterstitial(adUnit: String, large: Boolean) = secondaryNativeAd(adUnit, large)

            /**
             * A slot that was never set stays null, with its large flag false.
             */
            fun build() = AdsConfig(screenName, events, primary, primaryLarge, secondary, secondaryLarge)
            fun create() = build()
        }

        companion object {
            @JvmStatic
            fun builder(screenName: String) = Builder(screenName)
            @JvmStatic
            fun from(screenName: String) = builder(screenName)
        }
    }

    /** The intent that opens [articleId], coming from [source] (the screen or "push"). */
    class ArticleIntentBuilder(private val context: Context, private val source: String, private val articleId: Int) {
        private var adsConfig: AdsConfig? = null
        private var fromNotification = false

        fun adsConfig(config: AdsConfig) = apply { adsConfig = config }
        fun setAdsConfig(config: AdsConfig) = adsConfig(config)
        fun fromNotification(value: Boolean) = apply { fromNotification = value }

        /**
         * A null ads config is stored as a null extra.
         */
        fun build(): Intent = Intent(context, MobileWebArticleActivity::class.java)
            .putExtra(EXTRA_ARTICLE_ID, articleId)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_ADS_CONFIG, adsConfig)
            .putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)

        fun createIntent() = build()

        /** Starts the article page; the ads stand-in shows no interstitial, so [useAds] changes nothing. */
        @Suppress("UNUSED_PARAMETER")
        fun launch(useAds: Boolean) = context.startActivity(build().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /**
         * These extra keys are shared by the intent builder and onCreate, which reads only the
         * article id.
         */
        const val EXTRA_ARTICLE_ID = "article_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_ADS_CONFIG = "ads_config"
        const val EXTRA_FROM_NOTIFICATION = "from_notification"
    }
}
