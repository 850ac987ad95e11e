/*
 * A welcome page defined only by its layout, title and subtitle resources for
 * SimpleWelcomeFragment. The nested Factory builds a new instance on each create call.
 */
package com.belmerix.launcher3.welcome.paged.page

import com.home.bible.verse.prayer.R
import app.games.PageDescriptor

class AudioBibleFragment: SimpleWelcomeFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_page_audio_bible

    override val subtitleResId: Int
        get() = R.string.welcome_audio_bible_subtitle

    override val titleResId: Int
        get() = R.string.welcome_audio_bible_title

    class Factory : PageDescriptor<AudioBibleFragment> {
        override fun create(): AudioBibleFragment {
            return AudioBibleFragment()
        }
    }
}
