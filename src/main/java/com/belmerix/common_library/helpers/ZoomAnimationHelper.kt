package com.belmerix.common_library.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Plays the "saved" animation of the share screen: the preview of the captured image starts over
 * the whole share container and shrinks into the corner, then it is hidden again. Bound to the
 * fragment's lifecycle so a running animation ends when the fragment is destroyed.
 */
class ZoomAnimationHelper(fragment: Fragment) : LifecycleObserver {

    private var animator: Animator? = null

    init {
        fragment.lifecycle.addObserver(this)
    }

    /**
     * Zooms [preview] from the size of [container] down to a third of it in the top end corner of
     * [shareContainer], then hides it and calls [onEnd].
     */
    fun zoomInToSmallerView(preview: View, shareContainer: View, container: View, onEnd: () -> Unit) {
        // Cancelling a running set still fires its onAnimationEnd, so the previous preview is
        // hidden and its onEnd runs before this zoom starts.
        animator?.cancel()
        // The pivot sits on the top edge at the share container's width, so that corner stays
        // fixed and the preview shrinks toward it.
        preview.pivotX = shareContainer.width.toFloat()
        preview.pivotY = 0f
        // Zero width would divide to Infinity, so it falls back to 1. Example: container 1080 and
        // preview 360 give 3.0, ending at 1.0.
        val scale = if (preview.width > 0) container.width / preview.width.toFloat() else 1f
        animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(preview, View.SCALE_X, scale, scale / 3),
                ObjectAnimator.ofFloat(preview, View.SCALE_Y, scale, scale / 3)
            )
            duration = 600
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    preview.visibility = View.GONE
                    onEnd()
                }
            })
            start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        // Dropping the reference lets the set, its listener and the preview be collected once the
        // fragment is gone.
        animator?.cancel()
        animator = null
    }
}
