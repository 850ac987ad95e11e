package common

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData of [combiner] over the latest values of [first] and [second], recomputed whenever
 * either changes (the search feed: articles with the Taboola units between them).
 */
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(first) { result.value = combiner(it, second.value) }
        // Either source may not have emitted yet; the combiner then gets null for it.
        result.addSource(second) { result.value = combiner(first.value, it) }
    }

/** Inserts [item] at [index], or at the end when the list is shorter. */
fun <T> insertAt(list: MutableList<T>, index: Int, item: T) = list.add(minOf(index, list.size), item)

/** Sets [value] at once on the main thread, posts it from any other. */
fun <T> updateValue(liveData: MutableLiveData<T>, value: T) {
    // Setting value off the main thread throws, so other threads post it; posts made before the
    // main thread runs keep only the last.
    if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
}
