package app.games

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Glide loads of the home tab's images. */
object ImageLoaders {
    /** Loads the entry's image URL into [imageView], showing [placeholder] meanwhile. */
    @JvmStatic
    fun loadInto(imageView: ImageView, item: CarouselEntry, @DrawableRes placeholder: Int) {
        // The request is scoped through the view's host. Loading again into the same view replaces
        // the previous request on it.
        ImageLoader.with(imageView).load(item.image).placeholder(placeholder).into(imageView)
    }
}
