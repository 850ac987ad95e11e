/*
 * Public wrappers over private helpers: two shift a value left one bit, add a low bit and pass the
 * tag to ValueEncoder.encode, and one multiplies seconds into microseconds.
 */
package app.games

private fun encodeIndexed(value: Long, position: Int): Long {
    // Example: value 5 with position 1 gives tag 11.
    val tag = (value shl 1) + position
    return ValueEncoder.encode(tag)
}

private fun encodeFlaggedValue(value: Long): Long {
    val tag = (value shl 1) + 1L

    return ValueEncoder.encode(tag)
}

private fun secondsToMicros(value: Long): Long {
    return value * 1000000
}

fun encodeWithFlag(value: Long,position: Int): Long =
    encodeIndexed(value,position)

fun encodeFlagged(value: Long): Long =
    encodeFlaggedValue(value)

fun toMicros(value: Long): Long =
    secondsToMicros(value)
