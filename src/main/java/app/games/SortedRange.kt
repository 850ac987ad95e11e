/*
 * Narrows ValueRange to comparable bounds, adding an ordering check between two values.
 */
package app.games

interface SortedRange<T : Comparable<T>> : ValueRange<T> {
    fun isBefore(start: T, end: T): Boolean

    override fun isEmpty(): Boolean
}
