/*
 * A welcome page defined only by its layout, title and subtitle resources for
 * SimpleWelcomeFragment. The nested Factory builds a new instance on each create call.
 */
package com.belmerix.launcher3.welcome.paged.page

import com.home.bible.verse.prayer.R
import app.games.PageDescriptor

class DailyVersesFragment: SimpleWelcomeFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_page_daily_verses

    override val subtitleResId: Int
        get() = R.string.welcome_daily_verses_subtitle

    override val titleResId: Int
        get() = R.string.welcome_daily_verses_title

    class Factory : PageDescriptor<DailyVersesFragment> {
        override fun create(): DailyVersesFragment {
            return DailyVersesFragment()
        }
    }
}
