/*
 * Maps each PlayerConstants.PlayerState ordinal to a small case number so an int switch can
 * dispatch on player state: ENDED 1, PAUSED 2, PLAYING 3, UNSTARTED 4.
 */
package app.games;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

// Ordinal lookup table for switches over the player state.
public final class PlayerStateSwitchMap{

    /**
     * Sized by the enum's value count; states not assigned below stay 0 and match no case.
     * Example: the slot at PAUSED.ordinal() holds 2.
     */
    public static final int[] $SwitchMap$com$pierfrancescosoffritti$androidyoutubeplayer$core$player$PlayerConstants$PlayerState = new int[PlayerConstants.PlayerState.values().length];

    static {
        $SwitchMap$com$pierfrancescosoffritti$androidyoutubeplayer$core$player$PlayerConstants$PlayerState[PlayerConstants.PlayerState.ENDED.ordinal()] = 1;
        $SwitchMap$com$pierfrancescosoffritti$androidyoutubeplayer$core$player$PlayerConstants$PlayerState[PlayerConstants.PlayerState.PAUSED.ordinal()] = 2;
        $SwitchMap$com$pierfrancescosoffritti$androidyoutubeplayer$core$player$PlayerConstants$PlayerState[PlayerConstants.PlayerState.PLAYING.ordinal()] = 3;
        $SwitchMap$com$pierfrancescosoffritti$androidyoutubeplayer$core$player$PlayerConstants$PlayerState[PlayerConstants.PlayerState.UNSTARTED.ordinal()] = 4;
    }
}
