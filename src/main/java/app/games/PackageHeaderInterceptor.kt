package app.games

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * interceptor to add package name and version code as query parameters to requests sent to backend
 */
class PackageHeaderInterceptor(private val packageName: String, private val versionCode: Int) :
    Interceptor {
    /**
     * The version code is read once here, so every request through one interceptor carries the
     * same pair of values.
     */
    constructor(context: Context) : this(context.packageName, AppUtils.getVersionCode(context))

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val updated = req.newBuilder().url(
            chain.request().url.newBuilder()
                .addQueryParameter("packageName", packageName)
                .addQueryParameter("versionCode", versionCode.toString())
                .build()
        ).build()
        // Only the rebuilt request goes on down the chain.
        return chain.proceed(updated)
    }
}
