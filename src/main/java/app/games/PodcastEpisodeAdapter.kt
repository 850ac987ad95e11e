/*
 * Shows a podcast's detail list in one RecyclerView built from a mixed list of rows.
 * FilterSortHeader rows come first in kind; a browsable MediaItemData is the podcast itself, and
 * any other MediaItemData is an episode. Every row uses the same layout, with a title and one
 * action button. onBindViewHolder picks the button text and the Listener callback from the row's
 * type. Rows arrive through ListAdapter, and the Diff object decides which old and new rows are
 * the same item, so only changed rows are rebound.
 */
package app.games

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.FilterSortHeader
import com.bumptech.glide.RequestManager
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R

/**
 * The podcast details list: the podcast's header row (follow button), the filter/sort row, then
 * its episodes (a tap opens the episode, the button plays it).
 */
class PodcastEpisodeAdapter(private val listener: Listener, private val glide: RequestManager) :
    ListAdapter<Any, PodcastEpisodeAdapter.Holder>(Diff) {

    /**
     * Callbacks to the host screen; the binding code below calls onFilterClick, onMediaIdClick,
     * onPlayClick and onEpisodeClick.
     */
    interface Listener {
        fun onEpisodeClick(mediaItemData: MediaItemData)
        fun onFilterClick()
        fun onHideClick()
        fun onLinkClick(link: Uri?)
        fun onMediaIdClick(mediaId: String)
        fun onNotificationClick(mediaItemData: MediaItemData)
        fun onPlayClick(mediaItemData: MediaItemData)
        fun onShareClick(mediaItemData: MediaItemData)
    }

    /**
     * Shared by every row type, so podcast_details_row must contain both views.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val action: Button = view.findViewById(R.id.action)
    }

    /**
     * Inflates the same layout for every row, because viewType is never used to pick another.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_details_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = getItem(position)
        // Holders are recycled, so a row click left over from an episode is cleared here; only the
        // episode branch sets it again.
        holder.itemView.setOnClickListener(null)
        when {
            row is FilterSortHeader -> {
                holder.title.text = row.title
                holder.action.setText(R.string.podcast_filter)
                holder.action.setOnClickListener { listener.onFilterClick() }
            }
            // Must be checked before the plain MediaItemData branch, since a browsable item also
            // matches that one. Only a followed value of true shows the following label.
            row is MediaItemData && row.browsable -> {
                holder.title.text = row.title
                holder.action.setText(if (row.followed == true) R.string.podcast_following else R.string.podcast_follow)
                // The button hands the podcast's mediaId to the listener, not the whole item.
                holder.action.setOnClickListener { listener.onMediaIdClick(row.mediaId) }
            }
            row is MediaItemData -> {
                holder.title.text = row.title
                holder.action.setText(R.string.podcast_play)
                holder.action.setOnClickListener { listener.onPlayClick(row) }
                // Episode rows are the only ones where tapping the whole row does something.
                holder.itemView.setOnClickListener { listener.onEpisodeClick(row) }
            }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Any>() {
        /**
         * MediaItemData rows match by mediaId, so an episode whose fields change keeps its place
         * and is only rebound. Any other rows match when they have the same class, so an old and a
         * new FilterSortHeader count as one row even if their titles differ.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is MediaItemData && newItem is MediaItemData) oldItem.mediaId == newItem.mediaId
            else oldItem.javaClass == newItem.javaClass

        /**
         * Relies on the row types' equals. Lint flags equality checks on Any, which is why that
         * warning is suppressed.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
