/*
 * Displays a list of MenuItem2 entries as RecyclerView rows. onCreateViewHolder inflates a row and
 * caches its title view in MenuViewHolder; onBindViewHolder then fills that holder with the
 * entry's click listener, text and optional start icon.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.R

class MenuAdapter(private val appContext: Context, private val menuItems: MutableList<MenuItem2>) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    inner class MenuViewHolder constructor(val root: View) : RecyclerView.ViewHolder(root) {
        val title: TextView = root.findViewById(R.id.l)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.root.setOnClickListener(menuItems[position].onClickListener)
        holder.title.text = menuItems[position].text

        // icon holds a drawable resource id passed through toInt; when it is null the drawables
        // are cleared so a recycled row never keeps the previous item's icon.
        menuItems[position].icon?.let {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(appContext, it.toInt()),
                null,
                null,
                null
            )
        } ?: holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.c, parent, false)
        return MenuViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }
}
