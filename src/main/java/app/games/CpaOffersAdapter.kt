/*
 * Offer list on a shared BaseRecyclerAdapter. The primary constructor turns the click lambda into
 * the base's item listener, so row taps reach onClick through the base. The two secondary
 * constructors adapt listener interfaces to that lambda and never set an overflow listener.
 * Binding loads the icon with the base's glide, formats the rating and shows the overflow button
 * only when onOverflow is set.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.apps.cpa.model.CpaOffer
import com.home.bible.verse.prayer.R

/**
 * A list of offers (market tab, category page, a category's strip): icon, name, rating and
 * description; a tap on the row goes to the click listener, the overflow button (when one is given)
 * to the overflow listener. [screenName] names the screen the offers are shown on.
 */
class CpaOffersAdapter(
    context: Context,
    val screenName: String,
    private val onClick: (View, CpaOffer, Int) -> Unit,
    private val onOverflow: ((View, CpaOffer, Int) -> Unit)?
) : BaseRecyclerAdapter<CpaOffer, CpaOffersAdapter.OfferViewHolder>(
    context, OnItemClickListener { view, item, position -> onClick(view, item, position) }
) {

    // The adapter's screenName comes from provider.getScreenName(). The overflow button stays
    // hidden.
    constructor(context: Context, screenName: String, listener: OnOfferClickListener, provider: ScreenNameProvider) :
        this(context, provider.getScreenName(), listener::onOfferClicked, null)

    // Adapts an item listener to the click lambda; the overflow button stays hidden.
    constructor(context: Context, screenName: String, listener: OnItemClickListener<CpaOffer>) :
        this(context, screenName, listener::onItemClick, null)

    interface OnOfferClickListener {
        fun onOfferClicked(view: View, cpa: CpaOffer, position: Int)
    }

    interface ScreenNameProvider {
        fun getScreenName(): String
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.cpa_offer_icon)
        val title: TextView = itemView.findViewById(R.id.cpa_offer_title)
        val rating: TextView = itemView.findViewById(R.id.cpa_offer_rating)
        val description: TextView = itemView.findViewById(R.id.cpa_offer_description)
        val overflow: View = itemView.findViewById(R.id.cpa_offer_overflow)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        OfferViewHolder(inflater.inflate(R.layout.cpa_offer_item, parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, item: CpaOffer, position: Int) {
        glide.load(item.icon).into(holder.icon)
        holder.title.text = item.appName
        // Formats one decimal and a star, so 4.0 shows as "4.0 ★". The default locale chooses the
        // decimal mark.
        holder.rating.text = String.format("%.1f ★", item.ratingAverage)
        holder.description.text = item.appDescription
        // Copied to a local so the nullable property can be called after the null check.
        val overflow = onOverflow
        // Visibility is set on every bind because holders are reused between rows.
        holder.overflow.visibility = if (overflow == null) View.GONE else View.VISIBLE
        // The lambda captures the position the row was bound at, not the position at tap time.
        if (overflow != null) holder.overflow.setOnClickListener { overflow(it, item, position) }
    }
}
