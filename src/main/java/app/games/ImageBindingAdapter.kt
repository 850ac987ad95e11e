/*
 * Loads an image URL into an ImageView through Coil's app-wide image loader, showing an error
 * placeholder if loading fails. It is exposed both as a data binding adapter and as a static
 * function.
 */
package app.games

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.imageLoader
import coil.request.ImageRequest
import com.belmerix.common_library.R

@BindingAdapter("loadUrlToImageView")
fun loadUrl(imageView: ImageView, url: String?) {
    // A null URL leaves the view untouched, so it keeps whatever image it already shows.
    if (url == null) return
    imageView.context.imageLoader
        .enqueue(
            ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .error(R.drawable.ic_placeholder_error)
                .build()
        )
}

/** The image binding as the generated bindings call it: [bindImage] is [loadUrl]. */
object ImageBindingAdapter {
    @JvmStatic
    fun bindImage(imageView: ImageView, url: String?) = loadUrl(imageView, url)
}
