/*
 * Checks the adapter's diff callback. Items that are ComparableItem are matched by isSameItemAs
 * and compared by hasSameContentAs; other items are matched by equality.
 */
package app.games

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemListAdapterTest {
    private data class Row(val id: Int, val text: String) : FeedItem, ComparableItem {
        override val layoutId = 0
        /**
         * Row 1 with text a and Row 1 with text b share an id, so they count as the same item.
         */
        override fun isSameItemAs(other: Any?) = other is Row && other.id == id
        override fun hasSameContentAs(other: Any?) = this == other
    }

    private data class Plain(val text: String) : FeedItem {
        override val layoutId = 0
    }

    @Test
    fun diffMatchesComparableItemsByIdAndOthersByEquality() {
        val adapter = ItemListAdapter(object : Marker {})
        adapter.addItems(Row(1, "a"), Plain("x"))
        val diff = adapter.createDiffCallback(listOf(Row(1, "b"), Plain("x")))

        assertEquals(true, diff.areItemsTheSame(0, 0))
        // Their texts differ, so the data-class equality used for content fails.
        assertEquals(false, diff.areContentsTheSame(0, 0))
        assertEquals(true, diff.areItemsTheSame(1, 1))
        assertEquals(2, diff.oldListSize)
    }
}
