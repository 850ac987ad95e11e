package app.games

import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the CPA offers backend (built by [ApiProvider.getCpaApi]).
 */
interface CpaApi {
    /**
     * These calls return the raw Response, so callers check isSuccessful themselves. The body is
     * null on failure.
     */
    @GET("api/cpa/offers")
    suspend fun fetchOffers(@Query("limit") limit: Int): Response<CpaOffersResponse>

    /** The market's categories, each naming its parent tab. */
    @GET("api/cpa/categories")
    suspend fun getAllCategories(): Response<Array<CpaOffersCategory>>

    /** One page of a category's offers from [page] on; [resultId] continues the same result set. */
    @GET("api/cpa/categories/{id}/offers")
    suspend fun getCategoryOffers(
        @Path("id") categoryId: Int,
        @Query("page") page: Int,
        @Query("resultId") resultId: String?
    ): Response<CpaOffersResponse>
}
