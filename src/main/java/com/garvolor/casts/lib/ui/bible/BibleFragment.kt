package com.garvolor.casts.lib.ui.bible

import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.SectionListFragment

/** The Bible tab (customization "bible-home"): the directory's Bible podcasts. */
class BibleFragment : SectionListFragment() {
    /**
     * Subscribed parent id; the command below asks the service to load it.
     */
    override val section = "__BIBLE__"
    override val command = "com.garvolor.casts.mediaplayer.COMMAND.BIBLE"
    override fun title(): CharSequence = getString(R.string.podcast_tab_bible)
}
