package app.games

import androidx.lifecycle.MutableLiveData

/**
 * Posts (from any thread) the current list with [list] added at its end, as a new list; a null
 * [list] (nothing loaded) posts null. The search feed pages this way: each page joins the rows shown.
 */
fun <T> MutableLiveData<List<T>?>.setListValue(list: List<T>?) = postValue(list?.let { value.orEmpty() + it })
