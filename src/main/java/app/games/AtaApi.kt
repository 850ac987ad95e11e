package app.games

import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.AtaOffersResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service of the ATA offers catalogue (built by [ApiProvider.getAtaApi]): one offer by
 * id or by name, or one page of offers.
 */
interface AtaApi {
    @GET("api/ata/{id}")
    suspend fun getOffer(@Path("id") id: Int, @Query("debug") debug: Boolean): AtaOfferResponse

    @GET("api/ata/{name}/offer")
    suspend fun getOfferByName(@Path("name") name: String, @Query("debug") debug: Boolean): AtaOfferResponse

    @GET("api/ata")
    suspend fun getOffers(
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int,
        @Query("debug") debug: Boolean
    ): AtaOffersResponse
}
