package app.games

import androidx.room.TypeConverter
import com.belmerix.bible.lib.model.VerseList

/**
 * Room converter of a verse group's verse numbers to the user_verse_group.verses column, as
 * comma-separated numbers ("3,4,5"); a NULL column reads back as an empty list.
 */
class VerseListConverter {

    /**
     * A null VerseList or null verses stores NULL. The numbers are joined as "3,4,5".
     */
    @TypeConverter
    fun versesToString(verses: VerseList?): String? = verses?.verses?.joinToString(",")

    @TypeConverter
    fun stringToVerses(value: String?): List<Int> =
        value?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toInt() } ?: emptyList()
}
