/*
 * Declares a suspending interceptor that takes a chain exposing an image request and target size.
 */
package app.games

import coil.size.Size
import coil.request.ImageRequest
import coil.request.ImageResult

interface ImageInterceptor {
    suspend fun intercept(chain: Chain): ImageResult

    interface Chain {
        val request: ImageRequest
        val size: Size
    }
}
