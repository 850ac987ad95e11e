/* Stand-in for the image-carousel library's CarouselItem (not served; see ImageCarousel). */
package org.imaginativeworld.whynotimagecarousel.model

data class CarouselItem(val imageUrl: String? = null, val caption: String? = null)
