/*
 * Declares a sealed base for tasks that suspend while turning an input into a result.
 */
package app.games

sealed class AbstractSuspendTask<T, R> {
    abstract suspend fun run(input: T): R
}
