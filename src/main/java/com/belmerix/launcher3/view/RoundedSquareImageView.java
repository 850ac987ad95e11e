/*
 * Rounded image view that is always square: after normal measuring, it reuses the measured width
 * as the height, so a view measured 120 pixels wide becomes 120 by 120.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class RoundedSquareImageView extends RoundedImageView {
    public RoundedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
