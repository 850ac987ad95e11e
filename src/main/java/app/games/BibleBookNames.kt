package app.games

import android.content.Context
import com.home.bible.verse.prayer.R

/**
 * The 66 books of the Bible by 0-based index (Genesis is 0): their names from the
 * `bible_book_names` string-array and their chapter counts.
 */
object BibleBookNames {

    /**
     * 66 entries, in the same order as bible_book_names. Index 0 (Genesis) has 50 chapters.
     */
    private val chapterCounts = intArrayOf(
        50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150, 31, 12, 8, 66,
        52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4,
        28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5, 5, 3, 5, 1, 1, 1, 22
    )

    @JvmStatic
    fun getBookNames(context: Context): Array<String> =
        context.resources.getStringArray(R.array.bible_book_names)

    @JvmStatic
    fun getBookName(context: Context, index: Int): String = getBookNames(context)[index]

    /**
     * Throws for an index outside 0..65. Index 0 gives chapters 1..50.
     */
    @JvmStatic
    fun getChapterCount(index: Int): Int = chapterCounts[index]

    /** The chapter numbers 1..n of the book at [index]. */
    @JvmStatic
    fun getChapters(index: Int): List<Int> = (1..getChapterCount(index)).toList()
}
