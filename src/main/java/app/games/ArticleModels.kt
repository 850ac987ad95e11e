package app.games

import androidx.annotation.Keep

/** The sponsored articles list API's models: a page ([ArticlesPage]) of [Article]s. */
object ArticleModels {

    /** One article of the list; "app" articles open in-app by [uid], others by [url]. */
    @Keep
    data class Article(
        val id: String,
        val uid: String,
        val type: String,
        val title: String,
        val description: String,
        val image: String,
        val imageScaled: String,
        val imageFallback: String,
        val pubDate: String,
        val url: String,
        val source: String?,
    )

    /** The articles from the asked start index on, and how many there are in all. */
    @Keep
    data class ArticlesPage(val items: List<Article>, val total: Int)
}
