/*
 * Copies a collection into an array by walking its iterator instead of relying on size alone, so
 * the result holds exactly what the iterator yields even if the count changes during the walk.
 * Both overloads grow the array by about half when more elements arrive than size promised, and
 * trim or mark the end when fewer arrive.
 */
package app.games

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY_ARRAY
    }

    val iter = iterator()
    if (!iter.hasNext()) {
        return EMPTY_ARRAY
    }

    var r = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        r[i++] = iter.next()
        // Example: size reports 4 but six elements arrive; at i = 4 the new capacity is 13 ushr 1
        // = 6, and the last two elements fit.
        if (i >= r.size) {
            if (!iter.hasNext()) {
                return r
            }

            // grow by about half, capped just below Int.MAX_VALUE
            var newCap = i * 3 + 1 ushr 1
            if (newCap <= i) {
                if (i < Int.MAX_VALUE - 2) {
                    newCap = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            r = r.copyOf(newCap)
        } else if (!iter.hasNext()) {
            return r.copyOf(i)
        }
    }
}
@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    val iter = iterator()
    if (!iter.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    // Reuses the caller's array when it is big enough; otherwise reflection builds a new one with
    // the same component type.
    var r = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        r[i++] = iter.next()
        if (i >= r.size) {
            if (!iter.hasNext()) {
                return r
            }

            // grow by about half, capped just below Int.MAX_VALUE
            var newCap = i * 3 + 1 ushr 1
            if (newCap <= i) {
                if (i < Int.MAX_VALUE - 2) {
                    newCap = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            r = r.copyOf(newCap)
        } else if (!iter.hasNext()) {
            // When the caller's array is longer than the contents, a null right after the last
            // element marks the end.
            return if (r === array) {
                array[i] = null
                array
            } else {
                r.copyOf(i)
            }
        }
    }
}
