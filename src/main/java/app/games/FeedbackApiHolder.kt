package app.games

import android.content.Context
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import app.games.pn0
import app.games.u42

/**
 * Builds the feedback service once and reuses it for the whole process.
 */
object FeedbackApiHolder {

    @Volatile
    private var cachedService: FeedbackApi? = null

    interface FeedbackApi {
        @pn0("api/feedback/faq")
        suspend fun fetchFaqs(): ApiResponse2<FaqResponse>
    }

    /**
     * Double-checked locking: the volatile read skips the lock after first use, and the second
     * read inside the lock stops two threads from each creating a service.
     */
    @JvmStatic
    fun getService(context: Context): FeedbackApi {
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

    private fun createService(context: Context): FeedbackApi {
        return u42.con()
            .c(CpaRepositoryHolder.getInstance().baseUrl())
            .g(HttpClientInitializer.getHttpClient(context))
            .b(CallAdapters.create(Gson()))
            .e()
            .b(FeedbackApi::class.java)
    }
}
