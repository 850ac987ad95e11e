/*
 * Writes and reads a Char directly through the encoder and decoder, with no conversion in between,
 * so a value read back is the same character that was written.
 */
package app.games

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Char", ConnectionState.NullConnection)

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }

    /**
     * Reads with decodeChar to match the encodeChar call in serialize.
     */
    override fun deserialize(decoder: Decoder): Char {
        return decoder.decodeChar()
    }
}
