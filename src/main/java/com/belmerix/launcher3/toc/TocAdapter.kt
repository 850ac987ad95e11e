package com.belmerix.launcher3.toc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.home.bible.verse.prayer.R

/**
 * One tab of the table of contents: the book names (tab 0) or a book's chapter numbers (tab 1).
 * A tap reports the 0-based book index, or the chapter number, to the [listener] with the tab.
 */
class TocAdapter(
    context: Context?,
    private val listener: TocSelectionListener?,
    private val tabPosition: Int
) : RecyclerView.Adapter<TocAdapter.EntryHolder>() {

    /** The host of the table of contents (an activity): told which book or chapter was picked. */
    interface TocSelectionListener {
        fun onTocSelected(tabPosition: Int, value: Int)
    }

    class EntryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.toc_item_text)
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * labels and values always have the same size, since both setters fill them from one list.
     */
    private var labels: List<String> = emptyList()
    private var values: List<Int> = emptyList()

    fun setBooks(books: List<String>) {
        labels = books
        // A book's value is its 0-based position in books: three books report 0, 1 or 2.
        values = books.indices.toList()
        notifyDataSetChanged()
    }

    fun setChapters(chapters: List<Int>) {
        labels = chapters.map { it.toString() }
        // A chapter's value is the number shown: chapters 1, 2, 3 report 1, 2 or 3 on tap.
        values = chapters
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryHolder =
        EntryHolder(inflater.inflate(R.layout.bible_toc_item, parent, false))

    override fun onBindViewHolder(holder: EntryHolder, position: Int) {
        holder.text.text = labels[position]
        // With a null listener a tap does nothing.
        holder.itemView.setOnClickListener { listener?.onTocSelected(tabPosition, values[position]) }
    }
}
