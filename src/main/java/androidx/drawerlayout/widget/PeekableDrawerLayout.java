/*
 * Extends DrawerLayout so drawers can be slid to a partial offset in code and briefly "peeked".
 * init reads the superclass's private left and right drag helpers through reflection, and the
 * getters cache them on first use. openDrawerToOffset slides each drawer child with the helper for
 * its side. peekDrawer resets mPeekCount and starts a chain of posted callbacks: open to 180
 * pixels, close all drawers after 350 ms, and repeat after 250 ms until three peeks have run, then
 * notify the listener.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.reflect.Field;

import app.games.AppLogger;

public class PeekableDrawerLayout extends DrawerLayout {

    ViewDragHelper mLeftDragger;
    ViewDragHelper mRightDragger;

    private Field mLeftDraggerField;

    private Field mRightDraggerField;

    WindowManager windowManager;

    private int mPeekCount;

    public PeekableDrawerLayout(Context context) {
        super(context);
        init();
    }

    public PeekableDrawerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeekableDrawerLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public interface OnPeekCompleteListener {
        void onComplete();
    }

    /**
     * The try covers only the call to post; exceptions thrown inside the callbacks happen later on
     * the UI thread and are not caught here.
     */
    private void peekDrawerInternal(final float peekDistance, final @Nullable OnPeekCompleteListener onPeekCompleteListener) {
        try {
            post(() -> {
                openDrawerToOffset(peekDistance);

                postDelayed(() -> {
                    closeDrawers();

                    // Pre-increment from peekDrawer's reset to 0 gives counts 1, 2, 3, so the
                    // drawer peeks three times and the listener runs after the third close.
                    if (++mPeekCount < 3) {
                        postDelayed(() -> {
                            peekDrawerInternal(peekDistance, onPeekCompleteListener);
                        }, 250);
                    } else if (onPeekCompleteListener != null) {
                        onPeekCompleteListener.onComplete();
                    }
                }, 350);
            });
        } catch (Exception e) {
            AppLogger.d("CustomContentView: error peeking drawer, %s", e.getMessage());
        }
    }

    /**
     * Measures the default display rather than this view, so right-drawer targets are computed
     * from the screen width.
     */
    public int getDisplayWidth() {
        Display display = windowManager.getDefaultDisplay();
        Point dimensions = new Point();
        display.getSize(dimensions);

        return dimensions.x;
    }

    /**
     * The cached helper comes from mLeftDraggerField, which init sets; all three constructors call
     * init first.
     */
    public ViewDragHelper getLeftDragger() {
        if (mLeftDragger == null) {
            try {
                mLeftDragger = (ViewDragHelper) mLeftDraggerField.get(this);
            } catch (IllegalAccessException e) {
                AppLogger.e(e, "unfortunate and unforeseen problem manipulating ");
                throw new RuntimeException(e);
            }
        }

        return mLeftDragger;
    }

    public ViewDragHelper getRightDragger() {
        if (mRightDragger == null) {
            try {
                mRightDragger = (ViewDragHelper) mRightDraggerField.get(this);
            } catch (IllegalAccessException e) {
                AppLogger.e(e, "unfortunate and unforeseen problem manipulating ");
                throw new RuntimeException(e);
            }
        }

        return mRightDragger;
    }

    protected void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        try {
            // These names must match DrawerLayout's private fields; if one is absent, construction
            // fails with a RuntimeException.
            mLeftDraggerField = DrawerLayout.class.getDeclaredField("mLeftDragger");
            mLeftDraggerField.setAccessible(true);

            mRightDraggerField = DrawerLayout.class.getDeclaredField("mRightDragger");
            mRightDraggerField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            AppLogger.e(e, "unfortunate and unforeseen problem manipulating ");
            throw new RuntimeException(e);
        }
    }

    public void openDrawerToOffset(float offset) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView == null || !isDrawerView(childView))
                continue;

            ViewDragHelper helper;
            final int drawerGravity = ((LayoutParams) childView.getLayoutParams()).gravity;
            final int absGravity =
                    GravityCompat.getAbsoluteGravity(drawerGravity, ViewCompat.getLayoutDirection(this));

            float x;
            // Only an absolute LEFT gravity uses the left helper; any other drawer gravity is
            // handled by the right helper.
            if (absGravity == Gravity.LEFT) {
                helper = getLeftDragger();
                // Example: a 300-pixel-wide left drawer with offset 180 gives x = -120, leaving
                // 180 pixels on screen; on a 1080-wide display a right drawer gets x = 900.
                x = offset - childView.getWidth();
            } else {
                helper = getRightDragger();
                x = getDisplayWidth() - offset;
            }

            int y = (int) childView.getTop();

            // cancel stops any drag in progress before the new slide starts, and invalidate
            // requests the redraw that lets the animation advance.
            helper.cancel();
            helper.smoothSlideViewTo(childView, (int) x, y);

            invalidate();
        }
    }

    public void peekDrawer(final @Nullable OnPeekCompleteListener onPeekCompleteListener) {
        mPeekCount = 0;
        peekDrawerInternal(180, onPeekCompleteListener);
    }

}
