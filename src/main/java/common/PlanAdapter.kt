/*
 * Shows the find-plans list from one untyped list of ListItem rows. Each row's viewType picks a
 * layout in onCreateViewHolder. onBindViewHolder then matches on the row's class: a header sets
 * its text, a plan or suggested plan goes through bindPlan, the featured row fills a horizontal
 * strip of plan cells, and an ad row moves the ad view into its frame. bindPlan wires every plan
 * tap to the listener.
 */
package common

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.ImageLoader
import app.games.ListItem
import app.games.ReadingPlanItem2
import app.games.ReadingPlansItemClickListener
import com.belmerix.bible.lib.model.readingplans.ReadingPlan
import com.home.bible.verse.prayer.R

/**
 * The find-plans list: plan cells (type 2, one grid column), category headers, the featured row,
 * the suggested plan (type 52, full width) and an ad row. A tap on a plan goes to [listener].
 */
class PlanAdapter(
    private val activity: Activity,
    private val listener: ReadingPlansItemClickListener?
) : RecyclerView.Adapter<PlanAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each element must be a ListItem, because getItemViewType casts it.
     */
    private var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type comes from the item itself. A non-ListItem element throws ClassCastException here.
     */
    override fun getItemViewType(position: Int): Int = (items[position] as ListItem).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_PLAN, TYPE_SUGGESTED and any other unmatched type all use the plain plan cell
        // layout.
        val view = when (viewType) {
            TYPE_HEADER -> inflater.inflate(R.layout.plan_category_header, parent, false)
            TYPE_FEATURED -> inflater.inflate(R.layout.plan_featured_row, parent, false)
            // The ad row is a bare full-width frame, and its height follows the ad view added when
            // it is bound.
            TYPE_AD -> FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else -> inflater.inflate(R.layout.plan_list_item, parent, false)
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A row that matches none of the branches keeps the view as it was inflated, with nothing
        // bound.
        when (val item = items[position]) {
            is CategoryHeaderItem -> (holder.itemView as TextView).text = item.title
            is ReadingPlanItem2 -> bindPlan(holder.itemView, item.readingPlan)
            is SuggestedPlanItem -> bindPlan(holder.itemView, item.plan)
            is FeaturedPlansItem -> {
                val row = holder.itemView.findViewById<LinearLayout>(R.id.featured_plans)
                // A recycled featured row may still hold cells for another item, so the row is
                // cleared before it is rebuilt.
                row.removeAllViews()
                item.plans.forEach { plan ->
                    val cell = LayoutInflater.from(activity).inflate(R.layout.plan_list_item, row, false)
                    // Each featured cell is two thirds of the screen width. On a 1080-pixel-wide
                    // screen that is 1080 * 2 / 3 = 720 pixels, so part of the next cell shows.
                    cell.layoutParams.width = activity.resources.displayMetrics.widthPixels * 2 / 3
                    bindPlan(cell, plan)
                    row.addView(cell)
                }
            }
            is NativeAdItem -> (holder.itemView as FrameLayout).run {
                // The frame may hold an older ad. The ad view is also detached from any previous
                // parent, since a view that has a parent cannot be added again.
                removeAllViews()
                (item.adView.parent as? ViewGroup)?.removeView(item.adView)
                addView(item.adView)
            }
        }
    }

    private fun bindPlan(view: View, plan: ReadingPlan) {
        view.findViewById<TextView>(R.id.plan_title).text = plan.title
        // The day count is formatted into the plan_length_days string.
        view.findViewById<TextView>(R.id.plan_days).text =
            view.context.getString(R.string.plan_length_days, plan.days)
        val image = view.findViewById<ImageView>(R.id.plan_image)
        ImageLoader.with(image).load(plan.image_url).into(image)
        // The listener may be null, and then taps do nothing.
        view.setOnClickListener { listener?.onPlanSelected(plan) }
    }

    /**
     * TYPE_PLAN matches ReadingPlanItem2 rows, and 50 to 53 belong to the rows defined alongside
     * this adapter.
     */
    companion object {
        const val TYPE_PLAN = 2
        const val TYPE_HEADER = 50
        const val TYPE_FEATURED = 51
        const val TYPE_SUGGESTED = 52
        const val TYPE_AD = 53
    }
}
