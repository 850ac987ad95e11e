/*
 * Describes a character sequence from start, moving by step, with iteration handed to
 * CharRangeIterator. The init block is declared first, so zero and Int.MIN_VALUE steps are
 * rejected before getProgressionLastElement derives endInclusive from the character codes.
 */
package app.games

open class CharProgression(start: Char, endInclusive: Char, step: Int) : Iterable<Char> {
    init {
        if (step == 0) {
            throw IllegalArgumentException("Step must be non-zero.")
        }
        if (step == Int.MIN_VALUE) {
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
        }
    }
    val start = start
    val endInclusive = getProgressionLastElement(start.code, endInclusive.code, step).toChar()
    private val step = step
    override fun iterator(): CharIterator {
        return CharRangeIterator(this.start, this.endInclusive, this.step)
    }
    companion object {}
}
