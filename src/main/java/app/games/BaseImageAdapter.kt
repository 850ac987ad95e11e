package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * RecyclerView adapter over an [ItemSource] whose rows load images through [imageRequests].
 * Subclasses create holders from an inflater and bind one item at a time.
 */
abstract class BaseImageAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    val imageRequests: RequestManager,
    private val source: ItemSource<T>
) : RecyclerView.Adapter<VH>() {

    /**
     * Made once from the constructor's context, so every holder inflates with that context's
     * theme.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH

    protected abstract fun onBindViewHolder(holder: VH, item: T, position: Int)

    /**
     * Open so a subclass can remap positions. Binding reads items only through this method.
     */
    open fun getItem(position: Int): T = source.getItem(position)

    /**
     * Read from the source on each call, so a change to the source must be followed by a notify
     * call.
     */
    override fun getItemCount(): Int = source.getCount()

    /**
     * Final, so subclasses create holders only through the inflater overload.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(inflater, parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, getItem(position), position)
}
