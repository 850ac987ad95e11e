/*
 * Shows a list of video items in a RecyclerView with one row layout. Every row is built as a
 * VideoViewHolder. On bind, the adapter passes the holder the request manager from
 * requestManager() together with the item. The holder then fills in the title, the high-resolution
 * thumbnail and the formatted view count. When the item is null, it shows a placeholder instead.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.google.youtube.v3.model.VideoItem
import com.home.bible.verse.prayer.R

class BibleVideoAdapter(
    context: Context,
    clickListener: OnItemClickListener<VideoItem>?
) : BaseRecyclerAdapter<VideoItem, RecyclerView.ViewHolder>(
    context,
    ImageLoader.with(context),
    clickListener
) {

    /**
     * Every position reports the same view type, so onCreateViewHolder ignores viewType and always
     * returns a VideoViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 5
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): VideoViewHolder {
        val view = layoutInflater.inflate(R.layout.cc_bible_video_item, viewGroup, false)
        return VideoViewHolder(view)
    }

    /**
     * The cast is valid because onCreateViewHolder only ever creates VideoViewHolder instances.
     */
    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        item: VideoItem,
        position: Int
    ) {
        (viewHolder as VideoViewHolder).bind(requestManager(), item)
    }

    /**
     * The views are looked up once per holder when it is created, so the inflated layout must
     * contain the ids image, title and view_count.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val viewCountView: TextView = itemView.findViewById(R.id.view_count)

        fun bind(requestManager: RequestManager, item: VideoItem?) {
            if (item != null) {
                val snippet = item.snippet
                if (snippet != null) {
                    titleView.text = snippet.title
                    // This resets the alpha to full, so a recycled holder that last showed the
                    // placeholder (0.75) is no longer dimmed.
                    titleView.alpha = 1f
                    // Both thumbnails and high are checked for null before url is read; if either
                    // is missing, no image load is started.
                    if (snippet.thumbnails != null && snippet.thumbnails.high != null) {
                        requestManager.load(snippet.thumbnails.high.url)
                            .into(imageView)
                    }
                }
                val statistics = item.statistics
                if (statistics != null && statistics.viewCount != null) {
                    // The view count goes through toLong() before NumberFormatter turns it into
                    // display text.
                    viewCountView.text = NumberFormatter.format(statistics.viewCount.toLong())
                }
            } else {
                // No item yet: show the placeholder state
                imageView.setImageResource(R.drawable.vpl_thumbnail_placeholder)
                titleView.text = "..."
                // The placeholder title is dimmed to 0.75 until a real item sets it back to 1.
                titleView.alpha = 0.75f
                viewCountView.text = ""
            }
        }
    }

    companion object
}
