package common

/** Click callbacks of a list's items; [Builder] takes the item-click action. */
interface ItemCallbacks<T> {
    fun onItemClicked(item: T)

    /**
     * Lets Kotlin callers pass a lambda instead of implementing the interface.
     */
    class Builder<T>(private val onClick: (T) -> Unit) : ItemCallbacks<T> {
        override fun onItemClicked(item: T) = onClick(item)
    }
}
