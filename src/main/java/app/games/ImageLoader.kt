package app.games

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for loading images with Glide: `ImageLoader.with(context).load(url).into(view)`.
 */
object ImageLoader {

    /**
     * Glide ties the request to this context's lifecycle.
     */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * Glide scopes the request to the fragment or activity that holds the view.
     */
    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
