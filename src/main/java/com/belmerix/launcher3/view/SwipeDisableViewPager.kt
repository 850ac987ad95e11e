/*
 * A ViewPager whose swipe paging can be switched off by a layout attribute or by setPagingEnabled;
 * when off, touches are neither intercepted nor consumed, so the pager does not page on drags.
 */
package com.belmerix.launcher3.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.android.launcher3.R.styleable

class SwipeDisableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    private var pagingEnabled: Boolean = true

    init {
        val a =
            context.obtainStyledAttributes(attrs, styleable.SwipeDisableViewPager)
        // Index 0 of the styleable array; paging stays on when the attribute is absent.
        pagingEnabled = a.getBoolean(
            0,
            pagingEnabled
        )
        a.recycle()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
