package com.garvolor.casts.lib.ui.news

import com.garvolor.casts.lib.R
import com.garvolor.casts.lib.ui.SectionListFragment

/** The News tab (customization "news"): the news podcasts. */
class NewsFragment : SectionListFragment() {
    /**
     * Subscribed parent id; the command below asks the service to load it.
     */
    override val section = "__NEWS__"
    override val command = "com.garvolor.casts.mediaplayer.COMMAND.NEWS"
    override fun title(): CharSequence = getString(R.string.podcast_tab_news)
}
