/*
 * Scans a string source by index for a lexer, keeping a position that each method moves forward.
 * Whitespace here means spaces, newlines, carriage returns and tabs, and the scanning methods
 * treat a position of -1 as exhausted. Callers skip whitespace, check for a value or comma, then
 * read tokens, and each step starts where the last one stopped.
 */
package app.games

class SourceReader(private val source: String) : BaseLexer() {

    override fun skipWhitespace(): Int {
        // Example: with source "  ,x" and position 0, the loop stops at index 2, which becomes the
        // new position.
        var idx = position
        if (idx == -1) return idx
        loop@ while (idx < source.length) {
            when (source[idx]) {
                ' ', '\n', '\r', '\t' -> {
                    idx++
                    continue@loop
                }
                else -> {
                    break@loop
                }
            }
        }
        position = idx
        return idx
    }

    override fun consumeComma(): Boolean {
        val idx = skipWhitespace()
        // The length and -1 checks guard the indexing. Only a comma is consumed, and any other
        // character stays for the next read.
        if (idx != source.length && idx != -1 && source[idx] == ',') {
            position++
            return true
        }
        return false
    }

    override fun hasNextValue(): Boolean {
        var idx = position
        if (idx == -1) return false
        loop@ while (idx < source.length) {
            when (source[idx]) {
                ' ', '\n', '\r', '\t' -> {
                    idx++
                    continue@loop
                }
                else -> {
                    position = idx
                    return isValueStart(source[idx])
                }
            }
        }
        position = idx
        return false
    }

    override fun readString(): String {
        expect('"')
        // fast path
        val start = position
        val curr = source.indexOf('"', start)
        if (curr == -1) failOnExpectedToken(1)
        // If a backslash appears before the closing quote, the escaped-string reader takes over
        // from the current position. Otherwise the substring is returned and the position moves
        // past the quote.
        for (i in start until curr) {
            if (source[i] == '\\') {
                return readEscapedString(source, position, i)
            }
        }
        position = curr + 1
        return source.substring(start, curr)
    }

    override fun nextTokenType(): Byte {
        val src = source
        while (true) {
            if (position != -1 && position < src.length) {
                // Characters whose class is 3 are skipped, and reaching the end or a position of
                // -1 returns 10.
                val byte = TokenClasses.of(src[position++])
                if (byte != 3.toByte()) {
                    return byte
                }
            } else {
                return 10
            }
        }
    }

    override fun expect(c: Char) {
        if (position == -1) reportUnexpectedToken(c)
        val src = source
        while (position < src.length) {
            val ch = src[position++]
            when (ch) {
                ' ', '\n', '\r', '\t' -> continue
                c -> return
                else -> reportUnexpectedToken(c)
            }
        }
        reportUnexpectedToken(c)
    }

    override fun getSource(): String {
        return source
    }

    override fun safeIndex(i: Int): Int {
        return if (i >= source.length) -1 else i
    }
}
