package app

import android.graphics.ColorFilter
import com.garvolor.casts.lib.ui.podcastdetails.FilterBy
import com.garvolor.casts.lib.ui.podcastdetails.SortBy

/** The details list's row above the episodes: episode count, the filter and sort, the filter icon's tint. */
data class FilterSortHeader(val title: String, val filterBy: FilterBy?, val sortBy: SortBy?, val colorFilter: ColorFilter?)
