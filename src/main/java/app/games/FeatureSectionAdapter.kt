/*
 * Shows a fixed list of FeatureSection entries in a RecyclerView, each as an icon with its title,
 * and passes taps to an optional callback. Rows are inflated from feature_section_item and filled
 * by the view holder's bind. Each bind installs a click listener that finds the section by the
 * holder's position at click time, not the position captured at bind time.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.feature.R

class FeatureSectionAdapter(
    context: Context,
    private val sections: List<FeatureSection>,
    private val onItemClick: ((View, FeatureSection, Int) -> Unit)?
) : RecyclerView.Adapter<FeatureSectionAdapter.FeatureViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val itemView = inflater.inflate(R.layout.feature_section_item, parent, false)
        return FeatureViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(sections[position])
        // The listener reads bindingAdapterPosition when clicked, so a recycled or moved holder
        // reports the row it currently shows.
        holder.itemView.setOnClickListener {
            val section = sections[holder.bindingAdapterPosition]
            onItemClick?.invoke(it, section, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon = itemView.findViewById<ImageView>(R.id.icon)
        private val title = itemView.findViewById<TextView>(R.id.title)

        fun bind(section: FeatureSection) {
            icon.contentDescription = section.title
            icon.setImageResource(section.icon)
            title.text = section.title
        }
    }
}
