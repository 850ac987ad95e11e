/*
 * Hand-written binding for the discover rows. Only the items variable does any work: its media
 * items go to the row's image carousel if there is one, and the whole list goes to the first
 * RecyclerView found, through its ListAdapter. The other binding hooks do nothing.
 */
package shared

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.games.BR
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

/**
 * Binding of the discover rows (item_discover_*): `items` goes to the row's list (its adapter,
 * set by DiscoverViewHolder) or to its carousel.
 */
class DiscoverRowBinding(root: View) : ViewDataBinding(null as DataBindingComponent?, root, 0) {

    init {
        // Tags the root with this binding so that binding lookups on the view find it.
        setRootTag(root)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // header and discoverHandlers are accepted but ignored. Any other id that is not items
        // returns false.
        if (variableId != BR.items) return variableId == BR.header || variableId == BR.discoverHandlers
        // A null or non-list value becomes an empty list, which clears the row.
        val items = (variable as? List<Any?>).orEmpty()
        // Only MediaItemData entries become slides. For example, three media items and one genre
        // string give three slides.
        root.findViewById<ImageCarousel?>(R.id.image_carousel)?.setData(
            items.filterIsInstance<MediaItemData>().map { CarouselItem(it.albumArtUri?.toString(), it.title) }
        )
        // The ids are tried in this order, and only the first list present gets the items. An
        // adapter that is not a ListAdapter is left untouched.
        listOf(R.id.top_options_list, R.id.sub_options_list, R.id.media_list, R.id.secondary_media_list, R.id.featured_media_list)
            .firstNotNullOfOrNull { root.findViewById<RecyclerView?>(it) }
            ?.let { (it.adapter as? ListAdapter<Any?, *>)?.submitList(items) }
        return true
    }

    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}
