/*
 * Backs a ListPopupWindow with a fixed array of RemoveOptionItem; each position is an index into
 * that array and doubles as the item id, and getView builds the row with its icon, title and click
 * handler.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.home.bible.verse.prayer.R

/**
 * The rows of a launcher popup menu: choosing one closes [popup] and runs the item's action.
 */
class PopupAdapter(
    private val context: Context,
    private val popup: ListPopupWindow,
    private val items: Array<RemoveOptionItem>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): RemoveOptionItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused; its icon, title and listener are all set again below, so
        // nothing from its earlier position remains.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.popup_option_item, parent, false)
        val item = items[position]
        view.findViewById<ImageView>(android.R.id.icon).setImageResource(item.icon)
        view.findViewById<TextView>(android.R.id.title).setText(item.title)
        view.setOnClickListener {
            popup.dismiss()
            item.onSelected()
        }
        return view
    }
}
