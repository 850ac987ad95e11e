package app.games

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit

object ApiProvider {
    
    private var ataApi: AtaApi? = null
    private var cpaApi: CpaApi? = null
    
    fun getAtaApi(context: Context): AtaApi {
        // Fast path without the lock; after the first build every call returns the cached instance
        // here.
        ataApi?.let { return it }
        synchronized(this) {
            // Checked again under the lock so two threads racing past the first check build only
            // one instance.
            ataApi?.let { return it }
            val client = HttpClientInitializer.getOkHttpClient(context)
            return Retrofit.Builder()
                .baseUrl("https://catalog.vendor-one.example/")
                .client(client.newBuilder()
                    .addInterceptor(CacheInterceptor(context))
                    .addInterceptor(HeaderInterceptor(context))
                    .addInterceptor(UserAgentInterceptor(context))
                    .addInterceptor(LoggingInterceptor())
                    .build())
                .addConverterFactory(CallAdapters.create())
                .build()
                .create(AtaApi::class.java)
                .also { ataApi = it }
        }
    }
    
    fun getCpaApi(context: Context): CpaApi {
        // Same double-checked pattern as getAtaApi, with both methods locking the same object.
        cpaApi?.let { return it }
        synchronized(this) {
            cpaApi?.let { return it }
            val client = HttpClientInitializer.getOkHttpClient(context)
            return Retrofit.Builder()
                .baseUrl("https://offers.vendor-two.example/")
                .client(client.newBuilder()
                    .addInterceptor(CacheInterceptor(context))
                    .addInterceptor(HeaderInterceptor(context))
                    .addInterceptor(UserAgentInterceptor(context))
                    .addInterceptor(LoggingInterceptor())
                    .build())
                .addConverterFactory(CallAdapters.create())
                .build()
                .create(CpaApi::class.java)
                .also { cpaApi = it }
        }
    }
}
