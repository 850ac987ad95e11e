package common

/** Link clicks in text that a screen handles itself (see shared.TermsMovementMethod). */
object LinkClickHelper {

    /** Told the URL of a tapped link. */
    fun interface Callbacks {
        /**
         * Called with the tapped link's URL; the screen decides what opens.
         */
        fun onLinkClicked(url: String)
    }
}
