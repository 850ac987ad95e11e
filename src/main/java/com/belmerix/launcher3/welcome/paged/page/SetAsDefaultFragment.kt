/*
 * A welcome page for the set-as-default step, defined only by its resources. Its ids are fixed at
 * construction rather than read through getters, and the Factory builds new instances.
 */
package com.belmerix.launcher3.welcome.paged.page

import com.home.bible.verse.prayer.R
import app.games.PageDescriptor

class SetAsDefaultFragment : SimpleWelcomeFragment() {
    override val layoutResId: Int = R.layout.fragment_page_set_as_default
    override val titleResId: Int = R.string.set_as_default
    override val subtitleResId: Int = R.string.set_as_default_launcher_justification

    class Factory : PageDescriptor<SetAsDefaultFragment> {

        override fun create(): SetAsDefaultFragment {
            return SetAsDefaultFragment()
        }
    }
}
