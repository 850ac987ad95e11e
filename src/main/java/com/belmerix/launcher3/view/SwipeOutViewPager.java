/*
 * A ViewPager that tells a listener when a drag ends past either end. onInterceptTouchEvent
 * records the X of each ACTION_DOWN, and onTouchEvent compares the ACTION_UP X against it on the
 * first or last page. A rightward drag on page 0 fires onSwipeOutEnd, and a leftward drag on the
 * last page fires onSwipeOutStart. Both methods still pass every event to ViewPager, so paging is
 * unaffected.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeOutViewPager extends ViewPager {

    /**
     * Set on ACTION_DOWN during interception and reset to 0 whenever a touch arrives on a middle
     * page.
     */
    float startX;
    OnSwipeOutListener listener;

    public interface OnSwipeOutListener {
        void onSwipeOutStart();
        void onSwipeOutEnd();
    }

    public SwipeOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void notifySwipeOutStart() {
        if (listener != null) {
            listener.onSwipeOutStart();
        }
    }

    private void notifySwipeOutEnd() {
        if (listener != null) {
            listener.onSwipeOutEnd();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so ACTION_DOWN is matched whatever pointer index
        // the action carries.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentItem() != 0 && getCurrentItem() != getAdapter().getCount() - 1) {
            startX = 0;
        } else {
            int action = event.getAction();
            float x = event.getX();

            // With down at 100 and up at 300 on page 0, x > startX and onSwipeOutEnd fires. With
            // one page, item 0 is both first and last, so either branch can fire depending on
            // direction.
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (getCurrentItem() == 0 && x > startX) {
                    notifySwipeOutEnd();
                }

                if (getCurrentItem() == getAdapter().getCount() - 1 && x < startX) {
                    notifySwipeOutStart();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.listener = listener;
    }
}
