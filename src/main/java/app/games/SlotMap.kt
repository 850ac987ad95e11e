package app.games

/**
 * Small, cheap map optimized for slot-based indexes.
 */
 class SlotMap {

    companion object {

    }

    /** Bitmask, where each bit represents a set slot, sets supported for indices 0..9 */
    private var bitmask: Int = 0

    /** Array index represents the slot, holding the value stored for it */
    private val values = IntArray(10)

    // simple getters

    fun getSlot1(): Int {
        // Each getter checks its own slot bit; for example slot 4 uses 0x10 = 1 shl 4.
        return if ((bitmask and 0x2) != 0) values[1] else -1
    }

    fun getSlot4(): Int {
        // An unset slot returns its own sentinel: -1, Int.MAX_VALUE, 65535 or the caller's
        // default.
        return if ((bitmask and 0x10) != 0) values[4] else Int.MAX_VALUE
    }

    fun getSlot5OrDefault(defValue: Int): Int {
        return if ((bitmask and 0x20) != 0) values[5] else defValue
    }

    fun getSlot7(): Int {
        return if ((bitmask and 0x80) != 0) values[7] else 65535
    }

    fun put(index: Int, value: Int): SlotMap {
        // Indices outside 0..9 are ignored silently and nothing is stored.
        if (index in values.indices) {
            bitmask = bitmask or (1 shl index)
            values[index] = value
        }
        return this
    }

    operator fun get(index: Int): Int {
        // Returns the stored value without checking the bit, so an unset slot reads 0; indices
        // outside 0..9 throw.
        return values[index]
    }

    fun has(index: Int): Boolean {
        return (bitmask and (1 shl index)) != 0
    }

    fun size(): Int {
        // The count of set bits; for example a bitmask of 0x12 gives 2.
        return Integer.bitCount(bitmask)
    }

    fun mergeFrom(other: SlotMap) {
        // Only the slots set in other overwrite this map; the others are left as they are.
        for (i: Int in values.indices) {
            if (other.has(i)) {
                put(index = i, value = other[i])
            }
        }
    }
}
