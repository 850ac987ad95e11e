package app.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * True while this flag is true and [other] holds a value; recomputed whenever either changes
 * (PlayerViewModel: the player shows while playing with a track loaded).
 */
fun <T> LiveData<Boolean>.merge(other: LiveData<T>): LiveData<Boolean> =
    MediatorLiveData<Boolean>().also { merged ->
        val update = { merged.value = value == true && other.value != null }
        // Each change re-reads both current values. Example: flag true and other null gives false,
        // then other set gives true.
        merged.addSource(this) { update() }
        merged.addSource(other) { update() }
    }
