/*
 * Mutable holder for a flush's attempt count and result, starting at zero attempts and SUCCESS.
 */
package app.games

import com.facebook.appevents.FlushResult

public class FlushStatus {
    var attempts: Int = 0

    var result: FlushResult = FlushResult.SUCCESS
}
