package app.games

import android.content.Context
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that, while the device is offline, asks for the cached reply only instead of
 * going to the network.
 */
class CacheInterceptor(context: Context) : Interceptor {

    private val appContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (NetworkUtils.isOnline(appContext)) return chain.proceed(request)
        // With no cached reply, OkHttp answers 504 rather than going to the network.
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
    }
}
