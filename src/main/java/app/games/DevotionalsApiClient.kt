/*
 * Builds the devotionals Retrofit service on the app's shared HTTP client, with its base URL
 * passed through BaseUrls.resolve and JSON bodies decoded by Gson.
 */
package app.games

import android.content.Context
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the [DevotionalsApiService] on the shared OkHttp client.
 */
object DevotionalsApiClient {

    /**
     * Lets Java callers use create without going through INSTANCE.
     */
    @JvmStatic
    fun create(context: Context): DevotionalsApiService =
        Retrofit.Builder()
            .baseUrl(BaseUrls.resolve("https://service.example/"))
            .client(HttpClientInitializer.getInstance(context))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DevotionalsApiService::class.java)
}
