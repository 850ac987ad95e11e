package app.games

import coil.size.Size
import app.games.xx0
import app.games.zx0

interface ImageInterceptor {
    /**
     * Suspends, so an interceptor may do I/O before returning its result.
     */
    suspend fun intercept(chain: Chain): zx0

    interface Chain {
        val request: xx0
        val size: Size
    }
}
