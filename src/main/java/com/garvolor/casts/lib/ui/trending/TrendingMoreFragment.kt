package com.garvolor.casts.lib.ui.trending

import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.SectionListFragment

/** "New" (discover's top option and the trending row's "more"): all the directory's trending podcasts. */
class TrendingMoreFragment : SectionListFragment() {
    /**
     * Subscribed parent id; the command below asks the service to load it.
     */
    override val section = "__TRENDING__"
    override val command = "com.garvolor.casts.mediaplayer.COMMAND.TRENDING"
    override fun title(): CharSequence = getString(R.string.podcast_new)
}
