package app

import android.content.Context
import app.games.BaseRecyclerAdapter
import app.games.OnItemClickListener
import app.games.PlayerHostCallbacks
import com.belmerix.videoplayer.lib.model.Video

/**
 * A list of videos shown by [VideoListItemViewHolder]s (subclasses pick the row layout); a tap on
 * a row goes to the listener's onVideoClick with the row's position and video.
 */
abstract class VideoListAdapter(context: Context, listener: PlayerHostCallbacks) :
    BaseRecyclerAdapter<Video, VideoListItemViewHolder>(
        context,
        OnItemClickListener { _, video, position -> listener.onVideoClick(position, video) }
    ) {

    // The holder loads its thumbnail through the base adapter's glide request manager.
    override fun onBindViewHolder(holder: VideoListItemViewHolder, item: Video, position: Int) {
        holder.bind(item, glide)
    }
}
