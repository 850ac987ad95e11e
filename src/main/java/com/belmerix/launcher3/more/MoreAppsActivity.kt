/*
 * Supplies a title and a fixed list of entries to the MoreItemsActivity base screen. Each entry
 * pairs an activity class with a short label through createItem.
 */
package com.belmerix.launcher3.more

import app.games.FeedItem
import app.games.MoreItemsActivity
import com.home.bible.verse.prayer.R
import com.belmerix.apps.cpa.ui.TabbedMarketActivity
import com.belmerix.launcher3.games.GamesListActivity
import com.belmerix.launcher3.news.TopStoriesActivity
import com.belmerix.launcher3.personalize.PersonalizeV2Activity
import com.belmerix.launcher3.settings.HubSettingsMainActivity
import com.belmerix.launcher3.weather.WeatherActivity
import com.belmerix.videoplayer.lib.ui.VideosListActivity

class MoreAppsActivity : MoreItemsActivity() {
    /**
     * The title comes from a string resource, so it follows the device locale.
     */
    override fun getHeaderTitle(): String {
        return getString(R.string.native_more_activity_open)
    }

    /**
     * Returns seven entries in this order: wallpapers, games, news, videos, hot apps, weather,
     * settings. Adding a screen means adding one createItem line here.
     */
    override fun getItems(): List<FeedItem> {
        return listOf(
            createItem(PersonalizeV2Activity::class.java, "wallpapers"),
            createItem(GamesListActivity::class.java, "games"),
            createItem(TopStoriesActivity::class.java, "news"),
            createItem(VideosListActivity::class.java, "videos"),
            createItem(TabbedMarketActivity::class.java, "hot apps"),
            createItem(WeatherActivity::class.java, "weather"),
            createItem(HubSettingsMainActivity::class.java, "settings")
        )
    }
}
