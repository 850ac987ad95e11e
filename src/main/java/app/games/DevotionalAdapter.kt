package app.games

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.devotionals.DevotionalArticle
import com.home.bible.verse.prayer.R

/** A devotional list row showing one [article]. */
class DevotionalItem(val article: DevotionalArticle) : ListItem(DevotionalAdapter.TYPE_ARTICLE)

/**
 * The devotional list's top row hosting [adView]; with [requestAd] the ad is requested the first
 * time the row is shown.
 */
class AdHeaderItem(val activity: Activity, val adView: LifecycleAwareNativeAdView, val requestAd: Boolean) :
    ListItem(DevotionalAdapter.TYPE_AD_HEADER)

/**
 * The devotional list: an [AdHeaderItem] row holding its ad view and [DevotionalItem] rows with
 * the article's image, headline and date. A tap on a row goes to the listener.
 */
class DevotionalAdapter(activity: Activity, listener: OnItemClickListener<ListItem>) :
    BaseRecyclerAdapter<ListItem, RecyclerView.ViewHolder>(activity, listener) {

    /**
     * The view types of [ListItem.viewType]. Each value must go with one item class, because
     * onBindViewHolder casts the holder by the item's class.
     */
    companion object {
        const val TYPE_AD_HEADER = 0
        const val TYPE_ARTICLE = 1
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Any view type but the ad header gets an article row, so a new view type needs its own branch
     * here.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_AD_HEADER) {
            // The ad row is a bare full-width frame. Its height follows the ad view that is put in
            // it at bind time.
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        } else {
            ArticleHolder(inflater.inflate(R.layout.devotional_list_item, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        when (item) {
            is AdHeaderItem -> {
                val frame = holder.itemView as FrameLayout
                // One ad view heads every list, so it moves into whichever row shows it now.
                (item.adView.parent as? ViewGroup)?.removeView(item.adView)
                // Clears whatever a recycled frame may still hold before the ad view goes in.
                frame.removeAllViews()
                frame.addView(item.adView)
                // A request goes out only while adLoadedAt is 0, so rebinding the row after a load
                // does not ask again.
                if (item.requestAd && item.adView.adLoadedAt == 0L) {
                    item.adView.makeRequest(item.activity)
                }
            }
            is DevotionalItem -> {
                // This cast holds only while DevotionalItem rows use TYPE_ARTICLE; otherwise it
                // throws.
                val h = holder as ArticleHolder
                h.headline.text = item.article.headline
                h.date.text = item.article.pubDate
                glide.load(item.article.image).into(h.image)
            }
        }
    }

    private class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.devotional_image)
        val headline: TextView = view.findViewById(R.id.devotional_headline)
        val date: TextView = view.findViewById(R.id.devotional_date)
    }
}
