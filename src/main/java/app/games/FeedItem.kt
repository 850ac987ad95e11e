package app.games

/**
 * An item of a data-bound feed list; [layoutId] is the layout that shows it.
 */
interface FeedItem {
    /**
     * A layout resource id, read per item so one list can mix layouts.
     */
    val layoutId: Int
}
