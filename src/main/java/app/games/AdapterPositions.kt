package app.games

import androidx.recyclerview.widget.ConcatAdapter
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter

/**
 * Resolves a position of a [ConcatAdapter] to its part adapter.
 */
object AdapterPositions {

    /** True when the row at [position] is an ad placed by one of the concatenated ad adapters. */
    @JvmStatic
    fun shouldApplyInsets(adapter: ConcatAdapter, position: Int): Boolean {
        // Maps the global position to the part adapter and its local position. The ad check needs
        // the local position.
        val part = adapter.getWrappedAdapterAndPosition(position)
        val wrapped = part.first
        return wrapped is MaxRecyclerAdapter && wrapped.adPlacer.isAdPosition(part.second)
    }
}
