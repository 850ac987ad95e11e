package shared

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.games.WelcomePageFragment
import app.games.WelcomePagerAdapter
import app.games.removeFromParent

/** The welcome page on screen, or null before the pager has shown one. */
fun ViewPager.currentFragment(): WelcomePageFragment? =
    (adapter as? WelcomePagerAdapter)?.currentFragment as? WelcomePageFragment

/** Takes [view] out of its parent, if it has one. */
fun removeView(view: View) = view.removeFromParent()
