/*
 * Provides a one-pixel drag shadow whose touch point is its top-left corner, so drags show almost
 * nothing.
 */
package com.belmerix.common_library.share

import android.graphics.Point
import android.view.View

class MyDragShadowBuilder : View.DragShadowBuilder() {

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.apply { set(1, 1) }
        outShadowTouchPoint.apply { set(0, 0) }
    }

}
