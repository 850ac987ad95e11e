package common

import shared.OverlayHost

/** The host of the welcome pages: moves to the next page and covers the screen when asked. */
interface WelcomePageDelegate : OverlayHost {
    /**
     * Called by notifyPageReady; implementations move to the next page.
     */
    fun onPageAdvanceRequested()

    /** A page is done and the flow may move on. */
    fun notifyPageReady() = onPageAdvanceRequested()
}
