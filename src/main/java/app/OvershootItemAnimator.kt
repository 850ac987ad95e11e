package app

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator whose added rows rise into place from below with [interpolator] (an overshoot in
 * the search feed); the other animations are the default ones.
 */
class OvershootItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        dispatchAddStarting(holder)
        // The row starts 48 dp below its slot, e.g. 144 px at density 3.0.
        view.translationY = view.resources.displayMetrics.density * 48
        view.animate()
            .translationY(0f)
            .setInterpolator(interpolator)
            .setDuration(addDuration)
            .withEndAction { dispatchAddFinished(holder) }
            .start()
        // Returns false because the animation starts here; there is nothing left for
        // runPendingAnimations.
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // Cancelling leaves a half-run offset, so the translation is reset before the default end
        // handling.
        item.itemView.animate().cancel()
        item.itemView.translationY = 0f
        super.endAnimation(item)
    }
}
