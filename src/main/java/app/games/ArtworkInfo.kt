package app.games

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener

/** An artwork to load: its URL and the listener that takes its colours. */
interface ArtworkInfo {
    /**
     * The listener is typed for Bitmap, so the image request must be made as a bitmap for it to be
     * called.
     */
    fun url(): String?
    fun listener(): RequestListener<Bitmap>
}
