package app.games

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter of the welcome flow: one fragment per [PageDescriptor]. Setting [pages] rebuilds
 * the pages when they differ; [currentFragment] is the page on screen.
 */
class WelcomePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Pages are compared by class and order only. A list of the same descriptor types is ignored,
     * and the old descriptors stay.
     */
    var pages: Array<PageDescriptor<*>> = emptyArray()
        set(value) {
            // The same pages again (as on each resume) keep the fragments on screen.
            if (value.map { it.javaClass } != field.map { it.javaClass }) {
                field = value
                notifyDataSetChanged()
            }
        }

    var currentFragment: Fragment? = null
        private set

    /**
     * create() makes a new fragment each time the pager asks for one.
     */
    override fun getItem(position: Int): Fragment = pages[position].create()

    override fun getCount(): Int = pages.size

    // The page list may change (the set-as-default page comes and goes), so pages are rebuilt.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // Updated on every primary-item change, so it follows swipes as well as rebuilds.
        currentFragment = `object` as? Fragment
    }
}
