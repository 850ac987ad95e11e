package shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** One LiveData computed from four: recomputed when any of them changes (a source not set yet reads null). */
object LiveDataCombiner {
    fun <A, B, C, D, R> combine(
        a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, d: LiveData<D>, block: (A?, B?, C?, D?) -> R
    ): LiveData<R> = MediatorLiveData<R>().apply {
        // Ignores the emitted value and rereads all four, so block sees the latest of each, with
        // null for any source that is not set yet.
        val update = { _: Any? -> value = block(a.value, b.value, c.value, d.value) }
        // block runs again on every emission from any source, including each source's first value
        // once the result is observed.
        addSource(a, update)
        addSource(b, update)
        addSource(c, update)
        addSource(d, update)
    }
}
