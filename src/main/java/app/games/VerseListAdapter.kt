package app.games

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.home.bible.verse.prayer.R

/**
 * The book/chapter list of a Bible screen's drawer: one row per book and, under the open book
 * (the [navigator]'s current one until another book is tapped), one row per chapter. Tapping a book
 * opens it and passes the row's position to [clickListener] (the screen scrolls to it); tapping a
 * chapter hides the [sheet] and tells the [navigator] the book and chapter.
 */
class VerseListAdapter(
    private val context: Context,
    private val navigator: BibleNavigationListener,
    private val sheet: BibleSheetListener,
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<VerseListAdapter.RowHolder>() {

    /** The book and chapter a chapter row opens (1-based). */
    class ChapterInfo(val bookNumber: Int, val chapterNumber: Int)

    sealed class Row
    class BookRow(val bookNumber: Int) : Row()
    class ChapterRow(private val info: ChapterInfo) : Row() {
        fun info(): ChapterInfo = info
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.drawer_item_text)
    }

    private val bookNames = BibleBookNames.getBookNames(context)
    /**
     * Null means the drawer follows the navigator's current book.
     */
    private var openBook: Int? = null
    /**
     * Zero never equals a clamped book (at least 1), so the first rows() call always builds the
     * list.
     */
    private var rowsBook = 0
    private var rows: List<Row> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION

    private fun rows(): List<Row> {
        // Out-of-range book numbers are clamped to 1..bookNames.size. coerceIn throws if bookNames
        // is empty.
        val book = (openBook ?: navigator.getBookNumber()).coerceIn(1, bookNames.size)
        // The rows are rebuilt only when the open book changes; otherwise the cached list is
        // reused.
        if (book != rowsBook) {
            rowsBook = book
            rows = buildList {
                for (b in 1..bookNames.size) {
                    add(BookRow(b))
                    if (b == book) {
                        // getChapters takes the 0-based book index. With 3 books and book 2 open
                        // with 4 chapters, the rows are Book 1, Book 2, 4 chapters, Book 3: 7
                        // rows.
                        for (c in BibleBookNames.getChapters(b - 1)) add(ChapterRow(ChapterInfo(b, c)))
                    }
                }
            }
        }
        return rows
    }

    fun itemAt(position: Int): Row = rows()[position]

    /** The row of the current chapter (or of the current book), unless one was set. */
    fun getSelectedPosition(): Int {
        // Once set, this position wins even after the rows change.
        if (selectedPosition != RecyclerView.NO_POSITION) return selectedPosition
        val list = rows()
        val book = navigator.getBookNumber()
        val chapter = navigator.getChapterNumber()
        val index = list.indexOfFirst {
            it is ChapterRow && it.info().bookNumber == book && it.info().chapterNumber == chapter
        }
        // Without a matching chapter row, the book's row is used; if that is also missing, 0.
        return if (index >= 0) index else list.indexOfFirst { it is BookRow && it.bookNumber == book }.coerceAtLeast(0)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getItemCount(): Int = rows().size

    /**
     * 0 is a book row and 1 a chapter row; onCreateViewHolder picks the layout from the same
     * values.
     */
    override fun getItemViewType(position: Int): Int = if (rows()[position] is BookRow) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = if (viewType == 0) R.layout.bible_drawer_book_item else R.layout.bible_drawer_chapter_item
        return RowHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val selected = position == getSelectedPosition()
        when (val row = rows()[position]) {
            is BookRow -> {
                // Book numbers are 1-based, bookNames is 0-based.
                holder.text.text = bookNames[row.bookNumber - 1]
                holder.itemView.setOnClickListener { onBookClick(row.bookNumber) }
            }
            is ChapterRow -> {
                holder.text.text = context.getString(R.string.reading_chapter_row, row.info().chapterNumber)
                holder.itemView.setOnClickListener {
                    // Clearing openBook hands the open book back to the navigator on the next
                    // rows() call.
                    openBook = null
                    sheet.hideSheet()
                    navigator.onBookChapterSelected(row.info().bookNumber, row.info().chapterNumber)
                }
            }
        }
        // Set on every bind, because holders are reused between selected and unselected rows.
        holder.text.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.itemView.isSelected = selected
    }

    private fun onBookClick(book: Int) {
        openBook = book
        // The notify comes before the lookup so the adapter redraws with the rows of the newly
        // opened book.
        notifyDataSetChanged()
        // Only the opened book has chapter rows, and they come after it, so its row is at book -
        // 1: tapping book 5 passes 4.
        clickListener(rows().indexOfFirst { it is BookRow && it.bookNumber == book })
    }
}
