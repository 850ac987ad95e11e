package app.games

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A podcast genre (table genre_list of the podcast database): [enabled] genres are the categories
 * shown on discover, [key] names the genre's picture.
 */
@Entity(tableName = "genre_list")
data class Genre(
    @PrimaryKey @ColumnInfo(name = "genre_name") val name: String,
    @ColumnInfo(name = "position") val position: Int,
    @ColumnInfo(name = "is_category", defaultValue = "0") val enabled: Boolean,
    @ColumnInfo(name = "drawable_res") val key: String?,
    @ColumnInfo(name = "is_favorite", defaultValue = "0") val isFavorite: Boolean? = false
) {
    /**
     * Aliases under the column names: isCategory is enabled and drawableRes is key.
     */
    val isCategory: Boolean get() = enabled
    val drawableRes: String? get() = key
}
