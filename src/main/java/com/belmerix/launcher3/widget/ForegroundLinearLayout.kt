/*
 * Draws a foreground drawable over a LinearLayout's children, placed by a gravity within either
 * the whole view or its padded area. The drawable, gravity and padding mode come from styled
 * attributes or the setters. Each setter, like onLayout and onSizeChanged, marks the bounds dirty,
 * and draw recomputes them with Gravity.apply before painting over what super.draw produced. The
 * remaining overrides tie the drawable's invalidation, state and ripple hotspot to this view.
 */
package com.belmerix.launcher3.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import com.belmerix.launcher3.R

class ForegroundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var foreground: Drawable? = null
    /**
     * True when the foreground bounds must be recomputed at the next draw.
     */
    private var boundsDirty: Boolean = false
    private val containerRect = Rect()
    private val gravityRect = Rect()
    /**
     * FILL stretches the drawable over the container rectangle, whatever its intrinsic size.
     */
    private var gravity = Gravity.FILL
    /**
     * When true, the foreground covers the full view, padding included.
     */
    private var ignorePadding = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundLinearLayout)
        // Gravity is read before the drawable is applied and is stored as it is, without the
        // START/TOP defaulting that setForegroundGravity adds.
        gravity = a.getInt(R.styleable.ForegroundLinearLayout_foregroundGravity, gravity)
        ignorePadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundIgnorePadding, ignorePadding)
        val d = a.getDrawable(R.styleable.ForegroundLinearLayout_foreground)
        if (d != null) {
            setForeground(d)
        }
        a.recycle()
    }

    override fun getForeground(): Drawable? = foreground

    override fun setForeground(drawable: Drawable?) {
        if (foreground != drawable) {
            // The old drawable is detached and its scheduled frames dropped, so it can no longer
            // invalidate this view.
            if (foreground != null) {
                foreground!!.callback = null
                unscheduleDrawable(foreground)
            }
            foreground = drawable
            if (drawable != null) {
                // ViewGroups skip drawing by default, and this makes draw run so the foreground
                // gets painted.
                setWillNotDraw(false)
                drawable.callback = this
                if (drawable.isStateful) {
                    drawable.state = drawableState
                }
                if (gravity == Gravity.FILL) {
                    val padding = Rect()
                    drawable.getPadding(padding)
                }
            } else {
                setWillNotDraw(true)
            }
            boundsDirty = true
            requestLayout()
            invalidate()
        }
    }

    override fun getForegroundGravity(): Int = gravity

    override fun setForegroundGravity(foregroundGravity: Int) {
        var fgGravity = foregroundGravity
        if (gravity != fgGravity) {
            // A gravity missing a horizontal or vertical part gets START or TOP for it, so
            // CENTER_VERTICAL becomes CENTER_VERTICAL|START; FILL already has both parts and stays
            // unchanged.
            if (fgGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == 0) {
                fgGravity = fgGravity or Gravity.START
            }
            if (fgGravity and Gravity.VERTICAL_GRAVITY_MASK == 0) {
                fgGravity = fgGravity or Gravity.TOP
            }
            gravity = fgGravity
            if (gravity == Gravity.FILL) {
                if (foreground != null) {
                    val padding = Rect()
                    foreground!!.getPadding(padding)
                }
            }
            // The bounds are recomputed at the next draw.
            boundsDirty = true
            requestLayout()
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without this, invalidations from the foreground's own animations would be ignored by the
        // view.
        return super.verifyDrawable(who) || who == foreground
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (foreground != null && foreground!!.isStateful) {
            foreground!!.state = drawableState
        }
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        foreground?.jumpToCurrentState()
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        foreground?.let { drawable ->
            // Bounds are recomputed only after a layout change or a size change.
            if (boundsDirty) {
                boundsDirty = false
                if (ignorePadding) {
                    // right - left and bottom - top give the view's width and height in its own
                    // coordinates.
                    containerRect.set(0, 0, right - left, bottom - top)
                } else {
                    containerRect.set(
                        paddingLeft,
                        paddingTop,
                        right - left - paddingRight, bottom -
                                top - paddingBottom
                    )
                }
                // For example, TOP|START with a 48x48 drawable in a 200x100 container gives bounds
                // 0,0,48,48, while FILL gives the whole container.
                Gravity.apply(
                    gravity,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    containerRect,
                    gravityRect
                )
                drawable.bounds = gravityRect
            }
            if (canvas != null) {
                drawable.draw(canvas)
            }
        }
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // An unchanged layout keeps a flag that a size change or a new foreground set.
        boundsDirty = boundsDirty || changed
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundsDirty = true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The touch point becomes the hotspot, so a ripple foreground spreads from where the
            // finger went down.
            foreground?.setHotspot(event.x, event.y)
        }
        return super.onTouchEvent(event)
    }
}
