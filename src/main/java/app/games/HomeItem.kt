package app.games

/**
 * One row of the home tab's list ([HomeItemsAdapter]); [viewType] picks the row's layout.
 */
abstract class HomeItem(val viewType: Int) {
    /**
     * Each value picks one row layout in HomeItemsAdapter. The values must stay distinct, and an
     * unknown value gets the custom plan card.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_SPACER = 2
        const val TYPE_DIVIDER = 3
        const val TYPE_FOOTER = 4
        const val TYPE_DAILY_VERSE = 5
        const val TYPE_CAROUSEL = 6
        const val TYPE_AUDIO = 7
        const val TYPE_READING_PLAN = 8
        const val TYPE_INSPIRATION = 9
        const val TYPE_CUSTOM_PLAN = 10
    }
}

/** A section heading with an optional line under it. */
class TitleItem(val title: String, val subtitle: String? = null) : HomeItem(TYPE_TITLE)

/** Empty space between sections. */
class SpacerItem : HomeItem(TYPE_SPACER)

/** A thin line between sections. */
class DividerItem : HomeItem(TYPE_DIVIDER)

/** The buttons under a list: read the Bible, bookmarks and notes. */
class FooterItem : HomeItem(TYPE_FOOTER)

/** The daily verse card: image, reference and text; a tap reads on, a button shares it. */
class DailyVerseItem : HomeItem(TYPE_DAILY_VERSE)

/** The devotionals carousel; [listener] makes and binds each page. */
class CarouselItem(val listener: CarouselAdapterListener) : HomeItem(TYPE_CAROUSEL)

/** The action cards of the home tab. */
object ActionItems {
    /** Continue or start the audio Bible. */
    class Audio : HomeItem(TYPE_AUDIO)

    /** Continue the reading plan. */
    class ReadingPlan : HomeItem(TYPE_READING_PLAN)

    /** The random verse, with refresh and share. */
    class Inspiration : HomeItem(TYPE_INSPIRATION)

    /** Create a reading plan of one's own. */
    class CustomPlan : HomeItem(TYPE_CUSTOM_PLAN)
}
