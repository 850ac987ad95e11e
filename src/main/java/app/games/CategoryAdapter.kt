/*
 * Shows a list of offer categories, each row with a title, a more button and a nested list of
 * offers. Categories are wrapped once at construction into items whose view type selects the row
 * layout. The base adapter stores them and calls the create and bind overrides here. Binding asks
 * the listener for each category's offers adapter, and both clickable parts report back through
 * the same listener.
 */
package app.games

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.spoco.lib.R

class CategoryAdapter(
    context: Context,
    private val listener: CategoryListener,
    categories: MutableList<CpaOffersCategory>?
) : BaseRecyclerAdapter<CategoryAdapter.CategoryItem, CategoryAdapter.CategoryViewHolderBase>(
    context,
    Glide.with(context),
    null
) {

    init {
        if (categories != null) {
            // Every category becomes a DefaultCategoryItem, so all rows carry view type 0; a null
            // list leaves the items untouched.
            val items = categories.map { DefaultCategoryItem(it) }

            setItems(items)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Throws if getItem yields null for the position.
        return item!!.viewType
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolderBase {
        // Only type 0 is known, matching DefaultCategoryItem; any new CategoryItem subclass needs
        // its own branch here or creation throws.
        return when (viewType) {
            0 -> {

                val view = inflater.inflate(R.layout.cpa_category_item, parent, false)

                CategoryViewHolder(view)
            }

            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolderBase,
        item: CategoryItem,
        position: Int
    ) {
        // Holders of other subclasses are left unbound.
        if (holder is CategoryViewHolder) {
            holder.bind(listener, item.category)
        }
    }

    interface CategoryListener : OnItemClickListener<CpaOffer> {
        fun onCategoryClick(view: View, category: CpaOffersCategory)

        fun getOffersAdapter(category: CpaOffersCategory): CpaOffersAdapter?
    }

    abstract class CategoryViewHolderBase(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(listener: CategoryListener, category: CpaOffersCategory)
    }

    class CategoryViewHolder(itemView: View) : CategoryViewHolderBase(itemView) {

        private val offersView: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.cpa_category_offers).apply {
                // Guards against adding a second spacing decoration to the same RecyclerView;
                // decorations accumulate, so each extra one would widen the gaps again.
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingItemDecoration(DimenUtil.dpToPx(16)))
                }
            }

        private val titleView: TextView = itemView.findViewById(R.id.cpa_category_title)

        private val buttonView: ImageView = itemView.findViewById(R.id.cpa_category_more)

        override fun bind(
            listener: CategoryListener,
            category: CpaOffersCategory
        ) {
            // A null adapter from the listener leaves the nested list with no content for this
            // row.
            offersView.adapter = listener.getOffersAdapter(category)

            titleView.text = category.name

            // Listeners are replaced on every bind, so a recycled row reports the category it
            // currently shows.
            titleView.setOnClickListener { onTitleClick(listener, category, it) }

            buttonView.setOnClickListener { onButtonClick(listener, category, it) }
        }

        private fun onTitleClick(
            listener: CategoryListener,
            category: CpaOffersCategory,
            view: View
        ) {
            listener.onCategoryClick(view, category)
        }

        private fun onButtonClick(
            listener: CategoryListener,
            category: CpaOffersCategory,
            view: View
        ) {
            // Same callback as the title; the passed view lets the listener tell which one was
            // tapped.
            listener.onCategoryClick(view, category)
        }
    }

    abstract class CategoryItem(val viewType: Int, val category: CpaOffersCategory)

    class DefaultCategoryItem(category: CpaOffersCategory) :
        CategoryItem(0, category)

    companion object
}
