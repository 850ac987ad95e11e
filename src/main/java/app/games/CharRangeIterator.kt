/*
 * Steps through characters from start toward end by step, stopping after the value that equals
 * end.
 */
package app.games

import java.util.NoSuchElementException

class CharRangeIterator(
    start: Char,
    end: Char,
    private val step: Int
) : BaseCharIterator() {

    private val last: Char = end

    private var hasMore: Boolean
    private var next: Int

    init {
        hasMore = if (step > 0) {
            start.compareTo(end) <= 0
        } else {
            start.compareTo(end) >= 0
        }

        next = if (hasMore) start.toInt() else end.toInt()
    }

    override fun nextChar(): Char {
        val current = next

        // For 'a' to 'c' with step 1: 97 returns a, 98 returns b, then 99 equals last, so c is
        // returned and hasMore turns false.
        if (current == last.toInt()) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }

        return current.toChar()
    }

    override fun hasNext(): Boolean = hasMore
}
