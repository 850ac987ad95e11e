/*
 * A welcome page defined only by its layout, title and subtitle resources for
 * SimpleWelcomeFragment. The nested Factory returns a fresh instance from each create call.
 */
package com.belmerix.launcher3.welcome.paged.page

import com.home.bible.verse.prayer.R
import app.games.PageDescriptor

class FavoriteVersesFragment: SimpleWelcomeFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_page_favorite_verses

    override val subtitleResId: Int
        get() = R.string.welcome_favorite_verses_subtitle

    override val titleResId: Int
        get() = R.string.welcome_favorite_verses_title

    class Factory : PageDescriptor<FavoriteVersesFragment> {
        override fun create(): FavoriteVersesFragment {
            return FavoriteVersesFragment()
        }
    }
}
