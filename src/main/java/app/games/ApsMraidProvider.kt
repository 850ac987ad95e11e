/*
 * Lets an implementer expose an Amazon APS MRAID controller, which may be null.
 */
package app.games

import com.amazon.device.ads.DTBAdMRAIDController

interface ApsMraidProvider {
    val apsMraidHandler: DTBAdMRAIDController?
}
