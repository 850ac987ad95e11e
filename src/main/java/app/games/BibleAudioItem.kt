package app.games

import android.content.Context
import com.home.bible.verse.prayer.R

/**
 * One chapter of the audio Bible (AudioStorage's recent item is one too): book and chapter
 * (1-based), a saved position to resume from, the metadata [fillMetadata] writes for the media
 * session and its neighbours in reading order, which the service queues around it.
 */
class BibleAudioItem(
    context: Context,
    val book: Int,
    val chapter: Int,
    val position: Long?
) {
    /**
     * The application context is kept, so an item that outlives a screen does not hold on to that
     * screen.
     */
    private val context = context.applicationContext
    private var givenTitle: String? = null

    /** An item from its media id ([BibleIds]); [title] replaces the book-and-chapter title. */
    constructor(context: Context, mediaId: String, title: String?, position: Long? = null) :
        this(context, BibleIds.bookOf(mediaId), BibleIds.chapterOf(mediaId), position) {
        // Runs after the primary constructor, so book, chapter and id come from the media id. A
        // null title keeps the book-and-chapter title.
        givenTitle = title
    }

    /**
     * Computed once, and BibleIds reads book and chapter back from it: book 3, chapter 7 gives
     * "3:7".
     */
    val id: String = BibleIds.idFor(book, chapter)

    fun id(): String = id

    /** "Genesis 1". */
    fun title(): String = givenTitle ?: "${subtitle()} $chapter"

    /** The book's name. */
    fun subtitle(): String = BibleBookNames.getBookName(context, book - 1)

    fun trackNumber(): Long = chapter.toLong()

    /** The chapter's audio file on the audio server (through the base-URL setting). */
    fun mediaUri(context: Context): String =
        BaseUrls.resolve(context.getString(R.string.bible_audio_url, book, chapter))

    /**
     * A URI to art bundled in the app, so no network load is needed.
     */
    fun albumArtUri(): String =
        "android.resource://${context.packageName}/${R.drawable.bible_audio_art}"

    /** The chapter before this one (the last chapter of the book before at a book's start). */
    fun previous(context: Context): BibleAudioItem? = when {
        chapter > 1 -> BibleAudioItem(context, book, chapter - 1, null)
        // Books are 1-based here but BibleBookNames is 0-based, so the previous book's index is
        // book - 2. Book 2, chapter 1 steps back to book 1, chapter 50.
        book > 1 -> BibleAudioItem(context, book - 1, BibleBookNames.getChapterCount(book - 2), null)
        else -> null
    }

    /** The chapter after this one (the first of the next book after a book's last chapter). */
    fun next(context: Context): BibleAudioItem? = when {
        // book - 1 is this book's 0-based index. Book 1, chapter 50 moves on to book 2, chapter 1.
        chapter < BibleBookNames.getChapterCount(book - 1) -> BibleAudioItem(context, book, chapter + 1, null)
        // Past the last chapter of book 66 there is no next item.
        book < BOOK_COUNT -> BibleAudioItem(context, book + 1, 1, null)
        else -> null
    }

    override fun toString() = "BibleAudioItem(id=$id, position=$position)"

    private companion object {
        const val BOOK_COUNT = 66
    }
}
