package app.games

import com.google.gson.annotations.SerializedName

/** One page of a paged list: its items, its 1-based number and how many pages there are. */
data class PagedResult<T>(
    @SerializedName("results") val results: List<T>?,
    @SerializedName("page") val page: Int,
    @SerializedName("pages") val pages: Int
)
