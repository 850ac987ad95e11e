/*
 * Fades the view's android.R.id.title text as the app bar collapses, with alpha following the
 * vertical offset.
 */
package com.belmerix.launcher3.custom

import android.R
import android.view.View
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.max
import kotlin.math.min

class TitleFadeListener(private val view: View) : AppBarLayout.OnOffsetChangedListener {

    private var titleHeight: Int = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (titleHeight == 0) {
            titleHeight = view.findViewById<TextView>(R.id.title).height
        }
        // With a title height of 100 and an offset of -40, alpha is 0.6; offsets past the height
        // are clamped to 0.
        val alpha = 1f - Math.abs(verticalOffset).toFloat() / titleHeight
        view.findViewById<TextView>(R.id.title).alpha = min(1f, max(0f, alpha))
    }
}
