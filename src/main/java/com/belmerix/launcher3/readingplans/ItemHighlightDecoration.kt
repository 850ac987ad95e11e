/*
 * Restyles chosen rows of a RecyclerView on every draw pass. For each attached child, onDraw
 * passes the child's layout position to the subclass's shouldDecorate. When it returns true, that
 * view gets 16dp top and bottom margins, 4dp padding on all sides and a faint background tint of
 * the theme's toolbar colour.
 */
package com.belmerix.launcher3.readingplans

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.games.DimenUtil
import app.games.ThemeAttrs

abstract class ItemHighlightDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    abstract fun shouldDecorate(position: Int): Boolean

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        parent.children.forEach { child ->
            val position = parent.getChildLayoutPosition(child)

            if (shouldDecorate(position)) {
                // Decorated children must have MarginLayoutParams, because any other layout params
                // type makes this cast throw.
                val params = child.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, DimenUtil.dpToPx(16), 0, DimenUtil.dpToPx(16))

                val padding = DimenUtil.dpToPx(4)
                child.setPadding(padding, padding, padding, padding)

                // theme colour at roughly 10% opacity
                child.setBackgroundColor(
                    ColorUtils.setAlphaComponent(
                        ThemeAttrs.getToolbarColor(context),
                        26
                    )
                )
            }
        }
    }
}
