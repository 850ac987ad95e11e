package com.belmerix.ads.ui.adapter

/**
 * Position arithmetic of the native-ad list adapters: an ad row sits at [firstPosition] and then
 * every [interval] adapter positions, only where at least one item follows it (a list never ends
 * with an ad).
 */
internal class AdapterHelper(private val firstPosition: Int, private val interval: Int) {

    /** Whether the adapter position [position] is an ad row. */
    fun isAdPosition(position: Int): Boolean =
        position == firstPosition ||
            (interval > 0 && position > firstPosition && (position - firstPosition) % interval == 0)

    /** Adapter rows for [count] items: the items plus the ad rows placed among them. */
    fun shiftedCount(count: Int): Int {
        var ads = 0
        var adPosition = firstPosition
        while (adPosition - ads < count) {
            ads++
            if (interval <= 0) break
            adPosition += interval
        }
        return count + ads
    }

    /** The adapter position of the item at [index]. */
    fun adapterPosition(index: Int): Int = shiftedCount(index + 1) - 1

    /** The item index of the (non-ad) adapter position [position]. */
    fun shiftedPosition(position: Int): Int {
        if (position <= firstPosition) return position
        val adsBefore = if (interval > 0) 1 + (position - firstPosition - 1) / interval else 1
        return position - adsBefore
    }
}
