/*
 * Shows each podcast as a plain TextView holding its title. Diffing uses MediaItemData's own
 * callback. Each bind sets a fresh click listener that hands that row's item to the shared
 * ClickListener.
 */
package app

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.casts.lib.MediaItemData

/** A discover row's podcasts, one title each; a tap goes to [listener]. */
class MediaItemsAdapter(private val listener: DiffCallbacks.ClickListener<MediaItemData>) :
    ListAdapter<MediaItemData, MediaItemsAdapter.Holder>(MediaItemData.getDiffCallback()) {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.title
        holder.view.setOnClickListener { listener.onClick(item) }
    }
}
