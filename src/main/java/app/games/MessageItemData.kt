/*
 * Feed item holding a message and a prefs key, shown with the message feed layout.
 */
package app.games

import androidx.databinding.BaseObservable

import com.home.bible.verse.prayer.R

class MessageItemData(
    private val message: String,
    private val prefsKey: String
) : BaseObservable(), FeedItem {

    override val layoutId: Int = R.layout.fragment_search_feed_item_message

    fun getMessage(): String = message

    fun getPrefsKey(): String = prefsKey

}
