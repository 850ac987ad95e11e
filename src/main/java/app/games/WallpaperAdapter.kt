/*
 * Fills the grid rows through BaseRecyclerAdapter's inflate and bind hooks, loading each photo
 * with the base class's request manager.
 */
package app.games

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.api.pexels.model.Photo
import com.home.bible.verse.prayer.R

/**
 * Grid of a collection's photos (medium size, the photo's average colour until it loads); a tap
 * goes to [onClick] with the row's photo and position.
 */
class WallpaperAdapter(context: Context, onClick: (View, Photo, Int) -> Unit) :
    BaseRecyclerAdapter<Photo, WallpaperAdapter.Holder>(context, OnItemClickListener { v, photo, position -> onClick(v, photo, position) }) {

    // attachToRoot is false because the RecyclerView attaches the row itself.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.activity_collection_wallpapers_wallpaper_item, parent, false))

    override fun onBindViewHolder(holder: Holder, item: Photo, position: Int) {
        // A null or unparseable colour makes parseColor throw, and runCatching turns that into
        // gray. For example, "#7A8B9C" gives that colour and "n/a" gives gray.
        val placeholder = ColorDrawable(runCatching { Color.parseColor(item.avgColor) }.getOrDefault(Color.GRAY))
        // The placeholder shows until the medium image arrives.
        requestManager().load(item.src?.medium).placeholder(placeholder).into(holder.image)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image)
    }
}
