/*
 * Builds one Retrofit client for the game catalogue on the first request and reuses it afterwards.
 * Requests go through the shared HTTP client plus PackageHeaderInterceptor, which appends
 * packageName and versionCode query parameters. JSON replies are parsed by Gson and returned as
 * LiveData of ApiResponse.
 */
package app.games

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.games.GamesModelResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

object GamesApi {
    private var service: GamesService? = null

    @JvmStatic
    fun getService(context: Context): GamesService {
        // Only the first call's context is used. Later calls return the cached service.
        if (service == null) {
            val retrofit = Retrofit.Builder()
                .baseUrl(BaseUrls.resolve("https://catalog.example/"))
                .client(
                    HttpClientInitializer.getInstance(context).newBuilder()
                        .addInterceptor(PackageHeaderInterceptor(context)).build()
                )
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .build()
            service = retrofit.create(GamesService::class.java)
        }
        return service!!
    }

    interface GamesService {
        @GET("gamedata-v4.json")
        fun getGamesData(): LiveData<ApiResponse<GamesModelResponse>>

        @GET("gamedata-internal.json")
        fun getInternalGamesData(): LiveData<ApiResponse<GamesModelResponse>>
    }
}
