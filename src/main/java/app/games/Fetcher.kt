package app.games

import coil.size.Size

/**
 * Contravariant in T, so a fetcher of a supertype can serve any subtype.
 */
interface Fetcher<in T : Any> {

    /** Return 'true' if this [Fetcher] can handle [data]. */
    fun handles(data: T): Boolean = true

    /** Returns a key for [data]. */
    fun key(data: T): String?

    /** Fetch the data from [data]. */
    suspend fun fetch(
        imageLoader: ImageLoader2,
        data: T,
        size: Size,
        scale: Scale,
    ): FetchResult
}
