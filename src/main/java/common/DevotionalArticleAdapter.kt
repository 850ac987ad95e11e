/*
 * Shows a devotional article as a list of mixed rows held in one untyped list, which setItems
 * replaces as a whole. getItemViewType picks a view type from each row's runtime class.
 * onCreateViewHolder turns that type into either a data-binding holder or a bare FrameLayout for
 * banners. onBindViewHolder checks the row's class again to hand a binding its item, or the Amen
 * button its callbacks. Any object that is not an info bar, text part or banner is drawn as the
 * button row.
 */
package common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.games.ArticleItemData
import app.games.DevotionalItemCallbacks
import app.games.InfoBarItemData
import com.android.launcher3.databinding.DevotionalArticleButtonBindingImpl
import com.android.launcher3.databinding.DevotionalArticleTextBindingImpl
import com.android.launcher3.databinding.DevotionalInfoBarBindingImpl
import com.home.bible.verse.prayer.R

/**
 * The devotional article's rows: the info bar ([InfoBarItemData]), the text parts
 * ([ArticleItemData]), banner ads ([BannerItem]) and the closing Amen button ([SpacerItemData],
 * calling [callbacks]).
 */
class DevotionalArticleAdapter(private val callbacks: DevotionalItemCallbacks) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These numbers only need to differ from one another; getItemViewType and onCreateViewHolder
     * must agree on them.
     */
    private companion object {
        const val TYPE_INFO_BAR = 0
        const val TYPE_TEXT = 1
        const val TYPE_BANNER = 2
        const val TYPE_BUTTON = 3
    }

    /**
     * Only setItems changes this list, so each change is followed by a refresh.
     */
    var items: List<Any> = emptyList()
        private set

    /** Replaces the rows with [item], in order. */
    fun setItems(vararg item: Any) {
        items = item.toList()
        // The new list is not diffed against the old one, so every row is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The checks run in order, and anything unmatched falls to TYPE_BUTTON. A SpacerItemData, for
     * example, becomes the button row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is InfoBarItemData -> TYPE_INFO_BAR
        is ArticleItemData -> TYPE_TEXT
        is BannerItem -> TYPE_BANNER
        else -> TYPE_BUTTON
    }

    private class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private class BannerHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The binding is built directly over a view inflated without attaching it, because
            // RecyclerView adds the holder's view to the parent itself.
            TYPE_INFO_BAR -> BindingHolder(DevotionalInfoBarBindingImpl(null, inflater.inflate(R.layout.devotional_info_bar, parent, false)))
            TYPE_TEXT -> BindingHolder(DevotionalArticleTextBindingImpl(null, inflater.inflate(R.layout.devotional_article_text, parent, false)))
            // The banner frame is made in code: it spans the width, and its height follows the ad
            // placed in it.
            TYPE_BANNER -> BannerHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            else -> BindingHolder(DevotionalArticleButtonBindingImpl(null, inflater.inflate(R.layout.devotional_article_button, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is InfoBarItemData -> ((holder as BindingHolder).binding as DevotionalInfoBarBindingImpl).setItem(item)
            is ArticleItemData -> ((holder as BindingHolder).binding as DevotionalArticleTextBindingImpl).setItem(item)
            is BannerItem -> {
                val frame = (holder as BannerHolder).frame
                // The banner item supplies the ad view from the frame's context, and it may be the
                // same view that another frame already holds.
                val adView = item.adView(frame.context)
                (adView.parent as? ViewGroup)?.removeView(adView)
                // A recycled frame may still hold an earlier ad, so it is emptied before the new
                // one goes in.
                frame.removeAllViews()
                frame.addView(adView)
            }
            else -> ((holder as BindingHolder).binding as DevotionalArticleButtonBindingImpl).setListItemCallbacks(callbacks)
        }
        (holder as? BindingHolder)?.binding?.executePendingBindings()
    }
}
