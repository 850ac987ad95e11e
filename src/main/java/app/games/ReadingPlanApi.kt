package app.games

import androidx.lifecycle.LiveData
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the reading plans (needs [LiveDataCallAdapterFactory]): one plan or the
 * list for a locale, from the main or the alternative source.
 */
interface ReadingPlanApi {
    /**
     * Paths are relative to the Retrofit base URL; the -alt endpoints take the same id and locale
     * and return the same types.
     */
    @GET("plans/{id}")
    fun fetchPlan(@Path("id") id: Int, @Query("locale") locale: String): LiveData<ApiResponse<ReadingPlan>>

    @GET("plans-alt/{id}")
    fun fetchPlanAlt(@Path("id") id: Int, @Query("locale") locale: String): LiveData<ApiResponse<ReadingPlan>>

    @GET("plans")
    fun fetchPlans(@Query("locale") locale: String): LiveData<ApiResponse<List<ReadingPlan>>>

    @GET("plans-alt")
    fun fetchPlansAlt(@Query("locale") locale: String): LiveData<ApiResponse<List<ReadingPlan>>>
}
