/*
 * Adapts a list of BibleText rows to a RecyclerView: each holder keeps the number and text views
 * of the bible_text layout, and binding applies the current textSize to both views before setting
 * the verse number and the HTML-parsed verse text, so size and content always come from the latest
 * values.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.bible.lib.model.BibleText
import com.home.bible.verse.prayer.R

/**
 * Read-only list of verses (the random verse screen): each row shows a verse's number and text
 * at [textSize] sp; setting [items] or [textSize] redraws the list.
 */
class VerseAdapter(context: Context, textSize: Int) : RecyclerView.Adapter<VerseAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)

    var items: List<BibleText> = emptyList()
        set(value) {
            field = value
            // notifyDataSetChanged rebinds every visible row, since no per-item difference is
            // computed.
            notifyDataSetChanged()
        }

    var textSize: Int = textSize
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.bible_text, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val text = items[position]
        holder.number.textSize = textSize.toFloat()
        holder.text.textSize = textSize.toFloat()
        holder.number.text = text.verse.toString()
        // Verse text carries HTML markup; flag 0 is the legacy mode, which renders tags as styled
        // spans.
        holder.text.text = HtmlCompat.fromHtml(text.text, 0)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.bibleVerseNumber)
        val text: TextView = view.findViewById(R.id.bibleVerseText)
    }
}
