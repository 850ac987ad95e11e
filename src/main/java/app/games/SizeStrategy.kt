/*
 * Pools bitmaps keyed only by their allocation byte count. GroupedLinkedMap stores the bitmaps for
 * each size, and a TreeMap counts how many are held at each size, so get can find the smallest
 * pooled size at least as large as the request. put and releaseSize keep the two structures in
 * step.
 */
package app.games

import android.graphics.Bitmap
import android.os.Build
import androidx.annotation.Px
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import java.util.TreeMap

@VisibleForTesting
@RequiresApi(Build.VERSION_CODES.KITKAT)
class SizeStrategy : BitmapPool2 {
    private val entries = GroupedLinkedMap<Int, Bitmap>()
    /**
     * A size stays as a key only while its count is at least one, so ceilingKey never returns a
     * size that has no bitmaps.
     */
    private val sizes = TreeMap<Int, Int>()
    override fun put(bitmap: Bitmap) {
        val size = BitmapUtil.allocationByteCountOf(bitmap)
        entries.put(size, bitmap)
        val current = sizes[size]
        sizes[size] = if (current == null) 1 else current + 1
    }

    override fun get(@Px width: Int, @Px height: Int, config: Bitmap.Config): Bitmap? {
        val size = SizeConfigStrategy.calculateAllocationByteCount(width, height, config)
        var key = sizes.ceilingKey(size)
        // Reuse a larger bitmap only if it is at most four times the requested size
        if (key != null && key > size * 4) {
            key = null
        }
        // Without a usable larger key this falls back to the exact size. For a 1,000-byte request,
        // a pooled 3,500 bytes is reused, while 5,000 exceeds 4,000 and falls back, returning null
        // if nothing of exactly 1,000 bytes is pooled.
        val result = entries.removeLast(key ?: size)
        if (result != null) {
            releaseSize(key ?: size)
            // The bitmap is reconfigured in place, so a larger allocation is reused for the
            // smaller dimensions.
            result.reconfigure(width, height, config)
        }
        return result
    }

    override fun removeLast(): Bitmap? {
        val removed = entries.removeLastEntry()
        removed?.also { releaseSize(it.allocationByteCount) }
        return removed
    }

    override fun logBitmap(bitmap: Bitmap) = "[${BitmapUtil.allocationByteCountOf(bitmap)}]"

    override fun logKey(
        @Px
        width: Int, @Px height: Int, config: Bitmap.Config
    ) = "[${SizeConfigStrategy.calculateAllocationByteCount(width, height, config)}]"

    override fun toString() = "SizeStrategy: entries=$entries, sizes=$sizes"

    private fun releaseSize(size: Int) {
        // getValue throws for a size that is not present, so only sizes that were counted by put
        // may be released.
        val current = sizes.getValue(size)
        if (current == 1) {
            sizes.remove(size)
        } else {
            sizes[size] = current - 1
        }
    }
}
