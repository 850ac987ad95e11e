/*
 * Shows the selectable reading plans through a ListAdapter, which diffs each submitted list with
 * Diff and rebinds only the rows that changed. Each bind sets the title and check-mark visibility,
 * loads the plan image, and points the row's tap at the item now in that position.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.games.ImageLoader
import app.games.PersonalizedPlanItem
import com.home.bible.verse.prayer.R

/**
 * The welcome page's reading plans: image, title and a check mark on the chosen ones; a tap goes
 * to [callbacks].
 */
class PersonalizedPlansAdapter(private val callbacks: ItemCallbacks<PersonalizedPlanItem>) :
    ListAdapter<PersonalizedPlanItem, PersonalizedPlansAdapter.Holder>(Diff) {

    /**
     * The child views are looked up once, when the holder is made, rather than on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.plan_image)
        val title: TextView = view.findViewById(R.id.plan_title)
        val checkmark: View = view.findViewById(R.id.plan_checkmark)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.welcome_personalized_plan_selection_item, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // checkmarkVisibility is used as a View visibility value as it stands.
        holder.checkmark.visibility = item.checkmarkVisibility
        ImageLoader.with(holder.image).load(item.planImage).into(holder.image)
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener { callbacks.onItemClicked(item) }
    }

    /**
     * Rows are matched by planId. Matched rows are rebound only when equals finds their contents
     * different.
     */
    private object Diff : DiffUtil.ItemCallback<PersonalizedPlanItem>() {
        override fun areItemsTheSame(a: PersonalizedPlanItem, b: PersonalizedPlanItem) = a.planId == b.planId
        override fun areContentsTheSame(a: PersonalizedPlanItem, b: PersonalizedPlanItem) = a == b
    }
}
