package app

import android.app.Application
import app.games.TaboolaProperties
import com.belmerix.launcher3.search.feed.BaseSearchFeedViewModelTaboola

/**
 * The search screen's feed: sponsored articles paged from the feed service, with three Taboola
 * units placed at rows 2, 7 and 12.
 */
class SearchFeedViewModel(application: Application) : BaseSearchFeedViewModelTaboola(application) {

    /**
     * Units start at row 2, recur every 5 rows, and stop at 3, which gives rows 2, 7 and 12.
     */
    override val placementConfig = TaboolaProperties(
        placementName = "Search Feed",
        sourceType = "text",
        pageType = "article",
        pageUrl = "https://search.example/feed",
        targetType = "mix",
        mode = "thumbnails-feed",
        startIndex = 2,
        repeatCount = 5,
        count = 3
    )
}
