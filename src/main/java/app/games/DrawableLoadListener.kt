/*
 * Callback contract for drawable loading: each of its three methods is marked to run on the main
 * thread and takes a nullable Drawable.
 */
package app.games

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface DrawableLoadListener {
    @MainThread
    fun onLoadStarted(current: Drawable?)

    @MainThread
    fun onLoadSucceeded(image: Drawable?)

    @MainThread
    fun onLoadCleared(image: Drawable?)
}
