package app.games

import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service of the CPA offers backend (built by [ApiProvider.getCpaApi]).
 */
interface CpaApi {
    @GET("api/cpa/offers")
    suspend fun fetchOffers(@Query("limit") limit: Int): Response<CpaOffersResponse>
}
