/*
 * Growable float buffer that starts from existing data, appends with add and returns a trimmed
 * copy from build.
 */
package app.games

class FloatArrayBuilder(bufferWithData: FloatArray) : PrimitiveArrayBuilder<FloatArray>() {
    private var buffer: FloatArray = bufferWithData
    /**
     * Starts at the input length, so the initial data counts as already added.
     */
    private var size: Int = bufferWithData.size

    init {
        // Requests room for at least ten elements, even for an empty input array.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(IntRangeCoercer.coerceAtLeast(requiredCapacity, buffer.size * 2))
        }
    }

    fun add(element: Float) {
        ensureExtraCapacity()
        val index = position
        size = index + 1
        buffer[index] = element
    }

    override val position: Int
        get() = size

    /**
     * Copies only the filled prefix, so spare capacity is dropped.
     */
    override fun build(): FloatArray = buffer.copyOf(position)
}
