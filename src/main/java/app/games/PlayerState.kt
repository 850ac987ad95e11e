/*
 * Closed set of four player states as singleton objects sharing StateBase with ConnectionState.
 */
package app.games

sealed class PlayerState private constructor() : StateBase() {
    object IdleState : PlayerState()
    object ConnectingState : PlayerState()
    object NullState : PlayerState()
    object PrintState : PlayerState()
}
