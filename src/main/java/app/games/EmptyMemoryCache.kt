/*
 * Memory cache that stores nothing: trimMemory and set do nothing, and every get returns null, so
 * lookups always miss.
 */
package app.games

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal object EmptyMemoryCache : BitmapMemoryCache {
    override fun trimMemory(level: Int) = Unit

    override fun get(key: MemoryCache.Key): MemoryCacheStore.Value? = null

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean) = Unit
}
