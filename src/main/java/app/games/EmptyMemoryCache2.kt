/*
 * Memory cache that does nothing: it stores nothing, every lookup misses, removals return false,
 * and writes and trims are ignored.
 */
package app.games

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal object EmptyMemoryCache2 : MemoryCacheListener {

    override fun trimMemory(level: Int) {}

    override fun remove(bitmap: Bitmap): Boolean {
        return false
    }

    override fun get(key: MemoryCache.Key): BitmapMemoryCache.Entry? {
        return null
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean, size: Int) {}
}
