/*
 * Draws one dot for each page of the pager's adapter, with the selected dot opaque. setViewPager
 * listens for page selection, adapter swaps and data changes, and each of these measures or
 * redraws the view again. onMeasure and onDraw compute the same row width, which keeps the dots
 * centred.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page dots under a [ViewPager]: one dot per page, the current one drawn solid, the others faded.
 */
class InkPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    /**
     * A 4dp radius and an 8dp spacing, converted to pixels by the screen density.
     */
    private val dotRadius = 4 * density
    private val gap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private var viewPager: ViewPager? = null
    private var current = 0

    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
        pager.addOnPageChangeListener(this)
        pager.addOnAdapterChangeListener { _, _, _ -> requestLayout(); invalidate() }
        pager.adapter?.registerDataSetObserver(object : android.database.DataSetObserver() {
            override fun onChanged() {
                requestLayout()
                invalidate()
            }
        })
        // Highlights the page already showing when the pager is attached.
        onPageSelected(pager.currentItem)
    }

    /** Nudges the dots sideways to hint that there are more pages. */
    fun showPeekHint() {
        // Slides the row left by one gap over 150 ms, then back over another 150 ms.
        animate().translationX(-gap).setDuration(150).withEndAction {
            animate().translationX(0f).setDuration(150).start()
        }.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        // count dots of 2r each plus count - 1 gaps: with 3 pages at density 2 that is 3*16 + 2*16
        // = 80 px. The height is one diameter plus padding.
        val width = if (count == 0) 0f else count * 2 * dotRadius + (count - 1) * gap
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((2 * dotRadius + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = pageCount
        val total = if (count == 0) 0f else count * 2 * dotRadius + (count - 1) * gap
        // Centres the row in the view, with x at the first dot's centre; each step moves x one
        // diameter plus one gap.
        var x = (width - total) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until count) {
            // Unselected dots use alpha 80 out of 255, about a third of full opacity.
            paint.alpha = if (i == current) 255 else 80
            canvas.drawCircle(x, y, dotRadius, paint)
            x += 2 * dotRadius + gap
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
