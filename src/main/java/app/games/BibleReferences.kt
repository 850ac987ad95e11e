package app.games

/**
 * Verse ids of the Bible database: the `id` of the t_* text tables and of user_verse_extras is
 * book * 1 000 000 + chapter * 1 000 + verse (all 1-based; Genesis 1:1 is 1001001), so ids grow
 * with book, chapter and verse and a range query runs across chapters and books.
 */
object BibleReferences {

    /**
     * Chapter and verse must stay below 1000 or ids collide. For example, book 2, chapter 3, verse
     * 4 gives 2003004.
     */
    @JvmStatic
    fun verseId(book: Int, chapter: Int, verse: Int): Int = book * 1_000_000 + chapter * 1_000 + verse
}
