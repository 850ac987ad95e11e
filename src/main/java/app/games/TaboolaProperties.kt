/*
 * Immutable holder for placement settings; as a data class it gets field-based equality and copy.
 */
package app.games

data class TaboolaProperties(
    val placementName : String,
    val sourceType : String,
    val pageType: String,
    val pageUrl : String,
    val targetType : String,
    val mode : String,
    val startIndex : Int,
    val repeatCount : Int,
    val count : Int,
)
