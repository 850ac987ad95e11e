package app.games

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of [HomeItemsAdapter]: shows its [HomeItem] from the adapter's [HomeSettings]. */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * listener may be null, and then the row has no one to report clicks to.
     */
    abstract fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?)
}
