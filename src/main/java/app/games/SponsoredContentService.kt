/*
 * Builds the Retrofit client of the sponsored-articles endpoint: create wires the shared HTTP
 * client and Gson decoding into an Api implementation, whose suspend call returns the raw
 * Response, so callers check its status themselves.
 */
package app.games

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoco.model.SponsoredContentResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Sponsored-articles feed service: one page of articles for a screen, continuing the result set
 * [Api.fetchArticles] names, with the install referrer parameters attached.
 */
object SponsoredContentService {

    interface Api {
        /**
         * Each entry of referrer is sent as one more query parameter beside screenName, resultId
         * and startFrom.
         */
        @GET("api/spoco/articles")
        suspend fun fetchArticles(
            @Query("screenName") screenName: String,
            @Query("resultId") resultId: String,
            @Query("startFrom") startFrom: Int,
            @QueryMap referrer: Map<String, String>
        ): Response<SponsoredContentResponse>
    }

    /**
     * Nothing is cached here: every call builds a new Retrofit instance.
     */
    @JvmStatic
    fun create(context: Context): Api =
        Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://adserver.example/"))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
}
