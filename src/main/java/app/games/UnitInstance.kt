/*
 * Singleton object with no members; its one instance carries no state.
 */
package app.games

object UnitInstance {}
