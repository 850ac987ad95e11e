package app.games

import android.content.Context
import retrofit2.http.GET
import retrofit2.http.Query

/** The sponsored articles list API: a page of articles from a 1-based start index. */
interface ArticleRepository {
    /**
     * A null page is allowed. A null query leaves the q parameter out of the URL altogether.
     */
    @GET("api/articles")
    suspend fun load(
        @Query("start") startIndex: Int,
        @Query("debug") debug: Boolean,
        @Query("q") query: String?,
        @Query("screen") screenName: String,
    ): ArticleModels.ArticlesPage?

    companion object {
        @JvmStatic
        fun service(context: Context): ArticleRepository = ApiProvider.getArticleRepository(context)
    }
}
