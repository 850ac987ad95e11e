package app.games

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus

/** Data-binding adapters the generated binding classes call. */
object ViewBindingAdapters {

    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)

    /** Hands [items] to the list's adapter when it is a list of media items. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun bindMediaItems(view: RecyclerView, items: List<MediaItemData>?) {
        (view.adapter as? ListAdapter<MediaItemData, *>)?.submitList(items)
    }

    /**
     * An adapter of any other type leaves the list as it is.
     */
    @JvmStatic
    fun setTopOptions(view: RecyclerView, items: List<TopOptionsAdapter.TopOption>?) {
        (view.adapter as? TopOptionsAdapter)?.submitList(items)
    }

    /** Loading and error show their image; done (or no status) hides it. */
    @JvmStatic
    fun bindStatus(view: ImageView, status: PodcastApiStatus?) {
        // Only LOADING and ERROR show the view. Any other status, null included, hides it.
        when (status) {
            PodcastApiStatus.LOADING -> view.setImageResource(R.drawable.podcast_status_loading)
            PodcastApiStatus.ERROR -> view.setImageResource(R.drawable.podcast_status_error)
            else -> {
                view.visibility = View.GONE
                // Returning here skips the VISIBLE below, so a done status stays hidden.
                return
            }
        }
        // Set after the image because an earlier done status may have hidden the view.
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun bindBackgroundColor(view: View, color: Int?) {
        // A null colour leaves the current background as it is.
        color?.let { view.setBackgroundColor(it) }
    }

    /** Loads the artwork, handing it to the info's listener (which takes its colours). */
    @JvmStatic
    fun bindArtwork(view: ImageView, info: ArtworkInfo?) {
        // With a null info, both the URL and the listener passed to Glide are null.
        Glide.with(view).asBitmap().load(info?.url()).listener(info?.listener()).into(view)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }
}
