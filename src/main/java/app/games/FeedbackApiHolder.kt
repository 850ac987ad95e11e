/*
 * Lazily builds and caches a single Retrofit client for the feedback FAQ endpoint, parsing replies
 * with Gson.
 */
package app.games

import android.content.Context
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Response as ApiResponse2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

object FeedbackApiHolder {

    @Volatile
    private var cachedService: FeedbackApi? = null

    interface FeedbackApi {
        @GET("api/feedback/faq")
        suspend fun fetchFaqs(): ApiResponse2<FaqResponse>
    }

    @JvmStatic
    fun getService(context: Context): FeedbackApi {
        // Double-checked locking: the volatile read skips the lock once a service is cached, and
        // the second read inside synchronized stops two threads from both building one.
        var service = cachedService
        if (service == null) {
            synchronized(this) {
                service = cachedService
                if (service == null) {
                    service = createService(context)
                    cachedService = service
                }
            }
        }

        return service!!
    }

    /**
     * The HTTP client comes only from the context given on the first call.
     */
    private fun createService(context: Context): FeedbackApi {
        return Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://offers.vendor-two.example/"))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(FeedbackApi::class.java)
    }
}
