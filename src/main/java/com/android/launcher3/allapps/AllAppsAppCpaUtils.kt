/*
 * Builds a decorated copy of an app icon for the sponsored apps row. The icon is scaled, drawn
 * with reduced saturation into an inset rounded square, and then marked in its bottom-right corner
 * with a white disc and a badge drawable tinted from the icon's own colours. Results are kept per
 * package and size in an LRU cache, so repeat calls skip all drawing. One instance is shared
 * through `get`, and every call reuses and rewrites the same rects, path and badge tint.
 */
package com.android.launcher3.allapps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

import com.home.bible.verse.prayer.R

import app.games.AppLogger
import app.games.DimenUtil

/**
 * Supporting class to add pizzazz to the Suggested Apps (sponsored apps) UI
 */
class AllAppsAppCpaUtils private constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: AllAppsAppCpaUtils? = null

        @JvmStatic
        fun get(context: Context): AllAppsAppCpaUtils {
            // Double-checked locking on the volatile field: only the first caller's context is
            // used to load the badge drawable, and contexts passed later are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AllAppsAppCpaUtils(context).also { INSTANCE = it }
            }
        }
    }

    /**
     * The default `sizeOf` counts each entry as 1, so the cache holds 24 bitmaps whatever their
     * pixel size.
     */
    private val cache = LruCache<String, Bitmap>(24)
    private var badgeIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_arrow_circle_down_outline_white_24dp)
    private val defaultBadgeColor = Color.parseColor("#FF6BAC25")
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // A saturation of 0.25 keeps a quarter of the icon's colour, so sponsored icons look muted
        // next to installed ones.
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(.25f) })
    }
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    /**
     * The badge diameter is a third of the icon size; for example, size 96 gives 31 px after
     * truncation.
     */
    private val badgeFactor = .33f
    private val badgeInset = DimenUtil.dpToPx(2)
    private val iconInset = DimenUtil.dpToPx(4).toFloat()
    private val iconRadius = DimenUtil.dpToPx(8).toFloat()

    private val srcRect = Rect()
    private val destRect = RectF()
    private val clipPath = Path()

    fun getBadgedIcon(packageName: String, inBitmap: Bitmap, size: Int): Bitmap {
        // A hit is returned without looking at `inBitmap`, so the same package and size always
        // give the first bitmap drawn.
        val key = "$packageName:$size"
        cache.get(key)?.let { return it }

        val sizeF = size.toFloat()
        // Because the icon is scaled to exactly size×size, the full-size `srcRect` covers all of
        // it. The `false` turns off bilinear filtering.
        val bitmap = Bitmap.createScaledBitmap(inBitmap, size, size, false)

        // prepare source/destination rects
        srcRect.set(0, 0, size, size)
        destRect.set(iconInset, iconInset, sizeF - iconInset, sizeF - iconInset)

        // prepare clip path
        clipPath.apply {
            reset()
            addRoundRect(
                destRect,
                iconRadius,
                iconRadius,
                Path.Direction.CCW
            )
        }

        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // paint icon with clip-path
        canvas.apply {
            save()
            // `save` and `restore` confine the rounded clip to the icon, so the badge drawn
            // afterwards can reach the corners.
            clipPath(clipPath)
            drawBitmap(bitmap, srcRect, destRect, iconPaint)
            restore()
        }

        // paint background for badge icon
        if (badgeIcon != null) {
            // For size 96: the badge is 31, the radius is 15.5, and the centre lies 15.5 plus
            // `badgeInset` in from the right and bottom edges.
            val actualBadgeSize = (sizeF * badgeFactor).toInt()
            val radius = actualBadgeSize / 2f
            val cx = sizeF - radius - badgeInset
            val cy = sizeF - radius - badgeInset
            canvas.drawCircle(cx, cy, radius, badgePaint)

            // tint the badge-icon with the icon's dark vibrant color
            badgeIcon!!.setTint(
                Palette.from(bitmap).addTarget(Target.DARK_VIBRANT).generate().let {
                    it.getColorForTarget(Target.DARK_VIBRANT, defaultBadgeColor)
                })
            // paint the badge-icon
            val left = size - actualBadgeSize - badgeInset
            val badgeBitmap = badgeIcon!!.toBitmap(actualBadgeSize, actualBadgeSize)
            canvas.drawBitmap(badgeBitmap, left.toFloat(), left.toFloat(), null)
        }
        // The cached bitmap is the same object returned here, so every later caller gets this
        // instance.
        cache.put(key, output)
        AppLogger.logger.debug("getBadgedIcon: $packageName, ${cache.size()}")
        return output
    }

}
