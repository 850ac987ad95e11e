/*
 * Declares listener methods that each take the player argument. Most also carry one payload: an
 * error, a quality, a rate, a state, a float or a string. Two methods carry only the player.
 */
package o

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

/**
 * Receives events from the embedded YouTube player.
 */
interface h03 {

    fun b(player: d03, error: PlayerConstants.PlayerError)

    fun e(player: d03, value: Float)

    fun h(player: d03)

    fun i(player: d03, playbackQuality: PlayerConstants.PlaybackQuality)

    fun l(player: d03, playbackRate: PlayerConstants.PlaybackRate)

    fun m(player: d03, value: Float)

    fun o(player: d03, value: Float)

    fun p(player: d03, state: PlayerConstants.PlayerState)

    fun q(player: d03)

    fun s(player: d03, value: String)
}
