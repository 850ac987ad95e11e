/*
 * A preference that shows an optional drawable in its widget slot. setImage stores the drawable
 * and calls notifyChanged so the list rebinds the row. onBindViewHolder then puts the drawable
 * into the preference_image view and hides that view when it is null.
 */
package com.belmerix.launcher3.settings.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.home.bible.verse.prayer.R

/** A preference with a picture at its end (the chosen icon pack's icon); none hides it. */
class ImageViewPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    private var image: Drawable? = null

    init {
        widgetLayoutResource = R.layout.preference_widget_image
    }

    fun setImage(drawable: Drawable?) {
        image = drawable
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.preference_image) as? ImageView)?.apply {
            setImageDrawable(image)
            // GONE, not INVISIBLE, so a missing image takes no room in the row.
            visibility = if (image == null) View.GONE else View.VISIBLE
        }
    }
}
