/*
 * Shows a modal dropdown, anchored to the given view, that holds a single remove entry. Confirming
 * that entry turns off the pinned app widget preference and recreates the launcher. The init block
 * builds a rounded background, sizes the list to its measured content and offsets it horizontally
 * before attaching the adapter.
 */
package com.android.launcher3.qsb

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import app.games.DialogHelper
import app.games.DimenUtil
import app.games.PopupAdapter
import app.games.PopupWidthMeasurer
import com.belmerix.launcher3.settings.Settings
import app.games.RemoveOptionItem
import app.games.ThemeAttrs
import com.android.launcher3.Launcher
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.belmerix.common_library.R

class QsbPopupWindow(
    launcher: Launcher,
    v: View,
) : ListPopupWindow(launcher) {

    /**
     * Must stay declared above the init block. Kotlin runs property initializers and init blocks
     * in source order, so moving it below would put null into arrayOf(removeOption).
     */
    private val removeOption = RemoveOptionItem(R.string.remove, R.drawable.ic_close_white_24dp) {
        DialogHelper.createConfirmDialog(
            launcher,
            "Remove app widget?",
            "You can re-add it by going to workspace settings."
        ) { _, _ ->
            val prefs = Settings.getInstance(launcher)
            prefs.putBoolean("pref_pinnedAppwidgetEnabled", false)
            launcher.recreate()
        }.show()
    }

    init {
        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(
                    launcher.resources.getDimension(com.home.bible.verse.prayer.R.dimen.bg_round_rect_radius)
                )
                .build()
        )

        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                ThemeAttrs.resolveColor(
                    launcher,
                    com.home.bible.verse.prayer.R.attr.popupColorPrimary
                )
            )
        )

        setBackgroundDrawable(shapeDrawable)
        setAnchorView(v)
        isModal = true

        val popupAdapter = PopupAdapter(launcher, this, arrayOf(removeOption))
        val measuredWidth = PopupWidthMeasurer.measure(launcher, popupAdapter)
        width = measuredWidth
        // setContentWidth adds the background's horizontal padding to the width. It therefore
        // relies on the setBackgroundDrawable call above and overrides the plain width assignment.
        setContentWidth(measuredWidth)

        setDropDownGravity(Gravity.NO_GRAVITY)
        // Offsets are measured from the anchor's left edge. For example, a 1080 px display and a
        // 400 px measured width give 340, which centers the popup when the anchor starts at the
        // screen's left.
        horizontalOffset =
            (launcher.resources.displayMetrics.widthPixels - measuredWidth) / 2
        verticalOffset = DimenUtil.dp(8)
        setAdapter(popupAdapter)
    }
}
