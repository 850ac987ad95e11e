/*
 * Singleton object with no members, usable only as a unique instance.
 */
package app.games

object SharedInstance {}
