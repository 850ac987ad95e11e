package app.games

import androidx.fragment.app.Fragment

/** One page of a paged flow: makes a new fragment for the page each time the pager asks. */
interface PageDescriptor<T : Fragment> {
    /**
     * Return a new instance on every call, because one fragment instance can't be added twice.
     */
    fun create(): T
}
