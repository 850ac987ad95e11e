package app.games

import androidx.lifecycle.MutableLiveData

/** Posts a copy of [list] (from any thread), so later changes to [list] do not reach observers. */
fun <T> MutableLiveData<List<T>?>.setListValue(list: List<T>?) = postValue(list?.toList())
