/*
 * Fills one video row from a Video that may be null. Every field is read through safe calls, so a
 * null video blanks the texts and the image load gets a null link.
 */
package app

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.belmerix.videoplayer.lib.model.Video
import com.home.bible.verse.prayer.R

/**
 * One video row (`vpl_video_list_item`): thumbnail, title, channel and views, and a duration
 * [badge] over the thumbnail.
 */
open class VideoListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val thumbnail: ImageView = itemView.findViewById(R.id.image)
    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    val badge: TextView = itemView.findViewById(R.id.badge)

    open fun bind(video: Video?, requestManager: RequestManager) {
        title.text = video?.title
        // Channel name and view count are joined by a middle dot, and a null one is left out, so a
        // name alone shows with no dot.
        subtitle.text = listOfNotNull(video?.user?.name, video?.views).joinToString(" · ")
        // The duration is taken as seconds, so 125 shows as 02:05. A missing duration formats as
        // zero.
        badge.text = DateUtils.formatElapsedTime(video?.duration ?: 0)
        // The badge shows only for a positive duration, so zero or missing hides it.
        badge.visibility = if ((video?.duration ?: 0) > 0) View.VISIBLE else View.GONE
        requestManager.load(video?.image?.link).into(thumbnail)
    }
}
