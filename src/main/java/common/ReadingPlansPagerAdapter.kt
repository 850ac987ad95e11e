/*
 * Supplies the reading-plans pager with two fragment pages and their tab titles, both chosen by
 * position. The Find page receives the plan id to open, and both pages share the same click
 * listener.
 */
package common

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.games.ReadingPlansItemClickListener
import com.belmerix.launcher3.readingplans.FindPlansFragment
import com.belmerix.launcher3.readingplans.MyPlansFragment
import com.home.bible.verse.prayer.R

/** The two tabs of the reading-plans screen: Find plans (0, opens [planId] when listed) and My plans (1). */
class ReadingPlansPagerAdapter(
    activity: FragmentActivity,
    private val planId: Int,
    private val listener: ReadingPlansItemClickListener
) : FragmentStateAdapter(activity) {

    /**
     * The pager always has exactly two pages.
     */
    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives the My plans page.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) FindPlansFragment.newInstance(planId, listener) else MyPlansFragment.newInstance(listener)

    /**
     * This follows the same position rule as createFragment, so each tab label matches its page.
     */
    fun title(context: Context, position: Int): String =
        context.getString(if (position == 0) R.string.plans_tab_find else R.string.plans_tab_mine)
}
