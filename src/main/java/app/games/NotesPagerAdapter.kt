/*
 * Feeds a ViewPager2 one VerseGroupsFragment per request mode and gives each page a title string
 * resource.
 */
package app.games

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belmerix.bible.lib.model.VerseGroupRequest
import com.belmerix.launcher3.versegroups.VerseGroupsFragment
import com.home.bible.verse.prayer.R

/**
 * The two pages of the bookmarks-and-notes screen: the bookmarked verse groups, then the noted ones.
 */
class NotesPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * modes and titles are parallel arrays, so index i gives page i's mode and title; they must
     * keep the same order and length.
     */
    private val modes = intArrayOf(VerseGroupRequest.BOOKMARKS, VerseGroupRequest.NOTES)
    private val titles = intArrayOf(R.string.reading_tab_bookmarks, R.string.reading_tab_notes)

    override fun getItemCount(): Int = modes.size

    /**
     * Position 0 makes the bookmarks fragment and position 1 the notes fragment.
     */
    override fun createFragment(position: Int): Fragment = VerseGroupsFragment.newInstance(modes[position])

    fun getPageTitle(context: Context, position: Int): String = context.getString(titles[position])
}
