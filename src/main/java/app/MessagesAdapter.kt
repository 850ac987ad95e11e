/*
 * Keeps the message rows in a mutable list that assigning items replaces whole, which redraws
 * every row. The row's button reports an acceptance. A dismissal comes from the swipe helper
 * installed by attachTo, which removes the row from items before telling the callbacks.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.games.MessageItemCallbacks
import app.games.MessageItemData
import com.home.bible.verse.prayer.R

/**
 * The message rows above the search feed (e.g. the personalised-ads offer): tapping the row's
 * button accepts it, swiping it away dismisses it.
 */
class MessagesAdapter(private val callbacks: MessageItemCallbacks) :
    RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    var items: MutableList<MessageItemData> = ArrayList()
        set(value) {
            field = value
            // A whole new list gives no diff, so every row is rebound.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_search_feed_item_message, parent, false)
        )

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = items[position]
        holder.message.text = item.getMessage()
        holder.accept.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so a row that shifted
            // after an earlier removal reports where it sits now.
            callbacks.onMessageAccepted(holder.itemView, item, holder.bindingAdapterPosition)
        }
    }

    /** Lets the rows of [recyclerView] be swiped away sideways, which dismisses them. */
    fun attachTo(recyclerView: RecyclerView) {
        // Drag directions of 0 turn off moving; START or END lets a row be swiped away either way.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
            override fun getSwipeDirs(recyclerView: RecyclerView, holder: RecyclerView.ViewHolder): Int =
                if (holder is MessageViewHolder) super.getSwipeDirs(recyclerView, holder) else 0

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.bindingAdapterPosition
                // The item leaves items before the callback runs, so the callback sees the
                // shortened list, and position is the item's former index.
                val item = items.removeAt(position)
                notifyItemRemoved(position)
                callbacks.onMessageDismissed(viewHolder.itemView, item, position)
            }
        }).attachToRecyclerView(recyclerView)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val message: TextView = itemView.findViewById(R.id.message_text)
        val accept: View = itemView.findViewById(R.id.message_accept)
    }
}
