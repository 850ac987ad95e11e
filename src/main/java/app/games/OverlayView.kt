/*
 * Full-size view that is placed over a ViewGroup, either as a blurred snapshot of that group's
 * content or as a click-absorbing cover. Before adding itself, each entry point first detaches the
 * view from any current parent.
 */
package app.games

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt

@SuppressLint("ViewConstructor")
@Suppress("UNUSED")
class OverlayView(context: Context) : View(context) {

  /**
   * A unique id from generateViewId, fixed per instance and returned by getId.
   */
  private val generatedId = generateViewId()

  init {
    layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  /** Covers [vg] with a snapshot of its content that cross-fades into a blurred copy. */
  fun blurBackground(vg: ViewGroup, radius: Float = 25f, @ColorInt color: Int? = null) {
    // The group must already be measured: a zero measured width or height makes createBitmap
    // throw.
    val snapshot = Bitmap.createBitmap(vg.measuredWidth, vg.measuredHeight, Bitmap.Config.RGB_565)
    val canvas = Canvas(snapshot)
    // A given color is drawn behind the content only for the snapshot; the background is then set
    // to transparent.
    if (color != null) vg.setBackgroundColor(color)
    vg.draw(canvas)
    vg.setBackgroundColor(Color.TRANSPARENT)
    val blurred = BitmapBlur().blur(snapshot, radius)
    val drawableA = BitmapDrawable(resources, snapshot)
    val drawableB = BitmapDrawable(resources, blurred)
    val transition = TransitionDrawable(arrayOf(drawableA, drawableB))
    // Fades from the sharp snapshot to the blurred one over 150 ms.
    transition.startTransition(150)
    background = transition
    // addView throws if the child still has a parent, so it is detached first.
    this.removeFromParent()
    vg.addView(this)
  }

  override fun getId(): Int {
    return generatedId
  }

  override fun setId(id: Int) {
    super.setId(id)
  }

  /** Covers [container] from [topOffset] pixels down, above its other children. */
  fun attachTo(container: ViewGroup, topOffset: Int = 0) {
    val params = android.widget.FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    params.topMargin = topOffset
    // Being clickable makes the overlay take touches, so views underneath do not receive them.
    isClickable = true
    this.removeFromParent()
    container.addView(this, params)
  }
}
