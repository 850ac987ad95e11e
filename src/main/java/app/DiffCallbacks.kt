package app

/** Item click callbacks of the podcast list adapters. */
object DiffCallbacks {
    /**
     * Wraps a lambda so adapters can hand the tapped item out.
     */
    class ClickListener<T>(val itemListener: (T) -> Unit) {
        fun onClick(item: T) = itemListener(item)
    }
}
