package app.games

/**
 * Media ids of the audio Bible: one id per chapter, `"<book>:<chapter>"` (books 1-based, so
 * Genesis 1 is `"1:1"`). An id that does not parse (a browser root such as "/") reads as book 1,
 * chapter 1.
 */
object BibleIds {

    @JvmStatic
    fun idFor(book: Int, chapter: Int): String = "$book:$chapter"

    @JvmStatic
    fun bookOf(mediaId: String): Int = mediaId.substringBefore(':').toIntOrNull() ?: 1

    /**
     * An id without ':' gives "" here, so it reads as chapter 1. "5" reads as book 5, chapter 1.
     */
    @JvmStatic
    fun chapterOf(mediaId: String): Int = mediaId.substringAfter(':', "").toIntOrNull() ?: 1
}
