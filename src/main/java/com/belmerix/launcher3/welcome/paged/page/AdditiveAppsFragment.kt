/*
 * A welcome page that only hands its layout, title and subtitle resources to
 * SimpleWelcomeFragment, and it has no nested Factory.
 */
package com.belmerix.launcher3.welcome.paged.page

import com.home.bible.verse.prayer.R

class AdditiveAppsFragment: SimpleWelcomeFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_page_additive_apps
    override val subtitleResId: Int
        get() = R.string.welcome_additive_apps_subtitle
    override val titleResId: Int
        get() = R.string.welcome_additive_apps_title
}
