/*
 * Draws the home tab list from two sources. setItems gives the row order as HomeItem objects,
 * while the shared HomeSettings holds what the data rows show: the daily and random verse, the
 * audio line and the carousel entries. Each setter writes its part of that state and then
 * refreshes only the rows of the matching view type, so a card updates without rebuilding the
 * list. Every holder's bind gets the item, the state and, for the two plan cards, a click that
 * calls the HomeListener.
 */
package app.games

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.home.bible.verse.prayer.R

/**
 * The home tab's list: daily verse, section titles, devotionals carousel, action cards and
 * footer. Each card calls its [listener] job; the setters update what the rows show.
 */
class HomeItemsAdapter(
    activity: Activity,
    appSettings: AppSettings,
    private val listener: HomeListener
) : RecyclerView.Adapter<ItemViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    /**
     * One state object shared by every holder, whose binds read from it; a setter must change it
     * before calling notifyType for the refreshed row to show the new value.
     */
    private val state = HomeSettings()
    /**
     * Empty until setItems is called, so the list shows nothing and notifyType finds no rows.
     */
    private var items: List<HomeItem> = emptyList()

    fun setItems(items: List<HomeItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setDailyVerse(title: String?, text: String?) {
        state.dailyVerseTitle = title
        state.dailyVerseText = text
        notifyType(HomeItem.TYPE_DAILY_VERSE)
    }

    fun setVerseImage(drawable: Drawable?) {
        state.verseImage = drawable
        notifyType(HomeItem.TYPE_DAILY_VERSE)
    }

    fun setRandomVerse(text: String?, title: String?) {
        state.randomVerseText = text
        state.randomVerseTitle = title
        notifyType(HomeItem.TYPE_INSPIRATION)
    }

    /** [description] is the recent audio chapter, empty when nothing was listened to yet. */
    fun setAudioItems(description: String) {
        // An empty string makes AudioHolder show its start prompt instead.
        state.audioDescription = description
        notifyType(HomeItem.TYPE_AUDIO)
    }

    fun setCarouselItems(entries: List<CarouselEntry>) {
        state.carouselItems = entries
        notifyType(HomeItem.TYPE_CAROUSEL)
    }

    private fun notifyType(viewType: Int) {
        // Walks every row, since a view type may sit at no position, one or several; for example,
        // with rows title, daily verse, spacer, daily verse, TYPE_DAILY_VERSE refreshes positions
        // 1 and 3.
        items.forEachIndexed { i, item -> if (item.viewType == viewType) notifyItemChanged(i) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated against parent for its layout params but not attached; RecyclerView adds the
        // view itself.
        fun view(layout: Int) = inflater.inflate(layout, parent, false)
        return when (viewType) {
            HomeItem.TYPE_TITLE -> TitleHolder(view(R.layout.home_item_title))
            HomeItem.TYPE_SPACER -> SpaceHolder(view(R.layout.home_item_spacer))
            HomeItem.TYPE_DIVIDER -> SpaceHolder(view(R.layout.home_item_divider))
            HomeItem.TYPE_FOOTER -> FooterHolder(view(R.layout.home_item_footer))
            HomeItem.TYPE_DAILY_VERSE -> DailyVerseHolder(view(R.layout.home_item_daily_verse))
            HomeItem.TYPE_CAROUSEL -> CarouselHolder(view(R.layout.home_item_carousel))
            // The action cards share one layout, and their title and icon are set once at creation
            // because they depend only on the view type.
            HomeItem.TYPE_AUDIO -> AudioHolder(actionCard(parent, R.string.home_card_audio, R.drawable.ic_home_audio))
            HomeItem.TYPE_INSPIRATION -> RandomVerseHolder(view(R.layout.home_item_random_verse))
            // The two plan cards need no bound data, so a plain HomeItemViewHolder carries them;
            // the else branch also turns any unlisted type into a custom-plan card.
            HomeItem.TYPE_READING_PLAN ->
                HomeItemViewHolder(actionCard(parent, R.string.home_card_reading_plan, R.drawable.ic_home_plan))
            else -> HomeItemViewHolder(actionCard(parent, R.string.home_card_custom_plan, R.drawable.ic_home_create_plan))
        }
    }

    private fun actionCard(parent: ViewGroup, title: Int, icon: Int): View =
        inflater.inflate(R.layout.home_item_action, parent, false).apply {
            findViewById<TextView>(R.id.home_action_title).setText(title)
            findViewById<ImageView>(R.id.home_action_icon).setImageResource(icon)
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Only the plan cards get a click from here; every other row receives null and wires its
        // own clicks.
        val click = when (item) {
            is ActionItems.ReadingPlan -> ItemClickListener { listener.openReadingPlan() }
            is ActionItems.CustomPlan -> ItemClickListener { listener.openCreatePlan() }
            else -> null
        }
        holder.bind(item, state, click)
    }

    private class TitleHolder(view: View) : ItemViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.home_title)
        private val subtitle: TextView = view.findViewById(R.id.home_subtitle)

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
            val item = homeItem as TitleItem
            title.text = item.title
            subtitle.text = item.subtitle
            // A null subtitle hides the line, so the heading takes no extra space.
            subtitle.visibility = if (item.subtitle == null) View.GONE else View.VISIBLE
        }
    }

    private class SpaceHolder(view: View) : ItemViewHolder(view) {
        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {}
    }

    private inner class FooterHolder(view: View) : ItemViewHolder(view) {
        init {
            // Set once at creation, because the footer buttons do the same thing at every
            // position.
            view.findViewById<View>(R.id.home_footer_read).setOnClickListener { listener.openBibleReading() }
            view.findViewById<View>(R.id.home_footer_bookmarks).setOnClickListener { listener.openBookmarks() }
        }

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {}
    }

    private inner class DailyVerseHolder(view: View) : ItemViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.daily_verse_image)
        private val title: TextView = view.findViewById(R.id.daily_verse_title)
        private val text: TextView = view.findViewById(R.id.daily_verse_text)

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
            title.text = settings.dailyVerseTitle
            text.text = settings.dailyVerseText
            image.setImageDrawable(settings.verseImage)
            // Hidden until setVerseImage supplies a drawable, and hidden again if the drawable is
            // reset to null.
            image.visibility = if (settings.verseImage == null) View.GONE else View.VISIBLE
            // Qualified with the adapter because bind's own listener parameter, the
            // ItemClickListener, would shadow the HomeListener. The share click reads settings
            // when tapped, so it shares whatever verse is held at that moment.
            itemView.setOnClickListener { this@HomeItemsAdapter.listener.openBibleReading() }
            itemView.findViewById<View>(R.id.daily_verse_share).setOnClickListener {
                this@HomeItemsAdapter.listener.shareVerse(settings.dailyVerseTitle, settings.dailyVerseText)
            }
        }
    }

    /** The audio card: its line is the recent chapter, or the start prompt without one. */
    private inner class AudioHolder(view: View) : ItemViewHolder(view) {
        private val subtitle: TextView = view.findViewById(R.id.home_action_subtitle)

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
            // Computed once so that the shown line and the value passed to openAudioPlayer match;
            // with no recent chapter, both get the start prompt string.
            val title = settings.audioDescription.ifEmpty { itemView.context.getString(R.string.home_card_audio_start) }
            subtitle.text = title
            itemView.setOnClickListener { this@HomeItemsAdapter.listener.openAudioPlayer(title) }
        }
    }

    private inner class RandomVerseHolder(view: View) : ItemViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.random_verse_title)
        private val text: TextView = view.findViewById(R.id.random_verse_text)

        init {
            // The card tap and refresh are fixed for the holder's life, while share is wired again
            // on each bind.
            view.setOnClickListener { listener.openRandomVerse() }
            view.findViewById<View>(R.id.random_verse_refresh).setOnClickListener { listener.refreshRandomVerse() }
        }

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
            title.text = settings.randomVerseTitle
            text.text = settings.randomVerseText
            itemView.findViewById<View>(R.id.random_verse_share).setOnClickListener {
                this@HomeItemsAdapter.listener.shareVerse(settings.randomVerseTitle, settings.randomVerseText)
            }
        }
    }

    /** A horizontal list of the carousel entries, each page made by the item's listener. */
    private class CarouselHolder(view: View) : ItemViewHolder(view) {
        private val pages: RecyclerView = view.findViewById(R.id.home_carousel)

        init {
            pages.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }

        override fun bind(homeItem: HomeItem, settings: HomeSettings, listener: ItemClickListener?) {
            // A new CarouselPages is attached on each bind, so the pages show the entries held in
            // settings at that bind.
            pages.adapter = CarouselPages((homeItem as CarouselItem).listener, settings.carouselItems)
        }
    }

    /**
     * Leaves layout and data to the CarouselAdapterListener: it only asks the listener for a
     * binding per page and to fill that binding with the entry at a position.
     */
    private class CarouselPages(
        private val listener: CarouselAdapterListener,
        private val entries: List<CarouselEntry>
    ) : RecyclerView.Adapter<CarouselPages.Page>() {

        /**
         * Keeps the ViewBinding so that onBindViewHolder can hand the same binding back to the
         * listener.
         */
        class Page(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(listener.createBinding(LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: Page, position: Int) =
            listener.bind(holder.binding, entries[position], position)

        /**
         * The entry list is fixed at construction; new entries arrive only through a new
         * CarouselPages.
         */
        override fun getItemCount() = entries.size
    }
}
