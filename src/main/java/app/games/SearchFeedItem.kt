package app.games

import com.belmerix.spoco.model.SponsoredContentArticle
import com.cyratra.android.TBLClassicUnit

/**
 * One row of the search feed: a sponsored article or a Taboola unit placed between the articles.
 */
data class SearchFeedItem private constructor(
    val article: SponsoredContentArticle?,
    val unit: TBLClassicUnit?
) {
    /**
     * Built through these two constructors, exactly one of article and unit is non-null.
     */
    constructor(article: SponsoredContentArticle) : this(article, null)

    constructor(unit: TBLClassicUnit) : this(null, unit)
}
