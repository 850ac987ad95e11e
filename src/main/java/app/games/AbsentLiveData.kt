package app.games

import androidx.lifecycle.LiveData

/** A LiveData that holds null: stands in where there is nothing to load. */
class AbsentLiveData<T> private constructor() : LiveData<T>() {
    init {
        // The value is posted, so null is set on the main thread; observers then see it.
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = AbsentLiveData()
    }
}
