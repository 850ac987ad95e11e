/*
 * Serializes Unit as an object named kotlin.Unit by delegating to ObjectSerializer.
 */
package app.games

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

object UnitSerializer : KSerializer<Unit> by ObjectSerializer<Unit>("kotlin.Unit", Unit)
