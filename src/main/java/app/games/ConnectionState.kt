/*
 * Defines the fixed set of connection states as singleton objects under a sealed class, so a when
 * over ConnectionState can cover every case without an else branch.
 */
package app.games

/**
 * The private constructor limits subclasses to the nine nested objects below.
 */
sealed class ConnectionState private constructor() : StateBase() {
    object IdleConnection : ConnectionState()
    object ConnectingConnection : ConnectionState()
    /**
     * NullConnection is also passed as the kind argument to PrimitiveDescriptor in CharSerializer.
     */
    object NullConnection : ConnectionState()
    object ErrorConnection : ConnectionState()
    object ActiveConnection : ConnectionState()
    object PausedConnection : ConnectionState()
    object StartingConnection : ConnectionState()
    object PrintConnection : ConnectionState()
    object ClosedConnection : ConnectionState()
}
