/*
 * Declares callbacks a player invokes when prepared, stopped or released.
 */
package app.games

interface PlayerCallbacks {
    fun onPrepared()
    fun onStopped()
    fun onRelease()
}
