package app.games

/** A feed item that tells a list diff whether another item is the same one, and unchanged. */
interface ComparableItem {
    /**
     * True for the same item even after its content changed. hasSameContentAs compares what is
     * shown.
     */
    fun isSameItemAs(other: Any?): Boolean

    fun hasSameContentAs(other: Any?): Boolean
}
