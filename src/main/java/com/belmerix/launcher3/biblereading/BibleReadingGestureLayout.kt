/*
 * Watches touches passing through this layout and turns horizontal flings, and taps near the left
 * or right edge, into callbacks on listener. onInterceptTouchEvent feeds each event to a gesture
 * detector and then returns FrameLayout's default, so child views still receive the touches.
 */
package com.belmerix.launcher3.biblereading

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

/**
 * FrameLayout which implements swipe and side-tap gestures that are reported via [listener].
 */
class BibleReadingGestureLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    var listener: GestureListener? = null

    interface GestureListener {
        fun onSwipeLeft()
        fun onSwipeRight()
        fun onLeftTap()
        fun onRightTap()
    }

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event lets the detector follow the rest of the gesture,
        // which it needs to report flings and confirmed taps.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - e1.x
            val dy = e2.y - e1.y
            // A fling counts only when it is more horizontal than vertical and both distance and
            // horizontal speed exceed 100; for example, dx -150 and dy 40 give a left swipe.
            if (Math.abs(dx) > Math.abs(dy)
                    && Math.abs(dx) > 100 && Math.abs(velocityX) > 100) {
                if (dx > 0) {
                    listener?.onSwipeRight()
                } else {
                    listener?.onSwipeLeft()
                }
                return true
            }
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Only the outer quarters react; with a width of 1000, x ≤ 250 is a left tap, x ≥ 750
            // a right tap, and the middle falls back to the default.
            return if (e.x <= 0.25f * width) {
                listener?.onLeftTap()
                true
            } else if (e.x >= 0.75f * width) {
                listener?.onRightTap()
                true
            } else {
                super.onSingleTapConfirmed(e)
            }
        }
    })

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        // The detector only observes, and the default result leaves the events with the children.
        return super.onInterceptTouchEvent(ev)
    }
}
