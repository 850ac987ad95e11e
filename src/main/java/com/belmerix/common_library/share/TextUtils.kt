/*
 * Binds a TextView's text look and vertical place inside a ConstraintLayout to data-binding
 * attributes, copies that state back into a ShareViewModel, and lets the user drag the view up and
 * down. The touch listener starts a drag that carries plain-text clip data taken from the view's
 * tag. The drag listener accepts only plain-text drags and moves the view with the pointer. When
 * the drag ends, it turns the view's position into a constraint vertical bias, which
 * updateTextSettings can then store.
 */
package com.belmerix.common_library.share

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.databinding.BindingAdapter

@BindingAdapter("textSize")
fun textSize(textView: TextView, size: Float) {
    // The size is in scaled pixels, so it follows the user's font scale; pxToSp converts back the
    // other way when the size is read.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

@BindingAdapter("textStyle")
fun textStyle(textView: TextView, styleFlags: Int) {
    // Keeps the current font family and changes only the style flags, such as bold or italic.
    textView.setTypeface(textView.typeface, styleFlags)
}
@BindingAdapter("paintFlags")
fun paintFlags(textView: TextView, flags: Int) {
    textView.paintFlags = flags
}

@BindingAdapter("verticalBias")
fun verticalBias(textView: TextView, bias: Float) =
    (textView.layoutParams as? LayoutParams)?.let { it.verticalBias = bias }

fun updateTextSettings(context: Context, textView: TextView, shareViewModel: ShareViewModel, spinner: Spinner) {
    shareViewModel.spinnerSelection = spinner.selectedItemPosition
    updateTextSettings(context, textView, shareViewModel)
}

fun updateTextSettings(context: Context, textView: TextView, shareViewModel: ShareViewModel) {
    shareViewModel.textStylingFlags = textView.typeface?.style ?: 0
    shareViewModel.paintFlag = textView.paintFlags
    shareViewModel.textSize = pxToSp(context, textView.textSize)
    // Unlike the verticalBias adapter, this cast is unchecked, so the view must sit in a
    // ConstraintLayout.
    shareViewModel.verticalBias = (textView.layoutParams as LayoutParams).verticalBias
}

private fun pxToSp(context: Context, px: Float): Float {
    // Example: a 48px text size at a scaled density of 3 gives 16sp.
    return px / context.resources.displayMetrics.scaledDensity
}

// Keeps the dragged view inside the parent and returns its relative vertical position
private fun getVerticalBias(viewToDrag: View, parentView: View) : Float {
    // A view above the parent's y gets bias 0. A view whose bottom passes the parent height minus
    // its own height is first moved up by its own height, and then the bias is computed.
    return if (viewToDrag.y < parentView.y) {
        0f
    } else if (viewToDrag.y + viewToDrag.height > parentView.height - viewToDrag.height) {
        viewToDrag.y -= viewToDrag.height
        getCurrentBias(viewToDrag, parentView)
    } else {
        getCurrentBias(viewToDrag, parentView)
    }
}

/**
 * Bias is the view's top as a fraction of the free space (parent height minus view height).
 * Example: a 200px view at y 300 in a 1200px parent gives 0.3.
 */
private fun getCurrentBias(viewToDrag: View, parentView: View) =
    viewToDrag.y / (parentView.height - viewToDrag.height)

fun getDragListener(viewToDrag: View, parentLayout: View) = View.OnDragListener { parent, dragEvent ->

    when(dragEvent.action) {
        DragEvent.ACTION_DRAG_STARTED ->  {
            if (!dragEvent.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return@OnDragListener false
            }
            parent.invalidate()
            true
        }

        DragEvent.ACTION_DRAG_LOCATION -> {
            // Tracks the drag event's y, so the view's top follows the pointer until the drag
            // ends.
            viewToDrag.y = dragEvent.y

            true
        }

        DragEvent.ACTION_DRAG_ENTERED -> {
            parent.invalidate()
            true
        }

        DragEvent.ACTION_DRAG_EXITED -> {
            parent.invalidate()
            true
        }

        DragEvent.ACTION_DRAG_ENDED -> {
            parent.let {
                val newBias = getVerticalBias(viewToDrag, parentLayout)
                // Example: a bias of 0.347 becomes 34 after scaling by 100 and truncating, and
                // then 0.34.
                val params = (viewToDrag.layoutParams as LayoutParams)
                // rounded down to two decimal places
                params.verticalBias = ( newBias * 100).toInt() / 100f
                if(it is ImageView)
                    it.clearColorFilter()
                it.invalidate()
                true
            }
            true
        }
        DragEvent.ACTION_DROP -> {
            if(parent is ImageView)
                parent.clearColorFilter()
            parent.invalidate()

            true
        }
        else -> {

            false
        }
    }
}

fun getTouchListener() = View.OnTouchListener { view, motionEvent ->
    when (motionEvent.action) {
        MotionEvent.ACTION_DOWN -> {
            // The view's tag supplies both the clip label and the clip text; a tag that is not a
            // CharSequence makes the cast yield null for both.
            val item = ClipData.Item(view.tag as? CharSequence)
            val dragData = ClipData(
                view.tag as? CharSequence,
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                item
            )
            val myShadow = MyDragShadowBuilder()
            // startDragAndDrop exists from API 24 (N); older versions use the deprecated startDrag
            // with the same arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(
                    dragData,
                    myShadow,
                    null,
                    0
                )
            } else {
                @Suppress("DEPRECATION")
                view.startDrag(
                    dragData,
                    myShadow,
                    null,
                    0
                )
            }
        }
        MotionEvent.ACTION_UP -> {
            view.performClick()
        }
    }
    // Every touch is consumed, so the view's click handling runs only through performClick on
    // ACTION_UP.
    true
}
