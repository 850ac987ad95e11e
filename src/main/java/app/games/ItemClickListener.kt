package app.games

/**
 * Click callback of a home-screen row that needs no arguments ([HomeItemViewHolder]); rows that
 * report their item use [OnItemClickListener].
 */
fun interface ItemClickListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onClick()
}
