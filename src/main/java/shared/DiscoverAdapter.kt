/*
 * Discover list adapter. Each item's type picks a layout resource, and that resource id also
 * serves as the view type. onCreateViewHolder inflates the layout into a DiscoverRowBinding and
 * gives it to DiscoverViewHolder together with one shared handlers object, which turns row events
 * into DiscoverCallbacks calls.
 */
package shared

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.DiscoverHandlers
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.discover.DiscoverViewHolder
import com.garvolor.casts.lib.ui.discover.TopOptionsAdapter

/** The discover list: one row a [DiscoverItem], laid out by its type; taps go to [callbacks]. */
class DiscoverAdapter(private val activity: FragmentActivity, private val callbacks: DiscoverCallbacks) :
    RecyclerView.Adapter<DiscoverViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setItems is first called.
     */
    private var items: List<DiscoverItem> = emptyList()

    /**
     * Shared by all holders. A tap on a media item maps to onMediaItemClicked and a long press to
     * onMediaItemSelected.
     */
    private val handlers = object : DiscoverHandlers {
        override fun onOption(v: TopOptionsAdapter.TopOptionDestination) = callbacks.onTopOptionSelected(v)
        override fun onSubOption(v: String) = callbacks.onGenreClicked(v)
        override fun onMediaItemClick(item: MediaItemData) = callbacks.onMediaItemClicked(item)
        override fun onMediaItemLongClick(item: MediaItemData) = callbacks.onMediaItemSelected(item)
    }

    fun setItems(items: List<DiscoverItem>) {
        this.items = items
        // There is no diffing, so every visible row rebinds on each call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /** The row's layout (DiscoverViewHolder sets up its list by it). */
    override fun getItemViewType(position: Int) = when (items[position].type()) {
        // Type 6, for example, gives item_discover_carousel. Any unlisted type, such as 4 or 5,
        // falls to the featured list layout.
        6 -> R.layout.item_discover_carousel
        7 -> R.layout.item_discover_top_options
        1 -> R.layout.item_discover_media_list
        2 -> R.layout.item_discover_sub_options
        3 -> R.layout.item_discover_secondary_list
        else -> R.layout.item_discover_featured_list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverViewHolder {
        // viewType is already a layout id, so it is inflated directly. attachToRoot is false
        // because RecyclerView adds the view itself.
        val binding = DiscoverRowBinding(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        binding.lifecycleOwner = activity
        return DiscoverViewHolder(binding, handlers, viewType)
    }

    /**
     * Bind passes the same handlers again, so a recycled holder still reaches this adapter's
     * callbacks.
     */
    override fun onBindViewHolder(holder: DiscoverViewHolder, position: Int) = holder.bindItem(items[position], handlers)
}
