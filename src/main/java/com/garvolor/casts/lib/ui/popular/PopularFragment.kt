package com.garvolor.casts.lib.ui.popular

import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.SectionListFragment

/** "Top 100" (discover's top option and popular row): the directory's popular podcasts. */
class PopularFragment : SectionListFragment() {
    /**
     * Subscribed parent id; the command below asks the service to load it.
     */
    override val section = "__POPULAR__"
    override val command = "com.garvolor.casts.mediaplayer.COMMAND.POPULAR.ALL"
    override fun title(): CharSequence = getString(R.string.podcast_top_100)
}
