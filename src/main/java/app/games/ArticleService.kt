/*
 * Declares two suspending Retrofit GET calls that each return a MobileWebContentResponse, one
 * addressing content by numeric id and one by name under an article subpath, both sending subid1
 * and debug as query parameters.
 */
package app.games

import com.belmerix.spoco.model.MobileWebContentResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleService {
    @GET("api/dan/{id}")
    suspend fun fetchById(
        @Path("id") id: Int,
        @Query("subid1") subId1: Int,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse

    @GET("api/dan/{name}/article")
    suspend fun fetchArticle(
        @Path("name") name: String,
        @Query("subid1") subId1: String,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse
}
