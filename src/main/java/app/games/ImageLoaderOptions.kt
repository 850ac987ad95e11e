/*
 * Holds three image-loader flags, each enabled by default.
 */
package app.games

data class ImageLoaderOptions(
    val addLastModifiedToFileCacheKey: Boolean = true,

    val launchInterceptorChainOnMainThread: Boolean = true,

    val networkObserverEnabled: Boolean = true
)
