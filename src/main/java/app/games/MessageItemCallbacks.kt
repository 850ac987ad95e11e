package app.games

import android.view.View

/**
 * What a message row of the search feed reports: its offer accepted or the row dismissed.
 */
interface MessageItemCallbacks {
    /**
     * view may be null. position is the row's position in the feed.
     */
    fun onMessageAccepted(view: View?, binding: MessageItemData, position: Int)

    fun onMessageDismissed(view: View?, binding: MessageItemData, position: Int)
}
