package app.games

import android.widget.ImageView
import androidx.databinding.BindingAdapter

/** Data-binding adapters the generated binding classes call. */
object ViewBindingAdapters {

    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(view: ImageView, resId: Int) = view.setImageResource(resId)
}
