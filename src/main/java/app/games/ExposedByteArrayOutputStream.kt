/*
 * Byte output stream whose backing array can be read without a copy.
 */
package app.games

import java.io.ByteArrayOutputStream

internal class ExposedByteArrayOutputStream(initialSize: Int) :
    ByteArrayOutputStream(initialSize) {

    /**
     * This is the whole backing array, and only the first size() bytes hold written data.
     */
    val buffer: ByteArray
        get() = buf
}
