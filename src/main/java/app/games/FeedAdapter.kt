/*
 * Lists feed entries as large article cards, each with an image, source, title and summary. The
 * base adapter supplies the items, the image request manager and the click listener. This class
 * only builds one card layout and fills it from an entry.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.home.bible.verse.prayer.R
import com.rometools.rome.feed.synd.SyndEntry

class FeedAdapter(
    context: Context,
    listener: OnItemClickListener<SyndEntry>?
) : BaseRecyclerAdapter<SyndEntry, RecyclerView.ViewHolder>(
    context,
    ImageLoader.with(context),
    listener
) {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ArticleViewHolder {
        // viewType is ignored, so every row uses the same large article layout.
        val view = inflater.inflate(
            R.layout.fragment_top_stories_item_article_large,
            parent,
            false
        )
        return ArticleViewHolder(view)
    }

    /**
     * The cast relies on onCreateViewHolder producing only ArticleViewHolder instances.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: SyndEntry,
        position: Int
    ) {
        (holder as ArticleViewHolder).bindArticle(requestManager(), item)
    }

    class ArticleViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val sourceView: TextView = itemView.findViewById(R.id.source)
        private val titleView: TextView = itemView.findViewById(android.R.id.title)
        private val summaryView: TextView = itemView.findViewById(R.id.summary)

        fun bindArticle(
            requestManager: RequestManager,
            item: SyndEntry
        ) {
            // The value describeEntry builds from the entry and the view's context is the image
            // load source, loaded into imageView through the shared request manager.
            requestManager
                .load(
                    item.describeEntry(
                        itemView.context
                    )
                )
                .into(imageView)

            sourceView.text = item.getSourceTitle(null)

            // Title and summary may carry HTML markup, so both are rendered in compact mode, which
            // separates block elements by single line breaks.
            titleView.text =
                HtmlCompat.fromHtml(
                    item.getTitleWithoutSource(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )

            summaryView.text =
                HtmlCompat.fromHtml(
                    item.buildEntryText(null),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
        }
    }
}
