package app.games

/**
 * One day of a create-your-own plan: a verse range in one chapter of a book (book index counted
 * from 0, its name for display) and the chapter's verse count.
 */
class VerseRef(
    private val bookName: String,
    val bookIndex: Int,
    val chapter: Int,
    val startVerse: Int,
    val endVerse: Int,
    val verseCount: Float
) {
    /**
     * 0 until setDayNumber is called.
     */
    private var dayNumber = 0

    /**
     * The display name, not the index.
     */
    fun getBook(): String = bookName

    fun setDayNumber(dayNumber: Int) {
        this.dayNumber = dayNumber
    }
}
