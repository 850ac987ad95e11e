package app.games

/** The items a [BaseImageAdapter] shows: how many there are and the one at a position. */
interface ItemSource<T> {
    fun getCount(): Int

    /**
     * Callers pass positions from 0 until getCount().
     */
    fun getItem(position: Int): T
}
