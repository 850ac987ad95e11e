package app.games

import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.DailyVerse

/**
 * Blocking reads of the verse of the day for workers: a pick from the daily_verse table and the
 * text of a verse in one Bible version (the version's table, KJV for an unknown code).
 */
class DailyVerseRepository(private val dao: BibleDao, private val version: String?) {

    /**
     * This read blocks, so call it off the main thread.
     */
    fun getDailyVerse(): DailyVerse = dao.dailyVerse

    fun getTexts(request: BibleTextRequest): List<BibleText> {
        // For example, book 2, chapter 3, verse 4 is id 2003004.
        val id = BibleReferences.verseId(request.bookNumber, request.chapterNumber, request.verseNumber)
        // A null version or any unlisted table name reads the KJV text.
        return when (version) {
            "t_asv" -> dao.getAsvTextsById(id)
            "t_bbe" -> dao.getBbeTextsById(id)
            "t_dby" -> dao.getDbyTextsById(id)
            "t_wbt" -> dao.getWbtTextsById(id)
            "t_web" -> dao.getWebTextsById(id)
            "t_ylt" -> dao.getYltTextsById(id)
            "t_pt" -> dao.getPtTextsById(id)
            else -> dao.getKjvTextsById(id)
        }
    }
}
