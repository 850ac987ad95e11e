/*
 * Each row's kind comes from its item: a non-null unit view makes a unit row, and otherwise the
 * item must carry an article. Unit rows are bare frames as wide as the list, and the unit view is
 * moved into them at bind time. Article rows inflate the article layout and load their image
 * through the given Glide RequestManager. Diffing keys units by object identity and articles by
 * uid.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.games.SearchFeedItem
import com.bumptech.glide.RequestManager
import com.belmerix.spoco.model.SponsoredContentArticle
import com.home.bible.verse.prayer.R

/**
 * The search feed's rows: a sponsored article (image, headline, description; tapping it goes to
 * [listener]) or a Taboola unit shown as it is.
 */
class SearchFeedAdapter(
    private val imageLoader: RequestManager,
    private val listener: OnArticleClickListener?
) : ListAdapter<SearchFeedItem, RecyclerView.ViewHolder>(DIFF) {

    /** Implemented by the feed's host: an article was tapped. */
    interface OnArticleClickListener {
        fun onArticleClicked(article: SponsoredContentArticle)
    }

    override fun getItemViewType(position: Int): Int = if (getItem(position).unit != null) TYPE_UNIT else TYPE_ARTICLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_UNIT) {
            // Unit rows need no holder fields, so an anonymous holder just wraps a frame that is
            // as wide as the list and as tall as its content.
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        } else {
            ArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_feed_item_article, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val unit = item.unit
        if (unit != null) {
            val frame = holder.itemView as FrameLayout
            // A recycled frame may still hold a unit from an earlier bind. A view can have only
            // one parent, so the unit is also taken out of wherever it sits; otherwise addView
            // would throw.
            frame.removeAllViews()
            (unit.parent as? ViewGroup)?.removeView(unit)
            frame.addView(unit)
            return
        }
        // An item without a unit must carry an article, or this throws.
        val article = item.article!!
        holder as ArticleViewHolder
        holder.headline.text = article.headline
        holder.description.text = article.description
        // A null or empty description hides its view so it takes no space.
        holder.description.visibility = if (article.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The scaled image is used when present, and the full image otherwise.
        imageLoader.load(article.imageScaled ?: article.image).into(holder.image)
        // With a null listener, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onArticleClicked(article) }
    }

    class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.article_image)
        val headline: TextView = itemView.findViewById(R.id.article_headline)
        val description: TextView = itemView.findViewById(R.id.article_description)
    }

    companion object {
        private const val TYPE_ARTICLE = 0
        private const val TYPE_UNIT = 1

        private val DIFF = object : DiffUtil.ItemCallback<SearchFeedItem>() {
            override fun areItemsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean =
                if (oldItem.unit != null) oldItem.unit === newItem.unit else oldItem.article?.uid == newItem.article?.uid

            // Contents compare with the item's equals.
            override fun areContentsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean = oldItem == newItem
        }
    }
}
