package app.games

import androidx.room.TypeConverter
import com.belmerix.bible.lib.model.readingplans.ReadingPlanDays
import com.belmerix.bible.lib.model.readingplans.ReadingPlanList
import com.google.gson.Gson

/**
 * Room converters of the reading_plans columns nav_path, nav_days and categories: each value is
 * stored as the same Gson JSON the reading-plan API sends; null stays NULL.
 */
class ReadingPlanConverters {
    /**
     * Gson is thread-safe, so one instance serves every conversion.
     */
    private val gson = Gson()

    @TypeConverter
    fun navPathToString(navPath: ReadingPlanList?): String? = navPath?.let(gson::toJson)

    @TypeConverter
    fun stringToNavPath(value: String?): ReadingPlanList? =
        value?.let { gson.fromJson(it, ReadingPlanList::class.java) }

    @TypeConverter
    fun navDaysToString(navDays: ReadingPlanDays?): String? = navDays?.let(gson::toJson)

    @TypeConverter
    fun stringToNavDays(value: String?): ReadingPlanDays? =
        value?.let { gson.fromJson(it, ReadingPlanDays::class.java) }

    /**
     * An empty array is stored as "[]", not as NULL.
     */
    @TypeConverter
    fun categoriesToString(categories: Array<String>?): String? = categories?.let(gson::toJson)

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException rather than return null.
     */
    @TypeConverter
    fun stringToCategories(value: String?): Array<String>? =
        value?.let { gson.fromJson(it, Array<String>::class.java) }
}
