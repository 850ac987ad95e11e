package app.games

/**
 * Builds the key/value pairs that go into analytics attribute maps.
 */
object PairFactory {

    fun <A, B> pair(first: A, second: B): Pair<A, B> = first to second

    /**
     * Same as [pair]; both build a plain Kotlin Pair.
     */
    fun <A, B> of(first: A, second: B): Pair<A, B> = pair(first, second)
}
