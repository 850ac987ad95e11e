/*
 * Builds Retrofit service proxies for several backends, each base URL passed through
 * BaseUrls.resolve. The AtaApi and CpaApi getters build their proxy once, under a lock on this
 * object, and keep it in a field. Their client comes from the shared HttpClientInitializer client
 * plus cache, package-header, user-agent and logging interceptors, run in that order. The article
 * getters use the shared client with no added interceptors and build a new Retrofit on every call,
 * so nothing there is kept.
 */
package app.games

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiProvider {
    
    private var ataApi: AtaApi? = null
    private var cpaApi: CpaApi? = null
    
    fun getAtaApi(context: Context): AtaApi {
        // Fast path: once the proxy exists, it is returned without taking the lock.
        ataApi?.let { return it }
        synchronized(this) {
            // Checked again inside the lock, because another thread may have built the proxy while
            // this one waited.
            ataApi?.let { return it }
            // newBuilder gives a new client that shares the connection pool and dispatcher of the
            // shared one.
            val client = HttpClientInitializer.getInstance(context)
            return Retrofit.Builder()
                .baseUrl(BaseUrls.resolve("https://catalog.vendor-one.example/"))
                .client(client.newBuilder()
                    .addInterceptor(CacheInterceptor(context))
                    .addInterceptor(PackageHeaderInterceptor(context))
                    .addInterceptor(UserAgentInterceptor(context))
                    .addInterceptor(HttpLoggingInterceptor())
                    .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AtaApi::class.java)
                .also { ataApi = it }
        }
    }
    
    fun getCpaApi(context: Context): CpaApi {
        cpaApi?.let { return it }
        synchronized(this) {
            cpaApi?.let { return it }
            val client = HttpClientInitializer.getInstance(context)
            return Retrofit.Builder()
                .baseUrl(BaseUrls.resolve("https://offers.vendor-two.example/"))
                .client(client.newBuilder()
                    .addInterceptor(CacheInterceptor(context))
                    .addInterceptor(PackageHeaderInterceptor(context))
                    .addInterceptor(UserAgentInterceptor(context))
                    .addInterceptor(HttpLoggingInterceptor())
                    .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CpaApi::class.java)
                .also { cpaApi = it }
        }
    }

    /** The sponsored articles backend ([ArticleService]), at the base URL set when called. */
    @JvmStatic
    fun getArticleService(context: Context): ArticleService =
        articlesRetrofit(context).create(ArticleService::class.java)

    /** The sponsored articles list ([ArticleRepository]), on the same backend. */
    @JvmStatic
    fun getArticleRepository(context: Context): ArticleRepository =
        articlesRetrofit(context).create(ArticleRepository::class.java)

    /**
     * Used by both article getters; nothing is kept, so each call creates a fresh Retrofit and
     * proxy.
     */
    private fun articlesRetrofit(context: Context): Retrofit = Retrofit.Builder()
        .baseUrl(BaseUrls.resolve("https://articles.spoco.example/"))
        .client(HttpClientInitializer.getInstance(context))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
