package com.belmerix.launcher3.versegroups

import com.belmerix.bible.lib.model.BibleText
import com.belmerix.bible.lib.model.UserVerseGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bookmarks page's texts, handed group by group as VerseGroupsFragment asks for them. */
@RunWith(RobolectricTestRunner::class)
class BookmarkAdapterTest {

    @Test
    fun aGroupWithNoVersesIsSkippedAndTheNextGroupGetsItsTexts() {
        val adapter = BookmarkAdapter(RuntimeEnvironment.getApplication(), null, object : BookmarkAdapter.BookmarkListener {
            override fun onGroupLongClick(userVerseGroup: UserVerseGroup) = Unit
            override fun onVerseOpen(book: Int, chapter: Int, verse: Int) = Unit
        })
        val empty = UserVerseGroup(1, 1, emptyList(), "", true, 0)
        val group = UserVerseGroup(1, 2, listOf(3), "", true, 0)
        adapter.setItems(listOf(empty, group))

        // The fragment asks no texts for the empty group, so the first texts are the next group's.
        adapter.assignBibleTexts(arrayListOf(BibleText(1, 1, 2, 3, "In the beginning")))

        assertEquals(listOf(3), group.bibleTexts.map { it.verse })
    }
}
