/*
 * Stand-in for org.imaginativeworld.whynotimagecarousel.ImageCarousel (the image-carousel library,
 * not served): a horizontal row with one caption per item; a tap reports the item to
 * [carouselListener]. Only the members the app uses.
 */
package org.imaginativeworld.whynotimagecarousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

class ImageCarousel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var carouselListener: CarouselListener? = null

    /**
     * This and registerLifecycle do nothing here; the library attaches the indicator and observes
     * the lifecycle.
     */
    fun setIndicator(indicator: View?) {}

    fun registerLifecycle(owner: LifecycleOwner) {}

    fun setData(items: List<CarouselItem>) {
        removeAllViews()
        items.forEachIndexed { position, item ->
            addView(TextView(context).apply {
                text = item.caption
                setOnClickListener { carouselListener?.onClick(position, item) }
            })
        }
    }
}
