package app.games

import android.net.Uri

/** String-to-Uri for media metadata: a missing string is the empty Uri. */
object UriUtils {

    /**
     * Only null maps to Uri.EMPTY; "" still goes through Uri.parse.
     */
    @JvmStatic
    fun toUri(value: String?): Uri = if (value == null) Uri.EMPTY else Uri.parse(value)
}
