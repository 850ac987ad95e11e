package com.garvolor.casts.lib.ui.podcastdetails

import com.garvolor.casts.lib.MediaItemData

/** Sort choices for a podcast's episode list on the details screen. */
enum class SortBy {
    DEFAULT, NEWEST_FIRST, OLDEST_FIRST
}

/** Episodes by publication date, newest first (undated last). */
class NewestFirstComparator : Comparator<MediaItemData> {
    /**
     * compareValues puts null first; with the arguments swapped, undated episodes come last.
     */
    override fun compare(a: MediaItemData, b: MediaItemData) = compareValues(b.date, a.date)
}

/** Episodes by publication date, oldest first (undated first). */
class OldestFirstComparator : Comparator<MediaItemData> {
    /**
     * Null dates compare lowest, so undated episodes come first.
     */
    override fun compare(a: MediaItemData, b: MediaItemData) = compareValues(a.date, b.date)
}

/** The feed's own order (its track numbers). */
class DefaultOrderComparator : Comparator<MediaItemData> {
    /**
     * Episodes without a track number come first.
     */
    override fun compare(a: MediaItemData, b: MediaItemData) = compareValues(a.trackNumber, b.trackNumber)
}
