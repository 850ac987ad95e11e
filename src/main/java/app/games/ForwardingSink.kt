/*
 * Abstract sink that passes every write, flush, timeout and close call straight to the wrapped
 * delegate.
 */
package app.games

abstract class ForwardingSink(
    private val delegate: Sink
) : Sink {

    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

    override fun flush() = delegate.flush()

    override fun timeout() = delegate.timeout()

    override fun close() = delegate.close()

    override fun toString(): String = "${this::class.java.simpleName}($delegate)"
}
