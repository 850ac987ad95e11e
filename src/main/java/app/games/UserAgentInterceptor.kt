package app.games

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor that sends [userAgent] as the User-Agent header of every request. Built from
 * a Context it uses the system's agent (`http.agent`).
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    /**
     * The context is not read. A missing http.agent property gives "".
     */
    constructor(context: Context) : this(System.getProperty("http.agent").orEmpty())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With an empty agent the request goes unchanged, keeping whatever User-Agent the client
        // adds.
        if (userAgent.isEmpty()) return chain.proceed(request)
        // header() replaces any User-Agent the request already has.
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build())
    }
}
