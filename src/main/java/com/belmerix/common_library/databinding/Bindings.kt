package com.belmerix.common_library.databinding

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

/** Binding adapter `image`: shows the drawable resource [resId] (0 shows none). */
@BindingAdapter("image")
fun setImage(view: ImageView, @DrawableRes resId: Int) {
    // Each call replaces the drawable set before, including one loaded from elsewhere.
    view.setImageResource(resId)
}
