/* Stand-in for the image-carousel library's CarouselListener (not served; see ImageCarousel). */
package org.imaginativeworld.whynotimagecarousel.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

interface CarouselListener {
    fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding? = null
    fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int) {}
    fun onClick(position: Int, carouselItem: CarouselItem) {}
    fun onLongClick(position: Int, carouselItem: CarouselItem) {}
}
