/*
 * Feeds a RecyclerView with a mixed list of article cards, section titles, buttons and blank
 * spacers. Each item carries its own view type: getItemViewType returns it, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts the item to the class that holder
 * expects, so an item's viewType must agree with its class. Article taps go to the onArticleClick
 * callback, which by default opens "app" articles in an in-app screen and others in a custom tab,
 * falling back to a chooser. The list changes only through addItems, insertItem and setItems, each
 * of which notifies the adapter.
 */
package app.games

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import app.games.ArticleModels.Article
import com.belmerix.spoco.lib.R
import com.belmerix.spoco.list.MobileWebArticleActivity
import com.belmerix.spoco.list.MobileWebArticlesActivity
import com.belmerix.spoco.model.MobileWebArticlesUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * When no callback is passed, clicks go to a DefaultArticleClickListener built from this context
 * and screenName; the callback gets the tapped view, the article and its adapter position.
 */
open class MobileWebArticlesAdapter(
    private val context: Context,
    screenName: String,
    private val onArticleClick: (View, Article, Int) -> Unit = DefaultArticleClickListener(context, screenName)
): RecyclerView.Adapter<MobileWebArticlesAdapter.BaseViewHolder<*>>() {

    /**
     * viewType must be one of the companion constants, or onCreateViewHolder throws.
     */
    abstract class ArticleAdapterItem(val viewType: Int)

    /**
     * viewType should be Small, Medium or LargeArticleLayout; it selects both the card layout and
     * which image fields bind uses.
     */
    class ArticleItem(
        val article: Article,
        val screenName: String,
        viewType: Int
    ) : ArticleAdapterItem(viewType) {
        companion object
    }

    /**
     * A null color leaves the text color from the inflated layout.
     */
    class TitleItem(val title: String, val color: Int?) : ArticleAdapterItem(TitleLayout)
    /**
     * A null onClick makes the button open MobileWebArticlesActivity instead.
     */
    class ButtonItem(
        val text: String,
        val onClick: ((View) -> Unit)? = null
    ) : ArticleAdapterItem(ButtonLayout)

    /**
     * height is applied in pixels as the row's layout height; the default 0 makes a row with no
     * height.
     */
    class BlankItem(val height: Int = 0) : ArticleAdapterItem(BlankLayout)

    /**
     * Only the methods below change this list, so every change is paired with an adapter
     * notification.
     */
    private val items : MutableList<ArticleAdapterItem> = mutableListOf()

    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Appends to the end and redraws every row.
     */
    fun addItems(items: List<ArticleAdapterItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * index must lie in 0..size, or add throws IndexOutOfBoundsException; only the inserted row is
     * animated in.
     */
    fun insertItem(index: Int, item: ArticleAdapterItem) {
        this.items.add(index, item)
        this.notifyItemInserted(index)
    }

    /**
     * The holder type decides the cast; an item whose class doesn't match its viewType fails here
     * with ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = this.items[position]

        when (holder) {
            is ArticleViewHolder -> {
                item as ArticleItem
                holder.bind(item)
                // The listener is set again on every bind so it captures the item now shown by
                // this recycled holder.
                holder.itemView.setOnClickListener { onItemClick(item, holder, it) }
            }

            is TitleViewHolder -> holder.bind(item as TitleItem)
            is ButtonViewHolder -> holder.bind(item as ButtonItem)
            is BlankViewHolder -> {
                item as BlankItem
                // Replaces the layout params on each bind: full width, height from the item.
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
            }
        }
    }

    /**
     * Maps each view-type constant to a layout; for example 1002 inflates mw_article_item_large
     * into an ArticleCardViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder<*> {
        when (viewType) {
            MediumArticleLayout -> return ArticleCardViewHolder(inflater.inflate(R.layout.mw_article_item_medium, viewGroup, false))
            LargeArticleLayout -> return ArticleCardViewHolder(inflater.inflate(R.layout.mw_article_item_large, viewGroup, false))
            SmallArticleLayout -> return ArticleCardViewHolder(inflater.inflate(R.layout.mw_article_item_small, viewGroup, false))
            TitleLayout -> return TitleViewHolder(inflater.inflate(R.layout.mw_article_title_item, viewGroup, false))
            // Spacers need no XML; a bare FrameLayout is sized later in onBindViewHolder.
            BlankLayout -> return BlankViewHolder(FrameLayout(this.context))
            ButtonLayout -> return ButtonViewHolder(inflater.inflate(R.layout.mw_article_button_item, viewGroup, false))
            else -> throw RuntimeException("unrecognized view type, $viewType")
        }
    }

    /**
     * T ties each holder to the single item class it can bind.
     */
    abstract class BaseViewHolder<T : ArticleAdapterItem>(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    abstract class ArticleViewHolder(itemView: View): BaseViewHolder<ArticleItem>(itemView) {
        /**
         * Lookups are nullable because a given card layout may lack some of these views; bind
         * skips missing ones through ?.
         */
        protected val titleView: TextView? = itemView.findViewById(R.id.mw_item_title)
        protected val imageView: ImageView? = itemView.findViewById(R.id.mw_item_image)
        protected val thumbnailView: ImageView? = itemView.findViewById(R.id.mw_item_thumbnail)
        protected val dateView: TextView? = itemView.findViewById(R.id.mw_item_date)
        protected val descriptionView: TextView? = itemView.findViewById(R.id.mw_item_description)

        /**
         * Turns a yyyy-MM-dd string into a relative span counted in whole days; if parsing fails,
         * the raw input string is returned unchanged.
         */
        protected fun formatPublishDate(publishDateResponse: String): CharSequence {
            var description: CharSequence = publishDateResponse
            var inputDate = publishDateResponse

            if (inputDate.isEmpty()) {
                inputDate = ""
                description = inputDate
            }

            // An empty or malformed date makes parse throw, so description keeps the input text.
            try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = simpleDateFormat.parse(inputDate)
                // DAY_IN_MILLIS as minimum resolution means the text is reported in days, not
                // hours or minutes.
                description = DateUtils.getRelativeTimeSpanString(date!!.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
            } catch (e: Exception) {
                // The failure is only logged; the caller still gets a usable string.
                AppLogger.instance.info("Could not parse time for Article%s", e.message)
            }

            return description
        }

        /**
         * Renders the description's HTML markup into styled text.
         */
        protected fun parseHtml(contentText: String) : Spanned {
            return HtmlCompat.fromHtml(contentText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    class ArticleCardViewHolder(itemView: View): ArticleViewHolder(itemView) {
        /**
         * Large cards use the full image, medium cards the scaled one; small cards use the scaled
         * image plus a thumbnail and show no description or date.
         */
        override fun bind(item: ArticleItem) {
            this.titleView?.text = item.article.title
            var url : String
            if (item.viewType == LargeArticleLayout) {
                url = item.article.image
                descriptionView?.text = parseHtml(item.article.description)
                dateView?.text = formatPublishDate(item.article.pubDate)
            }
            else if (item.viewType == MediumArticleLayout) {
                url = item.article.imageScaled
                descriptionView?.text = parseHtml(item.article.description)
                dateView?.text = formatPublishDate(item.article.pubDate)
            }
            else {
                url = item.article.imageScaled
                val fallback = item.article.imageFallback
                // The thumbnail loads the fallback only when it differs from the main image;
                // otherwise it is cleared so a recycled holder does not keep an old picture.
                if (url != fallback) {
                    thumbnailView?.apply {
                        Glide.with(this).load(fallback).into(this)
                    }
                } else {
                    thumbnailView?.apply {
                        Glide.with(this).clear(this)
                    }
                }
            }
            // The main image is loaded on every bind with the URL chosen above.
            imageView?.apply {
                Glide.with(this).load(url).into(this)
            }
        }
    }

    class TitleViewHolder(itemView: View): BaseViewHolder<TitleItem>(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.mw_item_title)

        override fun bind(item: TitleItem) {
            titleView.text = item.title
            // With a null color, a recycled title keeps whatever color it had before.
            item.color?.let { titleView.setTextColor(it) }
        }
    }

    class ButtonViewHolder(itemView: View): BaseViewHolder<ButtonItem>(itemView) {
        private val button = itemView.findViewById<MaterialButton>(R.id.mw_item_button)

        override fun bind(item: ButtonItem) {
            button.text = item.text
            // Reassigned per bind so the click uses the current item.
            button.setOnClickListener { onButtonClick(item, it) }
        }

        /**
         * Runs the item's own action if it has one; otherwise starts the article list screen from
         * the row's context.
         */
        private fun onButtonClick(item: ButtonItem, view: View) {
            if (item.onClick != null) {
                item.onClick.invoke(view)
            }
            else {
                MobileWebArticlesActivity.start(itemView.context)
            }
        }
    }

    class BlankViewHolder(itemView: View): BaseViewHolder<BlankItem>(itemView) {
        /**
         * Nothing to bind; the height is applied in onBindViewHolder.
         */
        override fun bind(item: BlankItem) {}
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Replaces the whole list and redraws every row; the annotation silences lint's warning about
     * full refreshes.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ArticleAdapterItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * bindingAdapterPosition is read at tap time, so it reflects inserts made after binding.
     */
    private fun onItemClick(item: ArticleItem, holder: ArticleViewHolder, view: View) {
        onArticleClick(view, item.article, holder.bindingAdapterPosition)
    }

    /**
     * useAds, false by default, is passed to launch for in-app articles.
     */
    class DefaultArticleClickListener(
        private val context: Context,
        private val screenName: String,
        private val useAds: Boolean = false
    ): (View, Article, Int) -> Unit {
        override fun invoke(v: View, article: Article, index: Int) {
            // "app" articles record the click through callClickUrl, then open the in-app article
            // screen by numeric uid with banner and interstitial ad units.
            if ("app" == article.type) {
                MobileWebArticlesUtil.callClickUrl(context, article.url, article.uid, screenName, index, article.source)

                val uid = article.uid.toInt()
                MobileWebArticleActivity.ArticleIntentBuilder(context, screenName, uid)
                    .adsConfig(
                        MobileWebArticleActivity.AdsConfig.from(screenName)
                            .withBanner(context.getString(R.string.mw_article_banner_ad_unit), true)
                            .withInterstitial(context.getString(R.string.mw_article_interstitial_ad_unit), false)
                            .build()
                    )
                    .launch(useAds)
            }
            else {
                val utils = MobileWebArticlesUtil
                // Any other type opens a click URL built from the article's url, uid, screen,
                // position and source in a custom tab.
                val urlToOpen = utils.buildClickUrl(context, article.url, article.uid, screenName, index, article.source)
                try {
                    utils.buildCustomTabsIntent(context, null).launchUrl(context, urlToOpen)
                }
                catch (e: Exception) {
                    AppLogger.instance.error("mwa onBindViewHolder: could not launch custom content tab")
                    val intent = Intent(Intent.ACTION_VIEW, urlToOpen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.mw_open_with)))
                }
            }
        }
    }

    /**
     * Values are distinct, so each view type maps to exactly one branch in onCreateViewHolder.
     */
    companion object {
        // view types of the adapter items
        const val SmallArticleLayout = 1000
        const val MediumArticleLayout = 1001
        const val LargeArticleLayout = 1002
        const val TitleLayout = 1003
        const val BlankLayout = 1004
        const val ButtonLayout = 1005
    }
}
