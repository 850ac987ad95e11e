package app.games

import android.graphics.drawable.Drawable

/** What the home rows show, as [HomeItemsAdapter]'s setters last gave it. */
class HomeSettings {
    var dailyVerseTitle: String? = null
    var dailyVerseText: String? = null
    var verseImage: Drawable? = null
    var randomVerseText: String? = null
    var randomVerseTitle: String? = null
    /**
     * Defaults to an empty string rather than null, so rows can show it without a null check.
     */
    var audioDescription: String = ""
    /**
     * Starts as an empty list, never null.
     */
    var carouselItems: List<CarouselEntry> = emptyList()
}
