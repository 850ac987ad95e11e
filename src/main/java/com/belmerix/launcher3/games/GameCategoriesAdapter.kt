/*
 * Binds category entries, each a title mapped to its games, to rows that hold a title, a view-more
 * icon and a nested RecyclerView of games. Taps on the title or icon report the whole category
 * through CategoryListener. Taps on a nested game go to the same listener's onItemClick. Every
 * nested list draws from one shared view pool.
 */
package com.belmerix.launcher3.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.BaseRecyclerAdapter as BaseListAdapter
import app.games.DimenUtil
import app.games.GamesAdapter
import app.games.OnItemClickListener
import app.games.SpacingItemDecoration
import com.belmerix.launcher3.R

class GameCategoriesAdapter(context: Context, private val listener: CategoryListener?) :

    BaseListAdapter<Map.Entry<String, List<Game>>, GameCategoriesAdapter.CategoryViewHolder>(context, null) {

    /**
     * Shared by every row's nested list, so game item views can be reused across categories
     * instead of being inflated for each row.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    interface CategoryListener : OnItemClickListener<Game> {
        fun onCategoryClick(title: String, games: List<Game>)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            layoutInflater.inflate(R.layout.layoutResourceIdD, viewGroup, false)
        )
    }

    private fun createAdapter(holder: CategoryViewHolder, item: Map.Entry<String, List<Game>>): GamesAdapter {
        val context = holder.itemView.context
        return GameItemAdapter(context) { view, game, position ->
            listener?.onItemClick(view!!, game, position)
        }.apply {
            if (item.value.isNotEmpty()) {
                // Only a category with games passes them to the nested adapter; an empty one skips
                // setItems.
                setItems(item.value as MutableList<Game>)
            }
        }
    }


    override fun onBindViewHolder(holder: CategoryViewHolder, item: Map.Entry<String, List<Game>>, position: Int) {
        // Trim category title
        holder.title.text = item.key.trim()

        holder.title.setOnClickListener {
            listener?.onCategoryClick(item.key, item.value)
        }
        holder.viewMore.setOnClickListener {
            listener?.onCategoryClick(item.key, item.value)
        }
        holder.recyclerView.setRecycledViewPool(recycledViewPool)
        // A new nested adapter is built on every bind, so a recycled row shows only the games of
        // the category now bound to it.
        holder.recyclerView.adapter = createAdapter(holder, item)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView = itemView.findViewById(R.id.title)
        val viewMore: ImageView = itemView.findViewById(R.id.view_more)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

        init {
            // This guard keeps one spacing decoration per nested list; the 8 dp gap is converted
            // to pixels once, when the holder is created.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(8)))
            }
        }
    }
}
